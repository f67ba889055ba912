// Stand-in for XUpdate's UpdateUtils: the installed app's version, read from the package manager.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class UpdateUtils {

    private UpdateUtils() {
    }

    /** Version code of the installed package, or -1 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
