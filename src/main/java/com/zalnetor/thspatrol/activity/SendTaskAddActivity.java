/*
 * Creates a patrol assignment: the user enters a name and content, picks a deadline date in a
 * bottom-sheet picker, and chooses recipients in SelectPeopleActivity, whose JSON result fills
 * peopleInfoList and the parallel peopleArray and mobileArray. onViewClicked handles the four
 * clickable views; on submit it checks the fields in order and calls addSendTask, which posts the
 * form as JSON. When the reply's msg is "success", each recipient with a non-empty mobile gets a
 * custom instant message through V2TIMManager. A daemon Timer then sets result 200 and removes the
 * activity after 1500 ms; onDestroy cancels that timer if it is still pending.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe:发起巡逻任务
 */

public class SendTaskAddActivity extends MyBaseActivity {
    @BindView(R.id.edit_task_name)
    EditText editTaskName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_people)
    LinearLayout layoutPeople;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.edit_task)
    EditText editTask;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tv_select_people)
    TextView tvSelectPeople;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.layout_select_people)
    LinearLayout layoutSelectPeople;

    /**
     * Request code passed to SelectPeopleActivity and matched again in onActivityResult.
     */
    private int MyRequestCode = 100;
    /**
     * Both identity values are read in getData and sent as senderName and userId in the save
     * request.
     */
    private String userName;
    private String userId;
    private String taskName;
    private String taskContent;
    /**
     * Created only after a successful save and kept so onDestroy can cancel the delayed close.
     */
    private Timer timer;
    /**
     * Recipients returned by SelectPeopleActivity and sent unchanged as assignmentUserEntityList;
     * null means none has been chosen, which blocks submit.
     */
    private JSONArray peopleInfoList = null;
    /**
     * Entries at the same index in peopleArray and mobileArray belong to the same recipient; the
     * popup lists the names and the mobiles are the message targets.
     */
    private String[] peopleArray = null;
    private String[] mobileArray = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_task_add;
    }

    @Override
    protected void initView() {
        setModuleTitle("新增下发");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        // Sent with the task as senderName and userId.
        userName = SPStaticUtils.getString("userName");
        userId = SPStaticUtils.getString("userId");
    }

    @OnClick({R.id.layout_people, R.id.layout_time, R.id.submit, R.id.layout_select_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_people:
                // With no recipients chosen the click does nothing; picking an entry in the popup
                // has no effect, since the list is only for viewing.
                if (peopleArray != null && peopleArray.length > 0) {
                    new XPopup.Builder(this)
                            .maxHeight(1000)
                            .isDarkTheme(false)
                            .isDestroyOnDismiss(true)
                            .asCenterList("接收人员", peopleArray, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {

                                }
                            }).show();
                }
                break;
            case R.id.layout_people:
                // The chosen recipients come back in onActivityResult under MyRequestCode.
                IntentUtils.getInstance().readyGoForResult(this, SelectPeopleActivity.class, MyRequestCode);
                break;
            case R.id.layout_time:
                initTimePicker();
                break;
            case R.id.submit:
                // Checks run in the order name, deadline, content, recipients; the first failure
                // shows a toast and returns, so only one message appears per tap.
                taskName = UIUtils.getEditText(editTaskName);
                taskContent = UIUtils.getEditText(editTask);
                if (StringUtils.isEmpty(taskName)) {
                    ToastUtils.showLong("请填写任务名字！");
                    return;
                }
                // The deadline counts as unset while tvTime is empty or still shows the
                // text_chose_time placeholder.
                if (StringUtils.isEmpty(UIUtils.getTextView(tvTime)) || tvTime.getText().toString().equals(getResources().getString(R.string.text_chose_time))) {
                    ToastUtils.showLong("请选择截止时间！");
                    return;
                }
                if (StringUtils.isEmpty(taskContent)) {
                    ToastUtils.showLong("请填写任务内容！");
                    return;
                }
                // Only null is rejected, so an empty array from the picker passes.
                if (peopleInfoList == null) {
                    ToastUtils.showLong("请选择任务接收人员！");
                    return;
                }
                addSendTask();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked before parsing.
        if (requestCode == MyRequestCode && data != null) {
            String infoStr = data.getStringExtra("infoStr");
            JSONObject JsonInfo = JSON.parseObject(infoStr);
            // Replaces any earlier selection; if the key is missing, peopleInfoList becomes null
            // again while the old arrays and summary text stay as they were.
            peopleInfoList = JsonInfo.getJSONArray("peopleInfoList");
            if (peopleInfoList != null) {
                int size = peopleInfoList.size();
                if (size > 0) {
                    layoutSelectPeople.setVisibility(View.VISIBLE);
                    String s = "";
                    // At most three names are shown: with five recipients A to E the text is
                    // 已选择A，B，C等 and 共5人, with two it is 已选择A，B and 共2人.
                    if (size > 3) {
                        for (int i = 0; i < 3; i++) {
                            JSONObject object = (JSONObject) peopleInfoList.get(i);
                            String dprname = object.getString("name");
                            // A separator follows the first two of the three names shown, none the
                            // last.
                            if (i < 2) dprname += "，";
                            s += dprname;
                        }
                        tvSelectPeople.setText("已选择" + s + "等");
                        tvSelectNum.setText("共" + size + "人");
                    } else {
                        for (int i = 0; i < size; i++) {
                            JSONObject object = (JSONObject) peopleInfoList.get(i);
                            String dprname = object.getString("name");
                            if (i < size - 1) dprname += "，";
                            s += dprname;
                        }
                        tvSelectPeople.setText("已选择" + s);
                        tvSelectNum.setText("共" + size + "人");
                    }
                    //姓名数组
                    peopleArray = new String[size];
                    //电话数组
                    mobileArray = new String[size];
                    // Built in a single pass so that index i in both arrays comes from the same
                    // entry; a missing key leaves null at that index.
                    for (int i = 0; i < size; i++) {
                        JSONObject object = (JSONObject) peopleInfoList.get(i);
                        String name = object.getString("name");
                        String mobile = object.getString("mobile");
                        peopleArray[i] = name;
                        mobileArray[i] = mobile;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null unless a save succeeded; cancelling keeps the delayed close from running
        // after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 选择时间
     */
    private void initTimePicker() {
        //时间选择器
        //设置日期
        Calendar selectedDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int minute = selectedDate.get(Calendar.MINUTE);
        int second = selectedDate.get(Calendar.SECOND);

        // The selectable range runs from now to three months ahead.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 0);
        endDate.add(Calendar.MONTH, 3);
        endDate.add(Calendar.DATE, 0);
        endDate.add(Calendar.HOUR_OF_DAY, 0);
        endDate.add(Calendar.MINUTE, 0);
        endDate.add(Calendar.SECOND, 0);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar dateStart = Calendar.getInstance();
                dateStart.setTime(date);
                // Only the picked date is kept and the time is forced to 23:59:59, so choosing the
                // 10th gives a deadline at the end of the 10th.
                dateStart.set(dateStart.get(Calendar.YEAR), dateStart.get(Calendar.MONTH), dateStart.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

                String eTime = UIUtils.getTime2(dateStart.getTime());
                // This text is what submit checks and what addSendTask sends as finishTime.
                tvTime.setText(eTime);
                tvTime.setTextColor(getResources().getColor(R.color.text_color333));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setTitleBgColor(getResources().getColor(R.color.black_eee))
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                .isDialog(true)
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setRangDate(startDate, endDate) //起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
                .build();
        // When the picker is shown as a dialog, its container is stretched to full width and the
        // window is anchored at the bottom with a slide animation, so it opens as a bottom sheet.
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

    /**
     * 新增巡逻任务
     */
    private void addSendTask() {
        // finishTime is the deadline text exactly as shown in tvTime, and assignmentUserEntityList
        // is the picker's array as received.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("senderName", userName);
        paramsMap.put("userId", userId);
        paramsMap.put("name", taskName);
        paramsMap.put("finishTime", tvTime.getText());
        paramsMap.put("memo", taskContent);
        paramsMap.put("assignmentUserEntityList", peopleInfoList);
        String jsonStr = GsonUtils.toJson(paramsMap);
        // tag(this) links the request to this activity so it can be cancelled by tag.
        OkGo.<String>post("https://www.patrol-api.example/jz-api/app/assignment/save")
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // A save counts only when the body is non-empty and its msg equals
                        // "success"; any other reply leaves the screen open.
                        if (!StringUtils.isEmpty(body)) {
                            JSONObject JsonInfo = JSON.parseObject(body);
                            String msg = JsonInfo.getString("msg");
                            if ("success".equals(msg)) {
                                ToastUtils.showLong("下发成功！");
                                //发送信息
                                for (int i = 0; mobileArray != null && i < mobileArray.length; i++) {
                                    String mobile = mobileArray[i];
                                    if (!StringUtils.isEmpty(mobile)) {
                                        String msgText = "您有一条任务消息";
                                        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(msgText.getBytes());
                                        V2TIMManager.getMessageManager().sendMessage(message, mobile, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                                            @Override
                                            public void onProgress(int progress) {
                                                MyLogUtil.e("testtest", "sendMessage onProgress:" + progress);
                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                                MyLogUtil.e("testtest", "sendMessage onError:" + desc);
                                            }

                                            @Override
                                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                                MyLogUtil.e("testtest", "sendMessage onSuccess:" + v2TIMMessage.getMsgID());
                                            }
                                        });
                                    }
                                }
                                // A daemon Timer leaves the success toast on screen for 1500 ms,
                                // then returns result code 200 to the caller and removes this
                                // activity through ActivityUtil.
                                timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        setResult(200);
                                        ActivityUtil.removeActivity(SendTaskAddActivity.this);
                                    }
                                }, 1500);
                            }
                        }
                    }
                });
    }
}
