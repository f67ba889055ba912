/*
 * Lets the user change their password. The save handler reads the three inputs and checks, in
 * order, that the old, new and confirmation values are present and that new equals confirmation;
 * it stops at the first failure with a toast. resetPassword() then posts the old and new values as
 * JSON. On a success reply it schedules a one-shot timer that, 1.5 seconds later, removes the
 * stored token, opens the login screen and clears the activity stack, and onDestroy cancels that
 * timer if it is still pending.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.common.activity.LoginActivity;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.ContainsEmojiEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {
    @BindView(R2.id.edit_old_password)
    ContainsEmojiEditText editOldPassword;
    @BindView(R2.id.edit_new_password)
    ContainsEmojiEditText editNewPassword;
    @BindView(R2.id.edit_sure_new_password)
    ContainsEmojiEditText editSureNewPassword;
    @BindView(R2.id.but_save)
    Button butSave;

    private String oldPassword, newPassword, sureNewPassword;
    /**
     * Created only after a successful change and null until then, which is why onDestroy checks it
     * before cancelling.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        setModuleTitle("修改密码");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Only the old and new passwords are sent. The confirmation is compared locally and is
        // never part of the request.
        Map<String, Object> datas = new HashMap<>();
        datas.put("oldPassword", oldPassword);
        datas.put("newPassword", newPassword);
        String toJson = GsonUtils.toJson(datas);
        OkGo.<String>post(Constant.getInstance().POST_UPDATE_PASSWORD)
                .tag(this)
                .upJson(toJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultData = response.body();
                        // An empty body shows neither the success toast nor the failure toast.
                        if (!StringUtils.isEmpty(resultData)) {
                            String msg = JSON.parseObject(resultData).getString("msg");
                            // Success depends only on the reply's msg field being exactly
                            // "success"; any other text gives the failure toast.
                            if (msg.equals("success")) {
                                ToastUtils.showLong("密码修改成功！");
                                // The timer is a daemon (true), so it does not keep the process
                                // alive. Its task runs on the Timer's own thread after 1500 ms,
                                // which gives the success toast time to be seen before the screen
                                // changes.
                                timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The token is removed before the login screen opens, so
                                        // login starts without the old session. getTopActivity()
                                        // is read before removeAllActivity(), so an activity is
                                        // still available to start the login screen from.
                                        SPStaticUtils.remove("token");
                                        IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(),
                                                LoginActivity.class);
                                        ActivityUtil.removeAllActivity();
                                    }
                                }, 1500);
                            } else {
                                ToastUtils.showLong("密码修改失败！");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String errorData = response.body();
                        // Errors are only logged; the user gets no toast on this path.
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + errorData);
                    }
                });
    }

    @OnClick(R2.id.but_save)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.but_save) {
            oldPassword = MyUtills.getEditText(editOldPassword);
            newPassword = MyUtills.getEditText(editNewPassword);
            sureNewPassword = MyUtills.getEditText(editSureNewPassword);

            if (StringUtils.isEmpty(oldPassword)) {
                ToastUtils.showLong("请输入旧密码！");
                return;
            }
            if (StringUtils.isEmpty(newPassword)) {
                ToastUtils.showLong("请输入新密码！");
                return;
            }
            if (StringUtils.isEmpty(sureNewPassword)) {
                ToastUtils.showLong("请输入确认新密码！");
                return;
            }
            // Example: new "abc1" with confirmation "abc2" passes all three empty checks but stops
            // here, so no request is sent.
            if (!newPassword.equals(sureNewPassword)) {
                ToastUtils.showLong("两次密码输入不一致！");
                return;
            }
            resetPassword();
        }
    }
}
