package com.zalnetor.thspatrol.callback;

import android.app.Activity;

import com.zalnetor.common.callback.StringDialogCallback;

/**
 * The app module's name for the common StringDialogCallback (token header, loading dialog).
 */
public abstract class MyStringDialogCallback extends StringDialogCallback {

    public MyStringDialogCallback(Activity activity) {
        super(activity);
    }
}
