/*
 * Shows one assigned task and lets the user mark it done. initData reads the task id from the
 * launching Intent. When the id is present, getTaskDetails posts it to the info endpoint and fills
 * the bound views from the parsed assignment. The button click runs finishTask, which posts the
 * same id to the finish endpoint. Which status, bottom and completion views are visible depends on
 * the assignment's isFinish flag, and a successful finish switches them to the completed state and
 * sets result code 200.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.TaskDetailsBean;

import java.util.HashMap;
import java.util.List;

/**
 * 任务详情
 */
public class TaskDetails2Activity extends MyBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_complete)
    LinearLayout layoutComplete;

    /**
     * Set once in initData from the "taskId" extra. Each request sends it twice: as the "id" field
     * of the JSON body and appended to the URL path.
     */
    private String taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details2;
    }

    @Override
    protected void initView() {
        setModuleTitle("任务详情");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        taskId = getIntent().getStringExtra("taskId");
        // With no id, only a toast is shown and no request is made. The views keep the values and
        // visibility they have in the layout.
        if (StringUtils.isEmpty(taskId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
        } else {
            getTaskDetails();
        }
    }

    @OnClick({R.id.button})
    public void onViewClicked(View view) {
        // Only R.id.button is bound to this handler, so this case is the only one that can run.
        switch (view.getId()) {
            case R.id.button:
                finishTask();
                break;
        }
    }

    //完成任务
    private void finishTask() {
        // The body is {"id": taskId}, built with GsonUtils. The same id is also the last path
        // segment of the finish URL.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", taskId);
        String json = GsonUtils.toJson(hashMap);
        PostRequest<String> postRequest =
                OkGo.<String>post("https://patrol.example/jz-api/app/assignment/finish/" + taskId)
                        .tag(this);
        postRequest.upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                final String resultStr = response.body();
                if (!StringUtils.isEmpty(resultStr)) {
                    // Success is decided by the "msg" field of the response JSON, not by the HTTP
                    // status. Any other msg, or an empty body, leaves the screen unchanged and
                    // shows no message.
                    if ("success".equals(JSON.parseObject(resultStr).getString("msg"))) {
                        ToastUtils.showLong("任务完成！");
                        // Hides the pending-state views, including the bottom bar that holds the
                        // button, and shows the completed label, matching what getTaskDetails
                        // shows when isFinish is "1".
                        layoutStatus.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                        tvComplete.setVisibility(View.VISIBLE);
                        // Result code 200 reaches the launching screen if it started this activity
                        // for a result.
                        setResult(200);
                        ActivityUtil.removeActivity(TaskDetails2Activity.this);
                    }
                }


            }
        });
    }

    //任务详情
    private void getTaskDetails() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", taskId);
        String json = GsonUtils.toJson(hashMap);
        PostRequest<String> postRequest =
                OkGo.<String>post("https://patrol.example/jz-api/app/assignment/info/" + taskId)
                        .tag(this);
        postRequest.upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                final String resultStr = response.body();
                if (!StringUtils.isEmpty(resultStr)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    // The response is mapped with GsonFactory's shared Gson. If the response has
                    // no assignment, the method returns before touching any view.
                    TaskDetailsBean taskDetailsBean = gson.fromJson(resultStr, TaskDetailsBean.class);
                    TaskDetailsBean.AssignmentBean assignmentBean = taskDetailsBean.getAssignment();
                    if (assignmentBean == null) {
                        return;
                    }
                    List<TaskDetailsBean.AssignmentBean.AssignmentUserEntityListBean> userList =
                            assignmentBean.getAssignmentUserEntityList();
                    String name = assignmentBean.getName();  //名称
                    String finishTime = assignmentBean.getFinishTime();  //结束时间
                    String createTime = assignmentBean.getCreateTime();  //开始时间
                    String memo = assignmentBean.getMemo();  //任务详情
                    String isFinish = assignmentBean.getIsFinish();  //是否完成 0 否 1是
                    // "0" shows the status and bottom layouts, so the finish button can be used.
                    // "1" shows the completed label and the completion-time row. Any other value
                    // shows neither group.
                    if (isFinish.equals("0")) { //未完成
                        layoutStatus.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                    if (isFinish.equals("1")) { //完成
                        tvComplete.setVisibility(View.VISIBLE);   //完成
                        layoutComplete.setVisibility(View.VISIBLE);   //完成时间
                        // Every user entry with status 1 writes its completeTime into the same
                        // TextView, so the last such entry in list order is what stays shown. For
                        // example, if entries 0 and 2 both have status 1, entry 2's time is
                        // displayed.
                        if (userList != null && userList.size() > 0) {
                            for (int i = 0; i < userList.size(); i++) {
                                int status = userList.get(i).getStatus();  //完成状态 0：未完成 1：已完成
                                if (status == 1) {
                                    String completeTime = userList.get(i).getCompleteTime();  //完成时间
                                    tvCompleteTime.setText(completeTime + "");
                                }
                            }
                        }
                    }

                    // Each text is set only when non-empty, so a missing or empty field keeps the
                    // text from the layout.
                    if (!StringUtils.isEmpty(name)) {
                        tvTitle.setText(name);
                    }
                    if (!StringUtils.isEmpty(createTime)) {
                        tvTimeStart.setText(createTime);
                    }
                    if (!StringUtils.isEmpty(finishTime)) {
                        tvTimeEnd.setText(finishTime);
                    }
                    if (!StringUtils.isEmpty(memo)) {
                        tvContent.setText(memo);
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {

    }
}
