/*
 * Settings screen. It shows the app version, the push registration ID (copyable to the clipboard)
 * and, when the build is marked as published, a privacy policy link. It also opens password reset,
 * offers logout, and downloads and installs an update. getVersionInfo runs from getData and from
 * onResume. It stores the server's download URL and, when the server's version code is higher than
 * the installed one, shows the tip dot and sets versionFlag. A tap on the version row then reads
 * that state to start the download or report the app as current.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.activity.ResetPasswordActivity;
import com.zalnetor.common.activity.LoginActivity;
import com.zalnetor.common.activity.WebActivity;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.bean.UpdateBean;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.HProgressDialogUtils;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.app.PathUtils;

import java.io.File;
import java.util.Timer;

/**
 * 功能描述：设置
 */
public class MySetActivity extends BaseActivity {
    @BindView(R.id.layout_reset_password)
    RelativeLayout layoutResetPassword;
    @BindView(R.id.tip_view)
    View tipView;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.layout_version)
    RelativeLayout layoutVersion;
    @BindView(R.id.button_exit)
    Button buttonExit;
    @BindView(R.id.layout_registration_id)
    RelativeLayout layoutRegistrationId;
    @BindView(R.id.tv_registration_id)
    TextView tvRegistrationId;
    @BindView(R.id.layout_policy)
    RelativeLayout layoutPolicy;


    private Timer timer;
    /**
     * True once a version check found a newer server version code. Only a completed download sets
     * it back to false.
     */
    private boolean versionFlag = false;
    /**
     * Taken from every successful version response, newer or not. The click handler refuses to
     * download when it is empty.
     */
    private String downloadUrl;
    /**
     * Push registration ID read in initData. Its row is hidden when the ID is empty, so the copy
     * action only runs with a non-empty value.
     */
    private String registrationID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setModuleTitle("账号设置");
    }

    @Override
    protected void initData() {
        String versionName = AppUtils.getAppVersionName();
        if (!StringUtils.isEmpty(versionName)) {
            // Example: version name 2.3.1 is shown as v2.3.1. The text is left as is when the name
            // is empty.
            tvVersionName.setText("v" + versionName);
        }

        registrationID = JPushInterface.getRegistrationID(this);
        if (!StringUtils.isEmpty(registrationID)) {
            layoutRegistrationId.setVisibility(View.VISIBLE);
            tvRegistrationId.setText(registrationID);
        } else {
            layoutRegistrationId.setVisibility(View.GONE);
        }
        // Constant's IS_PUBLISH flag alone decides whether the privacy policy row is visible.
        if (Constant.getInstance().IS_PUBLISH) {
            layoutPolicy.setVisibility(View.VISIBLE);
        } else {
            layoutPolicy.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {
        // onResume calls getVersionInfo as well, so the check repeats each time the screen returns
        // to the foreground.
        getVersionInfo();
    }

    /**
     * One handler serves the four rows and the exit button, dispatched by view id.
     */
    @OnClick({R.id.layout_reset_password, R.id.layout_registration_id, R.id.button_exit, R.id.layout_version, R.id.layout_policy})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.layout_reset_password:
                IntentUtils.getInstance().readyGo(this, ResetPasswordActivity.class);
                break;
            case R.id.layout_registration_id:
                ClipboardUtils.copyText(registrationID);
                ToastUtils.showLong("已经复制到剪切板");
                break;
            case R.id.button_exit:
                // Logout runs only after the user confirms. The cancel button has no listener and
                // just closes the dialog.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(true)
                        .hasShadowBg(true)
                        .asConfirm("提示！", "是否退出登录？",
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        logout();
                                    }
                                }, null, false)
                        .show();
                break;
            case R.id.layout_version:
                // Both versionFlag and downloadUrl come from the last version response. Until one
                // arrives the flag is false, and the row reports the app as current.
                if (versionFlag) {
                    if (StringUtils.isEmpty(downloadUrl)) {
                        ToastUtils.showLong("下载文件获取有误！");
                        return;
                    }
                    // The APK is cached in the external Downloads directory. The callbacks below
                    // drive a horizontal progress dialog.
                    XUpdate.newBuild(this).apkCacheDir(PathUtils.getExtDownloadsPath()).build().download(downloadUrl, new OnFileDownloadListener() {
                        @Override
                        public void onStart() {
                            HProgressDialogUtils.showHorizontalProgressDialog(MySetActivity.this, "下载进度", false);
                        }

                        @Override
                        public void onProgress(float progress, long downloadedBytes) {
                            // Progress arrives as a 0 to 1 fraction and is scaled to a whole
                            // percent: 0.456 becomes 46.
                            HProgressDialogUtils.setProgress(Math.round(progress * 100));
                        }

                        @Override
                        public boolean onCompleted(File file) {
                            HProgressDialogUtils.cancel();
                            // After a finished download the dot is hidden and the flag cleared, so
                            // a tap reports the app as current until the next version check sets
                            // them again.
                            tipView.setVisibility(View.GONE);
                            versionFlag = false;
                            MyLogUtil.e("apk", "apk下载完毕，文件路径：" + file.getPath());
                            _XUpdate.startInstallApk(MySetActivity.this, file);
                            return false;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On failure only the dialog closes. versionFlag stays true, so the
                            // user can tap again to retry.
                            HProgressDialogUtils.cancel();
                        }
                    });
                } else {
                    ToastUtils.showLong("已经是最新版本");
                }
                break;
            case R.id.layout_policy:
                bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Constant.getInstance().getURL_PRIVACY());
                IntentUtils.getInstance().readyGo(this, WebActivity.class, bundle);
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

    @Override
    protected void onResume() {
        // Re-checks for updates on every resume, for example after returning from the installer
        // screen.
        getVersionInfo();
        super.onResume();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // "netWorkState" is a stored boolean that reads as false when absent. In that case the
        // server call is skipped and only the local token removal and navigation run.
        if (SPStaticUtils.getBoolean("netWorkState")) {
            PostRequest<String> stringPostRequest = OkGo.<String>post(Constant.getInstance().POST_LOGOUT).tag(this);
            // Posts an empty JSON body to the logout endpoint, tagged with this activity.
            stringPostRequest.upJson("")
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String result = response.body();
                            if (!StringUtils.isEmpty(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String msg = jsonObject.getString("msg");
                                // Only a response whose msg is exactly "success" ends the session.
                                // Any other msg shows a failure toast and keeps the token, and an
                                // empty body does nothing at all.
                                if ("success".equals(msg)) {
                                    SPStaticUtils.remove("token");
                                    ToastUtils.showLong("退出成功！");
                                    // Chat logout is asynchronous. The login screen opens without
                                    // waiting for it, and the "tui_calling" key is removed only if
                                    // it succeeds.
                                    TUILogin.logout(new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            MyLogUtil.e("TUILogin", "TUILogin  logout =====onSuccess=====");
                                            SPStaticUtils.remove("tui_calling");
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            MyLogUtil.e("TUILogin", "TUILogin  logout ======onError====");
                                        }
                                    });
                                    // 注销推送绑定的别名
                                    JPushInterface.deleteAlias(context, 2005);
                                    // 注销推送接口
                                    JPushUPSManager.turnOffPush(context, null);

                                    //跳到登录页
                                    IntentUtils.getInstance().readyGo(MySetActivity.this, LoginActivity.class);
                                    ActivityUtil.clearActivity();
                                } else {
                                    ToastUtils.showLong("退出失败！");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On a request error the body is only logged, and the token stays in
                            // place.
                            String result = response.body();
                            MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);
                        }
                    });
        } else {
            // Offline path: only the token is removed. Chat logout and the push alias and push
            // shutdown calls are not made here.
            SPStaticUtils.remove("token");
            //跳到登录页
            IntentUtils.getInstance().readyGo(MySetActivity.this, LoginActivity.class);
            ActivityUtil.clearActivity();
        }

    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        GetRequest<String> stringGetRequest = OkGo.<String>get(Constant.getInstance().GET_UPDATE).tag(this);
        stringGetRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        UpdateBean updateBean = gson.fromJson(result, UpdateBean.class);
                        // Stored before the version comparison, so a later parse failure still
                        // leaves this URL updated.
                        downloadUrl = updateBean.getDownloadUrl();
                        int versionCode = AppUtils.getAppVersionCode();

                        String updateVersion = updateBean.getVersionCode();
                        // Example: installed code 12 with server "15" sets the flag and shows the
                        // dot. Server "12" or an empty value leaves both as they were, because
                        // nothing here clears them.
                        if (!StringUtils.isEmpty(updateVersion) && versionCode < Integer.parseInt(updateVersion)) {
                            tipView.setVisibility(View.VISIBLE);
                            versionFlag = true;
                        }
                    } catch (JsonSyntaxException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed check only logs the body, so the previous flag and URL remain in
                // effect.
                String result = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);
            }
        });
    }
}
