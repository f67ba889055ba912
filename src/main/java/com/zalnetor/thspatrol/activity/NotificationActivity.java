/*
 * Shows two notice lists as pages of a ViewPager with a matching tab strip, unit notices first and
 * message notices second. initData reads the starting page and a notice type id from the launching
 * intent, builds the tab entries and the fragments in the same order as mTitles, and selects the
 * starting page in both widgets. Two listeners keep the pager and the tabs in step: a swipe moves
 * the tab highlight and a tab tap moves the pager.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.MsgNoticeFragment;
import com.zalnetor.thspatrol.fragment.UnitNoticeFragment;

import java.util.ArrayList;

/**
 * @description 通知
 */
public class NotificationActivity extends MyBaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;

    /**
     * Page order here must match mTitles, because the same index selects both a tab and a page.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Passed only to UnitNoticeFragment; it is 0 when the intent has no "noticeTypeId" extra.
     */
    private int noticeTypeId;
    private final String[] mTitles = {"单位通知", "消息通知"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Runs when a swipe settles on a page, so the highlighted tab follows the pager.
            commonTab.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView() {
        setModuleTitle("通知");
        super.initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Index of the page to open first: 0, the default, opens the unit notices and 1 opens the
        // message notices.
        int type = intent.getIntExtra("type", 0);
        noticeTypeId = getIntent().getIntExtra("noticeTypeId", 0);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        UnitNoticeFragment unitNoticeFragment = UnitNoticeFragment.getInstance(noticeTypeId);
        MsgNoticeFragment msgNoticeFragment = MsgNoticeFragment.getInstance();

        mFragments.add(unitNoticeFragment);
        mFragments.add(msgNoticeFragment);

        // With the limit equal to the page count of 2, neither fragment is destroyed while the
        // other page is shown.
        viewPager.setOffscreenPageLimit(mFragments.size());
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // This runs before the page listener is added, so the starting selection reaches the tab
        // strip through the explicit setCurrentTab call below rather than through the listener.
        viewPager.setCurrentItem(type);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(new MyOnTabSelectListener());
        commonTab.setCurrentTab(type);
    }

    @Override
    protected void getData() {

    }

    private class MyOnTabSelectListener implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            // Moving the pager here makes its page listener set the same tab again.
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    }
}
