/*
 * Shows a satellite map of camera locations. Once the map loads, it fetches up to 300 cameras,
 * places an online or offline marker for each camera that has coordinates, and fits the view
 * around them. A marker for the user's saved position is added from stored preference strings when
 * present. Tapping a camera marker shows a single reused bubble with the camera name, and tapping
 * the bubble requests a preview URL for that camera's code and opens NewPreviewActivity. Name and
 * code travel from the list request to the bubble as a JSON string in each marker's title, and a
 * button toggles between satellite with a tile overlay and the normal map.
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
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.hikvideo2.activity.NewPreviewActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.VideoListBean2;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own marker-click listener, info-window adapter and map-touch listener, and
 * registers these roles in initMap.
 */
public class MonitoringDequiMapActivity extends MyBaseActivity implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mapView)
    MapView mapView;
    private AMap aMap;

    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    private ImmersionBar immersionBar;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * User position parsed from the "lat" and "lng" preference strings in initMap; it stays null
     * when either is empty, and the location button then does nothing.
     */
    private LatLng location;
    /**
     * Every marker added to the map, including the user-position marker, so that onDestroy can
     * remove them all.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * True while the satellite base map and the tile overlay are shown; the switch button flips
     * it.
     */
    private boolean isSwitch = true;
    private TileOverlayOptions tileOverlayOptions;
    private TileOverlay tileOverlay;
    private int position;
    /**
     * Last tapped marker; onTouch hides its bubble when the map is touched.
     */
    private Marker clickMarker;
    /**
     * Bubble view inflated once and reused for every marker; render rebinds its text and click
     * listener each time it is shown.
     */
    private View infoWindow;


    @Override
    protected void initView() {
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);
        // Light status bar text matches the satellite map that initMap starts with; the switch
        // button changes the text colour together with the map type.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();

    }

    @Override
    protected void getData() {
        // Reads the "position" extra, with 404 when the intent carries none.
        position = getIntent().getIntExtra("position", 404);
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // The map view needs this lifecycle call before getMap returns a usable map; onDestroy
        // forwards the matching destroy call.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//去除高德默认的定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//去除高德默认的缩放按钮
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        // Zoom 15 applies until a camera list arrives; the saved position, if any, is then centred
        // at this zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cameraUpdate);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.addOnMapTouchListener(this);
        // The camera list is requested only after the map has loaded, so the markers and the
        // bounds move run against a ready map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getDequiList();
            }
        });

        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        // Both strings must be non-empty; Double.parseDouble throws NumberFormatException if
        // either is not a number.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // This marker gets no title, which is why getInfoWindow has to skip it before render
            // parses the title as JSON.
            MarkerOptions markerOptions = new MarkerOptions().position(location).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOptions);
            markerList.add(marker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }

        // The tile overlay sits above the base map, and the switch button shows or hides it.
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_location, R.id.iv_switch, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtil.removeActivity(this);
                break;
            case R.id.iv_location:

                // Snaps to zoom 15 and then animates the pan to the saved position; with no saved
                // position nothing happens.
                if (null != location) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
                    aMap.moveCamera(cameraUpdate);
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(location);
                    aMap.animateCamera(update);
                }
                break;
            case R.id.iv_switch:
                // Example: the first tap (isSwitch true) gives the normal map without the overlay
                // and dark status bar text, and the next tap restores satellite, overlay and light
                // text. init() runs again each time so the new font setting takes effect.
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
            default:
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Inflated on the first bubble request only, with no parent; later markers reuse the same
        // view.
        if (null == infoWindow) {
            // 获取自定义的气泡窗口视图
            infoWindow = LayoutInflater.from(MonitoringDequiMapActivity.this)
                    .inflate(R.layout.bubble_view2, null);
        }

        // Measures from the tapped marker to the saved position with MyUtills.getDistance. A
        // result below 1 treats the marker as the user-position marker, which has no JSON title,
        // so no custom bubble is built for it.
        List<LatLng> pointList = new ArrayList<>();
        pointList.add(marker.getPosition());
        pointList.add(location);
        float distance = MyUtills.getDistance(pointList);
        if (distance < 1) {
            return null;
        } else {

            // 自定义布局点位信息
            render(marker, infoWindow);
            return infoWindow;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Shows the bubble and remembers the marker for onTouch; returning false lets the map also
        // run its default marker-click handling.
        marker.showInfoWindow();
        clickMarker = marker;
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map hides the remembered marker's bubble if it is still open.
        if (null != clickMarker) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // aMap is non-null only after initMap has run, so the destroy call is forwarded only for a
        // map that was created.
        if (null != aMap) {
            mapView.onDestroy();
        }

        // Removes every marker added here and empties the list before the base class tears down.
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        super.onDestroy();
    }

    /**
     * 获取摄像头列表
     */
    private void getDequiList() {
        // Asks only for the first page with up to 300 cameras; cameras beyond that are not placed.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", 1);
        params.put("pageSize", 300);
        String json = GsonUtils.toJson(params);
        // Tagging the request with the activity lets OkGo find or cancel it by that tag.
        OkGo.<String>post(Constant.getInstance().POST_CAMERA_LIST)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {

                            Gson gson = GsonFactory.getSingletonGson();
                            VideoListBean2 bean = gson.fromJson(body, VideoListBean2.class);
                            // A missing page or list leaves the map with only the user-position
                            // marker, if one was added.
                            List<VideoListBean2.PageBean.ListBean> dataList = bean.getPage() != null ? bean.getPage().getList() : null;

                            if (dataList != null) {
                                int dataSize = dataList.size();
                                if (dataSize > 0) {

                                    List<BitmapDescriptor> descriptorList = new ArrayList<>();
                                    ApplicationInfo appInfo = context.getApplicationInfo();
                                    // Looks up icon_camera_bayonet1 through icon_camera_bayonet24
                                    // in mipmap by name; the full list of 24 goes to
                                    // getMarkerOptions2 for every online camera.
                                    for (int i = 1; i <= 24; i++) {
                                        BitmapDescriptor descriptor = BitmapDescriptorFactory
                                                .fromResource(getResources().getIdentifier("icon_camera_bayonet" + i, "mipmap", appInfo.packageName));
                                        descriptorList.add(descriptor);
                                    }

                                    List<LatLng> pointList = new ArrayList<>();
                                    for (int i = 0; i < dataSize; i++) {
                                        VideoListBean2.PageBean.ListBean listBean = dataList.get(i);
                                        String lat = listBean.getLat();
                                        String lng = listBean.getLng();
                                        String status = listBean.getStatus();
                                        String cameraName = listBean.getName();
                                        String code = listBean.getCode();

                                        // A blank status counts as "1", so such a camera gets the
                                        // offline icon.
                                        if (StringUtils.isEmpty(status)) {
                                            status = "1";
                                        }
                                        // Cameras without both coordinates get no marker;
                                        // parseDouble throws on a non-numeric value.
                                        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                                            double lat_d = Double.parseDouble(lat);
                                            double lng_d = Double.parseDouble(lng);
                                            LatLng latLng = new LatLng(lat_d, lng_d);

                                            // The title carries name and code as JSON, for example
                                            // {"cameraName":"Gate 3","code":"A01"}, and render
                                            // parses it back when the bubble is shown.
                                            Map<String, String> titleMap = new HashMap<>();
                                            titleMap.put("cameraName", cameraName);
                                            titleMap.put("code", code);
                                            String title = GsonUtils.toJson(titleMap);

                                            // Status "0" uses the 24-icon list and "1" the single
                                            // offline icon. Any other status adds neither a marker
                                            // nor a point to the bounds.
                                            if (status.equals("0")) {
                                                //在线
                                                Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions2(latLng, title, 40, descriptorList));
                                                markerList.add(marker);
                                                pointList.add(latLng);
                                            } else if (status.equals("1")) {
                                                //离线
                                                Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions1(latLng, title, 40, R.mipmap.icon_camera_bayonet_offline));
                                                markerList.add(marker);
                                                pointList.add(latLng);
                                            }
                                        }
                                        // Runs inside the loop after each item. Each call refits
                                        // the view with 300 padding around the points so far, so
                                        // the last call covers all placed cameras. Example:
                                        // coordinates at items 0 and 2 but not at item 1 give fits
                                        // over 1, 1 and 2 points.
                                        if (pointList.size() > 0) {
                                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(pointList), 300));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_equi_map;
    }

    /**
     * Fills the shared bubble for one marker: it shows cameraName from the title JSON and replaces
     * the layout's click listener. Because the view is reused, each render overwrites the listener
     * from an earlier marker with one that captures this marker's code and name.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();

        TextView titleView = ((TextView) view.findViewById(R.id.title));
        JSONObject jsonObject = JSON.parseObject(title);
        String code = jsonObject.getString("code");
        String cameraName = jsonObject.getString("cameraName");

        titleView.setText(cameraName);

        LinearLayout layout = view.findViewById(R.id.layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the bubble before requesting the preview URL for the captured code.
                marker.hideInfoWindow();
                getRtspUrl(code, cameraName);
            }
        });
    }

    /**
     * 获取视频连接
     */
    private void getRtspUrl(String code, String title) {
        Map<String, String> params = new HashMap();
        params.put("code", code);
        String json = GsonUtils.toJson(params);
        OkGo.<String>post(Constant.getInstance().POST_PREVIEW_URL)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            // The response counts only when "msg" is "success", and the playable
                            // URL is read from its "status" field; any other msg ends here without
                            // a toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            String msg = jsonObject.getString("msg");
                            if ("success".equals(msg)) {
                                String status = jsonObject.getString("status");
                                if (StringUtils.isEmpty(status)) {
                                    ToastUtils.showLong("未获取到视频链接！");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("videoUrl", status);
                                    bundle.putString("title", title);
                                    bundle.putString("code", code);
                                    // Starts the preview from whichever activity is on top,
                                    // passing the URL as videoUrl together with the camera name
                                    // and code.
                                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), NewPreviewActivity.class, bundle);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        // A failed request is only logged with its response body; the user sees
                        // nothing further.
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);
                    }
                });
    }
}
