package com.zalnetor.thspatrol.utils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Device markers for the monitoring maps. The title carries what the device's bubble shows (a
 * name, or JSON the screen reads back); period is the frame period of an animated icon.
 */
public class MarkerOptionsUtils {

    private MarkerOptionsUtils() {
    }

    /** A marker with one still icon (offline devices). */
    public static MarkerOptions getMarkerOptions1(LatLng latLng, String title, int period, int iconRes) {
        return new MarkerOptions()
                .position(latLng)
                .title(title)
                .period(period)
                .icon(BitmapDescriptorFactory.fromResource(iconRes));
    }

    /** A marker cycling through the given frames (online devices). */
    public static MarkerOptions getMarkerOptions2(LatLng latLng, String title, int period, List<BitmapDescriptor> icons) {
        return new MarkerOptions()
                .position(latLng)
                .title(title)
                .period(period)
                .icons(new ArrayList<>(icons));
    }
}
