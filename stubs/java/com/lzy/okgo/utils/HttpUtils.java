// Stand-in for OkGo 3.x's HttpUtils: posts callbacks to Android's main thread.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public final class HttpUtils {

    private HttpUtils() {
    }

    /** Runs the task on the main thread; with no main looper (plain JVM) it runs in place. */
    public static void runOnUiThread(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }
}
