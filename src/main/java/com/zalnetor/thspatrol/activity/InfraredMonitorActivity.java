/*
 * Shows infrared cameras on an AMap map, along with summary counts and a grid of shortcuts to
 * related screens. initMap sets up the map and adds the saved current-position marker. Once the
 * map finishes loading, getDequiList fetches the camera list and adds a marker for each online or
 * offline camera, storing that camera's details as JSON in the marker title. getData sets up
 * pull-to-refresh and requests the counts. Tapping a marker shows a bubble that render builds from
 * the title JSON, and touching the map hides it again. A refresh removes the camera markers and
 * repeats both requests.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.InfraredAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredBubbleInfoBean;
import com.zalnetor.thspatrol.bean.InfraredDequiBean;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own marker-click listener, info-window adapter, info-window-click listener
 * and map-touch listener, and initMap registers this instance for all four.
 */
public class InfraredMonitorActivity extends MyBaseActivity implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.tv_offline_num)
    TextView tvOfflineNum;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.grid_view)
    MultiGridView gridView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.iv_zoom)
    ImageView ivZoom;

    /**
     * Taken from mapView in initMap and null before that, which is why onDestroy checks it before
     * destroying the map view.
     */
    private AMap aMap;
    /**
     * Inflated on the first getInfoWindow call and reused for every marker afterwards, so render
     * rewrites the same views each time.
     */
    private View infoWindow;
    /**
     * Holds the current-position marker added in initMap; refreshes leave it in place and only
     * onDestroy removes it.
     */
    private List<Marker> markerList = new ArrayList<>();       // 当前位置标记点集合
    /**
     * Holds the camera markers added by getDequiList; each refresh removes and clears them before
     * fetching again, so markers do not stack up.
     */
    private ArrayList<Marker> dequiMarker = new ArrayList<>(); //设备标记点集合
    /**
     * Set on each marker tap so that onTouch knows whose bubble to hide.
     */
    private Marker clickMarker;                                //点击对象
    /**
     * Saved position read in initMap. It stays null when either stored coordinate is empty, and
     * getInfoWindow measures each marker against it.
     */
    private LatLng location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_monitor;
    }

    @Override
    protected void initView() {
        super.setModuleTitle("红外监测");
        super.initView();
    }

    @Override
    protected void initData() {
        // Position 0 opens picture records with a null cameraName, unlike the bubble, which passes
        // one camera's name. Positions 1 to 3 open the analysis, equipment and warning-record
        // screens, and any other position does nothing.
        InfraredAdapter adapter = new InfraredAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new InfraredAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraName", null);
                    IntentUtils.getInstance().readyGo(InfraredMonitorActivity.this, InfraredRecordPictureActivity.class, bundle);
                } else if (position == 1) {
                    IntentUtils.getInstance().readyGo(InfraredMonitorActivity.this, InfrareDataAnalysisActivity.class);
                } else if (position == 2) {
                    IntentUtils.getInstance().readyGo(InfraredMonitorActivity.this, InfrareDequipmentActivity.class);
                } else if (position == 3) {
                    IntentUtils.getInstance().readyGo(InfraredMonitorActivity.this, WarningRecordActivity.class);
                }
            }
        });
    }

    /**
     * 初始化Amap对象
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before its AMap is fetched and
        // configured.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);    //是否显示zoom缩放按钮
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.setInfoWindowAdapter(this);                       //infoWindow
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapTouchListener(this);
        // Starts at zoom 15. Centring on the saved position and, later, fitting to the camera
        // bounds both move the camera again.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // The camera request waits for the map to load, so markers and the bounds-based camera
        // move are applied to a ready map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //添加设备
                getDequiList();
            }
        });
        // Both stored strings must be non-empty before a position marker is created; otherwise
        // location stays null and no marker is added.
        String lon = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lon) && !StringUtils.isEmpty(lat)) {
            // LatLng takes latitude first, so the stored "lat" value goes before "lng".
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            MarkerOptions options = new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(options);
            markerList.add(marker);
            // changeLatLng only recentres, so the zoom 15 set above is kept.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }
    }

    @Override
    protected void getData() {
        // The refresh listener is attached before the first counts request; the camera list itself
        // waits for the map-loaded callback.
        initPullRefresh();
        getInfraredCameraCount();
    }

    @Override
    protected void onDestroy() {
        if (aMap != null) {
            mapView.onDestroy();
        }
        // Removes both marker groups from the map on the way out, the position marker first and
        // then the camera markers.
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        if (dequiMarker.size() > 0) {
            for (Marker marker : dequiMarker) {
                marker.remove();
            }
            dequiMarker.clear();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_zoom})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_zoom) {
            IntentUtils.getInstance().readyGo(this, InfraredMapActivity.class);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // AMap calls this to get a custom bubble for the tapped marker; the one inflated view is
        // shared by every marker.
        if (infoWindow == null) {
            //弹出气泡
            infoWindow = LayoutInflater.from(this).inflate(R.layout.infrared_bubble_view, null);
        }
        // A marker whose distance from location is under 1, as computed by MyUtills.getDistance,
        // gets null instead of a rendered bubble. This covers the position marker, whose title is
        // not camera JSON.
        List<LatLng> points = new ArrayList<>();
        points.add(marker.getPosition());
        points.add(location);
        float distance = MyUtills.getDistance(points);
        if (distance < 1) {
            return null;
        }
        return render(marker, infoWindow);
    }

    /**
     * 获取自定义的info contents窗口
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * 监听点击marker事件回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets AMap carry on with its default click handling after the bubble is
        // shown. The marker is recorded for onTouch.
        marker.showInfoWindow();
        clickMarker = marker;
        return false;
    }

    /**
     * 地图触摸事件回调
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map hides the last tapped marker's bubble, but only if it is still
        // showing.
        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            clickMarker.hideInfoWindow();
        }
    }

    /**
     * 自定义View并且绑定数据方法
     *
     * @param marker 点击的Marker对象
     * @param view   Amap contents对象
     * @return view
     */
    public View render(Marker marker, View view) {
        // The title holds the JSON map built in getDequiList. Its keys (cameraName, cameraCode,
        // updateTime, batteryLevel, status, picCount, location) must match
        // InfraredBubbleInfoBean's fields for the getters below to return values.
        String title = marker.getTitle();
        Gson gson = GsonFactory.getSingletonGson();
        InfraredBubbleInfoBean infoBean = gson.fromJson(title, InfraredBubbleInfoBean.class);
        String cameraName = infoBean.getCameraName();
        String cameraCode = infoBean.getCameraCode();
        String time = infoBean.getUpdateTime();
        int electric = infoBean.getBatteryLevel();
        int status = infoBean.getStatus();
        String num = infoBean.getPicCount();
        String locationText = infoBean.getLocation();
        LinearLayout layout = view.findViewById(R.id.layout);
        // Tapping the bubble opens picture records for the camera name captured at render time. An
        // empty name shows the data-error toast instead.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(cameraName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraName", cameraName);
                    IntentUtils.getInstance().readyGo(ActivityUtils.getTopActivity(), InfraredRecordPictureActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
        LinearLayout ll_layout = view.findViewById(R.id.layout_status);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_code = view.findViewById(R.id.tv_code);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_electric = view.findViewById(R.id.tv_electric);
        TextView tv_status = view.findViewById(R.id.tv_status);
        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_location = view.findViewById(R.id.tv_location);
        //设置显示内容
        if (!StringUtils.isEmpty(cameraName)) {
            tv_name.setText(cameraName);
        }
        if (!StringUtils.isEmpty(cameraCode)) {
            tv_code.setText(cameraCode);
        }
        if (!StringUtils.isEmpty(time)) {
            tv_time.setText(time);
        }
        if (!StringUtils.isEmpty(num)) {
            tv_num.setText(num);
        }
        if (!StringUtils.isEmpty(locationText)) {
            tv_location.setText(locationText);
        }
        // Battery level is multiplied by 10 for display, so level 7 shows "70%". A level of 3 or
        // below ("30%" or less) uses the text_color_fec color, and anything higher uses
        // colorPrimary.
        tv_electric.setText(electric * 10 + "%");
        if (electric <= 3) {
            tv_electric.setTextColor(getResources().getColor(R.color.text_color_fec));
        } else {
            tv_electric.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Status 1 shows online on colorPrimary and status 2 shows offline on bg_color_e45. Any
        // other status leaves both the text and the background unchanged.
        if (status == 1) {
            tv_status.setText("在线");
            ll_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (status == 2) {
            tv_status.setText("离线");
            ll_layout.setBackgroundColor(getResources().getColor(R.color.bg_color_e45));
        }
        return view;
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        // Only pull-down refresh is enabled; loading more is turned off.
        srlUp.setEnableLoadMore(false);
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // The indicator closes after a fixed 1.5 s delay, whether or not the requests
                // below have finished.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getInfraredCameraCount();
                // Old camera markers are removed from the map and the list is emptied before
                // refetching, so each refresh leaves exactly one marker set.
                for (Marker marker : dequiMarker) {
                    marker.remove();
                }
                dequiMarker.clear();
                getDequiList();
            }
        });
    }

    /**
     * 请求设备统计数据
     */
    private void getInfraredCameraCount() {
        // Posts an empty JSON body and tags the request with this activity.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/camera/irCameraCount")
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Expects a body with msg "success" and a data object holding total,
                        // online, offline and days. Each label is updated only when its value is
                        // non-empty.
                        if (!StringUtils.isEmpty(body)) {
                            JSONObject jsonObject = JSON.parseObject(body);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    String offline = data.getString("offline");
                                    String total = data.getString("total");
                                    String online = data.getString("online");
                                    String days = data.getString("days");
                                    if (!StringUtils.isEmpty(total)) {
                                        tvTotalNum.setText("设备总数：" + total + "台");
                                    }
                                    if (!StringUtils.isEmpty(online)) {
                                        tvOnlineNum.setText("在线：" + online + "台");
                                    }
                                    if (!StringUtils.isEmpty(offline)) {
                                        tvOfflineNum.setText("离线：" + offline + "台");
                                    }
                                    if (!StringUtils.isEmpty(days)) {
                                        tvDayNum.setText("累计监测天数：" + days + "天");
                                    }
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 请求设备列表数据
     */
    private void getDequiList() {
        // Requests only the first page with a size of 500, so at most 500 cameras can get markers.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", 1);
        params.put("pageSize", 500);
        String jsonParams = GsonUtils.toJson(params);
        OkGo.<String>post("https://www.patrol.example/jz-api/app/camera/irCameraList")
                .tag(this)
                .upJson(jsonParams)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                //Gson解析
                                Gson gson = GsonFactory.getSingletonGson();
                                InfraredDequiBean bean = gson.fromJson(body, InfraredDequiBean.class);
                                // A null bean, null data or null list means nothing is drawn and
                                // the camera is not moved.
                                List<InfraredDequiBean.DataBean.ListBean> list = (bean == null || bean.getData() == null) ? null : bean.getData().getList();
                                if (list != null) {
                                    int size = list.size();
                                    if (size > 0) {
                                        List<LatLng> points = new ArrayList<>();
                                        ArrayList<BitmapDescriptor> discoverBitmapList = new ArrayList<>();
                                        ApplicationInfo appInfo = getApplicationInfo();
                                        //加载所有找寻的bitmap
                                        for (int i = 1; i <= 24; i++) {
                                            int resId = getResources().getIdentifier("icon_infrared" + i, "mipmap", appInfo.packageName);
                                            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(resId);
                                            discoverBitmapList.add(icon);
                                        }
                                        for (int i = 0; i < size; i++) {
                                            InfraredDequiBean.DataBean.ListBean listBean = list.get(i);
                                            String latitude = listBean.getLatitude();
                                            String longitude = listBean.getLongitude();
                                            // A camera missing either coordinate is skipped
                                            // entirely: it gets no marker and adds no bounds
                                            // point.
                                            if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                                                String cameraName = listBean.getCameraName();
                                                String cameraCode = listBean.getCameraCode();
                                                String time = listBean.getUpdateTime();
                                                int status = listBean.getStatus();
                                                int num = listBean.getPicCount();
                                                int electric = listBean.getBatteryLevel();
                                                double lat = Double.parseDouble(latitude);//纬度
                                                double lon = Double.parseDouble(longitude);//经度
                                                // ConvertLatlng turns both coordinates into
                                                // sexagesimal text for the bubble's location line,
                                                // which is joined as latitude, comma, longitude.
                                                String lonLatLng = ConvertLatlng.getInstance().convertToSexagesimal(lon);
                                                String latLatLng = ConvertLatlng.getInstance().convertToSexagesimal(lat);
                                                // This map is serialized to JSON and becomes the
                                                // marker title that render parses back. picCount is
                                                // stored as a string to match the bean's String
                                                // getter.
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("cameraName", cameraName);
                                                map.put("cameraCode", cameraCode);
                                                map.put("updateTime", time);
                                                map.put("batteryLevel", electric);
                                                map.put("status", status);
                                                map.put("picCount", "" + num);
                                                map.put("location", latLatLng + "," + lonLatLng);
                                                String json = GsonUtils.toJson(map);
                                                // This local location shadows the field, so the
                                                // saved current position is left untouched.
                                                LatLng location = new LatLng(lat, lon);
                                                // Every camera that has coordinates adds a bounds
                                                // point, including cameras whose status is neither 1
                                                // nor 2 and so get no marker.
                                                points.add(location);
                                                // Only statuses 1 and 2 produce a marker. Online
                                                // cameras use the 24 loaded icons, offline ones a
                                                // single icon. Both show their bubble when tapped.
                                                if (status == 1) {
                                                    //1：在线
                                                    MarkerOptions options = MarkerOptionsUtils.getMarkerOptions2(location, json, 40, discoverBitmapList);
                                                    // infoWindowEnable(true) lets the tap in
                                                    // onMarkerClick show the bubble that getInfoWindow
                                                    // renders.
                                                    Marker marker = aMap.addMarker(options.infoWindowEnable(true));
                                                    dequiMarker.add(marker);
                                                } else if (status == 2) {
                                                    //2：离线
                                                    MarkerOptions options = MarkerOptionsUtils.getMarkerOptions1(location, json, 40, R.mipmap.icon_infrared_offline);
                                                    // Offline cameras share the single
                                                    // icon_infrared_offline resource instead of the icon
                                                    // list.
                                                    Marker marker = aMap.addMarker(options.infoWindowEnable(true));
                                                    dequiMarker.add(marker);
                                                }
                                            }
                                        }
                                        // Fits the camera to the bounds of all camera points with
                                        // 200 px padding, which replaces the earlier centring on
                                        // the saved position.
                                        if (points.size() > 0) {
                                            LatLngBounds bounds = MyUtills.getBounds(points);
                                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                // Only JSON syntax errors are caught here; they print the stack
                                // trace and show the parse-error toast.
                                e.printStackTrace();
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

}
