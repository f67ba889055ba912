// Stand-in for JPush's JPushInterface. There is no push service to register with, so no registration
// id is ever issued and nothing is sent; the alias is only kept in this app's preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_SEQUENCE = "alias_sequence";

    private JPushInterface() {
    }

    /** The id the push service gave this device: none here, so "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Keeps alias as this device's alias; sequence identifies the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).putInt(KEY_SEQUENCE, sequence).apply();
    }

    /** Forgets the kept alias; sequence identifies the request. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).putInt(KEY_SEQUENCE, sequence).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
