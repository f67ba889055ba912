// Stand-in for XUtil's PathUtils: paths of the shared storage folders.
package com.xuexiang.xutil.app;

import android.os.Environment;

public final class PathUtils {

    private PathUtils() {
    }

    /** Public Downloads folder on external storage, e.g. /storage/emulated/0/Download. */
    public static String getExtDownloadsPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
    }
}
