/*
 * Lets a user assign the fire given by the "fireId" intent extra to people chosen on another
 * screen, with a deadline date, and then posts the task to the server. Choosing people goes
 * through onActivityResult, which fills parallel name, mobile and id arrays. The date picker
 * writes the deadline into tvTime, and submit checks both before addSendFireTask runs. On a
 * "success" reply it sends a custom IM message to each selected mobile. After 1.5 s a timer closes
 * this screen and the fire details screen and posts a refresh event; onDestroy cancels that timer.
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
import android.widget.Button;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.Eventbus.MyEventBus;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 发布火情任务
 */

public class IndexFireSendActivity extends MyBaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_people)
    LinearLayout layoutPeople;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Read once in getData and sent as the task's "fireId".
     */
    private String fireId;
    /**
     * Id of the first selected person; it is the only user id that goes into the request body.
     */
    private int userId;

    /**
     * Created only after a successful submit; onDestroy cancels it so the delayed close does not
     * run once the screen is gone.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_fire_send;
    }

    @Override
    protected void initView() {
        setModuleTitle("发布火情任务");

    }

    @Override
    protected void getData() {
        fireId = getIntent().getStringExtra("fireId");
        // When the extra is missing or empty, only a toast is shown: the screen stays open and
        // fireId stays empty.
        if (StringUtils.isEmpty(fireId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
            return;
        }

    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.layout_people, R.id.layout_time, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_people:
                // 选择接收的人员
                Bundle bundle1 = new Bundle();
                // Lets the picker return several people; the result comes back to
                // onActivityResult, matched by MyRequestCode.
                bundle1.putBoolean("isMultipleChoice", true);
                IntentUtils.getInstance().readyGoForResult(ActivityUtil.getTopActivity(), SelectPeopleActivity.class, MyRequestCode, bundle1);
                break;
            case R.id.layout_time:
                initTimePicker();
                break;
            case R.id.submit:
                // 人员
                if (peopleInfoList == null || mobileArray == null) {
                    ToastUtils.showLong("请选择任务接收人员！");
                    return;
                }

                // 时间
                if (StringUtils.isEmpty(UIUtils.getTextView(tvTime)) || tvTime.getText().toString().equals(getResources().getString(R.string.text_chose_time))) {
                    ToastUtils.showLong("请选择截止时间！");
                    return;
                }

                addSendFireTask();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Filled together in onActivityResult; index i in each array is the same person.
     */
    private JSONArray peopleInfoList = null;
    private String[] peopleArray = null;
    private String[] mobileArray = null;
    private int[] userIdArray = null;
    /**
     * Ties the SelectPeopleActivity result back to this screen in onActivityResult.
     */
    private int MyRequestCode = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收人员
        if (requestCode == MyRequestCode) {
            if (data != null) {
                // Expects an "infoStr" extra holding JSON with a "peopleInfoList" array of objects
                // that each carry name, mobile and userId.
                String infoStr = data.getStringExtra("infoStr");
                JSONObject object = JSON.parseObject(infoStr);
                peopleInfoList = object.getJSONArray("peopleInfoList");
                if (peopleInfoList != null) {
                    int length = peopleInfoList.size();
                    // With zero entries the arrays keep any earlier selection, while
                    // peopleInfoList now points at the empty list.
                    if (length > 0) {
                        peopleArray = new String[length];
                        mobileArray = new String[length];
                        userIdArray = new int[length];
                        for (int i = 0; i < length; i++) {
                            JSONObject object2 = (JSONObject) peopleInfoList.get(i);
                            String name = object2.getString("name");
                            String mobile = object2.getString("mobile");
                            int userId = object2.getInteger("userId");

                            peopleArray[i] = name;
                            mobileArray[i] = mobile;
                            userIdArray[i] = userId;
                        }

                        // Only the first person's name is displayed and only their id is kept for
                        // the request; all entries of mobileArray are used later for the IM
                        // notices.
                        tvName.setText(peopleArray[0]);
                        this.userId = userIdArray[0];
                    }
                }
            }
        }
    }

    /**
     * 选择时间
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//当前时间
        int y = selectedDate.get(Calendar.YEAR);
        int m = selectedDate.get(Calendar.MONTH);
        int d = selectedDate.get(Calendar.DATE);
        int hh = selectedDate.get(Calendar.HOUR_OF_DAY);
        int mm = selectedDate.get(Calendar.MINUTE);
        int ss = selectedDate.get(Calendar.SECOND);

        Calendar startDate = Calendar.getInstance();// 起始时间
        // Limits selection to the range from now to three months ahead; for example, opened on 15
        // January, the last day that can be chosen is 15 April. The zero-valued adds change
        // nothing.
        Calendar endDate = Calendar.getInstance();// 终止时间

        endDate.add(Calendar.YEAR, 0);
        endDate.add(Calendar.MONTH, 3);
        endDate.add(Calendar.DATE, 0);
        endDate.add(Calendar.HOUR_OF_DAY, 0);
        endDate.add(Calendar.MINUTE, 0);
        endDate.add(Calendar.SECOND, 0);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar c_start = Calendar.getInstance();
                c_start.setTime(date);
                // Moves the chosen day to 23:59:59, so a deadline of 2 March covers all of that
                // day before UIUtils.getTime2 formats it.
                c_start.set(c_start.get(Calendar.YEAR), c_start.get(Calendar.MONTH), c_start.get(Calendar.DATE), 23, 59, 59);
                String timeStr = UIUtils.getTime2(c_start.getTime());
                tvTime.setText(timeStr);
                // Replaces the placeholder's colour once a real date is shown.
                tvTime.setTextColor(getResources().getColor(R.color.text_color333));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setTitleBgColor(getResources().getColor(R.color.black_eee))
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                .isDialog(true)// 设置是否为对话框模式
                .setOutSideColor(getResources().getColor(R.color.transparent)) //设置外部遮罩颜色
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        Dialog mDialog = pvTime.getDialog();
        // In dialog mode the container is stretched to full width, anchored to the bottom and
        // given a slide animation, so the picker opens from the bottom edge.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置弹出窗体的动画
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    /**
     * 新增发布火情任务
     */
    private void addSendFireTask() {
        // JSON body of fireId, the first selected person's userId, and finishTime exactly as the
        // text shown in tvTime.
        Map<String, Object> map = new HashMap<>();
        map.put("fireId", fireId);
        map.put("userId", this.userId);
        map.put("finishTime", tvTime.getText());
        String jsonStr = GsonUtils.toJson(map);
        // tag(this) groups the request under this activity for OkGo's cancel-by-tag.
        PostRequest<String> request = OkGo.<String>post("https://api.patrol.example/jz-api/app/fire/fireTask").tag(this);
        request.upJson(jsonStr)
                .execute(new StringDialogCallback(IndexFireSendActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject object = JSON.parseObject(data);
                            String msg = object.getString("msg");
                            // Only a "msg" equal to "success" triggers the notices and the close;
                            // any other reply does nothing here.
                            if (msg.equals("success")) {
                                ToastUtils.showLong("下发成功！");

                                // 发送tx im 消息
                                for (int i = 0; i < mobileArray.length; i++) {
                                    String mobile = mobileArray[i];
                                    if (!StringUtils.isEmpty(mobile)) {
                                        // 构造一条自定义消息
                                        V2TIMMessage msg2 = V2TIMManager.getMessageManager().createCustomMessage(
                                                "您有一条任务消息".getBytes());
                                        // String userID 和 String groupID 的组合可以找到本地的一条会话。
                                        String userID = mobile;

                                        // 单聊发消息
                                        V2TIMManager.getMessageManager().sendMessage(msg2, userID, null,
                                                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                                                    @Override
                                                    public void onProgress(int progress) {
                                                        MyLogUtil.e("testtest", "sendMessage onProgress:" + progress);
                                                    }

                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        MyLogUtil.e("testtest", "sendMessage onError:" + desc);
                                                    }

                                                    @Override
                                                    public void onSuccess(V2TIMMessage message) {
                                                        MyLogUtil.e("testtest", "sendMessage onSuccess:" + message.getMsgID());
                                                    }
                                                });
                                    }
                                }

                                // Timer(true) runs on a daemon thread. The 1500 ms delay leaves
                                // the success toast on screen before both activities are finished.
                                timer = new Timer(true);
                                TimerTask task = new TimerTask() {
                                    public void run() {
                                        ActivityUtils.finishActivity(IndexFireSendActivity.class);
                                        ActivityUtils.finishActivity(IndexFireDetails1Activity.class);

                                        // 通知刷新火情数据
                                        EventBus.getDefault().post(new MyEventBus("refresh_fire_notice_data"));
                                    }
                                };
                                timer.schedule(task, 1500);
                            }
                        }
                    }
                });
    }
}
