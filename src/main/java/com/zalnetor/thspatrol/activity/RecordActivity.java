/*
 * Shows two record lists, patrol tracks and sign-ins, as fragments in a ViewPager that stays in
 * step with a tab bar, plus a right-side drawer that filters both lists by date range and
 * department. The drawer's choices wait in beginTime, endTime and deptIdList until Sure or Reset
 * pushes them into both fragments and reloads page 1. keepListFilter then copies them into
 * listFilter. The totals at the top arrive as an EventBus event carrying JSON statistics, and
 * tapping them opens PeopleRecordActivity with listFilter. Departments come from a POST request
 * and show six at a time until expanded.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.adapter.DepartmentAdapter;
import com.zalnetor.center.bean.DeptNameBean;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AllTrackRecordBean;
import com.zalnetor.thspatrol.fragment.AllSignInRecordFragment;
import com.zalnetor.thspatrol.fragment.AllTrackRecordFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 巡检记录
 */
public class RecordActivity extends MyBaseActivity {
    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Holds the two fragments in tab order, tracks at index 0 and sign-ins at index 1, matching
     * mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"巡护记录", "签到记录"};
    private AllTrackRecordFragment trackRecordFragment;
    private AllSignInRecordFragment signInRecordFragment;
    //右侧
    @BindView(R.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(R.id.recycler_depart)
    RecyclerView recyclerDepart;
    @BindView(R.id.layout_arrow_depart)
    LinearLayout layoutArrowDepart;
    @BindView(R.id.tv_fold_depart)
    TextView tvFoldDepart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Becomes true once a start date is preset or picked. The end-date picker refuses to go on
     * while it is false.
     */
    private boolean startTimeFlag = false;
    /**
     * True while the drawer lists every department, false while it lists only the first six.
     */
    private boolean departFlag = false;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_total_mileage)
    AutofitTextView tvTotalMileage;
    @BindView(R.id.tv_total_day_num)
    AutofitTextView tvTotalDayNum;
    @BindView(R.id.tv_total_sign_in_num)
    AutofitTextView tvTotalSignInNum;
    @BindView(R.id.tv_total_time)
    AutofitTextView tvTotalTime;
    private DeptNameBean deptNameBean;
    /**
     * The full department list parsed from the server response.
     */
    private List<DeptNameBean.ListBean> departBeans;
    /**
     * The first six entries of departBeans, taken as a subList view. It is set only when there are
     * more than six departments.
     */
    private List<DeptNameBean.ListBean> myDepartBeans;
    private DepartmentAdapter departmentAdapter;
    /**
     * Pending date bounds in UIUtils.getTime3 form, where null means no bound. The fragments see
     * them only after Sure or Reset.
     */
    private String beginTime = null, endTime = null;
    /**
     * Start of the chosen start day in milliseconds. A picked end date is compared against it.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * Pending department ids, where null means no department filter.
     */
    private List<String> deptIdList = null;
    // The filter the lists were last loaded with; the drawer's fields above are only pending.
    private final Bundle listFilter = new Bundle();
    //tab标题
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView() {
        setModuleTitle("历史记录");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        showTopRightImg(R.mipmap.icon_filte);
        // The totals open the records per person behind them, with the filter they were counted by.
        findViewById(R.id.layout_total).setOnClickListener(v ->
                IntentUtils.getInstance().readyGo(this, PeopleRecordActivity.class, listFilter));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The tab to open first: 0 shows tracks and 1 shows sign-ins. The extra defaults to 0.
        int type = intent.getIntExtra("type", 0);
        // Department chips flow left to right and wrap onto new rows, and each chip stretches to
        // the height of its row.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerDepart.setLayoutManager(flexboxLayoutManager);
        // Starts with no data; getDeptList1 fills it once the department list arrives.
        departmentAdapter = new DepartmentAdapter(this.context, null);
        recyclerDepart.setAdapter(departmentAdapter);
        // A non-empty "flag" extra presets the range to today, from midnight up to now. Both
        // fragments are then built with that range, so their first load is already filtered.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("flag"))) {
            //获取当前日期年月日
            Calendar calendar = Calendar.getInstance();
            // Keeps today's date and zeroes the hour, minute and second. Milliseconds keep the
            // value they had when getInstance() was called.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            Date startTime = calendar.getTime();
            String format1 = UIUtils.getTime(startTime);
            startTimeMillis = TimeUtils.date2Millis(startTime);//开始时间毫秒值
            beginTime = UIUtils.getTime3(startTime);
            tvStartTime.setText(format1);
            tvStartTime.setTextColor(getResources().getColor(R.color.text_color333));
            startTimeFlag = true;
            //结束日期时分秒
            Calendar calendar2 = Calendar.getInstance();
            // Writes the current date and time from calendar2 back into calendar, so date2 is
            // "now" while startTime keeps midnight.
            calendar.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),
                    calendar2.get(Calendar.DAY_OF_MONTH), calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE), calendar2.get(Calendar.SECOND));
            Date date2 = calendar.getTime();
            endTimeMillis = TimeUtils.date2Millis(date2);
            endTime = UIUtils.getTime3(date2);
            String format2 = UIUtils.getTime(date2);
            tvEndTime.setText(format2);
            tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));
            trackRecordFragment = AllTrackRecordFragment.getInstance(beginTime, endTime);
            signInRecordFragment = AllSignInRecordFragment.getInstance(beginTime, endTime);
            mFragments.add(trackRecordFragment);
            mFragments.add(signInRecordFragment);
            // Records the preset range so the totals open with it. deptIdList is still null at
            // this point.
            keepListFilter();
        } else {
            // Without the flag, both fragments start unfiltered and listFilter stays empty until
            // the first Sure or Reset.
            trackRecordFragment = AllTrackRecordFragment.getInstance();
            signInRecordFragment = AllSignInRecordFragment.getInstance();
            mFragments.add(trackRecordFragment);
            mFragments.add(signInRecordFragment);
        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        // Tab and pager are both set to type here. After that, the two listeners registered below
        // keep them in step.
        commonTab.setCurrentTab(type);
        // 点击Tab按钮
        commonTab.setOnTabSelectListener(new MyOnTabSelectListener());
        // A limit of 2 keeps both pages built while the user switches between the tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // ViewPager 滑动事件
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(type);
    }

    @Override
    protected void getData() {
        getDeptList1();
    }

    @Override
    protected void onClickTitlebarRight(View view) {
        super.onClickTitlebarRight(view);
        // The title bar's right icon toggles the filter drawer open or closed.
        if (drawerLayout.isDrawerOpen(layoutRightDrawer)) {
            closeDrawers();
        } else {
            openDrawer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听滑动
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe moves the tab indicator. Tab taps move the pager through
            // MyOnTabSelectListener below.
            commonTab.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 监听点击
     */
    private class MyOnTabSelectListener implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_cancel, R.id.tv_sure, R.id.tv_start_time, R.id.tv_end_time, R.id.layout_arrow_depart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset clears the date and department filters, reloads page 1 of both lists without
            // filters, and records the now-empty filter.
            case R.id.tv_reset:
                closeDrawers();
                departmentAdapter.resetData();
                beginTime = null;
                endTime = null;
                deptIdList = null;
                trackRecordFragment.setBeginTime(beginTime);
                trackRecordFragment.setEndTime(endTime);
                trackRecordFragment.setDeptIdList(deptIdList);
                trackRecordFragment.getTrackRecordList(1);
                signInRecordFragment.setBeginTime(beginTime);
                signInRecordFragment.setEndTime(endTime);
                signInRecordFragment.setDeptIdList(deptIdList);
                signInRecordFragment.getSignInRecord(1);
                keepListFilter();
                break;
            // Cancel drops the pending choices without reloading, so the lists keep their last
            // filter, which listFilter still holds.
            case R.id.tv_cancel:
                closeDrawers();
                departmentAdapter.resetData();
                beginTime = null;
                endTime = null;
                deptIdList = null;
                break;
            // Sure takes the selected ids, pushes all three values into both fragments, reloads
            // page 1 and records the filter, and only then clears the adapter's selection.
            case R.id.tv_sure:
                //3、从集合里面去判断选择的是哪些部门
                closeDrawers();
                deptIdList = departmentAdapter.getDeptIdList();
                trackRecordFragment.setBeginTime(beginTime);
                trackRecordFragment.setEndTime(endTime);
                trackRecordFragment.setDeptIdList(deptIdList);
                trackRecordFragment.getTrackRecordList(1);
                signInRecordFragment.setBeginTime(beginTime);
                signInRecordFragment.setEndTime(endTime);
                signInRecordFragment.setDeptIdList(deptIdList);
                signInRecordFragment.getSignInRecord(1);
                // The id list is copied into a new ArrayList here, so later changes through
                // deptIdList's list do not reach listFilter.
                keepListFilter();
                departmentAdapter.resetData();
                break;
            case R.id.tv_start_time:
                //时间筛选
                initTimePicker1(0);
                break;
            case R.id.tv_end_time:
                initTimePicker1(1);
                break;
            // Switches between the first six departments and the full list. The arrow row that
            // triggers this is visible only when there are more than six.
            case R.id.layout_arrow_depart:
                if (departFlag) {
                    departFlag = false;
                    tvFoldDepart.setText("展开");
                    departmentAdapter.upData(myDepartBeans);
                } else {
                    departFlag = true;
                    tvFoldDepart.setText("收起");
                    departmentAdapter.upData(departBeans);
                }
                break;
        }
    }

    /**
     * 关闭侧边栏
     */
    public void closeDrawers() {
        drawerLayout.closeDrawer(layoutRightDrawer, true);
    }

    /** Keeps the filter the lists were just loaded with, for the totals to hand on. */
    private void keepListFilter() {
        // A null bound or id list is stored as a null entry, which reads back as null just as a
        // missing key would.
        listFilter.putString("beginTime", beginTime);
        listFilter.putString("endTime", endTime);
        listFilter.putStringArrayList("deptIdList", deptIdList == null ? null : new ArrayList<>(deptIdList));
    }

    /**
     * 打开侧边栏
     */
    public void openDrawer() {
        drawerLayout.openDrawer(layoutRightDrawer);
    }

    /**
     * 接收巡护统计数据刷新事件
     */
    @Subscribe
    public void onStringEvent(MyEventBus event) {
        // Only the top-totals event is handled. Its param is the JSON for StaticsBean.
        if (event.getMessgae().equals("refresh_top_track_data")) {//巡护记录，刷新筛选数据
            String param = event.getParam();
            Gson gson = GsonFactory.getSingletonGson();
            AllTrackRecordBean.DataBean.StaticsBean staticsBean = gson.fromJson(param, AllTrackRecordBean.DataBean.StaticsBean.class);
            int totalMileage = staticsBean.getTotalMileage();//总公里数
            String totalDuration = staticsBean.getTotalDuration();//总巡护时
            String totalCount = staticsBean.getTotalCount();//巡护天
            String clockNum = staticsBean.getClockNum();//签到数
            // Mileage is an int and prints as whole digits. A blank day count or sign-in count
            // shows "0".
            tvTotalMileage.setText(totalMileage + "");
            if (!StringUtils.isEmpty(totalCount)) {
                tvTotalDayNum.setText(totalCount + "");
            } else {
                tvTotalDayNum.setText("0");
            }
            if (!StringUtils.isEmpty(clockNum)) {
                tvTotalSignInNum.setText(clockNum + "");
            } else {
                tvTotalSignInNum.setText("0");
            }
            if (!StringUtils.isEmpty(totalDuration)) {
                // The duration may carry a fraction, and only the part before the dot is parsed.
                // For example, "3600.75" gives 3600, which MyUtills.formatSeconds2 then formats.
                long duration = 0;
                if (totalDuration.indexOf(".") != -1) {
                    String firstArrs[] = totalDuration.split("\\.");
                    String firstStr = firstArrs[0];
                    duration = Long.parseLong(firstStr);
                } else {
                    duration = Long.parseLong(totalDuration);
                }
                String formatSeconds2 = MyUtills.formatSeconds2(duration);
                tvTotalTime.setText(formatSeconds2);
            } else {
                tvTotalTime.setText("0");
            }
        }
    }

    /**
     * 部门信息
     */
    private void getDeptList1() {
        // Posts an empty JSON body to the department-list endpoint, tagged with this activity.
        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_DEPT_LIST2);
        request.tag(this).upJson("").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        deptNameBean = new DeptNameBean();
                        // The parse result replaces the bean created just above. A null result or
                        // an empty list leaves the adapter and the arrow row unchanged.
                        deptNameBean = gson.fromJson(body, DeptNameBean.class);
                        if (deptNameBean != null) {
                            departBeans = deptNameBean.getList();
                            if (departBeans != null && departBeans.size() > 0) {
                                // With, say, ten departments, the first six are shown and the
                                // arrow appears. Expanding then shows all ten, and departFlag
                                // stays false to match the collapsed view.
                                if (departBeans.size() > 6) {//大于6条
                                    myDepartBeans = departBeans.subList(0, 6);
                                    departmentAdapter.upData(myDepartBeans);
                                    layoutArrowDepart.setVisibility(View.VISIBLE);
                                } else {
                                    departmentAdapter.upData(departBeans);
                                    layoutArrowDepart.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is only logged, and the drawer keeps an empty department
                        // list.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A flag of 0 picks the start date and 1 picks the end date. The wheels show year, month and
     * day only.
     */
    private void initTimePicker1(int flag) {//Dialog 模式下，在底部弹出
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//当前时间
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //时间选择器可选范围
        Calendar startDate = Calendar.getInstance();
        // The lower bound of the selectable range is fixed here, and Calendar months count from
        // zero. The upper bound is today.
        startDate.set(2021, 5, 6);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a new start date clears any end date, so the end has to be picked again
                // and checked against the new start.
                if (flag == 0) {//开始时间
                    tvEndTime.setText("");
                    endTime = null;
                    Calendar calendar4 = Calendar.getInstance();
                    calendar4.setTime(date);
                    // Truncates the date to midnight of the chosen day, so the start covers that
                    // whole day.
                    calendar4.set(calendar4.get(Calendar.YEAR), calendar4.get(Calendar.MONTH),
                            calendar4.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    Date time = calendar4.getTime();
                    String format = UIUtils.getTime(time);
                    startTimeMillis = TimeUtils.date2Millis(time);//开始时间毫秒值
                    beginTime = UIUtils.getTime3(time);
                    tvStartTime.setText(format);
                    tvStartTime.setTextColor(getResources().getColor(R.color.text_color333));
                    startTimeFlag = true;
                } else if (flag == 1) {
                    // An end date needs a start first and may not fall before it. Either failure
                    // shows a toast and keeps the previous end value.
                    if (!startTimeFlag) {
                        ToastUtils.showLong("请选择开始时间！");
                        return;
                    }
                    if (TimeUtils.date2Millis(date) < startTimeMillis) {
                        ToastUtils.showLong("结束时间不对！");
                        return;
                    }
                    endTimeMillis = TimeUtils.date2Millis(date);//结束时间毫秒值
                    endTime = UIUtils.getTime3(date);
                    String format = UIUtils.getTime(date);
                    tvEndTime.setText(format);
                    tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))//设置选中项的颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .isDialog(true)//是否显示为对话框样式
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        Dialog mDialog = pvTime.getDialog();
        // In dialog mode, the picker's container is pinned full width to the bottom and its window
        // slides in with the custom animation.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }
}
