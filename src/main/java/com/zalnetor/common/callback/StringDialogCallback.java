package com.zalnetor.common.callback;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.zalnetor.common.utils.DialogUtils;

/**
 * The app's request callback: sends the saved login token with the request, shows a loading
 * dialog over the given activity while the request runs, and tells the user when the server turns
 * the login or the token down (HTTP 401), which then reaches onError.
 */
public abstract class StringDialogCallback extends StringCallback {
    private Dialog dialog;

    public StringDialogCallback(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dialog = DialogUtils.createProgressDiaolg(activity, "加载中...", false);
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        String token = SPStaticUtils.getString("token");
        if (!StringUtils.isEmpty(token)) {
            request.headers("token", token);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = super.convertResponse(response);
        if (response.code() == 401) {
            String msg = "登录已过期，请重新登录";
            try {
                JSONObject json = JSON.parseObject(body);
                if (json != null && !StringUtils.isEmpty(json.getString("msg"))) {
                    msg = json.getString("msg");
                }
            } catch (RuntimeException ignored) {
                // not JSON: keep the default message
            }
            ToastUtils.showLong(msg);
            throw new IllegalStateException(msg);
        }
        return body;
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
