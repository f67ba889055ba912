/*
 * Shows a leader's list of reported events, 20 per page, with a right-hand drawer for filtering by
 * date range and by the staff of a chosen department. getData requests the first page and the
 * department list. The department response loads the first department's staff, and tapping a
 * department loads that department's staff instead. getReportRecord reads the filter fields
 * beginTime, endTime and userIdList on every request, so the drawer buttons only change those
 * fields and then reload page 1. Pull-to-refresh reloads page 1, and load-more appends further
 * pages while isLoadMore stays true.
 */
package com.zalnetor.center.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.DepartStaffAdapter;
import com.zalnetor.center.adapter.LeaderDepartmentAdapter;
import com.zalnetor.center.adapter.ReportRecordLeaderAdapter;
import com.zalnetor.center.bean.DepartStaffBean;
import com.zalnetor.center.bean.DeptNameBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.uploadevent.bean.ReportRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报事件页面
 */
public class ReportRecordLeaderActivity extends BaseActivity {
    /**
     * The event list; srlUp wraps it for pull-to-refresh and load-more.
     */
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Holds the filter panel layoutRightDrawer, which the title bar's right text opens and the
     * cancel, reset and confirm buttons close.
     */
    @BindView(R2.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_reset)
    TextView tvReset;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    @BindView(R2.id.layout_depart)
    RelativeLayout layoutDepart;
    @BindView(R2.id.layout_people)
    RelativeLayout layoutPeople;
    /**
     * The fold labels and arrow layouts switch the department and staff grids between a short list
     * and the full list; the arrows are hidden when the short list already holds everything.
     */
    @BindView(R2.id.tv_fold_depart)
    TextView tvFoldDepart;
    @BindView(R2.id.tv_fold_people)
    TextView tvFoldPeople;
    @BindView(R2.id.recycler_people)
    RecyclerView recyclerPeople;
    @BindView(R2.id.recycler_depart)
    RecyclerView recyclerDepart;
    @BindView(R2.id.layout_arrow_depart)
    LinearLayout layoutArrowDepart;
    @BindView(R2.id.layout_arrow_people)
    LinearLayout layoutArrowPeople;
    /**
     * Page used by the next load-more request; set back to 1 whenever page 1 is requested.
     */
    private int currentPage = 1;
    /**
     * True only while the last successful response held a non-empty multiple of 20 items; when
     * false, load-more sends no request.
     */
    private boolean isLoadMore = true;
    private ReportRecordLeaderAdapter reportRecordLeaderAdapter;
    private LeaderDepartmentAdapter leaderDepartmentAdapter;
    private DepartStaffAdapter departStaffAdapter;
    /**
     * Last parsed department response; department clicks index into its full list by position.
     */
    private DeptNameBean deptNameBean;

    /**
     * Set once a start date is picked; an end date is refused until then, and cancel and reset
     * clear it.
     */
    private boolean startTimeFlag = false;
    /**
     * Date strings in the request format from UIUtils.getTime2; null means that bound is not
     * applied.
     */
    private String beginTime = null;
    private String endTime = null;
    /**
     * Used only to check that the end date is not before the start date.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * Null means no staff filter; it is filled from the staff adapter's selection on confirm.
     */
    private List<String> userIdList = null;
    /**
     * Full staff list of the current department; myDepartStaffBeans is its first 12 entries, shown
     * while collapsed.
     */
    private List<DepartStaffBean.ListBean> departStaffBeans;
    private List<DepartStaffBean.ListBean> myDepartStaffBeans;
    /**
     * Full department list; myDepartBeans is its first 6 entries, shown while collapsed.
     */
    private List<DeptNameBean.ListBean> departBeans;
    private List<DeptNameBean.ListBean> myDepartBeans;
    /**
     * True while the full department or staff list is shown.
     */
    private boolean departFlag = false;
    private boolean peopleFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_people;
    }

    @Override
    protected void initView() {
        showRightText();
        setRightText("筛选");
        setModuleTitle("上报事件");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        // Both filter grids lay out items in rows that wrap onto new lines; each needs its own
        // manager because a LayoutManager can be attached to only one RecyclerView.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//这里实现换行需要设置。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerDepart.setLayoutManager(flexboxLayoutManager);

        FlexboxLayoutManager flexboxLayoutmanager = new FlexboxLayoutManager(this);
        flexboxLayoutmanager.setFlexWrap(FlexWrap.WRAP);//这里实现换行需要设置。
        flexboxLayoutmanager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutmanager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutmanager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerPeople.setLayoutManager(flexboxLayoutmanager);

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        reportRecordLeaderAdapter = new ReportRecordLeaderAdapter();
        // The empty view is shown while the adapter holds no records, for example when the first
        // page returns none.
        EmptyDataLayout emptyDataLayout = new EmptyDataLayout(context);
        reportRecordLeaderAdapter.setEmptyView(emptyDataLayout);
        recycler.setAdapter(reportRecordLeaderAdapter);
        reportRecordLeaderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the tapped record inside a one-element ArrayList
                // under the key "object"; the cast to Serializable holds because ArrayList
                // implements it.
                ReportRecordBean.PageBean.ListBean listBean = reportRecordLeaderAdapter.getData().get(position);
                List<ReportRecordBean.PageBean.ListBean> data = new ArrayList<>();
                data.add(listBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", (Serializable) data);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), ReportRecordDetailsActivity.class, bundle);
            }
        });

        // Both filter adapters start without data; getDeptList and getPeopleList fill them.
        leaderDepartmentAdapter = new LeaderDepartmentAdapter(context, null);
        recyclerDepart.setAdapter(leaderDepartmentAdapter);
        leaderDepartmentAdapter.setOnItemClickListener(new LeaderDepartmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes deptNameBean's full list. This holds whether the adapter
                // shows the first six entries or all of them, because the short list is a prefix
                // of the full one.
                leaderDepartmentAdapter.checked(position);
                int deptId = deptNameBean.getList().get(position).getDeptId();
                String deptIdStr = "" + deptId;
                getPeopleList(deptIdStr);
                // The new staff list arrives collapsed to at most 12 entries, so the fold state
                // and label are reset to match.
                peopleFlag =false;
                tvFoldPeople.setText("展开");

            }
        });
        departStaffAdapter = new DepartStaffAdapter(context, null);
        recyclerPeople.setAdapter(departStaffAdapter);


        initListener();

    }


    @Override
    protected void getData() {
        // The two requests run independently; the department response then starts the staff
        // request.
        getReportRecord(1);
        getDeptList();
    }

    @Override
    protected void onClickTitlebarRightText(View view) {
        // The drawer is opened before the base class handles the same click.
        openDrawer();
        super.onClickTitlebarRightText(view);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {//下拉刷新事件
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1.5 s whatever the request does; clearing
                // no-more-data enables the load-more footer again.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getReportRecord(1);
            }
        });
    }

    private void initLoadMoreListener() {//加载更多操作
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no more pages, no request is sent, but the footer animation still finishes
                // after 500 ms.
                if (isLoadMore) {
                    // The next page is computed from the loaded items with a page size of 20,
                    // which must match pageSize in getReportRecord.
                    currentPage = MyUtills.loadPage(reportRecordLeaderAdapter.getData(), 20);
                    getReportRecord(currentPage);
                }

                srlUp.finishLoadMore(500);
            }
        });
    }

    private void initTimePicker(final int flag) {//flag 0 开始时间 1.结束时间
        // The picker opens on today. Its range runs from the fixed lower bound to today, so future
        // dates cannot be chosen; Calendar months count from zero, so month argument 1 is the
        // second month.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DATE);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (flag == 0) {
                    // Picking a new start clears any end date, so an end chosen earlier cannot end
                    // up before the new start.
                    tvEndTime.setText("");
                    endTime = null;
                    // getTime gives the displayed text and getTime2 gives the string sent in
                    // requests.
                    String time = UIUtils.getTime(date);
                    startTimeMillis = TimeUtils.date2Millis(date);
                    beginTime = UIUtils.getTime2(date);
                    tvStartTime.setText(time);
                    tvStartTime.setTextColor(getResources().getColor(R.color.text_color333));
                    startTimeFlag = true;
                } else if (flag == 1) {
                    // An end time may only be chosen after a start time; startTimeFlag is set in
                    // the branch above and cleared by cancel and reset.
                    if (!startTimeFlag) {
                        ToastUtils.showLong("请选择开始时间！");
                        return;
                    }
                    endTimeMillis = TimeUtils.date2Millis(date);
                    // Only a strictly earlier end is rejected; an end equal to the start in
                    // milliseconds passes.
                    if (endTimeMillis < startTimeMillis) {
                        ToastUtils.showLong("结束时间不对！");
                        return;
                    }
                    endTime = UIUtils.getTime2(date);
                    String time = UIUtils.getTime(date);
                    tvEndTime.setText(time);
                    tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));

                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)//滚轮文字大小
                .setDividerColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                .isDialog(true)
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // In dialog mode the picker's container is stretched to full width at the bottom of the
        // screen and slides in; a new picker is built on every tap.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    private void getReportRecord(final int page) {
        // Page 1 resets currentPage so that load-more counts from the first page again. The
        // callback decides between replacing and appending from the requested page.
        if (page == 1) {
            currentPage = 1;
        }
        // The request body carries the page, a page size of 20 and the three filter fields as they
        // stand; unset filters go in as null values.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        map.put("pageSize", 20);
        map.put("userIdList", userIdList);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        final String strObj = GsonUtils.toJson(map);
        // tag(this) files the request under this activity for OkGo's tag-based cancelling.
        OkGo.<String>post(Constant.getInstance().POST_LEADER_EVENT_LIST).tag(this)
                .upJson(strObj)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                ReportRecordBean reportRecordBean = gson.fromJson(body, ReportRecordBean.class);

                                // If the page or its list is missing, the adapter and isLoadMore
                                // keep their previous values.
                                List<ReportRecordBean.PageBean.ListBean> list = reportRecordBean == null || reportRecordBean.getPage() == null
                                        ? null : reportRecordBean.getPage().getList();
                                if (list != null) {
                                    // Worked values: 20 items give true, so another page may be
                                    // requested; 15 or 0 items give false, and load-more stops.
                                    isLoadMore = (list.size() > 0 && list.size() % 20 == 0);
                                    // Page 1 replaces the rows, so refresh, reset and confirm drop
                                    // earlier results; later pages are appended.
                                    if (page == 1) {
                                        reportRecordLeaderAdapter.replaceData(list);
                                    } else {
                                        reportRecordLeaderAdapter.addData(list);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A parse failure stops load-more until a later response returns a
                                // full page.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        // Errors are only logged; the list keeps its current rows and isLoadMore
                        // keeps its value.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                    }
                });

    }

    //获取部门列表
    private void getDeptList() {
        // The department list is requested with an empty JSON body.
        OkGo.<String>post(Constant.getInstance().POST_DEPT_LIST2).tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                deptNameBean = new DeptNameBean();
                                deptNameBean = gson.fromJson(body, DeptNameBean.class);

                                if (deptNameBean != null) {
                                    departBeans = deptNameBean.getList();
                                    if (departBeans != null && departBeans.size() > 0) {
                                        // With more than six departments, the first six are shown
                                        // and the arrow stays visible; with six or fewer, all are
                                        // shown and the arrow is hidden. subList returns a view
                                        // backed by departBeans.
                                        if (departBeans.size() > 6) {
                                            myDepartBeans = departBeans.subList(0, 6);
                                            leaderDepartmentAdapter.upData(myDepartBeans);
                                        } else {
                                            leaderDepartmentAdapter.upData(departBeans);
                                            layoutArrowDepart.setVisibility(View.GONE);
                                        }
                                        // The first department's staff are loaded straight away,
                                        // so the staff grid is filled before the user picks a
                                        // department.
                                        int deptId = deptNameBean.getList().get(0).getDeptId();
                                        String deptIdStr = "" + deptId;
                                        getPeopleList(deptIdStr);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });

    }

    //获取部门人员列表
    private void getPeopleList(String deptId) {
        // Staff are fetched with a GET that passes the department id as a query parameter.
        OkGo.<String>get(Constant.getInstance().GET_DEPART_PEOPLE).tag(this)
                .params("deptId", deptId)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        if (!StringUtils.isEmpty(s)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            try {
                                DepartStaffBean departStaffBean = gson.fromJson(s, DepartStaffBean.class);
                                departStaffBeans = departStaffBean.getList();
                                if (departStaffBeans != null && departStaffBeans.size() > 0) {
                                    // For example, 15 staff show the first 12 with the arrow
                                    // visible, while 12 or fewer show them all and hide the arrow.
                                    if (departStaffBeans.size() > 12) {
                                        myDepartStaffBeans = departStaffBeans.subList(0, 12);
                                        departStaffAdapter.upData(myDepartStaffBeans);
                                        layoutArrowPeople.setVisibility(View.VISIBLE);
                                    } else {
                                        departStaffAdapter.upData(departStaffBeans);
                                        layoutArrowPeople.setVisibility(View.GONE);
                                    }

                                } else {
                                    // An empty or missing list clears the previous department's
                                    // staff from the grid.
                                    departStaffAdapter.upData(new ArrayList<DepartStaffBean.ListBean>());
                                    layoutArrowPeople.setVisibility(View.GONE);
                                }
                            } catch (JsonSyntaxException e) {
                                // On a parse error only a toast is shown; the grid keeps the
                                // previous department's staff.
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_reset, R2.id.tv_sure, R2.id.tv_start_time, R2.id.tv_end_time, R2.id.layout_arrow_depart, R2.id.layout_arrow_people})
    public void onViewClicked(View view) {
        // The ids are compared with R.id in an if chain because in a library module these values
        // are not compile-time constants and cannot be switch labels; R2 serves the annotations.
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            // Cancel clears the dates, the staff selection and the filter fields without
            // reloading, so the list keeps its last results until the next refresh, which then
            // runs unfiltered.
            closeDrawers();
            tvStartTime.setText("");
            tvEndTime.setText("");
            startTimeFlag = false;
            departStaffAdapter.resetData();
            beginTime = null;
            endTime = null;
            userIdList = null;

        } else if (i == R.id.tv_reset) {
            // Reset clears the same state as cancel and then reloads page 1 without filters.
            closeDrawers();
            tvStartTime.setText("");
            tvEndTime.setText("");
            startTimeFlag = false;
            departStaffAdapter.resetData();
            beginTime = null;
            endTime = null;
            userIdList = null;
            getReportRecord(1);

        } else if (i == R.id.tv_sure) {
            closeDrawers();
            // The drawer closes before the check; with no staff selected, a toast is shown and
            // nothing is reloaded.
            userIdList = departStaffAdapter.getUserIdList();
            if (userIdList.size() == 0) {
                ToastUtils.showLong("请选择人员");
                return;
            }
            getReportRecord(1);
            // The selection is cleared only after getReportRecord has already serialized
            // userIdList into the request body, so the reset does not change the request sent.
            departStaffAdapter.resetData();

        } else if (i == R.id.tv_start_time) {//0 开始时间
            initTimePicker(0);

        } else if (i == R.id.tv_end_time) {//1 结束时间
            initTimePicker(1);

        } else if (i == R.id.layout_arrow_depart) {
            // Toggles the department grid between the first six entries and the full list,
            // swapping the fold label.
            if (departFlag) {
                departFlag = false;
                tvFoldDepart.setText("展开");
                leaderDepartmentAdapter.upData(myDepartBeans);
            } else {
                departFlag = true;
                tvFoldDepart.setText("收起");
                leaderDepartmentAdapter.upData(departBeans);
            }

        } else if (i == R.id.layout_arrow_people) {
            // Toggles the staff grid between the first 12 entries and the full list, swapping the
            // fold label.
            if (peopleFlag) {
                peopleFlag = false;
                tvFoldPeople.setText("展开");
                departStaffAdapter.upData(myDepartStaffBeans);
            } else {
                peopleFlag = true;
                tvFoldPeople.setText("收起");
                departStaffAdapter.upData(departStaffBeans);
            }

        }
    }

    //关闭抽屉
    public void closeDrawers() {
        // Closes the filter panel with animation.
        drawerLayout.closeDrawer(layoutRightDrawer, true);
    }

    // 弹出抽屉
    public void openDrawer() {
        // Opens the filter panel; it is called from the title bar's right text.
        drawerLayout.openDrawer(layoutRightDrawer);
    }

}
