/*
 * Shows three recognition lists in a pager under a tab bar, and filters them by a day range picked
 * in a date dialog. The range reaches the lists only through two SPStaticUtils keys. initData
 * empties them before the pages exist, each pick or reset rewrites them and then calls
 * refreshLists, and onDestroy removes them. startTimeMillis holds the stored begin in milliseconds
 * so an end can be compared with it, and its 0 value is what blocks the end picker. The tab bar
 * and the pager move each other through their listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.MonitoringRecFragment1;
import com.zalnetor.thspatrol.fragment.MonitoringRecFragment2;
import com.zalnetor.thspatrol.fragment.MonitoringRecFragment3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 识别记录: key persons, strangers and passing vehicles seen by the video cameras, one tab each.
 * The time filter is kept under monitoringRecFliteBeginTime and monitoringRecFliteEndTime, which
 * the three lists read on every request.
 */
public class MonitoringRecRecordActivity extends MyBaseActivity {

    @BindView(R.id.tab_nav)
    CommonTabLayout tabNav;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_reset)
    TextView tvReset;

    /**
     * Tab titles, in the same order as the pages added in initData, so tab i and page i are the
     * same list.
     */
    private static final String[] mTitles = {"重点人员", "陌生人员", "过往车辆"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The three pages are also kept by their own types so refreshLists can call refreshData on
     * each one directly.
     */
    private MonitoringRecFragment1 monitoringRecFragment1;
    private MonitoringRecFragment2 monitoringRecFragment2;
    private MonitoringRecFragment3 monitoringRecFragment3;
    // Start of the picked begin day; 0 while no begin is picked.
    private long startTimeMillis = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_rec_record;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("识别记录");
    }

    @Override
    protected void initData() {
        // Every visit starts without a time filter.
        SPStaticUtils.put("monitoringRecFliteBeginTime", "");
        SPStaticUtils.put("monitoringRecFliteEndTime", "");

        // The arguments 0, 1 and 2 match the positions at which the pages are added to mFragments
        // below. The keys were emptied just above, so a page's first request already sees no
        // range.
        monitoringRecFragment1 = MonitoringRecFragment1.getInstance(0);
        monitoringRecFragment2 = MonitoringRecFragment2.getInstance(1);
        monitoringRecFragment3 = MonitoringRecFragment3.getInstance(2);
        mFragments.add(monitoringRecFragment1);
        mFragments.add(monitoringRecFragment2);
        mFragments.add(monitoringRecFragment3);
        // All three pages stay alive, so a new filter reaches each list.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        // Three titles for three pages keeps tab positions and page positions equal, which both
        // listeners rely on.
        tabNav.setTabData(mTabEntities);
        tabNav.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false jumps straight to the page without the scroll animation. The pager's
                // onPageSelected then calls setCurrentTab with the position the tab bar is already
                // on.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keys are removed here as well as emptied in initData, so none of this screen's
        // filter is left in storage after it closes.
        SPStaticUtils.remove("monitoringRecFliteBeginTime");
        SPStaticUtils.remove("monitoringRecFliteEndTime");
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                // 0 opens the picker for the begin day.
                initTimePicker(0);
                break;
            case R.id.tv_end_time:
                // The end is checked against the begin, so the begin comes first.
                if (startTimeMillis == 0) {
                    ToastUtils.showLong("请选择开始时间！");
                    return;
                }
                initTimePicker(1);
                break;
            case R.id.tv_reset:
                // Zeroing startTimeMillis makes the end button ask for a begin again. Both keys
                // are emptied before refreshLists, so the reloaded lists request without a range.
                startTimeMillis = 0;
                SPStaticUtils.put("monitoringRecFliteBeginTime", "");
                SPStaticUtils.put("monitoringRecFliteEndTime", "");
                tvStartTime.setText("");
                tvEndTime.setText("");
                refreshLists();
                break;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab bar on the page reached by swiping.
            tabNav.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Reloads page 1 of every list whose view exists; a list not created yet reads the stored
     * times when it first loads.
     */
    private void refreshLists() {
        if (monitoringRecFragment1.getView() != null) {
            monitoringRecFragment1.refreshData();
        }
        if (monitoringRecFragment2.getView() != null) {
            monitoringRecFragment2.refreshData();
        }
        if (monitoringRecFragment3.getView() != null) {
            monitoringRecFragment3.refreshData();
        }
    }

    /**
     * flag 0 picks the begin day (from 00:00:00), 1 the end day (to 23:59:59). A new begin clears
     * the end; an end before the begin is refused.
     */
    private void initTimePicker(final int flag) {
        // nowCalendar is the day the wheels open on.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Recognition records are kept for 90 days.
        startDate.add(Calendar.DAY_OF_MONTH, -90);
        // endDate is the current time, so the wheels offer the last 90 days up to today and no
        // later day.
        Calendar endDate = Calendar.getInstance();
        // The builder shows year, month and day wheels only, in a dialog, opening on today and
        // limited to startDate through endDate. The listener runs when the user confirms a day.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date goes into a Calendar so its time of day can be replaced.
                Calendar ca = Calendar.getInstance();
                ca.setTime(date);
                if (flag == 0) {
                    // Moves the begin to 00:00:00 of the chosen day so the whole day is included.
                    // startTimeMillis keeps that instant for the end check.
                    ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE), 0, 0, 0);
                    startTimeMillis = ca.getTimeInMillis();
                    SPStaticUtils.put("monitoringRecFliteBeginTime", UIUtils.getTime3(ca.getTime()));
                    // A new begin empties the stored and the shown end, since an end chosen
                    // earlier may now lie before it.
                    SPStaticUtils.put("monitoringRecFliteEndTime", "");
                    tvStartTime.setText(UIUtils.getTime(ca.getTime()));
                    tvStartTime.setTextColor(getResources().getColor(R.color.text_color333));
                    tvEndTime.setText("");
                } else {
                    // Moves the end to 23:59:59 of its day. Example: a begin and an end on the
                    // same day give 00:00:00 and 23:59:59 of that day; the end is later, so one
                    // whole day is kept. An end on the day before the begin gives 23:59:59 of that
                    // earlier day, which is below startTimeMillis, so it is refused.
                    ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE), 23, 59, 59);
                    if (ca.getTimeInMillis() < startTimeMillis) {
                        ToastUtils.showLong("结束时间不对！");
                        // Returns before anything is stored or refreshed, so the previous end
                        // stays in force.
                        return;
                    }
                    SPStaticUtils.put("monitoringRecFliteEndTime", UIUtils.getTime3(ca.getTime()));
                    tvEndTime.setText(UIUtils.getTime(ca.getTime()));
                    tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));
                }
                // Reached for every new begin and for every accepted end.
                refreshLists();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                .isDialog(true)
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setDate(nowCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // With isDialog(true) the picker lives in a Dialog. Its container is stretched to full
        // width and pinned to the bottom with no side margins.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The window gets a slide animation and bottom gravity to match the bottom-pinned
                // container.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        // A new picker is built on each click, so its range and opening day are worked out again
        // from the current time every time.
        pvTime.show();
    }
}
