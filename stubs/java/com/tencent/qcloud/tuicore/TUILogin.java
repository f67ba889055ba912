// Stand-in for TUICore's TUILogin (com.tencent.qcloud.tuicore, Tencent's IM UI kit), which no
// registry here serves. The app only logs out of it; no IM connection is ever opened here.
package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * logout has no IM connection to close, so it reports success, as TUICore does when no user is
 * logged in.
 */
public final class TUILogin {

    private TUILogin() {
    }

    public static void logout(V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
