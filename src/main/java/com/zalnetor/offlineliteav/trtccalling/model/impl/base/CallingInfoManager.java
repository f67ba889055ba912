package com.zalnetor.offlineliteav.trtccalling.model.impl.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zalnetor.offlineliteav.trtccalling.model.impl.UserModel;

/**
 * Looks up a calling party before a call, as part of the plain calling stand-in. The IM profile
 * service cannot be had, so no nickname is known: the party is its account. Fails like the IM SDK
 * would: -1 for an empty account, 6013 when the signed-in user has no IM account (its mobile
 * number) to call from. Answers on the main thread.
 */
public final class CallingInfoManager {

    public interface UserCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    private static CallingInfoManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CallingInfoManager() {
    }

    public static synchronized CallingInfoManager getInstance() {
        if (instance == null) {
            instance = new CallingInfoManager();
        }
        return instance;
    }

    public void getUserInfoByUserId(final String userId, final UserCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(userId)) {
                    callback.onFailed(-1, "get user info list fail, user list is empty.");
                    return;
                }
                // The signed-in user's IM account is the mobile number saved at login.
                if (TextUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
                    callback.onFailed(6013, "sdk not init");
                    return;
                }
                UserModel model = new UserModel();
                model.userId = userId;
                callback.onSuccess(model);
            }
        });
    }
}
