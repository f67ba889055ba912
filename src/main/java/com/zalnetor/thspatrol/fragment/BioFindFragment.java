/*
 * Hosts BioFragment and FindBioFragment as two tabs in a view pager, keeping the page and the tab
 * header in step. Selecting a tab moves the pager, and a swipe moves the tab. Either way, page 0
 * shows the filter icon and posts showFiltePop on EventBus, while page 1 hides the icon and posts
 * closeFiltePop. Tapping the filter icon posts filte_bio, and getBioFragment gives callers the
 * first page's fragment.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.common.viewpager.NoScrollViewPager;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BioFindFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_filte)
    ImageView ivFilte;


    /**
     * The list order is the page order: index 0 is BioFragment and index 1 is FindBioFragment,
     * matching mTitles and the position checks in both listeners.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BioFragment bioFragment;
    private FindBioFragment findBioFragment;

    private final String[] mTitles = {
            "生物资源", "资源采集"
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bio_find;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // Both page fragments are created once here and kept in fields, so getBioFragment returns
        // the same instance that was handed to the pager adapter.
        bioFragment = BioFragment.getInstance();
        findBioFragment = FindBioFragment.getInstance();
        mFragments.add(bioFragment);
        mFragments.add(findBioFragment);
        // With only two pages, an offscreen limit of 2 keeps both page fragments attached while
        // switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new myOnPageChangeListener());
        viewPager.setNoScroll(false);
        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(new MyOnTabSelectListener());
    }

    public BioFragment getBioFragment() {
        return bioFragment;
    }


    @Override
    protected void getData() {

    }

    @OnClick({R.id.iv_filte})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_filte) {
            EventBus.getDefault().post(new MyEventBus("filte_bio"));
        }
    }

    private class MyOnTabSelectListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            // ViewPager.setCurrentItem also fires onPageSelected when the page actually changes,
            // so a tab tap usually runs the matching branch in both listeners and posts the same
            // event twice.
            viewPager.setCurrentItem(position);
            if (position == 1) {
                ivFilte.setVisibility(View.GONE);
                EventBus.getDefault().post(new MyEventBus("closeFiltePop"));
            } else if (position == 0) {
                ivFilte.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MyEventBus("showFiltePop"));
            }
        }

        @Override
        public void onTabReselect(int position) {
        }
    }

    /**
     * viewPager滑动监听
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab header in step after a swipe.
            commonTab.setCurrentTab(position);
            if (position == 1) {
                ivFilte.setVisibility(View.GONE);
                EventBus.getDefault().post(new MyEventBus("closeFiltePop"));
            } else if (position == 0) {
                ivFilte.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MyEventBus("showFiltePop"));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
