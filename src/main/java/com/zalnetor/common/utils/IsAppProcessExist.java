/*
 * Reports whether a process with the given pid appears in the system's list of running app
 * processes. Returns false when the ActivityManager service is unavailable.
 */
package com.zalnetor.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class IsAppProcessExist {
    public static boolean isProcessExist(Context context, int pid){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            // The loop stops at the first matching pid; if nothing matches, the method falls
            // through to false.
            for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList){
                if(runningAppProcessInfo.pid == pid){
                    return true;
                }
            }
        }
        return  false;
    }
}
