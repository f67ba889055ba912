/*
 * Hosts two task-list fragments in a ViewPager under a CommonTabLayout. The two controls are kept
 * in step by two listeners. Selecting a tab moves the pager without animation, and swiping to a
 * page highlights the matching tab. The title bar's right text opens JobSupervisionActivity.
 */
package com.zalnetor.thspatrol.activity;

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
import com.zalnetor.thspatrol.fragment.Task1Fragment;
import com.zalnetor.thspatrol.fragment.Task2Fragment;

import java.util.ArrayList;

/**
 * 任务单
 */
public class TaskListActivity extends MyBaseActivity {


    @BindView(R.id.tab_nav)
    CommonTabLayout tabNav;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Index i of mFragments is the page for tab i: Task1Fragment is 0 and Task2Fragment is 1.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /*** fragment标签 */
    private static final String[] mTitles = {
            "巡护任务",
            "其他任务"
    };
    /*** 图标 */
    private static final int[] mSeleIcons = {
            R.mipmap.icon_task_track_selected
            , R.mipmap.icon_task_selected
    };
    private static final int[] mNormalIcons = {
            R.mipmap.icon_task_track_normal
            , R.mipmap.icon_task_normal
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        setModuleTitle("任务单");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        // Only those who send tasks have this home page, and they oversee what they sent.
        showRightText();
        setRightText("督办");
        setRightTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onClickTitlebarRightText(View v) {
        // Navigation runs first, and the base class's handling of the click follows.
        IntentUtils.getInstance().readyGo(this, JobSupervisionActivity.class);
        super.onClickTitlebarRightText(v);
    }


    @Override
    protected void initData() {
        mFragments.add(new Task1Fragment());
        mFragments.add(new Task2Fragment());


        // A limit of 2 covers both pages, so switching tabs keeps both fragments alive instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);

        // mTitles, mSeleIcons and mNormalIcons are parallel arrays read by the same index.
        // mTitles.length sets the loop bound, so the icon arrays must be at least as long as
        // mTitles, and their order must match the fragments.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mSeleIcons[i], mNormalIcons[i]));
        }
        tabNav.setTabData(mTabEntities);
        tabNav.setOnTabSelectListener(onTabSelectListener);
    }

    @Override
    protected void getData() {

    }

    /**
     * Both listeners are field initializers, so they are non-null by the time initData registers
     * them.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            //选择位置
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // A tab tap also triggers this through setCurrentItem, which re-selects the tab that
            // is already current.
            tabNav.setCurrentTab(arg0);
        }
    };
}
