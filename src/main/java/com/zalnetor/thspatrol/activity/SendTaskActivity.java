/*
 * Shows the task assignment screen as two pages, in progress and finished, switched by a tab bar
 * kept in step with a ViewPager. initData builds both fragments, hands them to the pager, and
 * fills the tab bar from three parallel arrays of titles and icons. The title bar's right text
 * opens SendTaskAddActivity for a result. A reply with the matching request and result codes
 * refreshes the in-progress page.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.FinishedFragment;
import com.zalnetor.thspatrol.fragment.UnfinishedFragment;

import java.util.ArrayList;

/**
 * 指派任务
 */

public class SendTaskActivity extends MyBaseActivity {

    @BindView(R.id.tab_nav)
    CommonTabLayout tabNav;//导航栏
    @BindView(R.id.view_pager)
    ViewPager viewPager;//内容

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept as a field so that onActivityResult can refresh this page.
     */
    private UnfinishedFragment unfinishedFragment;

    //tabLayout标题和图标
    private static final String[] mTitles = {"进行中", "已完成"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * mTitles, mSeleIcons and mNormalIcons are read by the same index, so all three need the same
     * length and order.
     */
    private static final int[] mSeleIcons = {R.mipmap.icon_task_unfinish_selected, R.mipmap.icon_task_finish_selected};
    private static final int[] mNormalIcons = {R.mipmap.icon_task_unfinish_normal, R.mipmap.icon_task_finish_normal};

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Passing false switches pages without the sliding animation.
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Swiping the pager moves the tab highlight, the reverse of onTabSelect, so both views
            // stay on the same index.
            tabNav.setCurrentTab(position);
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
        return R.layout.activity_send_task;
    }

    @Override
    protected void initView() {
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        setModuleTitle("下发任务");
        showRightText();
        setRightText("新增");
        setRightTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initData() {
        unfinishedFragment = new UnfinishedFragment();
        mFragments.add(unfinishedFragment);
        mFragments.add(new FinishedFragment());
        // With a limit equal to the page count, both fragments stay alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mSeleIcons[i], mNormalIcons[i]));
        }
        tabNav.setTabData(mTabEntities);
        tabNav.setOnTabSelectListener(onTabSelectListener);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onClickTitlebarRightText(View v) {
        // Request code 100 is the one onActivityResult checks for.
        IntentUtils.getInstance().readyGoForResult(this, SendTaskAddActivity.class,100);
        super.onClickTitlebarRightText(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 triggers a refresh; other replies are ignored.
        if (requestCode == 100&&resultCode==200){
            try {
                // Any exception from the refresh is printed and swallowed, so the screen stays
                // open.
                unfinishedFragment.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
