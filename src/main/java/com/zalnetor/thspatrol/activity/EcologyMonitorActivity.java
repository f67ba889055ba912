/*
 * Shows ecology monitoring devices on an AMap map, with a total/online/offline summary and a grid
 * of entries that open the realtime-data and device screens. initMap sets up the map and puts a
 * marker at the position saved under the "lng" and "lat" keys. Once the map has loaded it requests
 * the device list, and pull-to-refresh repeats that request. Each non-empty response replaces the
 * device markers in dequiMarker, recounts online and offline devices, and fits the camera to them.
 * Tapping a device marker shows one shared info window whose click opens the realtime-data screen,
 * and any map touch hides it again.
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.EcAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.EcDequiBean;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 生态监测
 */
public class EcologyMonitorActivity extends MyBaseActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapTouchListener, AMap.OnMarkerClickListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.tv_offline_num)
    TextView tvOfflineNum;
    @BindView(R.id.grid_view)
    MultiGridView gridView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.iv_zoom)
    ImageView ivZoom;
    /**
     * Obtained in initMap; onDestroy checks it before destroying mapView.
     */
    private AMap aMap;
    /**
     * Own position parsed from the saved coordinates; it stays null when none were saved, and
     * getInfoWindow measures tapped markers against it.
     */
    private LatLng location;
    /**
     * Holds the own-position marker; device markers are kept in dequiMarker. Both are removed in onDestroy.
     */
    private List<Marker> markerList = new ArrayList<>();
    // 标记被点击时的信息窗口
    private View infoWindow;
    /**
     * Last marker tapped, so onTouch can hide its window; each tap replaces it and it is never
     * cleared.
     */
    private Marker clickMarker;
    // 设备点标记
    private ArrayList<Marker> dequiMarker = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecology_monitor;
    }

    @Override
    protected void initView() {
        setModuleTitle("生态监测");
        super.initView();
    }

    @Override
    protected void initData() {
        EcAdapter ecAdapter = new EcAdapter(context);
        gridView.setAdapter(ecAdapter);
        ecAdapter.setOnItemClickListener(new EcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Grid position 0 opens the realtime data screen and 1 the device screen; other
                // positions do nothing.
                if (position == 0) {
                    IntentUtils.getInstance().readyGo(EcologyMonitorActivity.this, EcRealtimeDataActivity.class);
                } else if (position == 1) {
                    IntentUtils.getInstance().readyGo(EcologyMonitorActivity.this, EcDequipmentActivity.class);
                }
            }
        });
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // mapView.onCreate receives the saved state before getMap and the rest of the map setup;
        // the listeners registered below send marker taps, info window requests and map touches
        // back to this activity.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Zoom is capped by MyConstant.MAX_ZOOM and starts at 15; the own-position block below
        // only recentres and keeps that zoom.
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.addOnMapTouchListener(this);
        // The first device request waits for the map to finish loading; later ones come from
        // pull-to-refresh.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getDequiList();
            }
        });
        //显示本人位置
        String lastLng = SPStaticUtils.getString("lng");
        String lastLat = SPStaticUtils.getString("lat");
        // Both saved strings must be non-empty and are parsed as decimal degrees, e.g. lat "30.5"
        // and lng "114.3" give LatLng(30.5, 114.3).
        if (!StringUtils.isEmpty(lastLng) && !StringUtils.isEmpty(lastLat)) {
            double latD = Double.parseDouble(lastLat);
            double lonD = Double.parseDouble(lastLng);
            location = new LatLng(latD, lonD);
            MarkerOptions markerOption = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);
            markerList.add(marker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }
    }

    @Override
    protected void getData() {
        initPullRefresh();
    }

    @OnClick(R.id.iv_zoom)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zoom:
                IntentUtils.getInstance().readyGo(this, EcologyMapActivity.class);
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A single window view is inflated on first use and reused for every marker; render
        // rebinds its title and click listener each time.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.bubble_view2, null);
        }
        // The tapped marker's position and the saved own position form the two-point list handed
        // to MyUtills.getDistance.
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(marker.getPosition());
        latLngList.add(location);
        float distance = MyUtills.getDistance(latLngList);
        // 点击的是本人位置标记时不显示信息窗口
        if (distance < 1) {
            return null;
        }
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * The whole window view comes from getInfoWindow, so no separate contents view is supplied.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Window clicks are handled by the listener render puts on the window layout instead.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * marker点击事件
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The window is shown explicitly and the marker remembered for onTouch; returning false
        // leaves the map's own marker-click handling in place.
        marker.showInfoWindow();
        clickMarker = marker;
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map closes the last tapped marker's window if it is open.
        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            clickMarker.hideInfoWindow();
        }
    }

    private void initPullRefresh() {
        // Only pull-down refresh is enabled; finishRefresh(1500) ends the animation after 1500 ms
        // without waiting for the request, and getDequiList then reloads and redraws the devices.
        srlUp.setEnableLoadMore(false);
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getDequiList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mapView.onDestroy runs only when the map was obtained; the own-position and device
        // markers are then removed, and super.onDestroy comes last.
        if (aMap != null) {
            mapView.onDestroy();
        }
        // 清除标记点
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        // 清除设备点
        if (dequiMarker.size() > 0) {
            for (Marker marker : dequiMarker) {
                marker.remove();
            }
            dequiMarker.clear();
        }
        super.onDestroy();
    }

    /**
     * 填充信息窗口内容
     */
    public void render(Marker marker, View view) {
        // The marker title is shown in the window and is also what the click handler inspects.
        final String windowInfo = marker.getTitle();
        TextView title = view.findViewById(R.id.title);
        title.setText(windowInfo);
        LinearLayout layout = view.findViewById(R.id.layout);
        // Each render replaces the layout's listener, so a click always uses the title of the
        // marker currently shown.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = windowInfo.indexOf("气象");
                int index1 = windowInfo.indexOf("水文");
                // A title containing "水文" sends type 1 and any other title sends type 0, e.g. a
                // title without "水文" opens the screen with type 0.
                int type = 0;
                if (index1 != -1) {
                    type = 1;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // The screen is started from ActivityUtils' top activity, with the type passed
                // under the "type" key.
                IntentUtils.getInstance().readyGo(ActivityUtils.getTopActivity(), EcRealtimeDataActivity.class, bundle);
            }
        });

    }

    /**
     * 获取设备列表
     */
    private void getDequiList() {
        // Posts an empty JSON body; the request is tagged with this activity and its callback is a
        // StringDialogCallback built with it.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/ecologyDevice/appDeviceList").tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body, a missing data list or an empty list leaves the previous
                        // markers, counts and camera unchanged; malformed JSON is caught and only
                        // printed.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                EcDequiBean equiBean = new EcDequiBean();
                                equiBean = gson.fromJson(body, EcDequiBean.class);
                                List<EcDequiBean.DataBean> listNotice = equiBean.getData();
                                if (null != listNotice) {
                                    int size = listNotice.size();
                                    if (size > 0) {
                                        //气象设备（在线）
                                        ApplicationInfo appInfoC = context.getApplicationInfo();
                                        // Resources icon_ec1 to icon_ec24 are looked up by name in
                                        // this package's mipmap folder, giving the 24-entry icon
                                        // list for online devices whose name contains "气象".
                                        ArrayList<BitmapDescriptor> giflistC = new ArrayList<>();
                                        for (int i = 1; i <= 24; i++) {
                                            int resId = getResources().getIdentifier("icon_ec" + i, "mipmap", appInfoC.packageName);
                                            giflistC.add(BitmapDescriptorFactory.fromResource(resId));
                                        }
                                        //水文设备（在线）
                                        ApplicationInfo appInfoS = context.getApplicationInfo();
                                        // The same 24-entry lookup with icon_hydrology1 to
                                        // icon_hydrology24, used for every other online device.
                                        ArrayList<BitmapDescriptor> giflistS = new ArrayList<>();
                                        for (int i = 1; i <= 24; i++) {
                                            int resId = getResources().getIdentifier("icon_hydrology" + i, "mipmap", appInfoS.packageName);
                                            giflistS.add(BitmapDescriptorFactory.fromResource(resId));
                                        }
                                        //单独设置定位全图显示
                                        List<LatLng> locationDequi = new ArrayList<>();
                                        // Old device markers are removed before new ones are
                                        // added, so a refresh replaces them rather than stacking
                                        // them; the own-position marker in markerList is
                                        // untouched.
                                        for (Marker oldMarker : dequiMarker) {
                                            oldMarker.remove();
                                        }
                                        dequiMarker.clear();
                                        //在线设备数量
                                        int onlineNum = 0;
                                        //离线设备数量
                                        int offlineNum = 0;
                                        for (int i = 0; i < size; i++) {
                                            EcDequiBean.DataBean dataBean = listNotice.get(i);
                                            String lat = dataBean.getLat();
                                            String lon = dataBean.getLon();
                                            String heartTime = dataBean.getHeartTime();
                                            String status = dataBean.getStatus();
                                            String name = dataBean.getName();
                                            // The heartbeat time is consulted only when status is
                                            // empty.
                                            long heartMillis = TimeUtils.string2Millis(heartTime);
                                            long millis = TimeUtils.getNowMills();
                                            //判断设备在线离线:12小时没上传信息即为离线
                                            int statusD = 0;
                                            //设备状态不为空时，为"0"即为离线，否则在线
                                            //设备状态为空时，（当前时间-上次心跳时间>12小时）即为离线
                                            if (!StringUtils.isEmpty(status)) {
                                                // Any non-empty status other than "0" counts as
                                                // online, whatever the heartbeat says.
                                                if (!status.equals("0")) {
                                                    statusD = 1;
                                                    onlineNum++;
                                                } else {
                                                    statusD = 0;
                                                    offlineNum++;
                                                }
                                            } else {
                                                long timeDifference = millis - heartMillis;
                                                // 12 * 60 * 60 * 1000 = 43,200,000 ms. A heartbeat
                                                // 13 hours old gives 46,800,000 and is offline, one
                                                // 11 hours old gives 39,600,000 and is online, and
                                                // exactly 12 hours still counts as online.
                                                if (timeDifference > 12 * 60 * 60 * 1000) {
                                                    statusD = 0;
                                                    offlineNum++;
                                                } else {
                                                    statusD = 1;
                                                    onlineNum++;
                                                }
                                            }
                                            // A device lacking either coordinate is still counted,
                                            // but gets no marker and does not affect the camera
                                            // bounds.
                                            if (!StringUtils.isEmpty(lat) &&
                                                    !StringUtils.isEmpty(lon)) {
                                                double latD = Double.parseDouble(lat);
                                                double lonD = Double.parseDouble(lon);
                                                // This local variable shadows the own-position
                                                // field, which keeps its value.
                                                LatLng location = new LatLng(latD, lonD);
                                                locationDequi.add(location);
                                                // Online devices get one of the 24-entry icon lists
                                                // through getMarkerOptions2, and offline ones get a
                                                // single static offline icon through
                                                // getMarkerOptions1; in both cases the name
                                                // containing "气象" or not picks the icon family.
                                                if (statusD != 0) {
                                                    int index = name.indexOf("气象");
                                                    if (index != -1) {
                                                        Marker addMarkerC = aMap.addMarker(MarkerOptionsUtils.
                                                                getMarkerOptions2(location, name, 40, giflistC));
                                                        dequiMarker.add(addMarkerC);
                                                    } else {
                                                        Marker addMarkerS = aMap.addMarker(MarkerOptionsUtils.
                                                                getMarkerOptions2(location, name, 40, giflistS));
                                                        dequiMarker.add(addMarkerS);
                                                    }
                                                } else {
                                                    int index = name.indexOf("气象");
                                                    if (index != -1) {
                                                        Marker addMarkerL = aMap.addMarker(MarkerOptionsUtils.
                                                                getMarkerOptions1(location, name, 40, R.mipmap.icon_ec_offline));
                                                        dequiMarker.add(addMarkerL);
                                                    } else {
                                                        Marker addMarkerL = aMap.addMarker(MarkerOptionsUtils.
                                                                getMarkerOptions1(location, name, 40, R.mipmap.icon_hydrology_offline));
                                                        dequiMarker.add(addMarkerL);
                                                    }
                                                }
                                            }
                                        }
                                        // The total is the list size, so online plus offline
                                        // always equals it, including devices drawn without a
                                        // marker.
                                        tvTotalNum.setText("设备总数：" + size + "台");
                                        tvOnlineNum.setText("在线：" + onlineNum + "台");
                                        tvOfflineNum.setText("离线：" + offlineNum + "台");
                                        if (locationDequi.size() > 0) {
                                            // The camera fits only the device positions, with 200
                                            // px padding; the own-position marker is not part of
                                            // the bounds.
                                            LatLngBounds bounds = MyUtills.getBounds(locationDequi);
                                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
}
