// Stand-in for AMap's navigation engine (com.amap.api.navi.AMapNavi of navi-3dmap): the real one
// runs in a native library that cannot load outside a phone. It keeps the listeners, reports the
// engine as ready, and answers route requests as the real engine does when AMap's navigation
// service cannot be reached: a route failure (no route is made up).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    // AMap's error code for "network timeout or failure" in route planning.
    public static final int ERROR_NETWORK = 2;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean innerVoice = true;

    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.listeners.clear();
            instance.main.removeCallbacksAndMessages(null);
        }
        instance = null;
    }

    /** The engine is ready once a listener is there, as the real one reports after its start. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.innerVoice = useInnerVoice;
    }

    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) {
        this.innerVoice = useInnerVoice;
    }

    /** AMap's driving strategy for the given wishes (PathPlanningStrategy). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (multipleRoute) {
            if (prioritiseHighway) {
                return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED_AVOID_CONGESTION
                        : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED;
            }
            if (avoidHighway && avoidCost) {
                return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED_COST_CONGESTION
                        : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHTSPEED_COST;
            }
            if (avoidHighway) {
                return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED_CONGESTION
                        : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED;
            }
            if (avoidCost) {
                return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST_CONGESTION
                        : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST;
            }
            return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION
                    : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT;
        }
        if (avoidHighway && avoidCost) {
            return avoidCongestion ? PathPlanningStrategy.DRIVING_SINGLE_ROUTE_AVOID_HIGHSPEED_COST_CONGESTION
                    : PathPlanningStrategy.DRIVING_SINGLE_ROUTE_AVOID_HIGHSPEED_COST;
        }
        if (avoidCost) {
            return avoidCongestion ? PathPlanningStrategy.DRIVING_SINGLE_ROUTE_AVOID_CONGESTION_COST
                    : PathPlanningStrategy.DRIVING_SAVE_MONEY;
        }
        if (avoidHighway) {
            return PathPlanningStrategy.DRIVING_SINGLE_ROUTE_AVOID_HIGHSPEED;
        }
        return avoidCongestion ? PathPlanningStrategy.DRIVING_AVOID_CONGESTION : PathPlanningStrategy.DRIVING_DEFAULT;
    }

    /**
     * Accepts a request with a start and an end; the route would come from AMap's navigation
     * service, which cannot be reached here, so the listeners hear of a failed planning.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || from.get(0) == null || to == null || to.isEmpty() || to.get(0) == null) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                AMapCalcRouteResult result = new AMapCalcRouteResult(ERROR_NETWORK);
                result.setErrorDescription("无法连接高德导航服务");
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteFailure(ERROR_NETWORK);
                    listener.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    /** Guidance needs a planned route; there is none here. */
    public boolean startNavi(int naviType) {
        return false;
    }

    public void stopNavi() {
    }
}
