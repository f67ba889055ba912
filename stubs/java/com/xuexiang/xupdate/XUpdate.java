// Stand-in for XUpdate's XUpdate: the global settings of the update checker (HTTP service, request
// params, failure listener, logger) and the entry to an update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.logs.ILogger;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    Application context;
    boolean debug;
    boolean wifiOnly;
    boolean get = true;
    boolean autoMode;
    boolean silentInstall;
    final Map<String, Object> params = new LinkedHashMap<>();
    IUpdateHttpService httpService;
    OnUpdateFailureListener failureListener;
    ILogger logger;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** true asks the update url with GET, false with POST. */
    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    /** In auto mode a found version is downloaded and installed without asking. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** A parameter sent with every update check. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    /** Kept; installing still goes through the system installer (silent install needs system rights). */
    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public XUpdate setILogger(ILogger logger) {
        this.logger = logger;
        return this;
    }

    public void init(Application application) {
        this.context = application;
        log(Log.INFO, "XUpdate 初始化完成, params=" + params, null);
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    static void log(int priority, String msg, Throwable tr) {
        ILogger logger = INSTANCE.logger;
        if (logger != null) {
            logger.log(priority, TAG, msg, tr);
        } else if (INSTANCE.debug) {
            Log.println(priority, TAG, tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr));
        }
    }

    /** Logs the error and tells the failure listener, or shows it as a toast when none is set. */
    static void onUpdateError(Context context, UpdateError error) {
        boolean routine = error.getCode() <= UpdateError.CHECK_NO_NEW_VERSION;
        log(routine ? Log.INFO : Log.ERROR, error.toString(), routine ? null : error.getCause());
        Runnable report = () -> {
            OnUpdateFailureListener listener = INSTANCE.failureListener;
            if (listener != null) {
                listener.onFailure(error);
                return;
            }
            Context toastContext = context != null ? context : INSTANCE.context;
            if (toastContext != null) {
                String text = error.getCode() == UpdateError.CHECK_NO_NEW_VERSION
                        ? "已是最新版本" : error.getMessage();
                Toast.makeText(toastContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
