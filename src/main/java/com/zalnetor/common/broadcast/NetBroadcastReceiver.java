package com.zalnetor.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Tells its listener whether the network is up each time connectivity changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetChangeListener netChangeListener;
    // a sticky broadcast may be handed over while registering, before the listener is set
    private Boolean pendingState;

    public interface NetChangeListener {
        void onNetChange(boolean netWorkState);
    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
        if (netChangeListener != null && pendingState != null) {
            boolean state = pendingState;
            pendingState = null;
            netChangeListener.onNetChange(state);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (netChangeListener != null) {
            netChangeListener.onNetChange(NetworkUtils.isConnected());
        } else {
            pendingState = NetworkUtils.isConnected();
        }
    }
}
