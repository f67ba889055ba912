/*
 * Shows ecology monitoring devices as markers on an AMap satellite map with a tile overlay.
 * initMap sets up the map, adds a marker at the location saved in preferences and adds the
 * overlay. Once the map has loaded, getDequiList fetches the device list, adds one online or
 * offline marker per device that has coordinates, and then moves the camera. Tapping a marker
 * shows a custom bubble; tapping the bubble's layout opens NaviMapActivity with that marker's
 * coordinates, and any map touch hides the open bubble. Every marker is kept in markerList so that
 * onDestroy can remove it.
 */
package com.zalnetor.thspatrol.activity;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.EcDequiBean;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.List;

public class EcologyMapActivity extends MyBaseActivity implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener {


    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Device index taken from the intent extra "position", or 404 when the extra is missing; 404
     * means fit all devices in view, and any other value centres on that entry of the coordinate
     * list built in getDequiList.
     */
    private int position;
    private AMap aMap;

    /**
     * Holds the saved-location marker and every device marker.
     */
    private List<Marker> markerList = new ArrayList<>();

    /**
     * True while the satellite map and tile overlay are shown, matching the state initMap sets up.
     */
    private boolean isSwitch = true;

    private TileOverlay tileOverlay;
    private TileOverlayOptions tileOverlayOptions;

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private ImmersionBar immersionBar;
    /**
     * Inflated once and reused for every marker's bubble.
     */
    private View infoWindow;
    /**
     * Last clicked marker, kept so onTouch can hide its bubble.
     */
    private Marker clickMarker;
    /**
     * Saved position from preferences, or null when either value is missing; used by the locate
     * button and by the distance check in getInfoWindow.
     */
    private LatLng location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_equi_map;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);
        //透明状态栏
        immersionBar = ImmersionBar.with(this);
        // Light status bar icons suit the dark satellite imagery; onViewClicked flips this and
        // calls init again to apply it.
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    @Override
    protected void getData() {
        // 404 is the sentinel value that getDequiList checks for.
        position = getIntent().getIntExtra("position", 404);
    }


    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before getMap is used, and onDestroy
        // is forwarded to it in onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);//设置最大缩放尺寸
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));//设置默认的放大等级
        //marker
        aMap.setOnMarkerClickListener(this);//marker的监听事件
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.addOnMapTouchListener(this);

        //地图加载完成回调接口
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getDequiList();
            }
        });
        String slon = SPStaticUtils.getString("lng");
        String slat = SPStaticUtils.getString("lat");
        // Both strings must be non-empty; note that LatLng takes latitude first, so the values are
        // read in lng/lat order but passed as (lat, lon).
        if (!StringUtils.isEmpty(slon) && !StringUtils.isEmpty(slat)) {
            double lon = Double.parseDouble(slon);
            double lat = Double.parseDouble(slat);
            location = new LatLng(lat, lon);
            MarkerOptions mMarkerOptions = new MarkerOptions().
                    position(location).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(mMarkerOptions);
            markerList.add(marker);
            // Pans without animation and keeps the zoom level of 15 set above.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));//moveCamera是直接移动   animateCamera是过渡移动
        }
        // The overlay is kept in a field so the switch button can hide or show it.
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                ActivityUtil.removeActivity(this);
                break;
            case R.id.iv_location:
                //定位
                if (location != null) {
                    // The pan animates, while the zoom jumps straight back to 15.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
                }

                break;
            case R.id.iv_switch:
                //切换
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
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy call is only forwarded when the map was obtained in initMap.
        if (aMap != null) {
            mapView.onDestroy();
        }
        // Markers are removed before super.onDestroy runs.
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        super.onDestroy();
    }

    private void getDequiList() {
        // Posts an empty JSON body; the tag ties the request to this activity.
        OkGo.<String>post("https://patrol.example/jz-api/app/ecologyDevice/appDeviceList")
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body adds no markers and leaves the camera unchanged.
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            Gson mGson = GsonFactory.getSingletonGson();
                            EcDequiBean equiBean = mGson.fromJson(body, EcDequiBean.class);

                            List<EcDequiBean.DataBean> dataList = equiBean.getData();
                            // An empty or missing data list does nothing further.
                            if (dataList != null && dataList.size() > 0) {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                ArrayList<BitmapDescriptor> weatherOnlineBitmapList = new ArrayList<>();
                                // Builds the 24 descriptors icon_ec1 to icon_ec24 in order, looked
                                // up by resource name, for online weather devices.
                                for (int i = 1; i <= 24; i++) {
                                    @SuppressLint("DiscouragedApi") int id = getResources().
                                            getIdentifier("icon_ec" + i, "mipmap", applicationInfo.packageName);
                                    weatherOnlineBitmapList.add(BitmapDescriptorFactory.fromResource(id));
                                }

                                ApplicationInfo applicationInfo1 = context.getApplicationInfo();
                                ArrayList<BitmapDescriptor> hydrologyOnlineBitmapList = new ArrayList<>();
                                // The same 24-step lookup for the icon_hydrology images used by
                                // other online devices.
                                for (int i = 1; i <= 24; i++) {
                                    @SuppressLint("DiscouragedApi") int id = getResources().
                                            getIdentifier("icon_hydrology" + i, "mipmap", applicationInfo1.packageName);
                                    hydrologyOnlineBitmapList.add(BitmapDescriptorFactory.fromResource(id));
                                }


                                // Only devices with both coordinates are added, so an index here
                                // can differ from the same device's index in dataList.
                                List<LatLng> dataLatLngList = new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    EcDequiBean.DataBean dataBean = dataList.get(i);

                                    String lat = dataBean.getLat();
                                    String lon = dataBean.getLon();
                                    String status = dataBean.getStatus();
                                    String name = dataBean.getName();
                                    boolean isOnLine = false;
                                    String upTime = dataBean.getHeartTime();
                                    if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
                                        long smallMillise = TimeUtils.string2Millis(upTime);
                                        long currentMillise = TimeUtils.getNowMills();
                                        long deltzMills = currentMillise - smallMillise;

                                        // A non-empty status means online unless it is "0". With
                                        // no status, the device counts as online if its last
                                        // heartbeat is at most 12 hours, or 43,200,000 ms, old; a
                                        // heartbeat 13 hours ago gives 46,800,000 ms, so the
                                        // device counts as offline.
                                        if (!StringUtils.isEmpty(status)) {
                                            isOnLine = !status.equals("0");
                                        } else {
                                            isOnLine = deltzMills <= 12 * 60 * 60 * 1000L;
                                        }

                                        double dLat = Double.parseDouble(lat);
                                        double dLon = Double.parseDouble(lon);
                                        LatLng latLng = new LatLng(dLat, dLon);

                                        dataLatLngList.add(latLng);

                                        if (isOnLine) {
                                            // Names containing 气象 get the weather icons and all
                                            // other names get the hydrology icons; online devices
                                            // use the 24-image list and offline devices a single
                                            // offline image.
                                            if (name.indexOf("气象") != -1) {
                                                Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions2(latLng, name, 40, weatherOnlineBitmapList));
                                                markerList.add(marker);
                                            } else {
                                                Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions2(latLng, name, 40, hydrologyOnlineBitmapList));
                                                markerList.add(marker);
                                            }
                                        } else {
                                            //离线
                                            if (name.indexOf("气象") != -1) {
                                                Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions1(latLng, name, 40, R.mipmap.icon_ec_offline));
                                                markerList.add(marker);
                                            } else {
                                                Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions1(latLng, name, 40, R.mipmap.icon_hydrology_offline));
                                                markerList.add(marker);
                                            }
                                        }
                                    }
                                }

                                // With the 404 sentinel, the camera fits the bounds of all device
                                // points with a padding of 380; otherwise it centres on the
                                // coordinate list entry at position.
                                if (dataLatLngList.size() > 0) {
                                    if (position == 404) {
                                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(dataLatLngList), 380));
                                    } else {
                                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(dataLatLngList.get(position)));
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }
                    }
                });
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.bubble_view2, null);
        }
        // Measures the distance from the marker to the saved location; a marker at that location,
        // such as the one added in initMap, gives 0 and returns null, which hands the bubble back
        // to the map since getInfoContents also returns null.
        List<LatLng> list = new ArrayList<>();
        list.add(marker.getPosition());
        list.add(location);
        float distance = MyUtills.getDistance(list);
        if (distance < 1) {
            return null;
        }
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the bubble only hides it; navigation runs through the layout listener set in
        // render.
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        clickMarker = marker;
        // Returning false lets the map carry on with its default click handling as well.
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map hides the last opened bubble.
        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            clickMarker.hideInfoWindow();
        }
    }

    /**
     * 自定义infoWinow窗口
     *
     * @param marker
     * @param view
     */
    public void render(final Marker marker, View view) {
        // The title comes from the marker; the device markers get theirs from the
        // MarkerOptionsUtils helpers.
        String title = marker.getTitle();
        TextView titleUi = view.findViewById(R.id.title);
        titleUi.setText(title);

        LinearLayout layout = view.findViewById(R.id.layout);
        // The listener is replaced on each render because the view is shared, so it always points
        // to the marker rendered last.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatLng position = marker.getPosition();
                // Coordinates are passed as strings built by concatenation, so 120.5 becomes
                // "120.5", under the same "lng" and "lat" keys used in preferences.
                String slon = position.longitude + "";
                String slat = position.latitude + "";

                Bundle bd = new Bundle();
                bd.putString("lng", slon);
                bd.putString("lat", slat);
                bd.putBoolean("isFire", false);
                IntentUtils.getInstance().
                        readyGo(EcologyMapActivity.this, NaviMapActivity.class, bd);

            }
        });
    }

}
