/*
 * Hosts three record lists (patrol track, report, sign-in) as ViewPager pages kept in step with a
 * tab strip. It opens on the index given by the "navPositon" intent extra, which defaults to 0.
 * When the intent carries a non-empty "flag" extra, each fragment receives a range running from
 * the first day of the current month at 00:00:00 to the current time, and the title reads as this
 * month's records. Otherwise the fragments are built without a range.
 */
package com.zalnetor.thspatrol.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.MyReportRecordFragment;
import com.zalnetor.thspatrol.fragment.MySignInRecordFragment;
import com.zalnetor.thspatrol.fragment.MyTrackRecordFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyRecordActivity extends MyBaseActivity {
    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"巡护记录", "上报记录", "签到记录"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initView() {
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        // The key is spelled "navPositon" and must match the sender. The value is used as both
        // page index and tab index, with 0 to 2 being the valid positions, and it is not
        // range-checked here.
        int navPositon = getIntent().getIntExtra("navPositon", 0);
        //初始化tabView
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        String flag = getIntent().getStringExtra("flag");
        if (!StringUtils.isEmpty(flag)) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and set() takes the same zero-based value, so no
            // adjustment is needed.
            int month = cal.get(Calendar.MONTH);
            int date1 = cal.get(Calendar.DATE);

            // Example: at 14:05:30 on the 20th of a month, cal becomes the 1st of that month at
            // 00:00:00. set() does not touch the millisecond field, so that field keeps the value
            // from getInstance.
            cal.set(year, month, 1, 0, 0, 0);
            Date beginTime = cal.getTime();
            // getTime2 and getTime3 format the same instant two different ways. The track fragment
            // gets the getTime2 strings, and the report and sign-in fragments get the getTime3
            // strings.
            String startTime = UIUtils.getTime2(beginTime);
            String startTime2 = UIUtils.getTime3(beginTime);

            // This second Calendar only supplies the current date and time fields. They are
            // written back into cal, so endDate is the present moment to the second.
            Calendar endTime = Calendar.getInstance();
            int year2 = endTime.get(Calendar.YEAR);
            int month2 = endTime.get(Calendar.MONTH);
            int day = endTime.get(Calendar.DATE);
            int hour = endTime.get(Calendar.HOUR_OF_DAY);
            int minute = endTime.get(Calendar.MINUTE);
            int second = endTime.get(Calendar.SECOND);

            cal.set(year2, month2, day, hour, minute, second);
            Date endDate = cal.getTime();//获取日期结果; 今天
            String endTime1 = UIUtils.getTime2(endDate);
            String endTime2 = UIUtils.getTime3(endDate);

            //按照顺序添加fragment
            mFragments.add(MyTrackRecordFragment.getInstance(startTime, endTime1));
            mFragments.add(MyReportRecordFragment.getInstance(startTime2, endTime2));
            mFragments.add(MySignInRecordFragment.getInstance(startTime2, endTime2));
            setModuleTitle("本月记录");
        } else {
            mFragments.add(MyTrackRecordFragment.getInstance());
            mFragments.add(MyReportRecordFragment.getInstance());
            mFragments.add(MySignInRecordFragment.getInstance());
            setModuleTitle("我的记录");
        }
        //初始化viewPage
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // This jump happens before the page listener is attached, so it does not reach the tab
        // strip. setCurrentTab at the end of initData selects the tab separately.
        viewPager.setCurrentItem(navPositon);

        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        //初始化tabView
        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap moves the pager, and the page listener then sets the same tab index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        commonTab.setCurrentTab(navPositon);
    }

    @Override
    protected void getData() {

    }


    /**
     * 以下是viewpage和tabLayout的监听类
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step with swipes.
            commonTab.setCurrentTab(position);
        }
    }
}
