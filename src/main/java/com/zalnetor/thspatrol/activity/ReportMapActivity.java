/*
 * Shows a satellite map where the user picks a report location by panning. A pick marker follows
 * the camera centre, and each time the camera stops the coordinates are shown in sexagesimal form,
 * written to the "upload_lat" and "upload_lng" preferences and reverse-geocoded into
 * "upload_address". initMap seeds those three preferences from the stored "lat", "lng" and
 * "address", adds a fixed marker there and the tile overlay, then initInterest registers the
 * camera listener and adds the pick marker. The switch button toggles between satellite with
 * overlay and the normal map, and the location button returns to the stored position.
 */
package com.zalnetor.thspatrol.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zalnetor.common.utils.AMapToastUtil;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportMapActivity extends MyBaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    private ImmersionBar immersionBar;
    private AMap aMap;
    private TileOverlay tileOverlay;
    /**
     * Holds the fixed location marker so onDestroy can remove it.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * True while the satellite map and tile overlay are shown; flipped by the switch button.
     */
    private boolean isSwitch = true;
    private TileOverlayOptions tileOverlayOptions;
    private Marker markerInterest;
    /**
     * Stored position from preferences, null when "lat" or "lng" was empty; it centres the camera,
     * seeds the pick marker and is the target of the location button.
     */
    private LatLng location;
    private AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Moves the pick marker on every intermediate camera change, keeping it at the screen
            // centre while panning.
            markerInterest.setPosition(cameraPosition.target);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            LatLng target = cameraPosition.target;
            double latitude = target.latitude;
            double longitude = target.longitude;
            MyLogUtil.e("interest location", "latitude==" + latitude + ",longitude==" + longitude);

            String lngStr = ConvertLatlng.getInstance().convertToSexagesimal(longitude);
            String latStr = ConvertLatlng.getInstance().convertToSexagesimal(latitude);
            tvLocation.setText(lngStr + "," + latStr);

            // Overwrites the seeded upload values, so the last camera stop wins; the address is
            // replaced only when geocoding returns one, otherwise the earlier address stays.
            SPStaticUtils.put("upload_lat", latitude + "");
            SPStaticUtils.put("upload_lng", longitude + "");

            screenMarkerJump(markerInterest);

            try {
                // Privacy consent is declared before constructing GeocodeSearch, whose constructor
                // can throw the AMapException caught below.
                ServiceSettings.updatePrivacyShow(context, true, true);
                ServiceSettings.updatePrivacyAgree(context, true);
                GeocodeSearch geocodeSearch = new GeocodeSearch(context);
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int code) {
                        MyLogUtil.e("formatAddress", "rCode:" + code);
                        // On success with a formatted address it is shown and stored; success
                        // without one shows a no-data toast; any other code goes to the error
                        // toast helper.
                        if (code == AMapException.CODE_AMAP_SUCCESS){
                            if (result != null && result.getRegeocodeAddress() != null
                                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                                String address = result.getRegeocodeAddress().getFormatAddress();
                                MyLogUtil.e("formatAddress", "formatAddress:" + address);
                                tvAddress.setText(address);
                                SPStaticUtils.put("upload_address", address);
                            } else {
                                ToastUtils.showLong("对不起，没有搜索到相关数据！");
                            }
                        }else {
                            AMapToastUtil.showerror(context,code);
                        }

                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                // Asynchronous reverse geocode of the stopped centre within a 200-metre radius in
                // AMap coordinates; the answer arrives in onRegeocodeSearched.
                geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP));
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_map;
    }

    @Override
    protected void initView() {
        hideHeadView();
        int statusBarH = StatusBarUtil.getStatusBarHeight(context);
        // Top margin is the status bar height in pixels plus 40dp and the right margin 15dp, so
        // the switch button sits below the status bar even though the header is hidden.
        FrameLayout.LayoutParams layoutParamsSwitch = (FrameLayout.LayoutParams) ivSwitch.getLayoutParams();
        layoutParamsSwitch.setMargins(0, statusBarH + SizeUtils.dp2px(40), SizeUtils.dp2px(15), 0);
        ivSwitch.setLayoutParams(layoutParamsSwitch);

        immersionBar = ImmersionBar.with(this);
        // Light status-bar content pairs with the satellite map shown first; the switch button
        // flips this together with the map type.
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();

        StatusBarUtil.addStatusBarHeight(statusBarView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图模式：AMap.MAP_TYPE_SATELLITE
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认缩放按钮
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        // Zoom 15 is set first; the later changeLatLng moves only the centre, so the camera opens
        // at zoom 15 over the stored position.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        String address = SPStaticUtils.getString("address");
        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        // Seeds the upload values with the stored position; each later camera stop overwrites
        // them.
        SPStaticUtils.put("upload_lng", lng);
        SPStaticUtils.put("upload_lat", lat);
        SPStaticUtils.put("upload_address", address);

        try {
            // Empty or non-numeric stored values throw here and are caught, leaving tvLocation
            // unchanged.
            double lngDouble = Double.parseDouble(lng);
            double latDouble = Double.parseDouble(lat);
            String lngStr = ConvertLatlng.getInstance().convertToSexagesimal(lngDouble);
            String latStr = ConvertLatlng.getInstance().convertToSexagesimal(latDouble);
            tvLocation.setText(lngStr + "," + latStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvAddress.setText("" + address);

        // Both stored coordinates must be non-empty; otherwise location stays null, no fixed
        // marker is added and the camera keeps its default centre.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions mark = new MarkerOptions().position(location).zIndex(99f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(mark);

            markerList.add(marker);

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }

        // The overlay sits on the satellite map and is hidden while the normal map is shown.
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);

        // Runs after location is resolved, because the pick marker starts there.
        initInterest();
    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.iv_switch, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                // Each tap flips between satellite with the overlay and light status text, and the
                // normal map without the overlay and dark status text.
                if (isSwitch) {
                    isSwitch = false;
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    tileOverlay.setVisible(false);
                    immersionBar.statusBarDarkFont(true);
                    immersionBar.init();
                } else {
                    isSwitch = true;
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    tileOverlay.setVisible(true);
                    immersionBar.statusBarDarkFont(false);
                    immersionBar.init();
                }
                break;
            case R.id.iv_location:
                // With no stored position the location button does nothing.
                if (location != null) {
                    // Animates the centre back and sets zoom 15; the pick marker is placed on
                    // location at once rather than waiting for the camera listener.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    markerInterest.setPosition(location);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mapView.onDestroy runs only if initMap got as far as obtaining the map.
        if (aMap != null) {
            mapView.onDestroy();
        }

        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }

        // The overlay is hidden and removed before the superclass tears down the activity.
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
            tileOverlay.remove();
        }

        super.onDestroy();
    }

    /**
     * Registers the camera listener and places a draggable pick marker at the stored location, or
     * at the camera centre when no location was loaded.
     */
    private void initInterest() {
        aMap.setOnCameraChangeListener(onCameraChangeListener);

        // Draggable pick marker drawn on top with zIndex 99, at the stored position or, when
        // location is null, at the current camera target.
        MarkerOptions mark = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gps_xqd))
                .position(location != null ? location : aMap.getCameraPosition().target)
                .zIndex(99f)
                .draggable(true);
        markerInterest = aMap.addMarker(mark);
        // Bounces once on creation, as after every camera stop.
        screenMarkerJump(markerInterest);
    }

    /**
     * 屏幕中心marker 跳动
     */
    public void screenMarkerJump(final Marker marker) {
        // Computes a point 30dp above the marker on screen, turns it back into a LatLng and
        // animates the marker toward it and back over 600 ms; a null marker is ignored.
        if (marker != null) {
            final LatLng latLng = marker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting 30dp lifts the target above the marker.
            point.y -= SizeUtils.dp2px(30);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            TranslateAnimation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Rising half: returns 0 at input 0, 0.375 at 0.25 and 0.5 at 0.5.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Falling half: returns 0.5 at input 0.5, about 0.067 at 0.75 and 0 at 1,
                        // so the marker ends where it started.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();

        }
    }

}
