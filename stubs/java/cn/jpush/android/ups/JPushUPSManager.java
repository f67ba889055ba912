// Stand-in for JPush's JPushUPSManager: remembers that push was turned off for this app.
package cn.jpush.android.ups;

import android.content.Context;

public final class JPushUPSManager {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_PUSH_ON = "push_on";

    private JPushUPSManager() {
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callBack) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_PUSH_ON, false).apply();
        if (callBack != null) {
            callBack.onResult(0);
        }
    }
}
