/*
 * Runs the settings screen, which offers a password reset, a logout behind a confirmation popup,
 * and an update check with an in-app APK download. Each onResume queries the update endpoint and
 * stores downloadUrl. When the server's version code is higher than the installed one, it also
 * shows tipView and sets versionFlag, and a later tap on the version row reads both. Logout either
 * posts to the server and clears the stored token on a "success" reply, or skips the server when
 * the stored network flag is false; both paths open the login screen and clear the activity stack.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.R;
import com.zalnetor.common.activity.LoginActivity;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.bean.UpdateBean;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.HProgressDialogUtils;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.app.PathUtils;

import java.io.File;
import java.util.Timer;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

    /**
     * SetActivity_ViewBinding assigns these fields and sends clicks on the reset, exit and version
     * views to onViewClicked; tvVersionName and tipView get no listener.
     */
    @BindView(R.id.layout_reset_password)
    RelativeLayout layoutResetPassword;
    @BindView(R.id.button_exit)
    Button buttonExit;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tip_view)
    View tipView;
    @BindView(R.id.layout_version)
    RelativeLayout layoutVersion;

    /**
     * Kept as a field so onDestroy can destroy it; the popup is built with
     * isDestroyOnDismiss(false), so dismissing it does not release it.
     */
    private BasePopupView popupView;
    /**
     * Overwritten by every successful update response, even when the server version is not newer,
     * and may be null or empty, which the version-row tap checks before downloading.
     */
    private String downloadUrl;
    private Timer timer;
    /**
     * Becomes true only when the update response reports a higher version code, and goes back to
     * false only after a download completes; it decides whether the version row downloads or just
     * shows the up-to-date toast.
     */
    private boolean versionFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        setModuleTitle("账号设置");
    }

    @Override
    protected void initData() {
        // Shows the name with a "v" prefix, so 1.2.0 becomes "v1.2.0"; an empty name leaves the
        // layout's default text.
        String versionName = AppUtils.getAppVersionName();
        if (!StringUtils.isEmpty(versionName)) {
            tvVersionName.setText("v" + versionName);
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * One handler serves all three bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.layout_reset_password, R.id.button_exit, R.id.layout_version})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_reset_password) {
            IntentUtils.getInstance().readyGo(SetActivity.this, ResetPasswordActivity.class);
        } else if (id == R.id.button_exit) {
            // The primary colour is set on XPopup globally before the builder runs, so the popup
            // picks it up.
            XPopup.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
            // Touching outside does not close the popup, only its buttons do; confirm runs logout,
            // and the cancel listener is null, so cancel only closes it.
            popupView = new XPopup.Builder(this)
                    .isDestroyOnDismiss(false)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .asConfirm("提示！", "是否退出登录？", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    logout();//退出登录
                                }
                            }, null, false);

            popupView.show();
        } else if (id == R.id.layout_version) {
            if (versionFlag) {
                // versionFlag can be true while the response carried no URL, so this guard stops a
                // download with an empty address.
                if (StringUtils.isEmpty(downloadUrl)) {
                    ToastUtils.showLong("下载文件获取有误！");
                    return;
                }
                // Downloads into the external downloads directory; the progress dialog is shown in
                // onStart, updated in onProgress, and cancelled in both onCompleted and onError,
                // so it never stays open after the download ends.
                XUpdate.newBuild(SetActivity.this)
                        .apkCacheDir(PathUtils.getExtDownloadsPath())
                        .build()
                        .download(downloadUrl, new OnFileDownloadListener() {

                            @Override
                            public void onStart() {
                                HProgressDialogUtils.showHorizontalProgressDialog(SetActivity.this, "下载进度", false);
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                // The value is scaled by 100 and rounded for the dialog, so 0.456
                                // becomes 46.
                                int roundProgress = Math.round(progress * 100);
                                HProgressDialogUtils.setProgress(roundProgress);
                            }

                            @Override
                            public boolean onCompleted(File file) {
                                HProgressDialogUtils.cancel();
                                // Hiding the tip and clearing the flag make a second tap show the
                                // up-to-date toast until the next onResume check sets them again.
                                tipView.setVisibility(View.GONE);
                                versionFlag = false;
                                MyLogUtil.e("apk", "apk下载完毕，文件路径：" + file.getPath());
                                _XUpdate.startInstallApk(SetActivity.this, file);
                                return false;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // versionFlag is left true here, so the user can tap the row again
                                // to retry the download.
                                HProgressDialogUtils.cancel();
                                MyLogUtil.e("apk", "apk下载失败：" + throwable.getMessage());
                                ToastUtils.showLong("下载失败！");
                            }
                        });
            } else {
                ToastUtils.showLong("已经是最新版本");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (popupView != null) {
            popupView.destroy();
        }
    }

    @Override
    protected void onResume() {
        // The check runs on every resume, including a return from the installer, so the tip and
        // flag are re-evaluated each time the screen comes back.
        getVersionInfo();
        super.onResume();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // A missing key reads as false, so a device that never stored the flag takes the local
        // logout path.
        boolean netWorkState = SPStaticUtils.getBoolean("netWorkState");
        if (netWorkState) {
            // Posts an empty JSON body, tagged with this activity; StringDialogCallback receives
            // the reply.
            OkGo.<String>post(Constant.getInstance().POST_LOGOUT)
                    .tag(this)
                    .upJson("")
                    .execute(new StringDialogCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (!StringUtils.isEmpty(body)) {
                                JSONObject jsonObject = JSON.parseObject(body);
                                String msg = jsonObject.getString("msg");
                                // Only an exact "success" msg clears the token and navigates; any
                                // other msg shows the failure toast, and an empty body does
                                // nothing at all.
                                if (msg.equals("success")) {
                                    ToastUtils.showLong("退出成功！");
                                    // The token is removed before the login screen starts and the
                                    // stack is cleared, so the next screen sees no session.
                                    SPStaticUtils.remove("token");
                                    IntentUtils.getInstance().readyGo(SetActivity.this, LoginActivity.class);
                                    ActivityUtil.clearActivity();
                                } else {
                                    ToastUtils.showLong("退出失败！");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            String body = response.body();
                            MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                        }
                    });
        } else {
            // The offline path makes no request; it starts the login screen from the current top
            // activity and calls removeAllActivity rather than clearActivity.
            SPStaticUtils.remove("token");
            IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), LoginActivity.class);
            ActivityUtil.removeAllActivity();
        }
    }

    /**
     * 查询更新信息
     */
    private void getVersionInfo() {
        OkGo.<String>get(Constant.getInstance().GET_UPDATE)
                .tag(this)
                .execute(new StringDialogCallback(SetActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                UpdateBean updateBeans = gson.fromJson(body, UpdateBean.class);
                                // downloadUrl is stored before the version comparison, so it is
                                // refreshed even when no update is offered.
                                downloadUrl = updateBeans.getDownloadUrl();
                                int versionCode = AppUtils.getAppVersionCode();
                                String versionCodeStr = updateBeans.getVersionCode();
                                if (!StringUtils.isEmpty(versionCodeStr)) {
                                    // Compares the installed integer code with the parsed server
                                    // string; for example, installed 5 and server "6" show the
                                    // tip. An equal or lower code leaves tipView and versionFlag
                                    // as they were, without resetting them.
                                    if (versionCode < Integer.parseInt(versionCodeStr)) {
                                        tipView.setVisibility(View.VISIBLE);
                                        versionFlag = true;
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                    }
                });
    }
}
