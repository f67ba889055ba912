/*
 * Shows three fragments as ViewPager pages under a CommonTabLayout with three titled tabs, and
 * keeps the two in step: a swipe selects the matching tab and a tab tap switches the page.
 * getLayoutId, initView and initData override the base activity's hooks. initData adds the tab
 * entries and the fragments in the same order, so tab index i always refers to page index i.
 */
package com.zalnetor.thspatrol.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.FindBioSubFragment;
import com.zalnetor.thspatrol.fragment.MyCommentFragment;
import com.zalnetor.thspatrol.fragment.MyIdentifyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MyFindActivity extends MyBaseActivity {
    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles. Their order must match the order in which initData adds the fragments, because
     * tabs and pages are linked only by index.
     */
    private String[] mTitles = {"我发现的", "我评论的", "我鉴定的"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_find;
    }

    @Override
    protected void initView() {
        setModuleTitle("我的发现");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        Fragment mFragLeft = FindBioSubFragment.getInstance(4);
        Fragment mFragCenter = MyCommentFragment.getInstance();
        Fragment mFragRight = MyIdentifyFragment.getInstance();
        //初始化tabView
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        //按照顺序添加fragment
        mFragments.add(mFragLeft);
        mFragments.add(mFragCenter);
        mFragments.add(mFragRight);
        //初始化viewPage
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new myOnPageChangeListener());
        //初始化tabView
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(new onTabSelectListener());
    }

    /**
     * Nothing is loaded at activity level.
     */
    @Override
    protected void getData() {

    }


    /**
     * 以下是viewpage和tabLayout的监听类
     */
    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors a swipe onto the tab strip, using the same index for tab and page.
            commonTab.setCurrentTab(position);
        }
    }

    private class onTabSelectListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            // Mirrors a tab tap onto the pager. Reselecting the current tab only logs and leaves
            // the page unchanged.
            viewPager.setCurrentItem(position);
            MyLogUtil.e("test", "aaa" + position);
        }

        @Override
        public void onTabReselect(int position) {
            MyLogUtil.e("test", "bbb" + position);
        }
    }
}
