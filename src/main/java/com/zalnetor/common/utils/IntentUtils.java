/*
 * Starts activities from a given Activity, optionally attaching a Bundle of extras, requesting a
 * result code or finishing the caller afterwards. Calls go through the singleton returned by
 * getInstance. The static intent field is replaced on each getInstance call, rebuilt by every
 * launch method and set back to null after the launch.
 */
package com.zalnetor.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
    private static IntentUtils instance;
    private static Intent intent;

    public static synchronized IntentUtils getInstance() {
        if (instance == null) {
            instance = new IntentUtils();
        }
        intent = new Intent();
        return instance;
    }

    public void readyGo(Activity activity, Class<?> cls) {
        readyGo(activity, cls, null);
    }

    public void readyGo(Activity activity, Class<?> cls, Bundle bundle) {
        intent = new Intent(activity, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        intent = null;
    }

    public void readyGoThenKill(Activity activity, Class<?> cls) {
        readyGoThenKill(activity, cls, null);
    }

    /**
     * The caller is finished only after startActivity has returned, so the new screen has already
     * been requested when this one closes.
     */
    public void readyGoThenKill(Activity activity, Class<?> cls, Bundle bundle) {
        readyGo(activity, cls, bundle);
        activity.finish();
    }

    /**
     * Unlike the four-argument overload, this one attaches no extras.
     */
    public void readyGoForResult(Activity activity, Class<?> cls, int requestCode) {
        intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        intent = null;
    }

    public void readyGoForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        intent = null;
    }
}
