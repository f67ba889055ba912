/*
 * Shows two statistics pages, one from TrackDataFragment and one from ReportDataFragment, under a
 * tab bar and wrapped by a pull-to-refresh layout. navPosition records which page is in front. The
 * tab listener and the pager listener both update it, and the refresh callback reads it so it
 * reloads only that page's fragment. initData builds the tabs and pages before it installs the
 * refresh listener, so the fragments exist before any pull can reach them.
 */
package com.zalnetor.thspatrol.activity;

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
import com.zalnetor.thspatrol.fragment.ReportDataFragment;
import com.zalnetor.thspatrol.fragment.TrackDataFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ResultStatisticsActivity extends MyBaseActivity {

    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private final String[] mTitles = {
            "巡护数据", "上报数据"
    };
    /**
     * Index of the visible page, 0 or 1, in mFragments order; any other value makes a pull refresh
     * reload nothing.
     */
    private int navPosition = 0;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private TrackDataFragment trackDataFragment;
    private ReportDataFragment reportDataFragment;


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            commonTab.setCurrentTab(position);
            // Swipes update navPosition here and tab taps update it in MyOnTabSelectListener, so
            // both paths leave it current before a refresh.
            navPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_statistics;
    }

    @Override
    protected void initView() {
        super.initView();

        setModuleTitle("实时统计");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        trackDataFragment = TrackDataFragment.getInstance();
        reportDataFragment = ReportDataFragment.getInstance();

        mFragments.add(trackDataFragment);
        mFragments.add(reportDataFragment);

        // Two pages with a limit of 2 keep both fragments attached, so either can be refreshed
        // while it is the one shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(new MyOnTabSelectListener());

        // Must follow the fragment assignments because the refresh callback dereferences both
        // fields.
        initListener();
    }

    private class MyOnTabSelectListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            // Uses the default smooth scroll; when the page actually changes, onPageSelected also
            // fires and sets navPosition to the same value.
            viewPager.setCurrentItem(position);
            navPosition = position;
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    private void initListener() {
        initPullRefresh();
    }

    private void initPullRefresh() {
        srlUp.setEnableLoadMore(false); // 是否启用上拉加载功能
        srlUp.setEnableOverScrollDrag(true); // 启用越界拖动

        srlUp.setOnRefreshListener(new OnRefreshListener() { // 设置下拉刷新监听器

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner stops on this fixed timer, whether or not the fragment's own reload
                // has finished.
                srlUp.finishRefresh(1500); // 延迟1500毫秒结束刷新
                srlUp.setNoMoreData(false); // 恢复上拉状态

                // Example: with the second tab showing, navPosition is 1, so only
                // reportDataFragment reloads and the track page keeps its current data.
                if (navPosition == 0) {
                    trackDataFragment.refresh();
                } else if (navPosition == 1) {
                    reportDataFragment.refresh();
                }
            }
        });
    }

    private class MyPagerAdapter extends LazyFragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
