/*
 * Shows a two-page task screen, with received tasks on page 0 and sent tasks on page 1, switched
 * by a radio group over a view pager. A right-side drawer filters by department, staff and a date
 * range. The department list is fetched first, and its first entry, or any tapped entry, triggers
 * a staff request for that department. Lists longer than six departments or twelve staff are shown
 * as a prefix, with an arrow row that swaps between the prefix and the full list. Send permission
 * is read from a stored preference or, when that is absent, derived from the user profile and
 * stored; only a true value makes the send button and page switcher visible.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.adapter.DepartStaffAdapter;
import com.zalnetor.center.adapter.LeaderDepartmentAdapter;
import com.zalnetor.center.bean.DepartStaffBean;
import com.zalnetor.center.bean.DeptNameBean;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.viewpager.NoScrollViewPager;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.ReceiveTaskFragment;
import com.zalnetor.thspatrol.fragment.SendTaskFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskListActivity2 extends MyBaseActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.radio_group_task)
    RadioGroup radioGroupTask;
    @BindView(R.id.layout_depart)
    RelativeLayout layoutDepart;
    @BindView(R.id.tv_fold_depart2)
    TextView tvFoldDepart2;
    @BindView(R.id.layout_arrow_depart2)
    LinearLayout layoutArrowDepart2;
    @BindView(R.id.recycler_depart2)
    RecyclerView recyclerDepart2;
    @BindView(R.id.scrollView2)
    ScrollView scrollView2;
    @BindView(R.id.layout_people)
    RelativeLayout layoutPeople;
    @BindView(R.id.tv_fold_people)
    TextView tvFoldPeople;
    @BindView(R.id.layout_arrow_people)
    LinearLayout layoutArrowPeople;
    @BindView(R.id.recycler_people)
    RecyclerView recyclerPeople;
    @BindView(R.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    @BindView(R.id.status_bar_view_right_drawer)
    View statusBarViewRightDrawer;
    @BindView(R.id.tv_start_time2)
    TextView tvStartTime2;
    @BindView(R.id.tv_end_time2)
    TextView tvEndTime2;
    @BindView(R.id.tv_reset2)
    TextView tvReset2;
    @BindView(R.id.tv_cancel2)
    TextView tvCancel2;
    @BindView(R.id.tv_sure2)
    TextView tvSure2;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_send_task)
    ImageView ivSendTask;
    /**
     * Page order here is the pager order: index 0 is the receive page and index 1 the send page,
     * matching rb_but1 and rb_but2 in the radio listener.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Set to the pager index chosen through the top radio group.
     */
    private int menuPosition = 0;
    private int navPosition = 0;
    /**
     * True once a start day has been picked. The end-time branch refuses to act until it is set,
     * and reset or cancel clears it.
     */
    private boolean startTimeFlag2 = false;
    /**
     * True while the department chips show every entry, false while they show only the first six.
     */
    private boolean departFlag2 = false;
    /**
     * True while the staff chips show every entry, false while they show only the first twelve.
     */
    private boolean peopleFlag = false;
    /**
     * Start and end of the filter in the getTime3 format, or null when not chosen. Picking a new
     * start sets the end back to null.
     */
    private String beginTime2 = null;
    private String endTime2 = null;
    /**
     * Millis of the chosen start day at 00:00:00, compared against the end's millis to reject an
     * earlier end; set to 0 by reset or cancel.
     */
    private long startTimeMillis2;
    private long endTimeMillis2;
    private DeptNameBean deptNameBean2;
    /**
     * Full department list from the server. myDepartBeans2 is a subList view of its first six, so
     * the two share elements, and the view stays valid only while this list is not structurally
     * changed.
     */
    private List<DeptNameBean.ListBean> departBeans2;
    private List<DeptNameBean.ListBean> myDepartBeans2;
    /**
     * Full staff list of the current department; myDepartStaffBeans is a subList view of its first
     * twelve when more than twelve arrived.
     */
    private List<DepartStaffBean.ListBean> departStaffBeans;
    private List<DepartStaffBean.ListBean> myDepartStaffBeans;
    /**
     * Staff ids taken from the adapter when the filter is confirmed; null after reset or cancel.
     */
    private List<String> userIdList = null;
    private LeaderDepartmentAdapter leaderDepartmentAdapter;
    private DepartStaffAdapter departStaffAdapter;
    private ReceiveTaskFragment receiveTaskFragment;
    private SendTaskFragment sendTaskFragment;
    /**
     * Copy of the stored sendAuth preference; true makes the send button and the page switcher
     * visible.
     */
    private boolean isSendAuth;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list2;
    }

    @Override
    protected void initView() {
        hideHeadView();
        // Both status-bar spacer views, the main one and the drawer's, go through the same helper.
        StatusBarUtil.addStatusBarHeight(statusBarView);
        StatusBarUtil.addStatusBarHeight(statusBarViewRightDrawer);
    }

    @Override
    protected void initData() {
        receiveTaskFragment = ReceiveTaskFragment.getInstance();
        sendTaskFragment = SendTaskFragment.getInstance();
        mFragments.add(receiveTaskFragment);
        mFragments.add(sendTaskFragment);
        // A limit of 2 covers both pages, so neither page is torn down while the other is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        //选中上方导航切换对应的页面
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id maps to a page index, and the true flag animates the move. Ids
                // other than the two buttons are ignored.
                switch (checkedId) {
                    case R.id.rb_but1:
                        menuPosition = 0;
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.rb_but2:
                        menuPosition = 1;
                        viewPager.setCurrentItem(1, true);
                        break;
                }
            }
        });
        radioGroupTask.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // Department chips wrap in rows from left to right, and items in a row stretch to the
        // row's height.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerDepart2.setLayoutManager(flexboxLayoutManager);
        // Starts with no data; the department reply in getDeptList2 fills it.
        leaderDepartmentAdapter = new LeaderDepartmentAdapter(context, null);
        recyclerDepart2.setAdapter(leaderDepartmentAdapter);
        //选中部门获取对应部门的人员
        leaderDepartmentAdapter.setOnItemClickListener(new LeaderDepartmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter always shows a prefix of the full list, either the first six or all
                // of them. So an adapter position is the same index in deptNameBean2's list.
                // Example: tapping the third chip requests staff for list entry 2.
                leaderDepartmentAdapter.checked(position);
                String deptId = deptNameBean2.getList().get(position).getDeptId() + "";
                getPeopleList(deptId);
                // A new department's staff list opens collapsed, so the flag and label are reset
                // here to match the prefix the reply will show.
                peopleFlag = false;
                tvFoldPeople.setText("展开");
            }
        });
        // Staff chips use the same wrapping row layout as the departments.
        FlexboxLayoutManager peopleLayoutManager = new FlexboxLayoutManager(this);
        peopleLayoutManager.setFlexWrap(FlexWrap.WRAP);
        peopleLayoutManager.setFlexDirection(FlexDirection.ROW);
        peopleLayoutManager.setAlignItems(AlignItems.STRETCH);
        peopleLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerPeople.setLayoutManager(peopleLayoutManager);
        departStaffAdapter = new DepartStaffAdapter(context, null);
        recyclerPeople.setAdapter(departStaffAdapter);
        // The preference acts as a cache. A visit without it asks the server in getUserInfo, which
        // stores the value when the profile has roles. A visit with it reads the value directly
        // and makes no request. When it is false, the two views keep the visibility the layout
        // gave them.
        if (!SPStaticUtils.contains("sendAuth")) {
            getUserInfo();
        } else {
            isSendAuth = SPStaticUtils.getBoolean("sendAuth");
            if (isSendAuth) {
                ivSendTask.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void getData() {
        // This request fills the department chips, and its reply goes on to fetch staff for the
        // first department. The reply handler uses the adapters created in initData.
        getDeptList2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed when the send button opens SendTaskAddActivity. Only
        // with result code 200 are both pages reloaded.
        if (requestCode == 100 && resultCode == 200) {
            sendTaskFragment.refreshSendUndoTaskData();
            receiveTaskFragment.refreshReceiveUndoTaskData();
        }
    }

    @OnClick({R.id.iv_send_task, R.id.tv_cancel2, R.id.tv_reset2, R.id.tv_sure2, R.id.tv_start_time2, R.id.tv_end_time2, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtil.removeActivity(this);
                break;
            case R.id.tv_start_time2:
                // 0 picks the start day and 1 the end day; see initTimePicker2.
                initTimePicker2(0);
                break;
            case R.id.tv_end_time2:
                initTimePicker2(1);
                break;
            case R.id.tv_reset2:
                // Reset closes the drawer, resets the staff adapter, and clears both dates, the
                // chosen ids, the start flag and its millis. Cancel below does exactly the same.
                closeDrawer();
                departStaffAdapter.resetData();
                beginTime2 = null;
                endTime2 = null;
                userIdList = null;
                startTimeFlag2 = false;
                startTimeMillis2 = 0;
                tvStartTime2.setText("");
                tvEndTime2.setText("");
                break;
            case R.id.tv_cancel2:
                closeDrawer();
                departStaffAdapter.resetData();
                beginTime2 = null;
                endTime2 = null;
                userIdList = null;
                startTimeFlag2 = false;
                startTimeMillis2 = 0;
                tvStartTime2.setText("");
                tvEndTime2.setText("");
                break;
            case R.id.tv_sure2:
                closeDrawer();
                // Confirm needs at least one selected person. With none, a toast asks for a
                // selection and the adapter is not reset, although the drawer has already closed.
                // Otherwise the ids stay in userIdList and the adapter is reset.
                userIdList = departStaffAdapter.getUserIdList();
                if (userIdList.size() == 0) {
                    ToastUtils.showLong("请选择人员");
                    return;
                }
                departStaffAdapter.resetData();
                break;
            case R.id.layout_arrow_depart2:
                // Toggles the department chips between the six-entry prefix and the full list,
                // switching the label text with them.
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
            case R.id.layout_arrow_people:
                // Toggles the staff chips between the twelve-entry prefix and the full list,
                // switching the label text with them.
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
            case R.id.iv_send_task:
                // Opens the add screen with request code 100, which onActivityResult checks for.
                IntentUtils.getInstance().readyGoForResult(this, SendTaskAddActivity.class, 100);
                break;
        }
    }

    /**
     * Closes the right drawer with animation; the reset, cancel and confirm buttons each call this
     * first.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(layoutRightDrawer, true);
    }

    /**
     * Opens the same right-side panel that closeDrawer closes.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(layoutRightDrawer);
    }

    /**
     * 获取部门列表（第二种）
     */
    private void getDeptList2() {
        // Posts an empty JSON body. The request is tagged with this activity, which lets OkGo
        // cancel it by tag.
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_DEPT_LIST2).tag(this);
        String json = "";
        postRequest.upJson(json);
        postRequest.execute(new StringDialogCallback(this) {

            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty reply leaves the department chips unchanged, and so does malformed
                // JSON, whose syntax error is only printed.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        deptNameBean2 = new DeptNameBean();
                        deptNameBean2 = gson.fromJson(result, DeptNameBean.class);
                        if (deptNameBean2 != null) {
                            departBeans2 = deptNameBean2.getList();
                            if (departBeans2 != null && departBeans2.size() > 0) {
                                // With more than six departments, the first six are shown and the
                                // arrow row appears. Example: 9 departments show 6 with the arrow;
                                // 4 departments show all 4 and hide it.
                                if (departBeans2.size() > 6) {
                                    myDepartBeans2 = departBeans2.subList(0, 6);
                                    leaderDepartmentAdapter.upData(myDepartBeans2);
                                    layoutArrowDepart2.setVisibility(View.VISIBLE);
                                } else {
                                    leaderDepartmentAdapter.upData(departBeans2);
                                    layoutArrowDepart2.setVisibility(View.GONE);
                                }
                                // Staff for the first department loads without a tap, so the staff
                                // area is filled as soon as departments arrive.
                                String deptId = deptNameBean2.getList().get(0).getDeptId() + "";
                                getPeopleList(deptId);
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
     * 获取部门人员
     * @param deptId 部门id
     */
    private void getPeopleList(String deptId) {
        // The deptId query parameter carries the id as text, built by appending an empty string to
        // the bean's id. The request is tagged with this activity like the others.
        GetRequest<String> getRequest = OkGo.<String>get(Constant.getInstance().GET_DEPART_PEOPLE).tag(this);
        getRequest.params("deptId", deptId);
        getRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        DepartStaffBean departStaffBean = gson.fromJson(result, DepartStaffBean.class);
                        // This reply replaces the previous department's staff. The twelve-entry
                        // prefix is recomputed only when more than twelve arrive.
                        departStaffBeans = departStaffBean.getList();
                        // A null or empty staff list clears the shown staff and hides the arrow.
                        if (departStaffBeans != null && departStaffBeans.size() > 0) {
                            // Example: 20 staff show the first 12 with the arrow; 8 staff show all
                            // 8 and hide it.
                            if (departStaffBeans.size() > 12) {
                                myDepartStaffBeans = departStaffBeans.subList(0, 12);
                                departStaffAdapter.upData(myDepartStaffBeans);
                                layoutArrowPeople.setVisibility(View.VISIBLE);
                            } else {
                                departStaffAdapter.upData(departStaffBeans);
                                layoutArrowPeople.setVisibility(View.GONE);
                            }
                        } else {
                            departStaffAdapter.upData(new ArrayList<DepartStaffBean.ListBean>());
                            layoutArrowPeople.setVisibility(View.GONE);
                        }

                    } catch (JsonSyntaxException e) {
                        // Unlike the department request, a malformed staff reply shows the JSON
                        // error text as a toast.
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });

    }

    /**
     * 选择时间范围
     * @param flag 0 开始时间，1 结束时间
     */
    private void initTimePicker2(final int flag) {
        // The picker opens on today. Its range runs from a fixed first day set in code up to
        // today, so a future day cannot be chosen.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(2021, Calendar.JANUARY, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(year, month, day);
        // The setType flags enable only the year, month and day wheels, and the picker is built as
        // a dialog.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Choosing a start clears any end, so the end must be picked again and checked
                // against the new start. The day is cut to 00:00:00 before its millis are stored.
                if (flag == 0) {
                    tvEndTime2.setText("");
                    endTime2 = null;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    Date startDate = calendar.getTime();
                    String startTime = UIUtils.getTime(startDate);
                    startTimeMillis2 = TimeUtils.date2Millis(startDate);
                    beginTime2 = UIUtils.getTime3(startDate);
                    tvStartTime2.setText(startTime);
                    tvStartTime2.setTextColor(getResources().getColor(R.color.text_color333));
                    startTimeFlag2 = true;
                } else if (flag == 1) {
                    // The end branch needs a start first, and it rejects an end whose millis fall
                    // before the start's. Example: a start on day 10 is stored as 00:00:00 of day
                    // 10, so an end on day 9 is earlier and gets the error toast. In that case the
                    // end text and endTime2 are left as they were.
                    if (!startTimeFlag2) {
                        ToastUtils.showLong("请选择开始时间！");
                        return;
                    }
                    endTimeMillis2 = TimeUtils.date2Millis(date);
                    if (endTimeMillis2 < startTimeMillis2) {
                        ToastUtils.showLong("结束时间不对！");
                    } else {
                        endTime2 = UIUtils.getTime3(date);
                        String endTime = UIUtils.getTime(date);
                        tvEndTime2.setText(endTime);
                        tvEndTime2.setTextColor(getResources().getColor(R.color.text_color333));
                    }
                }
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
                .setDate(calendar)
                .setRangDate(startCalendar, endCalendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // As a dialog, the picker content is stretched to full width and pinned to the bottom. The
        // window then slides in with the picker animation and sits at the bottom of the screen.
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
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    /**
     * 获取用户信息，判断有没有“发布任务”权限，没有权限不显示发布任务按钮，否则显示
     */
    private void getUserInfo() {
        // The GET carries no parameters; its reply is parsed as the user's profile with roles and
        // app menus.
        GetRequest<String> getRequest = OkGo.<String>get(Constant.getInstance().GET_USER_INFO).tag(this);
        getRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                        List<UserInfoBean.UserBean.RoleListBean> roleListBeans = null;
                        if (userInfoBean != null && userInfoBean.getUser() != null) {
                            roleListBeans = userInfoBean.getUser().getRoleList();
                        }
                        // Only the first role's menu list is checked, and a menu path of "task"
                        // grants sending. With a missing or empty role list nothing is stored, so
                        // the read below falls back to the default of false.
                        if (roleListBeans != null && roleListBeans.size() > 0) {
                            List<UserInfoBean.UserBean.RoleListBean.MenuAppListBean> menuAppListBeans = roleListBeans.get(0).getMenuAppList();
                            if (menuAppListBeans != null) {
                                if (menuAppListBeans.size() > 0) {
                                    List<String> paths = new ArrayList<>();
                                    for (int i = 0; i < menuAppListBeans.size(); i++) {
                                        paths.add(menuAppListBeans.get(i).getPath());
                                    }
                                    if (paths.contains("task")) {
                                        SPStaticUtils.put("sendAuth", true);
                                    } else {
                                        SPStaticUtils.put("sendAuth", false);
                                    }
                                } else {
                                    SPStaticUtils.put("sendAuth", false);
                                }
                            } else {
                                SPStaticUtils.put("sendAuth", false);
                            }
                        }
                        // The value is read back from the preference, so a fresh result and an
                        // earlier stored value lead to the same visibility outcome.
                        isSendAuth = SPStaticUtils.getBoolean("sendAuth");
                        if (isSendAuth) {
                            ivSendTask.setVisibility(View.VISIBLE);
                            radioGroup.setVisibility(View.VISIBLE);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failure only logs the body. sendAuth stays unstored, so the next visit asks
                // the server again.
                String json = response.body();
                MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + json);
            }
        });
    }
}
