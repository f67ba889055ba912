/*
 * Hosts two child task lists, SendUndoTaskFragment and SendFinishFragment, in a ViewPager under a
 * two-tab CommonTabLayout. initData builds the tab entries and the fragments, installs the pager
 * adapter, and links the tabs and pages so that choosing either one moves the other.
 * refreshSendUndoTaskData forwards a refresh to the first child.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;

public class SendTaskFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private SendUndoTaskFragment sendUndoTaskFragment;
    private SendFinishFragment sendFinishFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Tab titles in pager order: index 0 maps to the undo-task fragment and index 1 to the
     * finished-task fragment.
     */
    private static final String[] mTitles = {
            "进行中", "已完成"
    };

    public static SendTaskFragment getInstance() {
        return new SendTaskFragment();
    }

    @Override
    protected void initData() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        sendUndoTaskFragment = SendUndoTaskFragment.getInstance();
        sendFinishFragment = SendFinishFragment.getInstance();

        mFragments.add(sendUndoTaskFragment);
        mFragments.add(sendFinishFragment);

        // A limit of 2 keeps both child fragments alive off screen, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(onTabSelectListener);
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void getData() {

    }


    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Passing false jumps to the page without the smooth scroll animation.
            viewPager.setCurrentItem(position, false);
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
            // Keeps the tab bar in step when the user swipes between pages.
            commonTab.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void refreshSendUndoTaskData() {
        try {
            // If this is called before initData has created the child, the null reference throws,
            // and the exception is caught and printed.
            sendUndoTaskFragment.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_task;
    }

}
