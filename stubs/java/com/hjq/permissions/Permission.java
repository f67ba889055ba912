// Stand-in for XXPermissions' Permission: the permission names the app asks for.
package com.hjq.permissions;

public final class Permission {

    private Permission() {
    }

    /** Special permission: drawing over other apps, granted on a settings page. */
    public static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";

    /** Special permission: changing system settings, granted on a settings page. */
    public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";

    public static final String CALL_PHONE = "android.permission.CALL_PHONE";

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
}
