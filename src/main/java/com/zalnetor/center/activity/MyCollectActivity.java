/*
 * Shows a two-tab screen where a CommonTabLayout and a ViewPager are kept in step in both
 * directions: tapping a tab moves the pager, and swiping the pager moves the tab highlight.
 * initData builds one TabEntity per title and one fragment per tab, in the same order, so tab
 * index and pager index mean the same page. BaseActivity's hooks supply the layout and title bar,
 * and getData does nothing here.
 */
package com.zalnetor.center.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.CollectPageAdapter;
import com.zalnetor.center.fragment.Collect1Page;
import com.zalnetor.center.fragment.Collect2Page;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.entity.TabEntity;

import java.util.ArrayList;

/**
        功能描述：收藏页面的tablayout
*/
public class MyCollectActivity extends BaseActivity {

    /**
     * Filled by MyCollectActivity_ViewBinding with the views under these ids.
     */
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.ctl_layout)
    CommonTabLayout ctlLayout;
    /**
     * Tab labels; their order must match mFragments, because a tab position is passed straight to
     * the pager as a page index.
     */
    private String[] mTitles = {"收藏点","轨迹"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        setModuleTitle("我的收藏");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        // Adds one tab entity per title, so the two titles give tabs 0 and 1.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // Fragments go in title order: the first title maps to Collect1Page and the second to
        // Collect2Page.
        mFragments.add(new Collect1Page());
        mFragments.add(new Collect2Page());

        ctlLayout.setTabData(mTabEntities);
        // Tab taps drive the pager; the page listener added below drives the tabs back.
        ctlLayout.setOnTabSelectListener(new onTabSelectListener());
        viewPager.setAdapter(new CollectPageAdapter(getSupportFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        // Without this listener a swipe would change the page but leave the old tab highlighted.
        viewPager.addOnPageChangeListener(new myOnPageChangeListener());
    }

    @Override
    protected void getData() {

    }

    /**
     * Forwards a tab tap to the pager; reselecting the current tab does nothing.
     */
    private class onTabSelectListener implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            //Display the corresponding fragment
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Mirrors a swipe onto the tab strip, e.g. swiping to page 1 highlights the second
            // tab.
            ctlLayout.setCurrentTab(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }
}
