// Stand-in for XUpdate's _XUpdate: hands a downloaded apk to the system installer.
package com.xuexiang.xupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;

public final class _XUpdate {

    private _XUpdate() {
    }

    /** Authority of the FileProvider the manifest must declare for the installer to read the apk. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".updateFileProvider";
    }

    /** Opens the system installer on apkFile; returns false (and reports it) when that is not possible. */
    public static boolean startInstallApk(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.isFile()) {
            XUpdate.onUpdateError(context, new UpdateError(UpdateError.INSTALL_FAILED, "安装包不存在"));
            return false;
        }
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            XUpdate.log(android.util.Log.INFO, "开始安装: " + apkFile.getAbsolutePath(), null);
            return true;
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            XUpdate.onUpdateError(context, new UpdateError(UpdateError.INSTALL_FAILED, "无法打开安装程序", e));
            return false;
        }
    }
}
