/*
 * Holds the string keys for app-wide saved settings, plus a static application context to read
 * them with. Lookups go by each key's string value, not by its field name. Some values differ from
 * their names, such as "zyzoom" for XYZOOM and "approveFFliteEndTime" for approveFliteEndTime.
 */
package com.zalnetor.thspatrol.utils;

import android.content.Context;

import com.zalnetor.common.base.BaseApplication;

public class MySPTools {


    public static final String UPLOAD_LAT = "upload_lat";
    public static final String UPLOAF_LNG = "upload_lng";
    public static final String UPLOAF_ADDRESS = "upload_address";


    public static final String XYZOOM="zyzoom";
    public static final String XYZOOM_LEFTTOP="zyzoom_lefttop";
    public static final String XYZOOM_RIGHTBOTTOM="zyzoom_rightbottom";

    public static final String mIsKickedOffline="mIsKickedOffline";
    public static final String mIsUserSigExpired="mIsUserSigExpired";
    public static final String TUI_APPID="tui_appid";
    public static final String TUI_CALLING="tui_calling";

    /**
     * These values are identical to superJobFliteBeginTime and superJobFliteEndTime, so both pairs
     * read and write the same entries.
     */
    public static final String fireNoticeFliteBeginTime="SuperJobFliteBeginTime";
    public static final String fireNoticeFliteEndTime="SuperJobFliteEndTime";

    public static final String superJobType="superJobType";
    public static final String superJobFliteBeginTime="SuperJobFliteBeginTime";
    public static final String superJobFliteEndTime="SuperJobFliteEndTime";

    public static final String monitoringRecFliteBeginTime="monitoringRecFliteBeginTime";
    public static final String monitoringRecFliteEndTime="monitoringRecFliteEndTime";

    public static final String approveFliteBeginTime="approveFliteBeginTime";
    public static final String approveFliteEndTime="approveFFliteEndTime";

    public static final String approveSearchKey="approveSearchKey";

    public static final String picFliteType="picFliteType";
    public static final String picFliteBeginTime="picFliteBeginTime";
    public static final String picFliteEndTime="picFliteEndTime";
    
    //判断app是否在初次启动时被安装
    public static final String Has_Get_Install_Params = "Has_Get_Install_Params";



    /**
     * Captured once, when this class first initializes. Reading the String constants above does
     * not trigger that, because they are compile-time constants inlined into callers. Whatever
     * getContext returns at that moment is kept and is not refreshed.
     */
    public static Context context = BaseApplication.getContext();


}
