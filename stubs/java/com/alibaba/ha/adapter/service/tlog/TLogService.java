// Stand-in for Alibaba HA's TLogService (remote log upload): writes each line to android.util.Log,
// tagged "module/tag".
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public final class TLogService {

    private TLogService() {
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(tag(module, tag), String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    private static String tag(String module, String tag) {
        return module + "/" + tag;
    }
}
