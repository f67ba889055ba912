// Stand-in for the Tencent IM SDK's V2TIMManager (com.tencent.imsdk:imsdk 5.1.62). The served SDK's
// Java classes load on this JVM but its native libImSDK.so cannot, so no call of it can run; and
// the IM cloud cannot be had. This stand-in keeps what the app uses in memory, in this process:
// custom messages (sent to nobody) and the groups made here. Callbacks come on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {

    public static final String GROUP_TYPE_MEETING = "Meeting";

    // The SDK's error codes that this stand-in answers with.
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_GROUP_NOT_EXIST = 10015;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Makes the group; the callback (may be null) gets its id, or 10021 when the id is taken. */
    public void createGroup(String groupType, final String groupID, String groupName,
                            final V2TIMValueCallback<String> callback) {
        final int code;
        if (TextUtils.isEmpty(groupID)) {
            code = ERR_INVALID_PARAMETERS;
        } else {
            code = GROUP_MANAGER.create(groupID, groupType, groupName) ? 0 : ERR_GROUP_ID_IN_USE;
        }
        post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(groupID);
            } else {
                callback.onError(code, code == ERR_GROUP_ID_IN_USE ? "group id has been used" : "groupID is empty");
            }
        });
    }

    /** Dismisses the group; the callback (may be null) gets 10015 when there is no such group. */
    public void dismissGroup(String groupID, final V2TIMCallback callback) {
        final boolean done = !TextUtils.isEmpty(groupID) && GROUP_MANAGER.dismiss(groupID);
        post(() -> {
            if (callback == null) {
                return;
            }
            if (done) {
                callback.onSuccess();
            } else {
                callback.onError(ERR_GROUP_NOT_EXIST, "group not found");
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
