// Stand-in for XUpdate's UpdateManager: one update check (ask the update url through the registered
// IUpdateHttpService, compare the offered version, offer it in a dialog) and apk downloads.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UpdateManager {

    // Update urls being checked right now, so a second check of the same url waits its turn.
    private static final Set<String> CHECKING = new HashSet<>();

    private final Context context;
    private final String updateUrl;
    private final boolean supportBackgroundUpdate;
    private final int themeColor;
    private final int buttonTextColor;
    private final int topResId;
    private final String apkCacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        this.context = builder.context;
        this.updateUrl = builder.updateUrl;
        this.supportBackgroundUpdate = builder.supportBackgroundUpdate;
        this.themeColor = builder.themeColor;
        this.buttonTextColor = builder.buttonTextColor;
        this.topResId = builder.topResId;
        this.apkCacheDir = builder.apkCacheDir;
    }

    /** Asks the update url; a newer version is offered in a dialog, anything else is reported as an UpdateError. */
    public void update() {
        XUpdate settings = XUpdate.get();
        IUpdateHttpService service = settings.httpService;
        if (service == null) {
            fail(new UpdateError(UpdateError.CHECK_NO_HTTP_SERVICE, "未设置网络请求服务"));
            return;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, "版本更新地址为空"));
            return;
        }
        if (settings.wifiOnly && !isWifi()) {
            fail(new UpdateError(UpdateError.CHECK_NO_WIFI, "当前不是WiFi网络"));
            return;
        }
        synchronized (CHECKING) {
            if (!CHECKING.add(updateUrl)) {
                fail(new UpdateError(UpdateError.CHECK_UPDATING, "正在检查版本更新"));
                return;
            }
        }
        Map<String, Object> params = new LinkedHashMap<>(settings.params);
        XUpdate.log(Log.INFO, "检查版本更新: " + updateUrl + " " + params, null);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                mainHandler.post(() -> {
                    finishChecking();
                    onCheckAnswer(result);
                });
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.post(() -> {
                    finishChecking();
                    fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, "版本更新请求失败", throwable));
                });
            }
        };
        if (settings.get) {
            service.asyncGet(updateUrl, params, callback);
        } else {
            service.asyncPost(updateUrl, params, callback);
        }
    }

    /** Downloads url into the apk folder through the registered http service. */
    public void download(String url, OnFileDownloadListener listener) {
        IUpdateHttpService service = XUpdate.get().httpService;
        if (service == null) {
            UpdateError error = new UpdateError(UpdateError.CHECK_NO_HTTP_SERVICE, "未设置网络请求服务");
            fail(error);
            listener.onError(error);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            UpdateError error = new UpdateError(UpdateError.DOWNLOAD_FAILED, "下载地址为空");
            fail(error);
            listener.onError(error);
            return;
        }
        File dir = apkDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            XUpdate.log(Log.WARN, "无法创建下载目录: " + dir, null);
        }
        String fileName = fileNameOf(url);
        XUpdate.log(Log.INFO, "开始下载: " + url + " -> " + new File(dir, fileName), null);
        service.download(url, dir.getAbsolutePath(), fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                mainHandler.post(listener::onStart);
            }

            @Override
            public void onProgress(float progress, long total) {
                mainHandler.post(() -> listener.onProgress(progress, total));
            }

            @Override
            public void onSuccess(File file) {
                mainHandler.post(() -> {
                    XUpdate.log(Log.INFO, "下载完成: " + file, null);
                    if (listener.onCompleted(file)) {
                        _XUpdate.startInstallApk(context, file);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.post(() -> {
                    fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, "下载失败", throwable));
                    listener.onError(throwable);
                });
            }
        });
    }

    private void finishChecking() {
        synchronized (CHECKING) {
            CHECKING.remove(updateUrl);
        }
    }

    private void onCheckAnswer(String json) {
        if (TextUtils.isEmpty(json)) {
            fail(new UpdateError(UpdateError.CHECK_JSON_EMPTY, "版本更新信息为空"));
            return;
        }
        UpdateEntity entity;
        try {
            entity = UpdateEntity.parse(json, UpdateUtils.getVersionCode(context));
        } catch (Exception e) {
            fail(new UpdateError(UpdateError.CHECK_PARSE, "版本更新信息解析失败: " + json, e));
            return;
        }
        if (!entity.hasUpdate()) {
            fail(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已是最新版本"));
            return;
        }
        XUpdate.log(Log.INFO, "发现新版本: " + entity.getVersionName() + "(" + entity.getVersionCode() + ")", null);
        if (XUpdate.get().autoMode) {
            startDownload(entity);
        } else {
            showUpdateDialog(entity);
        }
    }

    private void showUpdateDialog(UpdateEntity entity) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            XUpdate.log(Log.WARN, "没有可显示更新提示的界面", null);
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (topResId != 0) {
            ImageView top = new ImageView(context);
            top.setAdjustViewBounds(true);
            top.setImageResource(topResId);
            content.addView(top, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        TextView message = new TextView(context);
        message.setPadding(pad, pad, pad, 0);
        String text = TextUtils.isEmpty(entity.getUpdateContent()) ? "有新版本可以下载" : entity.getUpdateContent();
        message.setText(text);
        content.addView(message);

        String version = TextUtils.isEmpty(entity.getVersionName())
                ? String.valueOf(entity.getVersionCode()) : entity.getVersionName();
        // The update prompt here is a plain AlertDialog built in code from the builder's colours
        // and top image, unlike XUpdate, which shows its own styled update dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("是否升级到" + version + "版本？")
                .setView(content)
                .setPositiveButton("升级", (d, which) -> startDownload(entity))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void startDownload(UpdateEntity entity) {
        ProgressDialog progress = null;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = new ProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setTitle("正在下载新版本");
            progress.setMax(100);
            progress.setCancelable(false);
            if (supportBackgroundUpdate) {
                // The download goes on; only the dialog closes.
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "后台更新", (d, which) -> d.dismiss());
            }
        }
        final ProgressDialog dialog = progress;
        // The download runs straight through the registered http service, with progress shown only
        // in this ProgressDialog on the activity, unlike XUpdate, which runs downloads in its own
        // download service.
        download(entity.getDownloadUrl(), new OnFileDownloadListener() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                    colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
                }
            }

            @Override
            public void onProgress(float value, long total) {
                if (dialog != null) {
                    dialog.setProgress(Math.round(value * 100));
                }
            }

            @Override
            public boolean onCompleted(File file) {
                dismiss(dialog);
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                dismiss(dialog);
                Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void colorButton(Button button) {
        if (button == null) {
            return;
        }
        if (themeColor != 0 && buttonTextColor != 0) {
            // A filled button in the theme colour.
            button.setBackgroundColor(themeColor);
            button.setTextColor(buttonTextColor);
        } else if (themeColor != 0) {
            button.setTextColor(themeColor);
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private File apkDir() {
        if (!TextUtils.isEmpty(apkCacheDir)) {
            return new File(apkCacheDir);
        }
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, "xupdate");
    }

    private static String fileNameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return "update.apk";
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void fail(UpdateError error) {
        XUpdate.onUpdateError(context, error);
    }

    public static class Builder {

        private final Context context;
        private String updateUrl;
        private boolean supportBackgroundUpdate;
        private int themeColor;
        private int buttonTextColor;
        private int topResId;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** Lets the download dialog be closed while the download goes on. */
        public Builder supportBackgroundUpdate(boolean support) {
            this.supportBackgroundUpdate = support;
            return this;
        }

        public Builder promptThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder promptButtonTextColor(int color) {
            this.buttonTextColor = color;
            return this;
        }

        /** Image shown at the top of the update dialog. */
        public Builder promptTopResId(int resId) {
            this.topResId = resId;
            return this;
        }

        /** Folder the apk is downloaded into. */
        public Builder apkCacheDir(String dir) {
            this.apkCacheDir = dir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }
}
