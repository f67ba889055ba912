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

    public interface NetChangeListener {
        void onNetChange(boolean netWorkState);
    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netChangeListener != null) {
            netChangeListener.onNetChange(NetworkUtils.isConnected());
        }
    }
}
