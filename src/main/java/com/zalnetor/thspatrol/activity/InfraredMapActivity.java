/*
 * Shows infrared cameras on a map and opens a details bubble for the camera the user taps. initMap
 * sets up a satellite map with an extra tile layer, adds a marker at the last position saved in
 * shared preferences, and waits for the map to finish loading before it calls getDequiList.
 * getDequiList posts one page request, adds a marker per camera with usable coordinates, and
 * stores each camera's details as JSON in the marker. getInfoWindow and render read that JSON back
 * into a single reused bubble view. Markers and the tile overlay are kept in fields so onDestroy
 * can remove them.
 */
package com.zalnetor.thspatrol.activity;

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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredBubbleInfoBean;
import com.zalnetor.thspatrol.bean.InfraredDequiBean;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfraredMapActivity extends MyBaseActivity implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private AMap aMap;
    private ImmersionBar immersionBar;
    private View infoWindow;
    /**
     * Stays null unless both "lng" and "lat" were found in shared preferences in initMap. The
     * locate button does nothing while it is null.
     */
    private LatLng location;//当前位置
    /**
     * Holds every marker this screen adds, including the current-position marker, so onDestroy can
     * remove them all.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Starts true because initMap opens on the satellite type with the tile overlay shown.
     * onViewClicked flips it together with the map type, overlay visibility and status bar font.
     */
    private boolean isSwitch = true;//true 默认为卫星图 false 为地图
    private TileOverlayOptions tileOverlayOptions;
    private TileOverlay tileOverlay;
    /**
     * The last marker tapped. onTouch hides its bubble when the map is touched.
     */
    private Marker clickMarker;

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
        //设置高度沉浸
        StatusBarUtil.addStatusBarHeight(statusBarView);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // mapView.onCreate must run before getMap, and the map must exist before any of the setup
        // below.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        //设置默认地图类型为卫星地图
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        //隐藏右下角放大缩小键
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置最大显示级别
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapTouchListener(this);
        //地图加载完成
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getDequiList();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });

        //添加当前位置的美化马克
        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOption = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);
            // The position marker goes into markerList so onDestroy removes it with the camera
            // markers.
            markerList.add(marker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));//定位到指定位置
        }
        //添加图层
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        // The returned overlay is kept so the type switch can hide or show it and onDestroy can
        // remove it.
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    @OnClick({R.id.iv_location, R.id.iv_switch, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                if (location != null) {
                    // Zoom is reset to 15, the maximum, before re-centring.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    // The zoom jumps straight to level 15, then the move to the stored position is
                    // animated.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                }
                break;
            case R.id.iv_switch://切换地图类型
                // Normal map: hide the tile overlay and use dark status bar text. Satellite: show
                // the overlay and use light text. immersionBar.init() reapplies the font change.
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
            case R.id.iv_back:
                ActivityUtil.removeActivity(this);
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // One bubble view is inflated once and then refilled by render for each marker.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.infrared_bubble_view, null);
        }
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(marker.getPosition());
        // Distance is measured from the tapped marker to the stored position. The position marker
        // sits exactly there (0 < 1), so it gets no custom bubble. A camera less than 1 unit away
        // is treated the same way.
        latLngs.add(location);
        //计算当前位置与marker的距离
        float distance = MyUtills.getDistance(latLngs);
        if (distance < 1) {
            return null;
        }
        return render(marker, infoWindow);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place after the bubble
        // is shown.
        marker.showInfoWindow();
        clickMarker = marker;
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map closes the bubble opened by the last marker tap.
        if (clickMarker != null) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Markers and the overlay are removed after mapView.onDestroy, and before the base class
        // teardown.
        if (aMap != null) {
            mapView.onDestroy();
        }
        if (markerList.size() > 0) {
            for (Marker marker1 : markerList) {
                marker1.remove();
            }
            markerList.clear();
        }
        if (tileOverlay != null) {
            //隐藏图层
            tileOverlay.setVisible(false);
            //删除图层
            tileOverlay.remove();
        }
        super.onDestroy();
    }

    @Override
    protected void getData() {

    }

    /**
     * 获取摄像头列表
     */
    private void getDequiList() {
        // Requests the first page with up to 500 cameras. Cameras beyond that are not fetched.
        HashMap hashMap = new HashMap();
        hashMap.put("curPage", 1);
        hashMap.put("pageSize", 500);
        String json = GsonUtils.toJson(hashMap);
        OkGo.<String>post("https://www.patrol.example/jz-api/app/camera/irCameraList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Each empty or missing layer of the response (body, data, list, or an
                        // empty list) ends the callback quietly without adding markers.
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            InfraredDequiBean bean = GsonFactory.getSingletonGson().fromJson(body, InfraredDequiBean.class);
                            if (bean == null || bean.getData() == null) {
                                return;
                            }
                            List<InfraredDequiBean.DataBean.ListBean> list = bean.getData().getList();
                            if (list == null) {
                                return;
                            }
                            int size = list.size();
                            if (size <= 0) {
                                return;
                            }
                            ArrayList<BitmapDescriptor> descriptors = new ArrayList<>();
                            ApplicationInfo appInfo = getApplicationInfo();
                            // Loads icon_infrared1 to icon_infrared24 by name, in order, and
                            // passes the list to every online camera's marker options.
                            for (int i = 1; i <= 24; i++) {
                                int resID = getResources().getIdentifier("icon_infrared" + i, "mipmap", appInfo.packageName);
                                descriptors.add(BitmapDescriptorFactory.fromResource(resID));
                            }
                            List<LatLng> latLngs = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                InfraredDequiBean.DataBean.ListBean listBean = list.get(i);
                                String cuLat = listBean.getLatitude();//当前维度
                                String cuLon = listBean.getLongitude();//当前经度

                                // Cameras missing either coordinate are skipped and play no part
                                // in the bounds.
                                if (StringUtils.isEmpty(cuLat) || StringUtils.isEmpty(cuLon)) {
                                    continue;
                                }
                                String cameraName = listBean.getCameraName();
                                String cameraCode = listBean.getCameraCode();
                                String time = listBean.getUpdateTime();
                                int status = listBean.getStatus();
                                int picCount = listBean.getPicCount();
                                int batteryLevel = listBean.getBatteryLevel();
                                double lat = Double.parseDouble(cuLat);
                                double lon = Double.parseDouble(cuLon);
                                // Both values are formatted for display as "lat,lng" in the
                                // bubble's location line. The raw decimal values are also stored
                                // for navigation.
                                String convertToSexagesimal = ConvertLatlng.getInstance().convertToSexagesimal(lon);
                                String conveLat = ConvertLatlng.getInstance().convertToSexagesimal(lat);
                                // Keys match the fields that render reads back through
                                // InfraredBubbleInfoBean. picCount, lat and lng are stored as
                                // strings, while status and batteryLevel stay numbers.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("cameraName", cameraName);
                                hashMap.put("cameraCode", cameraCode);
                                hashMap.put("updateTime", time);
                                hashMap.put("batteryLevel", batteryLevel);
                                hashMap.put("status", status);
                                hashMap.put("picCount", picCount + "");
                                hashMap.put("location", conveLat + "," + convertToSexagesimal);
                                hashMap.put("lat", lat + "");
                                hashMap.put("lng", lon + "");
                                String json = GsonUtils.toJson(hashMap);
                                LatLng latLng = new LatLng(lat, lon);
                                // The point is added before the status check, so a camera whose
                                // status is neither 1 nor 2 still widens the bounds but gets no
                                // marker.
                                latLngs.add(latLng);
                                //在线
                                if (status == 1) {
                                    // Both marker builders get the camera's JSON and the value 40.
                                    // render later parses the marker title as that JSON.
                                    MarkerOptions markerOptions = MarkerOptionsUtils.getMarkerOptions2(latLng, json, 40, descriptors);
                                    Marker marker = aMap.addMarker(markerOptions);
                                    markerList.add(marker);
                                } else if (status == 2) {//离线
                                    MarkerOptions markerOptions = MarkerOptionsUtils.getMarkerOptions1(latLng, json, 40, R.mipmap.icon_infrared_offline);
                                    Marker marker = aMap.addMarker(markerOptions);
                                    markerList.add(marker);
                                }
                            }
                            if (latLngs.size() > 0) {
                                // Fits every camera position added to latLngs, with 200 pixels of
                                // padding. The camera stays where it was when no camera had
                                // coordinates.
                                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(latLngs), 200));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }
                    }
                });
    }

    /**
     * 填充自定义infowindow的内容
     */
    public View render(final Marker marker, View view) {
        String info = marker.getTitle();
        // The title is expected to hold the JSON built in getDequiList. The stored position marker
        // never reaches here because getInfoWindow returns null for it first.
        final InfraredBubbleInfoBean bubbleInfoBean = GsonFactory.getSingletonGson().fromJson(info, InfraredBubbleInfoBean.class);
        final String cameraName = bubbleInfoBean.getCameraName();
        String cameraCode = bubbleInfoBean.getCameraCode();
        String updateTime = bubbleInfoBean.getUpdateTime();
        int batteryLevel = bubbleInfoBean.getBatteryLevel();
        int status = bubbleInfoBean.getStatus();
        String picCount = bubbleInfoBean.getPicCount();
        String location = bubbleInfoBean.getLocation();
        final String lat = bubbleInfoBean.getLat();
        final String lng = bubbleInfoBean.getLng();
        LinearLayout layout = view.findViewById(R.id.layout);
        // The view is reused, so both click listeners are replaced on every render and always
        // capture the current marker's values.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(cameraName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraName", cameraName);
                    // Opens the picture record screen keyed only by camera name. A name that is
                    // null or empty shows a toast instead.
                    IntentUtils.getInstance().readyGo(ActivityUtils.getTopActivity(), InfraredRecordPictureActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
        LinearLayout layout_status = view.findViewById(R.id.layout_status);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_code = view.findViewById(R.id.tv_code);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_electric = view.findViewById(R.id.tv_electric);
        TextView tv_status = view.findViewById(R.id.tv_status);
        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_location = view.findViewById(R.id.tv_location);
        //导航
        TextView tv_nvi = view.findViewById(R.id.tv_nvi);
        tv_nvi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("lng", lng);
                bundle.putString("lat", lat);
                // Passes the stored decimal lat and lng strings, with the flag set to false, to
                // the navigation screen.
                bundle.putBoolean("isFire", false);
                IntentUtils.getInstance().readyGo(InfraredMapActivity.this, NaviMapActivity.class, bundle);
            }
        });
        // Empty fields are cleared explicitly, because the shared view would otherwise still show
        // the previous marker's text.
        if (!StringUtils.isEmpty(cameraName)) {
            tv_name.setText(cameraName);
        } else {
            tv_name.setText("");
        }
        if (!StringUtils.isEmpty(cameraCode)) {
            tv_code.setText(cameraCode);
        } else {
            tv_code.setText("");
        }
        if (!StringUtils.isEmpty(updateTime)) {
            tv_time.setText(updateTime);
        } else {
            tv_time.setText("");
        }
        if (!StringUtils.isEmpty(picCount)) {
            tv_num.setText(picCount);
        } else {
            tv_num.setText("");
        }
        if (!StringUtils.isEmpty(location)) {
            tv_location.setText(location);
        } else {
            tv_location.setText("");
        }
        //电量电池电量显示，（剩余电量*10）  5代表50%  8代表80%
        tv_electric.setText((batteryLevel * 10) + "%");
        if (batteryLevel <= MyConstant.BATTERY_WARNIG_LEVEEL) {
            tv_electric.setTextColor(getResources().getColor(R.color.text_color_fec));
        } else {
            tv_electric.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Only statuses 1 and 2 set the label and background. Any other status leaves whatever the
        // previous render set.
        if (status == 1) {
            tv_status.setText("在线");
            layout_status.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (status == 2) {
            tv_status.setText("离线");
            layout_status.setBackgroundColor(getResources().getColor(R.color.bg_color_e45));
        }
        return view;
    }
}
