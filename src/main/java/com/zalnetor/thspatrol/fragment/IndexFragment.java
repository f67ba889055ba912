/*
 * Builds the home screen: a banner, a grid menu whose items open other activities, and a four-tab
 * section whose tab bar and ViewPager of child fragments are kept in sync. One SmartRefreshLayout
 * serves all four tabs. navPosition, which both the tab listener and the page listener update,
 * decides which child a pull-to-refresh or load-more reaches. The fragment also holds the loaded
 * lists and page counters for the first three tabs and exposes the lists through accessors; the
 * load-more listener reads them to choose the next page. initView registers the refresh listeners,
 * while the child fragments they call are created in initData.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ChargeAreaActivity;
import com.zalnetor.thspatrol.activity.ExchangeActivity;
import com.zalnetor.thspatrol.activity.MyRecordActivity;
import com.zalnetor.thspatrol.activity.RecordActivity;
import com.zalnetor.thspatrol.activity.ReportTypeActivity;
import com.zalnetor.thspatrol.activity.ResultStatisticsActivity;
import com.zalnetor.thspatrol.activity.SendTaskActivity;
import com.zalnetor.thspatrol.activity.TaskListActivity;
import com.zalnetor.thspatrol.adapter.IndexBannerAdapter;
import com.zalnetor.thspatrol.adapter.MenuAdapter;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.bean.BnnerDataBean;
import com.zalnetor.thspatrol.bean.IndexTaskBean;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;
import com.zalnetor.thspatrol.bean.NoticeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IndexFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tab_nav)
    CommonTabLayout tabNav;
    @BindView(R.id.view_pager_nav)
    ViewPager viewPagerNav;
    @BindView(R.id.grid_view)
    MultiGridView gridView;
    /**
     * Looked up by hand in initView rather than bound, and shared by every tab.
     */
    private SmartRefreshLayout srlUp;

    private Nav1Fragment nav1Fragment;//导航1
    private Nav2Fragment nav2Fragment;//导航2
    private Nav3Fragment nav3Fragment;//导航3
    private Nav4Fragment nav4Fragment;//导航4
    /**
     * Order must match mTitles, since tab index i selects page i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Parallel arrays indexed by tab position; the loop in initData runs over mTitles.length, so
     * the icon arrays need at least as many entries.
     */
    private static final String[] mTitles = {"待办任务", "单位通知", "上报事件", "消息提醒"};
    private static final int[] mSeleIcons = {R.mipmap.icon_nav1_selected, R.mipmap.icon_nav2_selected
            , R.mipmap.icon_nav3_selected, R.mipmap.icon_nav4_selected};
    private static final int[] mNormalIcons = {R.mipmap.icon_nav1_normal, R.mipmap.icon_nav2_normal
            , R.mipmap.icon_nav3_normal, R.mipmap.icon_nav4_normal};

    /**
     * Index of the visible tab, from 0 to 3.
     */
    private int navPosition = 0;
    //分页加载
    private int[] currentPageArray = new int[]{1, 1, 1, 1};
    private boolean[] isLoadMoreArray = new boolean[]{true, true, true, true};
    /**
     * Lists for tabs 0, 1 and 2; the load-more listener measures them through the getters, so a
     * setter that swaps in a new list changes what the next page is based on.
     */
    private List<IndexTaskBean.PageBean.ListBean> IndexTaskDataBean = new ArrayList<>();
    private List<NoticeBean.PageBean.ListBean> IndexNoticeDataBean = new ArrayList<>();
    private LinkedList<MyReportRecordBean.PageBean.ListBean> IndexReportDataBean = new LinkedList<>();

    @Override
    protected void initData() {
        //init banner
        IndexBannerAdapter bannerAdapter = new IndexBannerAdapter(BnnerDataBean.getData());
        banner.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));

        // The refresh listener registered in initView calls these fields, so they must be assigned
        // before a pull gesture; adding them in tab order lets tab i map to page i.
        nav1Fragment = new Nav1Fragment();
        nav2Fragment = new Nav2Fragment();
        nav3Fragment = new Nav3Fragment();
        nav4Fragment = new Nav4Fragment();
        mFragments.add(nav1Fragment);
        mFragments.add(nav2Fragment);
        mFragments.add(nav3Fragment);
        mFragments.add(nav4Fragment);
        // A limit of 4 keeps all four children alive, since at most three pages can be offscreen.
        viewPagerNav.setOffscreenPageLimit(4);
        viewPagerNav.setAdapter(new TabbarAdapter(getChildFragmentManager(), mFragments));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mSeleIcons[i], mNormalIcons[i]));
        }
        tabNav.setTabData(mTabEntities);
        tabNav.setOnTabSelectListener(onTabSelectListener);
        viewPagerNav.addOnPageChangeListener(onPageChangeListener);
        // Starts on the first tab, which matches the initial navPosition of 0.
        viewPagerNav.setCurrentItem(0);
    }

    @Override
    protected void initView(View view) {
        srlUp = view.findViewById(R.id.srl_up);
        MenuAdapter menuAdapter = new MenuAdapter(getContext());
        gridView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MenuOnItenClickListner());
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //初始化下拉刷新
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1500 ms and the footer is re-enabled; the child for
                // navPosition then reloads itself through refresh.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                if (navPosition == 0) {
                    nav1Fragment.refresh();
                }
                if (navPosition == 1) {
                    nav2Fragment.refresh();
                }
                if (navPosition == 2) {
                    nav3Fragment.refresh();
                }
                if (navPosition == 3) {
                    nav4Fragment.refresh();
                }
            }
        });
    }

    //初始化加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Tabs 0 to 2 each pass their own list and page size 20 to MyUtills.loadPage,
                // store the result in currentPageArray and ask their child for that page; on tab 3
                // only the footer is closed.
                if (navPosition == 0) {
                    currentPageArray[navPosition] = MyUtills.loadPage(getIndexTaskDataBean(), 20);
                    nav1Fragment.getIndexList(currentPageArray[navPosition]);
                }
                if (navPosition == 1) {
                    currentPageArray[navPosition] = MyUtills.loadPage(getIndexNoticeDataBean(), 20);
                    nav2Fragment.getNoticeList(currentPageArray[navPosition]);
                }
                if (navPosition == 2) {
                    currentPageArray[navPosition] = MyUtills.loadPage(getIndexReportDataBean(), 20);
                    nav3Fragment.getReportList(currentPageArray[navPosition]);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 导航回调
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Switches without smooth scrolling; navPosition is set here and also in
            // onPageSelected, so tab taps and swipes both keep it current.
            viewPagerNav.setCurrentItem(position, false);
            navPosition = position;
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * 导航滑动回调
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors a swipe onto the tab bar.
            tabNav.setCurrentTab(position);
            navPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 菜单item点击事件
     */
    private class MenuOnItenClickListner implements MenuAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Position is the menu item index; positions above 7 do nothing.
            switch (position) {
                case 0://责任网格
                    IntentUtils.getInstance().readyGo(getActivity(), ChargeAreaActivity.class);
                    break;
                case 1:
                    IntentUtils.getInstance().readyGo(getActivity(), ReportTypeActivity.class);
                    break;
                case 2://专项任务
                    IntentUtils.getInstance().readyGo(getActivity(), TaskListActivity.class);
                    break;
                case 3://工作记录
                    // The stored recordAuth flag opens RecordActivity when true; otherwise,
                    // including when the flag was never stored, MyRecordActivity opens.
                    if (SPStaticUtils.getBoolean("recordAuth")) {
                        IntentUtils.getInstance().readyGo(getActivity(), RecordActivity.class);
                    } else {
                        IntentUtils.getInstance().readyGo(getActivity(), MyRecordActivity.class);
                    }
                    break;
                case 4://任务统计
                    IntentUtils.getInstance().readyGo(getActivity(), ResultStatisticsActivity.class);
                    break;
                case 5:
                    // Items 5 and 6 open the same ExchangeActivity, told apart by the type extra 1
                    // or 2.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    IntentUtils.getInstance().readyGo(getActivity(), ExchangeActivity.class, bundle);
                    break;
                case 6:
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 2);
                    IntentUtils.getInstance().readyGo(getActivity(), ExchangeActivity.class, bundle2);
                    break;
                case 7://任务派发
                    IntentUtils.getInstance().readyGo(getActivity(), SendTaskActivity.class);
                    break;
            }
        }
    }

    public List<IndexTaskBean.PageBean.ListBean> getIndexTaskDataBean() {
        return IndexTaskDataBean;
    }

    public void setIndexTaskDataBean(List<IndexTaskBean.PageBean.ListBean> indexTaskDataBean) {
        IndexTaskDataBean = indexTaskDataBean;
    }

    public List<NoticeBean.PageBean.ListBean> getIndexNoticeDataBean() {
        return IndexNoticeDataBean;
    }

    public void setIndexNoticeDataBean(List<NoticeBean.PageBean.ListBean> indexNoticeDataBean) {
        IndexNoticeDataBean = indexNoticeDataBean;
    }

    public LinkedList<MyReportRecordBean.PageBean.ListBean> getIndexReportDataBean() {
        return IndexReportDataBean;
    }

    public void setIndexReportDataBean(LinkedList<MyReportRecordBean.PageBean.ListBean> indexReportDataBean) {
        IndexReportDataBean = indexReportDataBean;
    }

    public boolean[] getIsLoadMoreArray() {
        return isLoadMoreArray;
    }

    public void setIsLoadMoreArray(boolean[] isLoadMoreArray) {
        this.isLoadMoreArray = isLoadMoreArray;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }
}
