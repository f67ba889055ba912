// Stand-in for the Tencent IM SDK's V2TIMMessageManager (com.tencent.imsdk:imsdk), whose native
// library cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

/**
 * Makes custom messages and "sends" them. There is no IM cloud here, so a message to a user goes
 * nowhere; the send is answered as the SDK answers it: the message on success, an error code when
 * there is no receiver or the group does not exist.
 */
public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(data);
    }

    /**
     * One-to-one when groupID is empty, else to the group. Returns the message id; the callback is
     * called on the main thread.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        final int code;
        final String desc;
        if (message == null || (TextUtils.isEmpty(receiver) && TextUtils.isEmpty(groupID))) {
            code = V2TIMManager.ERR_INVALID_PARAMETERS;
            desc = "message or receiver is empty";
        } else if (!TextUtils.isEmpty(groupID) && !V2TIMManager.getGroupManager().exists(groupID)) {
            code = V2TIMManager.ERR_GROUP_NOT_EXIST;
            desc = "group not found";
        } else {
            code = 0;
            desc = null;
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (code != 0) {
                callback.onError(code, desc);
            } else {
                callback.onProgress(100);
                callback.onSuccess(message);
            }
        });
        return message == null ? null : message.getMsgID();
    }
}
