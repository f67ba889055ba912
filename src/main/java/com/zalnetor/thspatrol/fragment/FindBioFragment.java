/*
 * Hosts four FindBioSubFragment pages in a ViewPager under a CommonTabLayout, one per title in
 * mTitles. A plus button opens PostingActivity. initData builds the pages, passing each its index,
 * and keeps the tab strip and pager in step through two listeners: a tab tap scrolls the pager,
 * and a page change selects the tab. getData only installs pull-refresh and load-more handlers,
 * which close the SmartRefreshLayout animations after fixed delays without loading anything.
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
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.PostingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 物种百科
 */
public class FindBioFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;

    /**
     * The array's length sets the page count, the tab count and the offscreen limit. Each page
     * receives its index i, which it reads as orderBy, so the values run from 0 to 3.
     */
    private static final String[] mTitles = {"全部", "讨论最多", "精品发现", "专家鉴定"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public static FindBioFragment getInstance() {
        return new FindBioFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_bio;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        for (int i = 0; i < mTitles.length; i++) {
            // Pages and tab entries are built in the same order, so pager position n matches tab
            // n.
            mFragments.add(FindBioSubFragment.getInstance(i));
        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        // The limit equals the page count (4), so once created, every page stays alive rather than
        // being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(mTitles.length);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(onTabSelectListener);
    }

    @Override
    protected void getData() {
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 1500 ms; this screen reloads nothing itself.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                srlUp.finishLoadMore(500);
            }
        });
    }

    public void refresh() {

    }

    /**
     * A tab tap smooth-scrolls the pager, and onPageSelected then calls setCurrentTab with the
     * same position. The same path keeps the tabs right when the user swipes instead.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            viewPager.setCurrentItem(position, true);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            commonTab.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick(R.id.iv_plus)
    public void onViewClicked(View view) {
        // The switch on the view id allows more ids, but the binding class attaches only iv_plus
        // to this method.
        switch (view.getId()) {
            case R.id.iv_plus:
                IntentUtils.getInstance().readyGo(getActivity(),PostingActivity.class);
                break;
        }
    }
}
