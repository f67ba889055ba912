package com.zalnetor.offlineliteav.trtccalling;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the TRTC calling engine behind TUICalling: the TRTC service cannot be had
 * here, so no call is connected. A call to valid accounts is announced as waiting for the other
 * side to answer, which never comes; a call without callees or type is refused as the engine
 * would refuse it.
 */
public final class TUICallingImpl implements TUICalling {

    private static final String TAG = "TUICallingImpl";
    private static TUICallingImpl instance;

    private final Context context;

    private TUICallingImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TUICallingImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUICallingImpl(context);
        }
        return instance;
    }

    @Override
    public void call(String[] userIDs, Type type) {
        List<String> callees = new ArrayList<>();
        if (userIDs != null) {
            for (String id : userIDs) {
                if (!TextUtils.isEmpty(id)) {
                    callees.add(id);
                }
            }
        }
        if (callees.isEmpty() || type == null) {
            Log.e(TAG, "call failed: no callee or no call type");
            ToastUtils.showLong("呼叫失败：没有可呼叫的用户");
            return;
        }
        String kind = type == Type.VIDEO ? "视频通话" : "语音通话";
        Log.i(TAG, "call " + callees + " " + type);
        ToastUtils.showLong("正在呼叫" + TextUtils.join("、", callees) + "（" + kind + "），等待对方接听…");
    }
}
