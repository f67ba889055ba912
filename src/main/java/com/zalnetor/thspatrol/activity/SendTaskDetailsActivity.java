/*
 * Shows the details of one issued task and lets the user mark it complete. getData reads the task
 * id from the launching intent and posts it to the assignment info endpoint. The reply fills the
 * task name, deadline, memo, recipient summary, finish panel and latest reply time, and keeps
 * every recipient name in peopleArray so the eye icon can list them in a popup. Pressing complete
 * posts to the finish endpoint. On a "success" message a timer closes the screen 1.5 seconds later
 * with result code 200, and onDestroy cancels that timer if the screen goes away first.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.TaskDetailsBean;
import com.zalnetor.thspatrol.bean.TaskDetailsInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 历史下发任务 查看详情
 */
public class SendTaskDetailsActivity extends MyBaseActivity {

    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_details_info)
    TextView tvDetailsInfo;
    @BindView(R.id.iv_eyes)
    ImageView ivEyes;
    @BindView(R.id.complete)
    Button complete;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.layout_finish)
    LinearLayout layoutFinish;
    private ArrayList<String> peopleList = new ArrayList<>();

    /**
     * Recipient names in server order, set by a details reply. It stays null until a reply with at
     * least one recipient arrives, and the eye popup opens only when it is non-null and non-empty.
     */
    private String[] peopleArray = null;

    /**
     * Created only after a successful finish reply; onDestroy cancels it.
     */
    private Timer timer;

    /**
     * Read from the intent extra "taskId"; used in both the URL path and the JSON body of the info
     * and finish requests.
     */
    private String taskId;

    /**
     * Read from the intent extra "sourceType"; getIndexTaskDetails is the only method that sends
     * it, as "type".
     */
    private String sourceType;

    @Override
    protected void initView() {
        setModuleTitle("下发详情");
    }

    @Override
    protected void getData() {
        // Both extras are read before the check, so sourceType is set even when the id is missing.
        taskId = getIntent().getStringExtra("taskId");
        sourceType = getIntent().getStringExtra("sourceType");
        // An empty or null id shows the data-error toast and sends no request, so every view keeps
        // its layout text.
        if (StringUtils.isEmpty(taskId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
            return;
        }
        getTaskDetails(taskId);
    }

    @OnClick({R.id.iv_eyes, R.id.complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eyes:
                // Before a details reply with recipients arrives, a tap on the eye icon does
                // nothing.
                if (peopleArray != null && peopleArray.length > 0) {
                    // A centered list popup with a height cap of 1000, so a long list scrolls. It
                    // is destroyed on dismiss, and its select handler ignores the picked name.
                    new XPopup.Builder(this)
                            .maxHeight(1000)
                            .isDarkTheme(false)
                            .isDestroyOnDismiss(true)
                            .asCenterList("接收人员",
                                    peopleArray,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {

                                        }
                                    })
                            .show();
                }
                break;
            case R.id.complete:
                // Sends the finish request. The button is hidden only after the server replies
                // with msg "success".
                finishTask();
                break;
        }
    }

    /**
     * Activity销毁之前的调用
     */
    @Override
    protected void onDestroy() {
        peopleList.clear();
        // Cancels the pending close task, so it cannot set a result or remove the activity after
        // destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取任务详情
     */
    private void getTaskDetails(String taskId) {
        // The id goes in both the URL path and the JSON body {"id": taskId}.
        Map<String, String> map = new HashMap<>();
        map.put("id", taskId);
        String mapJson = GsonUtils.toJson(map);
        // tag(this) groups the request under this activity in OkGo, and the callback receives the
        // raw reply body as a string.
        OkGo.<String>post("https://api.patrol.example/jz-api/app/assignment/info/" + taskId)//
                .tag(this)//
                .upJson(mapJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String taskInfo = response.body();
                        // An empty body is ignored and leaves every view unchanged.
                        if (!StringUtils.isEmpty(taskInfo)) {
                            // The reply is parsed with the shared Gson. The name, deadline, memo,
                            // finish flag and recipient list all come from its assignment object.
                            TaskDetailsBean taskDetailsBean = GsonFactory.getSingletonGson().fromJson(taskInfo, TaskDetailsBean.class);
                            TaskDetailsBean.AssignmentBean assignment = taskDetailsBean.getAssignment();
                            List<TaskDetailsBean.AssignmentBean.AssignmentUserEntityListBean> assignmentUserEntityList = assignment.getAssignmentUserEntityList();
                            String name = assignment.getName();//任务名称
                            String finishTime = assignment.getFinishTime();//截止时间
                            String memo = assignment.getMemo();//任务备注
                            String isFinish = assignment.getIsFinish();
                            // Each text is set only when it is non-empty; otherwise the layout's
                            // default text stays.
                            if (!StringUtils.isEmpty(name)) {
                                tvTaskName.setText(name);
                            }
                            if (!StringUtils.isEmpty(finishTime)) {
                                tvTime.setText(finishTime);
                            }
                            if (!StringUtils.isEmpty(memo)) {
                                tvDetailsInfo.setText(memo);
                            }
                            //人数
                            if (assignmentUserEntityList != null) {
                                int size = assignmentUserEntityList.size();
                                if (size > 0) {
                                    // Every recipient name goes into peopleArray for the popup,
                                    // even when only the first three are shown inline.
                                    peopleArray = new String[size];
                                    for (int i = 0; i < size; i++) {
                                        String s = assignmentUserEntityList.get(i).getName();
                                        peopleArray[i] = s;
                                    }
                                    String usrName = "";
                                    // One recipient shows just that name. Two or three are joined
                                    // with a full-width comma, so [A, B, C] gives "A，B，C".
                                    if (size == 1) {
                                        usrName = assignmentUserEntityList.get(0).getName();
                                    }
                                    if (size > 1 && size <= 3) {
                                        for (int i = 0; i < size; i++) {
                                            String s = assignmentUserEntityList.get(i).getName();
                                            // The separator is added after every name except the
                                            // last.
                                            if (i < assignmentUserEntityList.size() - 1) {
                                                s += "，";
                                            }
                                            usrName += s;
                                        }
                                    }
                                    // With more than three recipients, only the first three names
                                    // are joined, so five recipients give "A，B，C".
                                    if (size > 3) {
                                        List<TaskDetailsBean.AssignmentBean.AssignmentUserEntityListBean> assignmentUserEntityListBeanList = assignmentUserEntityList.subList(0, 3);
                                        for (int i = 0; i < assignmentUserEntityListBeanList.size(); i++) {
                                            String s = assignmentUserEntityListBeanList.get(i).getName();
                                            if (i < assignmentUserEntityListBeanList.size() - 1) {
                                                s += "，";
                                            }
                                            usrName += s;
                                        }
                                    }
                                    // Above three, the eye icon is shown and the count is
                                    // appended, for example "A，B，C等5人". Otherwise only the joined
                                    // names are shown and the icon keeps its layout visibility.
                                    if (size > 3) {
                                        ivEyes.setVisibility(View.VISIBLE);
                                        tvName.setText(usrName + "等" + size + "人");
                                    } else {
                                        tvName.setText(usrName);
                                    }
                                }
                            }

                            // isFinish "1" shows the finish panel. Any other non-empty value hides
                            // it, and an empty value leaves the layout default.
                            if (!StringUtils.isEmpty(isFinish)) {
                                if (isFinish.equals("1")) {
                                    layoutFinish.setVisibility(View.VISIBLE);
                                } else {
                                    layoutFinish.setVisibility(View.GONE);
                                }
                            }

                            // The size is recomputed as 0 for a null list, so a missing list skips
                            // the reply-time block.
                            int size = assignmentUserEntityList != null ? assignmentUserEntityList.size() : 0;
                            if (size == 1) {
                                // With a single recipient, that recipient's complete time is shown
                                // as received, without parsing.
                                String completeTime = assignmentUserEntityList.get(0).getCompleteTime();
                                tvFinishTime.setText("" + completeTime);
                            } else if (size > 1) {
                                // With several recipients, the latest complete time is shown.
                                List<Long> completeTimeList = new ArrayList<>();
                                for (int i = 0; i < assignmentUserEntityList.size(); i++) {
                                    String completeTime = assignmentUserEntityList.get(i).getCompleteTime();
                                    // A null time becomes -1, below any time after 1970, so the
                                    // latest real reply wins. For example, [null, 10:00, 12:00]
                                    // yields 12:00.
                                    long longCompleteTime = completeTime == null ? -1 : TimeUtils.string2Millis(completeTime);
                                    completeTimeList.add(longCompleteTime);
                                }
                                // The largest millisecond value is turned back into text by
                                // TimeUtils.millis2String.
                                long maxCompleteTime = Collections.max(completeTimeList);
                                String replyTime = TimeUtils.millis2String(maxCompleteTime);
                                tvFinishTime.setText("" + replyTime);
                            }
                        }
                    }
                });
    }

    /**
     * 获取首页任务详情
     */
    private void getIndexTaskDetails(String taskId) {
        // Same display flow as getTaskDetails, but for the summary endpoint. The id and sourceType
        // travel only in the JSON body, as "id" and "type", and the data is read from the reply's
        // info object. The name, deadline, memo and recipient summary are filled the same way, but
        // neither the finish panel nor the reply time is set.
        Map<String, String> map = new HashMap<>();
        map.put("id", taskId);
        map.put("type", sourceType);
        String mapJson = GsonUtils.toJson(map);
        OkGo.<String>post("https://api.patrol.example/jz-api/app/tasksummary/info")//
                .tag(this)//
                .upJson(mapJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String taskInfo = response.body();
                        if (!StringUtils.isEmpty(taskInfo)) {
                            // The reply maps to TaskDetailsInfoBean, whose info object holds the
                            // same fields used above.
                            TaskDetailsInfoBean taskDetailsBean = GsonFactory.getSingletonGson().fromJson(taskInfo, TaskDetailsInfoBean.class);
                            TaskDetailsInfoBean.InfoBean assignment = taskDetailsBean.getInfo();
                            List<TaskDetailsInfoBean.InfoBean.AssignmentUserEntityListBean> assignmentUserEntityList = assignment.getAssignmentUserEntityList();
                            String name = assignment.getName();//任务名称
                            String finishTime = assignment.getFinishTime();//截止时间
                            String memo = assignment.getMemo();//任务备注
                            if (!StringUtils.isEmpty(name)) {
                                tvTaskName.setText(name);
                            }
                            if (!StringUtils.isEmpty(finishTime)) {
                                tvTime.setText(finishTime);
                            }
                            if (!StringUtils.isEmpty(memo)) {
                                tvDetailsInfo.setText(memo);
                            }
                            //人数
                            if (assignmentUserEntityList != null) {
                                int size = assignmentUserEntityList.size();
                                if (size > 0) {
                                    peopleArray = new String[size];
                                    for (int i = 0; i < size; i++) {
                                        String s = assignmentUserEntityList.get(i).getName();
                                        peopleArray[i] = s;
                                    }
                                    String usrName = "";
                                    if (size == 1) {
                                        usrName = assignmentUserEntityList.get(0).getName();
                                    }
                                    if (size > 1 && size <= 3) {
                                        for (int i = 0; i < size; i++) {
                                            String s = assignmentUserEntityList.get(i).getName();
                                            if (i < assignmentUserEntityList.size() - 1) {
                                                s += "，";
                                            }
                                            usrName += s;
                                        }
                                    }
                                    if (size > 3) {
                                        List<TaskDetailsInfoBean.InfoBean.AssignmentUserEntityListBean> assignmentUserEntityListBeanList = assignmentUserEntityList.subList(0, 3);
                                        for (int i = 0; i < assignmentUserEntityListBeanList.size(); i++) {
                                            String s = assignmentUserEntityListBeanList.get(i).getName();
                                            if (i < assignmentUserEntityListBeanList.size() - 1) {
                                                s += "，";
                                            }
                                            usrName += s;
                                        }
                                    }
                                    if (size > 3) {
                                        ivEyes.setVisibility(View.VISIBLE);
                                        tvName.setText(usrName + "等" + size + "人");
                                    } else {
                                        tvName.setText(usrName);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 完成任务
     */
    private void finishTask() {
        // The id is sent in both the path and the body, as in getTaskDetails.
        Map<String, String> map = new HashMap<>();
        map.put("id", taskId);
        String mapJson = GsonUtils.toJson(map);
        OkGo.<String>post("https://api.patrol.example/jz-api/app/assignment/finish/" + taskId)//
                .tag(this)//
                .upJson(mapJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String finishInfo = response.body();
                        if (!StringUtils.isEmpty(finishInfo)) {
                            // Only the msg field of the JSON reply is checked. Any other value
                            // leaves the screen unchanged, with the button still visible.
                            String msg = JSON.parseObject(finishInfo).getString("msg");
                            if (msg.equals("success")) {
                                ToastUtils.showLong("任务完成！");
                                // Hiding the button keeps the user from sending a second finish
                                // request while the close is pending.
                                complete.setVisibility(View.GONE);
                                // The timer is a daemon, so its thread does not keep the process
                                // alive. Its task runs 1500 ms later on that timer thread, not on
                                // the main thread.
                                timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Result code 200 is handed back to the launching screen,
                                        // and ActivityUtil.removeActivity then takes this screen
                                        // away.
                                        SendTaskDetailsActivity.this.setResult(200);
                                        ActivityUtil.removeActivity(SendTaskDetailsActivity.this);
                                    }
                                }, 1500);
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_task_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound only after the base onCreate returns. The reply callbacks write into
        // these bound fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }
}
