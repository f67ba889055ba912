/*
 * Shows a two-tab screen of reported events, each tab backed by its own list fragment inside a
 * ViewPager. The CommonTabLayout and the pager keep each other in step through two listeners: a
 * tab tap moves the pager, and a swipe moves the tab highlight. After the fragments exist, the
 * activity subscribes to EventBus, and one refresh message reloads both lists together. The plus
 * icon opens ReportedEventActivity for filing a new report.
 */
package com.zalnetor.thspatrol.activity;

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
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.FinishReportEventFragment;
import com.zalnetor.thspatrol.fragment.UndoReportEventFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportedEventLeaderActivity extends MyBaseActivity {

    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    /**
     * Pages in tab order: index 0 is the undo fragment and index 1 the finish fragment, matching
     * the order of mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * One title per fragment; its length sets how many TabEntity items initData builds, so it must
     * match the size of mFragments or tab and page indexes fall out of step.
     */
    private static final String[] mTitles = {
            "待处理", "已处理"
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private UndoReportEventFragment undoReportEventFragment;
    private FinishReportEventFragment finishReportEventFragment;

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Passing false jumps straight to the page with no smooth-scroll animation.
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Moves the tab highlight to the page reached by swiping, since the pager itself never
            // touches the tab bar.
            commonTab.setCurrentTab(position);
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
        return R.layout.activity_reported_event_leader;
    }

    @Override
    protected void initView() {
        super.initView();

        setModuleTitle("上报事件");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        undoReportEventFragment = UndoReportEventFragment.getInstance();
        finishReportEventFragment = FinishReportEventFragment.getInstance();

        mFragments.add(undoReportEventFragment);
        mFragments.add(finishReportEventFragment);

        // With only two pages, a limit of 2 keeps both fragments attached, so the one off screen
        // stays alive and can be refreshed in onStringEvent.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(onTabSelectListener);


        // Runs only after both fragment fields are assigned, so an incoming event never meets a
        // null fragment; greenrobot EventBus throws if the same subscriber registers twice, so
        // this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    // ReportedDetailsActivity posts from its Timer thread; the lists reload on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(MyEventBus event) {
        // Only this exact message triggers a reload, and both lists reload whichever tab is
        // showing; equals is called on the message, so a posted event must carry a non-null one.
        if (event.getMessgae().equals("refresh_reported_record_data")) {
            // Exceptions are printed and dropped; if the first refresh throws, the second fragment
            // is not refreshed.
            try {
                undoReportEventFragment.refresh();
                finishReportEventFragment.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.iv_plus)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plus:
                // Starts ReportedEventActivity from the activity that ActivityUtil reports as on
                // top, not explicitly from this instance.
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), ReportedEventActivity.class);

                break;
        }
    }
}
