/*
 * Shows a paged list of patrol staff fetched by POST, with a right-hand drawer that filters the
 * list by a begin and end date and by selected departments. initView sets up both lists, initData
 * wires the refresh and load-more listeners and the adapters, and getData starts the department
 * fetch and the first page fetch. The filter state in beginTime, endTime and deptIdList is shared:
 * the drawer buttons and date pickers write it, and getPeopleList reads it into every request.
 * Tapping a person opens MyTrackActivity with that person's name and userId.
 */
package com.zalnetor.center.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.DepartmentAdapter;
import com.zalnetor.center.adapter.PatrolPeopleAdapter;
import com.zalnetor.center.bean.DeptNameBean;
import com.zalnetor.center.bean.PatrolPeopleBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡护人员
 */
public class PatrolPeopleActivity extends BaseActivity {

    @BindView(R2.id.recycler_view)
    RecyclerView recycler;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R2.id.view_place)
    View viewPlace;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_fold_depart)
    TextView tvFoldDepart;
    @BindView(R2.id.layout_arrow_depart)
    LinearLayout layoutArrowDepart;
    @BindView(R2.id.recycler_depart)
    RecyclerView recyclerDepart;
    @BindView(R2.id.tv_reset)
    TextView tvReset;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    @BindView(R2.id.drawer_layout)
    DrawerLayout drawerLayout;

    private PatrolPeopleAdapter patrolPeopleAdapter;

    /**
     * Page last requested by load-more; getPeopleList resets it to 1 whenever page 1 is requested.
     */
    private int currentPage = 1;
    /**
     * Set from each parsed page response; while it is false, load-more requests nothing and only
     * finishes the footer.
     */
    private boolean isLoadMore = true;
    /**
     * Filter values copied into every list request; null means unset, and they stay null until
     * picked in the drawer or after reset and cancel.
     */
    private String beginTime = null, endTime = null;
    /**
     * Department ids read from the adapter when the confirm button is pressed; null after reset or
     * cancel.
     */
    private List<String> deptIdList = null;

    /**
     * Epoch millis of the picked dates, kept only to reject an end date earlier than the start.
     */
    private long startTimeMillis, endTimeMillis;

    /**
     * startTimeFlag blocks picking an end date until a start date is picked; departFlag records
     * whether the department grid shows every department or only the first six.
     */
    private boolean startTimeFlag = false, departFlag = false;

    private DeptNameBean deptNameBean;
    /**
     * departBeans holds every department from the server; myDepartBeans holds its first six only
     * when there are more than six, and stays null otherwise.
     */
    private List<DeptNameBean.ListBean> departBeans;
    private List<DeptNameBean.ListBean> myDepartBeans;
    private DepartmentAdapter departmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_people;
    }

    @Override
    protected void initView() {
        showRightText();
        // The title bar's right text is the filter button; its click arrives in
        // onClickTitlebarRightText, which opens the drawer.
        setRightText("筛选");

        setModuleTitle("巡护人员");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0, 10, 10, 10);
        recycler.addItemDecoration(itemDecoration);

        // Department chips are laid out in wrapping rows so any number of them fits the drawer
        // width.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//自左向右排列
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerDepart.setLayoutManager(flexboxLayoutManager);
    }

    @Override
    protected void initData() {
        initListener();

        // Both adapters are created here and filled later by the fetch callbacks in getDeptList
        // and getPeopleList, which write straight into them.
        patrolPeopleAdapter = new PatrolPeopleAdapter();
        //空数据视图
        patrolPeopleAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(patrolPeopleAdapter);
        //列表点击事件
        patrolPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which holds page 1 plus every
                // page appended by load-more.
                PatrolPeopleBean.PageBean.ListBean listBean = patrolPeopleAdapter.getData().get(position);
                String name = listBean.getName();
                String userId = listBean.getUserId();
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("userId", userId);
                IntentUtils.getInstance().readyGo(PatrolPeopleActivity.this, MyTrackActivity.class, bundle);
            }
        });

        //部门（单位）
        departmentAdapter = new DepartmentAdapter(context, null);
        recyclerDepart.setAdapter(departmentAdapter);
    }

    /**
     * Both requests go out together with no order between their responses, and the first list
     * request carries no filters.
     */
    @Override
    protected void getData() {
        //获取部门
        getDeptList();
        //获取巡护人员列表
        getPeopleList(1);
    }

    @Override
    protected void onClickTitlebarRightText(View view) {
        openDrawer();
        super.onClickTitlebarRightText(view);
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_reset, R2.id.tv_sure, R2.id.tv_start_time, R2.id.tv_end_time, R2.id.layout_arrow_depart})
    public void onViewClicked(View view) {
        // One handler serves all six drawer views; the view id picks the branch, and every branch
        // ends by passing the view on to the base onClick.
        int i = view.getId();
        if (i == R.id.tv_sure) {
            closeDrawers();
            // The ids are read before departmentAdapter.resetData is called, so the request uses
            // the selection as it stood at confirm; the date filters keep their values.
            deptIdList = departmentAdapter.getDeptIdList();
            getPeopleList(1);

            departmentAdapter.resetData();
        } else if (i == R.id.tv_reset) {
            closeDrawers();
            // Clears every filter and refetches page 1 unfiltered; startTimeFlag is cleared as
            // well, so an end date cannot be picked again until a new start date is.
            departmentAdapter.resetData();

            beginTime = null;
            endTime = null;
            deptIdList = null;
            tvStartTime.setText("");
            tvEndTime.setText("");
            startTimeFlag = false;

            getPeopleList(1);
        } else if (i == R.id.tv_start_time) {
            initTimePicker(0);
        } else if (i == R.id.tv_end_time) {
            initTimePicker(1);
        } else if (i == R.id.tv_cancel) {
            //取消
            closeDrawers();
            departmentAdapter.resetData();

            beginTime = null;
            endTime = null;
            deptIdList = null;
            tvStartTime.setText("");
            tvEndTime.setText("");
            startTimeFlag = false;

        } else if (i == R.id.layout_arrow_depart) {
            //展开部门(单位)
            if (departFlag) {
                //收起
                departFlag = false;
                tvFoldDepart.setText("展开");
                departmentAdapter.upData(myDepartBeans);
            } else {
                departFlag = true;
                tvFoldDepart.setText("收起");
                departmentAdapter.upData(departBeans);
            }
        }
        super.onClick(view);
    }


    private void initListener() {
        //刷新
        initPullRefresh();
        //加载更多
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is dismissed after 1500 ms whether or not the request has returned;
                // setNoMoreData(false) re-enables load-more for the fresh page 1.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getPeopleList(1);
            }
        });
    }

    /**
     * 加载更多
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When isLoadMore is false no request is made, but the footer is still finished
                // after 500 ms.
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the items loaded so
                    // far and the page size of 20.
                    currentPage = MyUtills.loadPage(patrolPeopleAdapter.getData(), 20);
                    getPeopleList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    //实例化时间选择器
    //flag（0--开始时间，1--结束时间）
    private void initTimePicker(final int flag) {//Dialog 模式下，在底部弹出
        // The picker opens on today's date and limits choices to a fixed lower bound through
        // today; Calendar months are zero-based, so nowMonth passes straight through to set.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear, nowMonth, nowDay);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A new start date always clears the end date, so a stored end is never left
                // unchecked against a changed start.
                if (flag == 0) {
                    //开始时间
                    tvEndTime.setText("");
                    endTime = null;
                    String time = UIUtils.getTime(date);
                    startTimeMillis = TimeUtils.date2Millis(date);
                    // The request value comes from UIUtils.getTime2 while the label comes from
                    // UIUtils.getTime, so the shown and sent text can differ in format.
                    beginTime = (UIUtils.getTime2(date));
                    tvStartTime.setText(time);
                    tvStartTime.setTextColor(getResources().getColor(R.color.text_color333));

                    startTimeFlag = true;
                } else if (flag == 1) {
                    //结束时间
                    if (!startTimeFlag) {
                        ToastUtils.showLong("请选择开始时间！");
                        return;
                    }

                    endTimeMillis = TimeUtils.date2Millis(date);

                    // Equal values pass, so the end date may match the start date.
                    if (endTimeMillis < startTimeMillis) {
                        ToastUtils.showLong("结束时间不对！");
                        return;
                    }

                    endTime = (UIUtils.getTime2(date));
                    String time = UIUtils.getTime(date);
                    tvEndTime.setText(time);
                    tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));
                }
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                .isDialog(true)//是否显示为对话框样式

                .setOutSideColor(getResources().getColor(R.color.transparent))//设置外部遮罩颜色

                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        // In dialog mode the picker's container is stretched full width and pinned to the bottom,
        // and the window gets the library's slide animation; each step is skipped when the dialog
        // or window is null.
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
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        pvTime.show();
    }

    /**
     * 获取部门列表
     */
    private void getDeptList() {
        // Posts an empty JSON body; the response is parsed into DeptNameBean.
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_DEPT_LIST2)
                .tag(this);
        String strJson = "";
        postRequest.upJson(strJson).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        deptNameBean = new DeptNameBean();
                        deptNameBean = gson.fromJson(result, DeptNameBean.class);
                        if (null != deptNameBean) {
                            departBeans = deptNameBean.getList();
                            if (null != departBeans && departBeans.size() > 0) {
                                // Example: 10 departments show the first 6 and keep the expand
                                // toggle; 4 show all 4 and hide it. myDepartBeans is a subList
                                // view backed by departBeans, not a copy.
                                if (departBeans.size() > 6) {
                                    myDepartBeans = departBeans.subList(0, 6);
                                    departmentAdapter.upData(myDepartBeans);
                                } else {
                                    departmentAdapter.upData(departBeans);
                                    layoutArrowDepart.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取巡护人员
     *
     * @param curPage 当前页码
     */
    private void getPeopleList(int curPage) {
        // A request for page 1 resets currentPage, and the response, which tests curPage, replaces the
        // list instead of appending.
        if (curPage == 1) {
            currentPage = 1;
        }

        // The page size of 20 here must match the 20 used by load-more and by the isLoadMore test
        // on the response.
        Map map = new HashMap();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("deptIdList", deptIdList);
        String strJson = GsonUtils.toJson(map);

        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_PATROL_PEOPLE_LIST)
                .tag(this);
        postRequest.upJson(strJson).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        PatrolPeopleBean patrolPeopleBean = gson.fromJson(result, PatrolPeopleBean.class);
                        List<PatrolPeopleBean.PageBean.ListBean> list = patrolPeopleBean.getPage() != null ? patrolPeopleBean.getPage().getList() : null;
                        // A missing page or list leaves both the adapter and isLoadMore unchanged.
                        if (null != list) {
                            // More pages are assumed only after a full page: 20 items gives true,
                            // 13 or 0 gives false. When the total is an exact multiple of 20, one
                            // further request returns an empty list and that sets it false.
                            isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                            if (curPage == 1) {
                                patrolPeopleAdapter.replaceData(list);
                            } else {
                                patrolPeopleAdapter.addData(list);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // On a parse failure paging stops and a toast shows the JSON error text;
                        // an empty body is ignored without a message.
                        e.printStackTrace();
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }

    /**
     * 关闭drawer
     */
    public void closeDrawers() {
        drawerLayout.closeDrawer(layoutRightDrawer, true);
    }

    /**
     * 开启drawer
     */
    public void openDrawer() {
        drawerLayout.openDrawer(layoutRightDrawer);
    }
}
