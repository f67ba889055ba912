/*
 * Gathers string key constants in one place, each constant's value being exactly its own field
 * name, so callers share one spelling per key instead of repeating literals. It also exposes a
 * static context taken from BaseApplication.getContext() when the class is first initialized.
 */
package com.zalnetor.common.utils;

import android.content.Context;

import com.zalnetor.common.base.BaseApplication;

public class SPTools {

    /**
     * Assigned once, when SPTools is first initialized, so it holds whatever
     * BaseApplication.getContext() returned at that moment; the field is public and not final, so
     * any caller can replace it.
     */
    public static Context context = BaseApplication.getContext();

    public static final String netWorkState = "netWorkState";

    public static final String account = "account";

    public static final String download = "download";

    public static final String password = "password";

    public static final String deptName = "deptName";

    public static final String roleName = "roleName";

    public static final String userName = "userName";

    public static final String userId = "userId";

    public static final String alias = "alias";

    public static final String mobile = "mobile";

    public static final String expert = "expert";

    public static final String token = "token";

    public static final String lng = "lng";

    public static final String lat = "lat";

    public static final String address = "address";

    public static final String city = "city";

    public static final String isLeader = "isLeader";

    public static final String isAgree = "isAgree";
    /**
     * A separate key from isAgree, so the two values are stored and read independently.
     */
    public static final String isAgree2 = "isAgree2";
    public static final String uploadEvent = "uploadEvent";

    public static final String acceptFire = "acceptFire";

    public static final String monitor = "monitor";
    public static final String recordAuth = "recordAuth";
    public static final String sendAuth = "sendAuth";
    public static final String voice = "voice";


    public static final String strackStartTime = "strackStartTime";

    public static final String strackEndTime = "strackEndTime";

    /**
     * These keys differ from strackStartTime and strackEndTime, so values saved under either pair
     * never overwrite each other.
     */
    public static final String trackStartTimeTamp = "trackStartTimeTamp";
    public static final String trackEndTimeTamp = "trackEndTimeTamp";

    public static final String distance = "distance";

    public static final String altitude = "altitude";

    public static final String trackFlag = "trackFlag";

    public static final String trackTime = "trackTime";

    public static final String serviceSid = "serviceSid";

    public static final String serviceName = "serviceName";

    public static final String offlineTrackData = "offlineTrackData";

    //历史搜索
    public static final String historyStr = "historyStr";

    /**
     * Distinct from historyStr, so the two histories are kept under separate keys.
     */
    public static final String uploadHistoryStr = "uploadHistoryStr";

    //视频会议
    public static final String meetingNumber = "meetingNumber";//会议号
    public static final String meetingPwd = "meetingPwd";//会议密码
    public static final String meetingOwner = "meetingOwner";//主持人
    public static final String meetingAccount = "meetingAccount";//账号

    public static final String aoiName = "aoiName";

    //围栏
    public static final String GeoFenceFlag = "GeoFenceFlag";

}
