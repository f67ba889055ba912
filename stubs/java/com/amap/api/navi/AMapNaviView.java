// Stand-in for AMap's navigation view (com.amap.api.navi.AMapNaviView of navi-3dmap), whose
// guidance layer needs the native navigation engine: a real AMap MapView (the map, its markers
// and overlays work) with a line that says how route planning went.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapView;
import com.amap.api.navi.model.AMapCalcRouteResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AMapNaviView extends FrameLayout {

    private final MapView mapView;
    private final TextView status;
    private AMapNaviViewOptions viewOptions;
    private AMapNaviViewListener naviViewListener;
    private AMapNaviListener engineListener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        status = new TextView(context);
        status.setBackgroundColor(Color.parseColor("#CC000000"));
        status.setTextColor(Color.WHITE);
        status.setTextSize(14);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        status.setPadding(pad, pad, pad, pad);
        status.setGravity(Gravity.CENTER);
        status.setText("正在规划路线…");
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public final void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        try {
            engineListener = statusListener();
            AMapNavi.getInstance(getContext()).addAMapNaviListener(engineListener);
        } catch (AMapException e) {
            status.setText("导航初始化失败");
        }
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public AMapNaviViewOptions getViewOptions() {
        if (viewOptions == null) {
            viewOptions = new AMapNaviViewOptions();
        }
        return viewOptions;
    }

    /**
     * Only stores the options in this stub, and nothing reads them back into the map or the
     * layout, whereas AMap's view applies them to its navigation screen.
     */
    public void setViewOptions(AMapNaviViewOptions options) {
        this.viewOptions = options;
    }

    /**
     * The listener is stored but never called here, whereas AMap's view reports its own events to
     * it, such as the user leaving navigation.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.naviViewListener = listener;
    }


    public final void onResume() {
        mapView.onResume();
    }

    public final void onPause() {
        mapView.onPause();
    }

    public final void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public final void onDestroy() {
        try {
            if (engineListener != null) {
                AMapNavi.getInstance(getContext()).removeAMapNaviListener(engineListener);
            }
        } catch (AMapException e) {
            // no engine
        }
        mapView.onDestroy();
    }

    /** Follows the engine to tell the route planning's outcome; every other call is ignored. */
    private AMapNaviListener statusListener() {
        return (AMapNaviListener) Proxy.newProxyInstance(AMapNaviListener.class.getClassLoader(),
                new Class<?>[]{AMapNaviListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return "AMapNaviView status";
                            }
                        }
                        Object result = args != null && args.length == 1 && args[0] instanceof AMapCalcRouteResult
                                ? args[0] : null;
                        if ("onCalculateRouteSuccess".equals(method.getName()) && result != null) {
                            status.setText("路线规划成功");
                        } else if ("onCalculateRouteFailure".equals(method.getName()) && result != null) {
                            String why = ((AMapCalcRouteResult) result).getErrorDescription();
                            status.setText("路线规划失败" + (why == null ? "" : "：" + why));
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }
}
