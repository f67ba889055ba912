/*
 * Turns the platform's GNSS status into a signal level for one view and reports it through
 * Listener. start registers a GnssStatus callback on the main thread, and stop removes it again.
 * Two negative codes stand apart from the counted levels: GPS switched off, and permission
 * refused. textOf maps any reported level to the text shown to the user. On devices without
 * GnssStatus support, start reports level 0 and registers nothing.
 */
package com.zalnetor.common.gpsstatus;

import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Listens to the platform's GNSS status for one view and turns it into a signal level: the number
 * of satellites used in the last fix gives 0 (none), 1 (1-3, weak), 2 (4-6) or 3 (7 and more,
 * strong). GPS switched off and a missing location permission are reported apart.
 */
class GpsSignal {

    /**
     * Negative, so neither code can be confused with a counted level from 0 to 3.
     */
    static final int LEVEL_OFF = -1;
    static final int LEVEL_DENIED = -2;

    interface Listener {
        void onLevel(int level, int satellites);
    }

    private final Context context;
    private final Listener listener;
    /**
     * Held as Object and cast back only behind the same API check in stop.
     */
    private Object callback;

    GpsSignal(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Example: 5 satellites used in the fix fall through to the second test and give level 2; 0 or
     * a negative count gives 0.
     */
    static int levelOf(int usedInFix) {
        if (usedInFix <= 0) {
            return 0;
        } else if (usedInFix <= 3) {
            return 1;
        } else if (usedInFix <= 6) {
            return 2;
        }
        return 3;
    }

    static String textOf(int level) {
        switch (level) {
            case LEVEL_OFF:
                return "GPS未开启";
            case LEVEL_DENIED:
                return "未授权定位";
            case 1:
                return "GPS信号弱";
            case 2:
                return "GPS信号中";
            case 3:
                return "GPS信号强";
            // Level 0 and any unknown value both read as no GPS signal.
            default:
                return "无GPS信号";
        }
    }

    void start() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GnssStatus needs Android N (API 24); older devices only ever see level 0.
        if (lm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            listener.onLevel(0, 0);
            return;
        }
        // Reports the state once straight away, so the view shows something before the first
        // satellite update.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onLevel(LEVEL_OFF, 0);
        } else {
            listener.onLevel(0, 0);
        }
        GnssStatus.Callback cb = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                listener.onLevel(0, 0);
            }

            @Override
            public void onStopped() {
                // When the engine stops, switched-off GPS shows as LEVEL_OFF and any other stop as
                // no signal.
                listener.onLevel(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 0 : LEVEL_OFF, 0);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                int used = 0;
                // Counts only satellites used in the fix, not every satellite in view.
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i)) {
                        used++;
                    }
                }
                listener.onLevel(levelOf(used), used);
            }
        };
        try {
            // The main-looper handler delivers each callback on the UI thread, so the listener may
            // update views directly.
            lm.registerGnssStatusCallback(cb, new Handler(Looper.getMainLooper()));
            callback = cb;
        } catch (SecurityException e) {
            listener.onLevel(LEVEL_DENIED, 0);
        }
    }

    void stop() {
        if (callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                lm.unregisterGnssStatusCallback((GnssStatus.Callback) callback);
            }
        }
        // Cleared in every case, so calling stop twice is harmless.
        callback = null;
    }
}
