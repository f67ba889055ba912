/*
 * Filters log calls by a numeric level and forwards the ones that pass to TLogService, tagging
 * each with the class name of the top Activity. The level starts at the highest or the lowest
 * value, depending on Constant's log flag, and setLogLevel can change it. Each of the five methods
 * passes only when the current level is at least its own constant, so a higher level lets more
 * calls through.
 */
package com.zalnetor.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.blankj.utilcode.util.ActivityUtils;

public class MyLogUtil {

    /** 日志输出级别NONE */
    public static final int LOG_LEVEL_NONE = 0;
    /** 日志输出级别D */
    public static final int LOG_LEVEL_DEBUG = 1;
    /** 日志输出级别I */
    public static final int LOG_LEVEL_INFO = 2;
    /** 日志输出级别W */
    public static final int LOG_LEVEL_WARN = 3;
    /** 日志输出级别E */
    public static final int LOG_LEVEL_ERROR = 4;
    /** 日志输出级别V */
    public static final int LOG_LEVEL_ALL = 5;

    /** 当前日志输出级别 */
    private static int mLogLevel = Constant.getInstance().isIS_SHOW_LOG() ?LOG_LEVEL_ALL :LOG_LEVEL_NONE;

    /**
     * Prefixed to every tag before it reaches TLogService.
     */
    private static String myLog = "--> ";

    public static int getLogLevel() {
        return mLogLevel;
    }

    /**
     * Any int is accepted. Values above 5 behave like LOG_LEVEL_ALL, and values below 1 silence
     * every method.
     */
    public static void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    public static void d(String tag, String msg) {
        if (getLogLevel() >= LOG_LEVEL_DEBUG) {
            // Only this debug method skips empty or null messages; the other levels forward them
            // unchanged.
            if (!TextUtils.isEmpty(msg)) {
                Activity topActivity = ActivityUtils.getTopActivity();
                // When there is no top Activity or it is finishing, the literal "TAG" is used
                // instead of the activity class name.
                if (topActivity == null || topActivity.isFinishing()){
                    TLogService.logd("TAG",myLog + tag, msg);
                }else {
                    TLogService.logd(ActivityUtils.getTopActivity().getClass().getName(),myLog + tag, msg);
                }
            }
        }
    }

    public static void i(String tag, String msg) {
        if (getLogLevel() >= LOG_LEVEL_INFO) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null || topActivity.isFinishing()){
                TLogService.logi("TAG",myLog + tag, msg);
            }else {
                TLogService.logi(ActivityUtils.getTopActivity().getClass().getName(), myLog + tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (getLogLevel() >= LOG_LEVEL_WARN) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null || topActivity.isFinishing()){
                TLogService.logw("TAG",myLog + tag, msg);
            }else {
                TLogService.logw(ActivityUtils.getTopActivity().getClass().getName(), myLog + tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (getLogLevel() >= LOG_LEVEL_ERROR) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null || topActivity.isFinishing()){
                TLogService.loge("TAG",myLog + tag, msg);
            }else {
                TLogService.loge(ActivityUtils.getTopActivity().getClass().getName(), myLog + tag, msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        // Verbose output needs LOG_LEVEL_ALL. With levels 1 to 4, only the methods whose constant
        // is at or below the level will log; for example, level 3 enables d, i and w but not e or
        // v.
        if (getLogLevel() >= LOG_LEVEL_ALL) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null || topActivity.isFinishing()){
                TLogService.logv("TAG",myLog + tag, msg);
            }else {
                TLogService.logv(ActivityUtils.getTopActivity().getClass().getName(), myLog + tag, msg);
            }
        }
    }
}
