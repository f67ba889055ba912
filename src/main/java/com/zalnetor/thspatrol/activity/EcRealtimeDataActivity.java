/*
 * Shows realtime readings on two tabs, weather at index 0 and hydrology and water quality at index
 * 1, with a tab strip and a ViewPager kept in step. The starting tab comes from the "type" extra.
 * Tab taps move the pager and page swipes move the tab strip, and both paths, like initData, store
 * the visible index in navPosition. A pull-down on the refresh layout calls refresh on whichever
 * fragment navPosition names, and load-more is turned off.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.EcHydroFragment;
import com.zalnetor.thspatrol.fragment.EcWeatherFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class EcRealtimeDataActivity extends MyBaseActivity {

    @BindView(R.id.slide_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    private EcWeatherFragment ecWeatherFragment;
    private EcHydroFragment ecHydroFragment;
    /**
     * Starting tab taken from the "type" extra; it is read once, in initData.
     */
    private int position;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles, tab entities and mFragments share indexes, so their order must match: 0 is weather
     * and 1 is hydrology.
     */
    private final String[] mTitles = {
            "气象", "水文水质"
    };
    /**
     * Index of the visible page; the pull-down handler uses it to choose which fragment to
     * refresh.
     */
    private int navPosition = 0;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void initView() {
        setModuleTitle("实时监测");
        super.initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0, the weather tab, when the caller passes no extra.
        position = intent.getIntExtra("type", 0);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        ecWeatherFragment = new EcWeatherFragment();
        ecHydroFragment = new EcHydroFragment();
        mFragments.add(ecWeatherFragment);
        mFragments.add(ecHydroFragment);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));

        // The page listener is added only after this, so navPosition is set directly here for the
        // starting page.
        viewPager.setCurrentItem(position);
        navPosition = position;
        viewPager.addOnPageChangeListener(onPageChangeListener);

        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        // Makes the tab strip match the pager's starting page.
        commonTab.setCurrentTab(position);
        commonTab.setOnTabSelectListener(new MyOnTabSelectListener());

        initListener();
    }


    private class MyOnTabSelectListener implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            // Moving the pager to a different page also fires onPageSelected, which sets the same
            // tab and index again.
            viewPager.setCurrentItem(position);
            navPosition = position;
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    @Override
    protected void getData() {

    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip on the page the user swiped to.
            commonTab.setCurrentTab(position);
            navPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private class MyPagerAdapter extends LazyFragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            return mFragments.get(position);
        }
    }

    private void initListener() {
        initPullRefresh();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Only pull-down is used here; pulling up does nothing.
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the animation after 1.5s on a timer, however long the fragment's refresh
                // takes.
                srlUp.finishRefresh(1500); //1.5s
                srlUp.setNoMoreData(false);
                // Any index other than 0 or 1 refreshes nothing.
                if (navPosition == 0) {
                    ecWeatherFragment.refresh();
                } else if (navPosition == 1) {
                    ecHydroFragment.refresh();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ec_realtime_data;
    }

}
