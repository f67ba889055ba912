/*
 * Monitoring home screen that combines an AMap map of cameras, device counts, and a grid of
 * entries to the video, recording and device-management screens. getData sets up pull-to-refresh
 * and requests the counts. Once the map has loaded, and on each pull-to-refresh, getDequiList
 * fetches cameras and redraws their markers, storing each camera's name and code as JSON in the
 * marker title. Tapping a marker shows a bubble built by getInfoWindow and render, and tapping the
 * bubble asks getRtspUrl for a stream link before opening NewPreviewActivity. The phone's stored
 * position is a marker with no title that markerList keeps across refreshes, and getInfoWindow
 * measures distances from it.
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.hikvideo2.activity.NewPreviewActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.MonitoringAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.CameraCountBean;
import com.zalnetor.thspatrol.bean.VideoListBean2;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 监控模块
 */
public class MonitoringModuleActivity extends MyBaseActivity implements AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {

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
     * Inflated once and reused for every marker; render rebinds its text and click listener on
     * each showing.
     */
    private View infoWindow;//气泡

    private AMap aMap;
    /**
     * Own position from the stored lat and lng strings; it stays null when either string is empty.
     */
    private LatLng location;
    /**
     * The last tapped marker; onTouch hides its bubble.
     */
    private Marker clickMarker;
    /**
     * Holds every marker this screen added, including the own-position marker. Device markers
     * carry a title and the own marker does not, and that difference decides what a refresh
     * removes.
     */
    private List<Marker> markerList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_module;
    }

    @Override
    protected void initView() {
        setModuleTitle("视频监控");
        super.initView();
    }

    @Override
    protected void initData() {
        // Grid positions 0, 1 and 2 open video, recordings and device management; any other
        // position does nothing.
        MonitoringAdapter adapter = new MonitoringAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MonitoringAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View mView, int position) {
                if (position == 0) {//监控视频
                    IntentUtils.getInstance()
                            .readyGo(ActivityUtil.getTopActivity(), MonitoringActivity.class);
                } else if (position == 1) {//监控录像
                    IntentUtils.getInstance()
                            .readyGo(ActivityUtil.getTopActivity(), MonitoringRecRecordActivity.class);
                } else if (position == 2) {//监控设备管理
                    IntentUtils.getInstance()
                            .readyGo(ActivityUtil.getTopActivity(), MonitoringDequipmentActivity.class);
                }


            }
        });
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // Looks up the same view the binding already assigned. MapView needs its onCreate with the
        // saved state before getMap and the settings below are used.
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏手机自带定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        aMap.setOnMarkerClickListener(this);//Marker的点击事件
        aMap.setInfoWindowAdapter(this);//InfoWindow的图片和文字和背景（适配器）
        aMap.setOnInfoWindowClickListener(this);//InfoWindow的点击事件
        aMap.addOnMapTouchListener(this);
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        // The map starts at zoom 15, capped by MyConstant.MAX_ZOOM.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

        // The device list is requested only after the map has loaded, so markers and the bounds
        // camera move apply to a ready map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //地图加载完成回调
                getDequiList();
            }
        });

        String lngStr = SPStaticUtils.getString("lng");
        String latStr = SPStaticUtils.getString("lat");
        // Both stored strings must be non-empty. parseDouble throws NumberFormatException on text
        // that is not a number.
        if (!StringUtils.isEmpty(lngStr) && !StringUtils.isEmpty(latStr)) {
            double lat = Double.parseDouble(latStr);
            double lng = Double.parseDouble(lngStr);
            location = new LatLng(lat, lng);

            MarkerOptions options = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            // This marker gets no title, so getDequiList's cleanup keeps it.
            Marker marker = aMap.addMarker(options);
            markerList.add(marker);

            // Centers on the own position while keeping zoom 15.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }
    }

    @Override
    protected void getData() {
        initPullRefresh();
        getDequiTotalInfo();
    }

    @Override
    protected void onDestroy() {
        // aMap is set only once initMap has run, so mapView.onDestroy is called only for a map
        // that was created.
        if (aMap != null) {
            mapView.onDestroy();
        }
        // Removes every marker, the own-position marker included.
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_zoom)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zoom:
                // The zoom icon opens the full-screen camera map.
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), MonitoringDequiMapActivity.class);
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {//自定义气泡的样式
        // Inflated lazily with no parent, on the first bubble request.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(
                    R.layout.bubble_view2, null);
        }
        // Measures from the tapped marker to the own position. The own-position marker itself
        // gives distance 0 and so no bubble; render could not parse it anyway, because it has no
        // JSON title.
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(marker.getPosition());
        latLngList.add(location);
        float distance = MyUtills.getDistance(latLngList);
        if (distance < 1) {//设备点距离小于1，不显示气泡
            return null;
        } else {
            render(marker, infoWindow);
            return infoWindow;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here lets getInfoWindow supply the whole bubble view.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {//点击气泡
    }

    @Override
    public boolean onMarkerClick(Marker marker) {//点击marker
        marker.showInfoWindow();
        clickMarker = marker;//记录当前marker用以屏蔽onTouch
        return false;//返回false，则地图移动至覆盖物
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {//地图触摸
        // Fires on any map touch and hides the bubble of the last tapped marker if it is still
        // open.
        if (clickMarker != null) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            }
        }
    }

    /**
     * The marker title is the JSON built in getDequiList, with the keys cameraName and code. The
     * click listener is set again on each render because the bubble view is shared, so a tap
     * always uses the current marker's code and name.
     */
    public void render(Marker marker, View infoWindow) {//自定义气泡的布局
        String str = marker.getTitle();
        TextView tvTitle = (TextView) infoWindow.findViewById(R.id.title);
        JSONObject json = JSON.parseObject(str);
        String code = json.getString("code");
        String cameraName = json.getString("cameraName");
        tvTitle.setText(cameraName);
        LinearLayout layout = (LinearLayout) infoWindow.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击气泡跳转:实时视频
                marker.hideInfoWindow();

                getRtspUrl(code, cameraName);
            }
        });
    }

    /**
     * 下拉刷新设备列表
     */
    private void initPullRefresh() {
        //关闭上拉加载
        srlUp.setEnableLoadMore(false);
        //设置刷新头的主题色
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header closes after 1500 ms whatever the request's outcome.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);

                getDequiList();
            }
        });
    }

    /**
     * 请求获取设备总数
     */
    private void getDequiTotalInfo() {
        MyConstant.getInstance();
        // The count request is posted with an empty JSON body.
        String url = "https://patrol.example/jz-api/app/equ/cameraAppCount";
        String json = "";
        OkGo.<String>post(url)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            CameraCountBean bean = gson.fromJson(result, CameraCountBean.class);
                            CameraCountBean.DataBean data = bean.getData();
                            int offline = data.getOffline();
                            int online = data.getOnline();
                            int total = data.getTotal();

                            // For example, total 10, online 7 and offline 3 fill the three labels
                            // with those counts in units.
                            tvTotalNum.setText("设备总数：" + total + "台");
                            tvOfflineNum.setText("离线：" + offline + "台");
                            tvOnlineNum.setText("在线：" + online + "台");
                        }
                    }
                });
    }

    /**
     * 请求获取设备列表
     */
    private void getDequiList() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the first page is requested, 300 items per page, so cameras beyond the first 300
        // are not drawn.
        map.put("curPage", 1);
        map.put("pageSize", 300);
        String json = GsonUtils.toJson(map);

        String url = Constant.getInstance().POST_CAMERA_LIST;
        OkGo.<String>post(url).tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();

                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            VideoListBean2 infoBean2 = gson.fromJson(result, VideoListBean2.class);
                            VideoListBean2.PageBean page = infoBean2.getPage();
                            List<VideoListBean2.PageBean.ListBean> list = page.getList();//设备数据

                            // A null list keeps the current markers; any non-null list, even an
                            // empty one, clears the device markers first.
                            if (list != null) {
                                // 移除上次加载的设备Marker（自身位置Marker无标题，保留）
                                for (int i = markerList.size() - 1; i >= 0; i--) {
                                    Marker oldMarker = markerList.get(i);
                                    if (oldMarker.getTitle() != null) {
                                        oldMarker.remove();
                                        markerList.remove(i);
                                    }
                                }
                                int size = list.size();
                                if (size > 0) {
                                    //在线Marker
                                    ArrayList<BitmapDescriptor> iconList = new ArrayList<>();
                                    ApplicationInfo appInfo = context.getApplicationInfo();
                                    // Looks up the 24 images icon_camera_bayonet1 to
                                    // icon_camera_bayonet24 by name and passes the list to every
                                    // online marker.
                                    int totalNum = 24;
                                    for (int i = 1; i <= totalNum; i++) {
                                        int resID = getResources().getIdentifier("icon_camera_bayonet" + i, "mipmap", appInfo.packageName);//获取资源图片
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resID);
                                        iconList.add(bitmap);
                                    }
                                    List<LatLng> latLngList = new ArrayList<>();
                                    for (int i = 0; i < size; i++) {
                                        VideoListBean2.PageBean.ListBean listBean = list.get(i);
                                        String lat = listBean.getLat();
                                        String lng = listBean.getLng();
                                        String status = listBean.getStatus();
                                        String cameraName = listBean.getName();
                                        String code = listBean.getCode();
                                        // A missing status counts as offline ("1").
                                        if (StringUtils.isEmpty(status)) {
                                            status = "1";
                                        }
                                        // Cameras without both coordinates get no marker and do
                                        // not count toward the camera bounds.
                                        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                                            double lat1 = Double.parseDouble(lat);
                                            double lng1 = Double.parseDouble(lng);
                                            LatLng location = new LatLng(lat1, lng1);

                                            //气泡内容
                                            HashMap<String, Object> json = new HashMap<>();
                                            json.put("cameraName", cameraName);
                                            json.put("code", code);
                                            // This JSON string becomes the marker title that
                                            // render parses when the bubble opens.
                                            String jsonStr = GsonUtils.toJson(json);

                                            // Status "0" gets the image list and status "1" the
                                            // single offline icon. Any other status adds no marker
                                            // and no point to the bounds.
                                            if (status.equals("0")) {//在线
                                                MarkerOptions markerOptions = MarkerOptionsUtils
                                                        .getMarkerOptions2(location, jsonStr, 40, iconList);
                                                Marker marker1 = aMap.addMarker(markerOptions);
                                                markerList.add(marker1);

                                                latLngList.add(location);
                                            } else if (status.equals("1")) {//离线
                                                MarkerOptions markerOptions = MarkerOptionsUtils
                                                        .getMarkerOptions1(location, jsonStr, 40, R.mipmap.icon_camera_bayonet_offline);
                                                Marker marker2 = aMap.addMarker(markerOptions);
                                                markerList.add(marker2);

                                                latLngList.add(location);
                                            }
                                        }
                                        // Fits the camera to the bounds of the points collected so
                                        // far, with 300 px padding.
                                        if (latLngList.size() > 0) {
                                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(latLngList), 300));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取视频流地址
     */
    private void getRtspUrl(String code, String title) {
        // The request body is a JSON object with only the camera code.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        String json = GsonUtils.toJson(map);
        String url = Constant.getInstance().POST_PREVIEW_URL;
        OkGo.<String>post(url).tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            JSONObject json = JSON.parseObject(result);
                            String msg = json.getString("msg");
                            // Only a msg of "success" goes on, and the stream link is read from
                            // the "status" field.
                            if (msg.equals("success")) {
                                String videoUrl = json.getString("status");

                                // An empty link shows a toast and opens nothing.
                                if (StringUtils.isEmpty(videoUrl)) {
                                    ToastUtils.showLong("未获取到视频链接！");
                                    return;
                                }

                                // NewPreviewActivity receives the link, the camera name as its
                                // title, and the code.
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", videoUrl);
                                bundle.putString("title", title);//标题（摄像头名称）
                                bundle.putString("code", code);//code
                                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), NewPreviewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request is logged and the user sees a message.
                        String errorMsg = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + errorMsg);
                        ToastUtils.showLong("获取视频链接失败！");
                    }
                });
    }
}
