// Stand-in for XXPermissions over the platform permission calls. Granted permissions are reported at
// once, permissions refused for good through onDenied(.., true); the others are asked for with request
// code REQUEST_CODE (runtime ones through ActivityCompat.requestPermissions, else the first special
// one by opening its settings page), and the answer reaches the activity's onRequestPermissionsResult
// / onActivityResult with that code.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class XXPermissions {

    /** Request code of every permission request and settings page started here. */
    public static final int REQUEST_CODE = 1025;

    // Runtime permissions already asked for in this process.
    private static final Set<String> ASKED = new HashSet<>();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (name != null && !permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /**
     * Reports the granted ones through onGranted and asks for the rest. Without an activity nothing
     * can be asked, so the rest are reported through onDenied.
     */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            (isGrantedOne(context, name) ? granted : denied).add(name);
        }
        if (!granted.isEmpty() && callback != null) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (denied.isEmpty()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onDenied(denied, false);
            }
            return;
        }
        List<String> runtime = new ArrayList<>();
        List<String> never = new ArrayList<>();
        String special = null;
        for (String name : denied) {
            if (isSpecial(name)) {
                if (special == null) {
                    special = name;
                }
            } else if (ASKED.contains(name)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                // Asked before and refused for good: the system would not show its dialog again.
                never.add(name);
            } else {
                runtime.add(name);
            }
        }
        if (!never.isEmpty() && callback != null) {
            callback.onDenied(never, true);
        }
        if (!runtime.isEmpty()) {
            ASKED.addAll(runtime);
            ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), REQUEST_CODE);
        } else if (special != null && !openSettingsPage(activity, special) && callback != null) {
            callback.onDenied(Collections.singletonList(special), true);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isGrantedOne(context, name)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Permission.SYSTEM_ALERT_WINDOW.equals(name)) {
                return Settings.canDrawOverlays(context);
            }
            if (Permission.WRITE_SETTINGS.equals(name)) {
                return Settings.System.canWrite(context);
            }
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's settings page, where permissions that are no longer asked for can be granted. */
    public static void startPermissionActivity(Activity activity, List<String> names) {
        String special = null;
        if (names != null && names.size() == 1 && isSpecial(names.get(0))) {
            special = names.get(0);
        }
        if (special != null && openSettingsPage(activity, special)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException ignored) {
            // No settings app to open.
        }
    }

    private static boolean isSpecial(String name) {
        return Permission.SYSTEM_ALERT_WINDOW.equals(name) || Permission.WRITE_SETTINGS.equals(name);
    }

    private static boolean openSettingsPage(Activity activity, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        String action = Permission.SYSTEM_ALERT_WINDOW.equals(name)
                ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_MANAGE_WRITE_SETTINGS;
        Intent intent = new Intent(action, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
