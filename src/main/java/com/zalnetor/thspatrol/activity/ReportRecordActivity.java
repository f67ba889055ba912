/*
 * Shows a paged list of reported events and lets the user filter it from a right-side drawer by
 * date range and by staff chosen within a department. getReportRecord posts the page number, a
 * page size of 20 and the current filter fields (userIdList, beginTime2, endTime2), then replaces
 * or appends the list depending on the page; pull-to-refresh, load-more and the drawer buttons all
 * call it. getDeptList2 fills the department chips and then calls getPeopleList for the first
 * department, and choosing another department calls getPeopleList again. Department and staff chip
 * lists show a short prefix until their fold toggle swaps in the full list.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.zalnetor.center.adapter.DepartStaffAdapter;
import com.zalnetor.center.adapter.LeaderDepartmentAdapter;
import com.zalnetor.center.bean.DepartStaffBean;
import com.zalnetor.center.bean.DeptNameBean;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.AllRecordReportAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AllReportRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报记录界面
 */
public class ReportRecordActivity extends MyBaseActivity {

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;

    @BindView(R.id.scrollView2)
    ScrollView scrollView2;
    @BindView(R.id.tv_start_time2)
    TextView tvStartTime2;
    @BindView(R.id.tv_end_time2)
    TextView tvEndTime2;
    @BindView(R.id.layout_depart)
    RelativeLayout layoutDepart;
    @BindView(R.id.recycler_depart2)
    RecyclerView recyclerDepart2;
    @BindView(R.id.layout_arrow_depart2)
    LinearLayout layoutArrowDepart2;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.tv_fold_depart2)
    TextView tvFoldDepart2;
    @BindView(R.id.layout_people)
    RelativeLayout layoutPeople;
    @BindView(R.id.recycler_people)
    RecyclerView recyclerPeople;
    @BindView(R.id.layout_arrow_people)
    LinearLayout layoutArrowPeople;
    @BindView(R.id.tv_fold_people)
    TextView tvFoldPeople;

    @BindView(R.id.tv_reset2)
    TextView tvReset2;
    @BindView(R.id.tv_sure2)
    TextView tvSure2;
    @BindView(R.id.tv_cancel2)
    TextView tvCancel2;

    /**
     * Adapter for the main list, created in initData and used by every getReportRecord reply, so
     * initData must have run before a reply arrives.
     */
    private AllRecordReportAdapter allRecordReportAdapter;

    /**
     * Number of the last page requested. A page-1 call resets it, and load-more replaces it with
     * the value from MyUtills.loadPage.
     */
    private int currentPage = 1;
    /**
     * Whether load-more should request another page. It is set from the size of each reply and
     * cleared on a JSON parse error.
     */
    private boolean isLoadMore = true;
    /**
     * Midnight of the chosen start day in milliseconds, kept only to reject an end day before it.
     */
    private long startTimeMillis2;
    /**
     * True once a start day has been picked, and the end picker refuses input until then. Reset
     * and cancel clear it.
     */
    private boolean startTimeFlag2 = false;
    private long endTimeMillis2;
    /**
     * Fold state of the department chips: false shows myDepartBeans2 with the label "展开", true
     * shows departBeans2 with "收起". peopleFlag does the same for the staff chips.
     */
    private boolean departFlag2 = false;
    private boolean peopleFlag = false;
    /**
     * Formatted bounds sent as beginTime and endTime; null means that side of the range is
     * unbounded.
     */
    private String beginTime2 = null;
    private String endTime2 = null;

    private LeaderDepartmentAdapter leaderDepartmentAdapter;
    private DepartStaffAdapter departStaffAdapter;

    /**
     * Selected staff ids sent with every report request, where null means no staff filter. Paging
     * reads this field, so load-more keeps whatever filter was last confirmed.
     */
    private List<String> userIdList = null;

    /**
     * departStaffBeans is the full reply for the current department, and myDepartStaffBeans is a
     * subList view of its first 12 entries, shown while folded.
     */
    private List<DepartStaffBean.ListBean> myDepartStaffBeans;
    private List<DepartStaffBean.ListBean> departStaffBeans;
    /**
     * Department reply and its list. myDepartBeans2 is a subList view of the first 6 entries of
     * departBeans2, so a position in either maps to the same entry in the full list.
     */
    private DeptNameBean deptNameBean2;
    private List<DeptNameBean.ListBean> departBeans2;
    private List<DeptNameBean.ListBean> myDepartBeans2;

    @Override
    protected void initView() {
        // The filter icon shown on the right of the title bar is what onClickTitlebarRight reacts
        // to.
        setModuleTitle("上报记录");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        showTopRightImg(R.mipmap.icon_filte);
    }

    @Override
    protected void initData() {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.addItemDecoration(new TopSpaceItemDecoration());
            recycler.addItemDecoration(new BottomSpaceItemDecoration());
            allRecordReportAdapter = new AllRecordReportAdapter();
            //设置条目加载动画
            if (MyConstant.isOpenLoadAnimation) {
            allRecordReportAdapter.isFirstOnly(MyConstant.isFirstOnly);
          allRecordReportAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
            }

           // The adapter shows this whenever its data is empty, including after a page-1 reply
           // with no rows.
           allRecordReportAdapter.setEmptyView(new EmptyDataLayout(context));
            recycler.setAdapter(allRecordReportAdapter);

            allRecordReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the row at the clicked position from the adapter's current data and
                    // hands its numeric id to the detail screen as a string under "eventId".
                    int reportedId = allRecordReportAdapter.getData().get(position).getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("eventId", reportedId + "");
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), ReportedDetailsActivity.class, bundle);
                }
            });


            // Department chips wrap row by row from the left, so however many are shown they flow
            // over several lines.
            FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(this);
            flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager2.setAlignItems(AlignItems.STRETCH);
            flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
            recyclerDepart2.setLayoutManager(flexboxLayoutManager2);
            leaderDepartmentAdapter = new LeaderDepartmentAdapter(context, null);
            recyclerDepart2.setAdapter(leaderDepartmentAdapter);
            leaderDepartmentAdapter.setOnItemClickListener(new LeaderDepartmentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes into the full department list. This works in both fold
                    // states because the folded list is a prefix of it. Picking a department
                    // reloads its staff, and the staff fold state is set back to folded to match
                    // the fresh short list.
                    leaderDepartmentAdapter.checked(position);
                    String deptId = deptNameBean2.getList().get(position).getDeptId() + "";
                    getPeopleList(deptId);
                    peopleFlag = false;
                    tvFoldPeople.setText("展开");
                }
            });

            FlexboxLayoutManager flexboxLayoutManager3 = new FlexboxLayoutManager(this);
            flexboxLayoutManager3.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager3.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager3.setAlignItems(AlignItems.STRETCH);
            flexboxLayoutManager3.setJustifyContent(JustifyContent.FLEX_START);
            recyclerPeople.setLayoutManager(flexboxLayoutManager3);
            // Starts empty, and getPeopleList fills it once a department's staff arrives.
            departStaffAdapter = new DepartStaffAdapter(context, null);
            recyclerPeople.setAdapter(departStaffAdapter);

    }

    @Override
    protected void getData() {
        // Listeners are attached first. The first page of reports and the department list are then
        // requested as two separate calls and may answer in either order.
        initListener();
        getReportRecord(1);
        getDeptList2();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh spinner after 1.5 seconds, however long the request takes,
                // and re-enables load-more that an earlier short page may have turned off.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
                currentPage = 1;
                getReportRecord(1);
            }
        });
    }

    /**
     * 上拉加载:
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When isLoadMore is false no request is sent, but the load-more indicator is
                // still finished below so it does not keep spinning.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(allRecordReportAdapter.getData(), 20);
                    getReportRecord(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    @Override
    protected void onClickTitlebarRight(View v) {
        super.onClickTitlebarRight(v);
        // The filter icon toggles the right drawer: it closes the drawer if open and opens it
        // otherwise.
        if(drawerLayout.isDrawerOpen(layoutRightDrawer)){
            closeDrawers();
        } else {
            openDrawer();
        }
    }

    @OnClick({R.id.tv_start_time2, R.id.tv_end_time2
            , R.id.layout_arrow_depart2, R.id.layout_arrow_people
            , R.id.tv_cancel2, R.id.tv_reset2, R.id.tv_sure2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_arrow_depart2://选择部门 展开/折叠

                // Only the list handed to the same chip adapter changes, either the 6-entry prefix
                // or all departments. Positions stay valid because the prefix shares its first
                // indexes with the full list.
                if (departFlag2) {
                    departFlag2 = false;
                    tvFoldDepart2.setText("展开");
                    leaderDepartmentAdapter.upData(myDepartBeans2);
                } else {
                    departFlag2 = true;
                    tvFoldDepart2.setText("收起");
                    leaderDepartmentAdapter.upData(departBeans2);
                }

                break;

            case R.id.layout_arrow_people://选择部门人员 展开/折叠

                if (peopleFlag) {
                    peopleFlag = false;
                    tvFoldPeople.setText("展开");
                    departStaffAdapter.upData(myDepartStaffBeans);
                } else {
                    peopleFlag = true;
                    tvFoldPeople.setText("收起");
                    departStaffAdapter.upData(departStaffBeans);
                }
                break;

            case R.id.tv_reset2://重置
                // Reset clears the staff ticks, both dates and the staff filter, then reloads page
                // 1 with no filter at all.
                closeDrawers();
                departStaffAdapter.resetData();
                beginTime2 = null;
                endTime2 = null;
                userIdList = null;
                startTimeFlag2 = false;
                tvStartTime2.setText("");
                tvEndTime2.setText("");
                getReportRecord(1);
                break;

            case R.id.tv_sure2://确定
                closeDrawers();

                // Takes the ids ticked in the staff chips. When none are ticked, only a toast is
                // shown and no request is made.
                userIdList = departStaffAdapter.getUserIdList();

                if (userIdList.size() == 0) {
                    ToastUtils.showLong("请选择人员");
                } else {
                    getReportRecord(1);
                    // The ticks are cleared after the request is sent, but the ids stay in
                    // userIdList, so later pages are loaded with the same filter.
                    departStaffAdapter.resetData();
                }
                break;

            case R.id.tv_cancel2://取消
                // Cancel clears the same filter state as reset but sends no request, so the list
                // keeps showing the rows already loaded.
                closeDrawers();
                departStaffAdapter.resetData();
                beginTime2 = null;
                endTime2 = null;
                userIdList = null;
                startTimeFlag2 = false;
                tvStartTime2.setText("");
                tvEndTime2.setText("");
                break;

            case R.id.tv_start_time2://开始时间
                // Flag 0 picks the start day and flag 1 the end day.
                initTimePicker2(0);
                break;

            case R.id.tv_end_time2://结束时间
                initTimePicker2(1);
                break;
        }
    }

    public void closeDrawers() {
        drawerLayout.closeDrawer(layoutRightDrawer, true);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(layoutRightDrawer);
    }

    /**
     * Replaces the staff filter without sending anything; it takes effect on the next
     * getReportRecord call.
     */
    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }

    public void getReportRecord(int page) {

        //重置页数
        if (page == 1) {
            currentPage = 1;
        }

        Map<String, Object> params = new HashMap();
        params.put("curPage", page);
        params.put("pageSize", 20);
        // All three filter fields go in as they stand, null included, so the request carries
        // whatever the drawer last left in them.
        params.put("userIdList", userIdList);
        params.put("beginTime", beginTime2);
        params.put("endTime", endTime2);

        String s = GsonUtils.toJson(params);
        OkGo.<String>post("https://www.patrol.example/jz-api/app/fruit/listEventInfo")
                .tag(this)
                .upJson(s)
                .execute(new StringDialogCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            // An empty body changes nothing: the list and isLoadMore keep their
                            // previous values.
                            return;
                        }
                        try {
                            Gson gson = GsonFactory.getSingletonGson();
                            AllReportRecordBean allReportRecordBean = gson.fromJson(body, AllReportRecordBean.class);
                            List<AllReportRecordBean.DataBean.ListBean> allReportRecordBeans = allReportRecordBean.getData().getList();
                            if (allReportRecordBeans != null) {
                                try {
                                    // A full page means more rows may follow. For example, 20 rows
                                    // gives true, while 13 or 0 rows gives false. Only the
                                    // remainder by 20 is tested, so 40 rows would also give true.
                                    isLoadMore = allReportRecordBeans.size() > 0 && allReportRecordBeans.size() % 20 == 0;
                                    // This checks the page that was requested, not the currentPage
                                    // field, which a later request may have changed. A page-1
                                    // reply replaces the list; later pages are appended instead of
                                    // replacing it.
                                    if (page == 1) {
                                        allRecordReportAdapter.replaceData(allReportRecordBeans);//第一页
                                    } else {
                                        allRecordReportAdapter.addData(allReportRecordBeans);
                                    }
                                } catch (Exception e) {
                                    // Errors while updating the adapter are printed and otherwise
                                    // ignored, and isLoadMore keeps the value just computed.
                                    e.printStackTrace();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // After a parse error, load-more sends nothing until a later reply
                            // parses and sets the flag again.
                            isLoadMore = false;
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        // Failures are only logged, and the list and paging state stay as they
                        // were.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);

                    }

                });

    }

    private void getDeptList2() {
        // Posts an empty JSON body, and the reply is parsed as a department list.
        OkGo.<String>post(Constant.getInstance().POST_DEPT_LIST2)
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            deptNameBean2 = new DeptNameBean();
                            Gson gson = GsonFactory.getSingletonGson();
                            deptNameBean2 = gson.fromJson(body, DeptNameBean.class);
                            if (deptNameBean2 != null) {
                                departBeans2 = deptNameBean2.getList();
                                if (departBeans2 != null && departBeans2.size() > 0) {
                                    // With more than 6 departments, the first 6 are shown along
                                    // with the fold toggle; otherwise all are shown and the toggle
                                    // is hidden. For example, 9 departments show 6 until the
                                    // toggle is used.
                                    if (departBeans2.size() > 6) {
                                        myDepartBeans2 = departBeans2.subList(0, 6);
                                        leaderDepartmentAdapter.upData(myDepartBeans2);
                                        layoutArrowDepart2.setVisibility(View.VISIBLE);
                                    } else {
                                        leaderDepartmentAdapter.upData(departBeans2);
                                        layoutArrowDepart2.setVisibility(View.GONE);
                                    }

                                    // The first department's staff is requested right away, so the
                                    // staff chips fill without a tap.
                                    String deptId = deptNameBean2.getList().get(0).getDeptId() + "";
                                    getPeopleList(deptId);
                                }

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    private void getPeopleList(String deptId) {
        // A GET with the department id as a query parameter. The reply replaces both staff lists.
        OkGo.<String>get(Constant.getInstance().GET_DEPART_PEOPLE)
                .tag(this)
                .params("deptId", deptId)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            Gson gson = GsonFactory.getSingletonGson();
                            DepartStaffBean departStaffBean = gson.fromJson(body, DepartStaffBean.class);
                            departStaffBeans = departStaffBean.getList();
                            if (departStaffBeans != null && departStaffBeans.size() > 0) {
                                // Same folding as for departments, but the limit is 12. For
                                // example, 15 staff show 12 plus the toggle, while 12 or fewer
                                // show all with the toggle hidden.
                                if (departStaffBeans.size() > 12) {
                                    myDepartStaffBeans = departStaffBeans.subList(0, 12);
                                    departStaffAdapter.upData(myDepartStaffBeans);
                                    layoutArrowPeople.setVisibility(View.VISIBLE);
                                } else {
                                    departStaffAdapter.upData(departStaffBeans);
                                    layoutArrowPeople.setVisibility(View.GONE);
                                }
                            } else {
                                // A department with a null or empty staff list clears the chips,
                                // so chips from the previously chosen department do not stay on
                                // screen.
                                departStaffAdapter.upData(new ArrayList<>());
                                layoutArrowPeople.setVisibility(View.GONE);
                            }
                        } catch (JsonSyntaxException e) {
                            // A parse error shows a toast and leaves the previous staff chips and
                            // lists in place.
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }

                    }
                });
    }

    /**
     * 开始时间、结束时间选择器
     */
    private void initTimePicker2(int flag) {
        // The picker opens on today's date, and today is also the latest day it allows.
        Calendar selectedDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int date = selectedDate.get(Calendar.DAY_OF_MONTH);

        Calendar startDate = Calendar.getInstance();
        // The earliest selectable day is fixed, and the latest is today's date from above, so
        // future days cannot be picked.
        startDate.set(2021, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, date);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (flag == 0) {
                    // A new start day discards any end day, so an end chosen earlier can never be
                    // left before the new start.
                    tvEndTime2.setText("");
                    endTime2 = null;

                    //以每天 0 点为基准
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Moves the picked day to 00:00:00. Because the start sits at midnight,
                    // choosing the same day as the end still passes the check below.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)
                            , calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    Date date1 = calendar.getTime();
                    String strDate1 = UIUtils.getTime(date1);
                    startTimeMillis2 = TimeUtils.date2Millis(date1);//开始时间
                    beginTime2 = UIUtils.getTime3(date1);

                    tvStartTime2.setText(strDate1);
                    tvStartTime2.setTextColor(getResources().getColor(R.color.text_color333));
                    startTimeFlag2 = true;
                } else if (flag == 1) {
                    // An end day without a start day is refused with a toast, and nothing is
                    // stored.
                    if (!startTimeFlag2) {
                        ToastUtils.showLong("请选择开始时间！");
                        return;
                    }

                    endTimeMillis2 = TimeUtils.date2Millis(date);//结束时间
                    // The end is compared in milliseconds with the midnight-based start. An
                    // earlier day is refused, and endTime2 keeps its previous value.
                    if (endTimeMillis2 < startTimeMillis2) {
                        ToastUtils.showLong("结束时间不对！");
                        return;
                    }
                    endTime2 = UIUtils.getTime3(date);

                    String strDate2 = UIUtils.getTime(date);
                    tvEndTime2.setText(strDate2);
                    tvEndTime2.setTextColor(getResources().getColor(R.color.text_color333));
                }
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                //是否显示为对话框样式
                .isDialog(true)
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        // In dialog mode the picker lives in a dialog. Its content is stretched to full width,
        // pinned to the bottom and given a slide animation. If getDialog returns null, the picker
        // shows with its default placement.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the drawer, the refresh layout and every view bound above.
        return R.layout.activity_report_record;
    }
}
