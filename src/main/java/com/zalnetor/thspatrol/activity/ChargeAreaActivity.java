/*
 * Shows the user's areas of responsibility on a map, with a summary panel beneath it. Once the map
 * reports it has loaded, two POST requests run. One fills the summary text and draws each grid as
 * a filled polygon with a dotted outline, summing the grid areas. The other places camera and
 * infrared markers, each carrying its popup data as a JSON title, and then fits the camera to
 * every collected point. Tapping a marker leads to getInfoWindow and render, which build the
 * bubble from that JSON. The radio group switches between four info layouts, the zoom check box
 * switches between a full-height map and map plus panel, and onDestroy removes every overlay kept
 * in the lists.
 */
package com.zalnetor.thspatrol.activity;

import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.GridResBean;
import com.zalnetor.thspatrol.bean.InfraredBubbleInfoBean;
import com.zalnetor.thspatrol.bean.MyGridInfoBean;
import com.zalnetor.thspatrol.utils.MarkerOptionsUtils;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管辖区域
 */
public class ChargeAreaActivity extends MyBaseActivity implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    /**
     * Map controller taken from mapView in initMap; it stays null until then, and onDestroy checks
     * it before destroying the view.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Every polygon and polyline added in getGridInfo is kept here so onDestroy can remove them.
     */
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Polyline> polylineList = new ArrayList<>();
    /**
     * First grid of the response; it supplies the summary fields shown in the panel.
     */
    private MyGridInfoBean.GridInfoBean gridInfoBean;
    /**
     * Raw duty text as received, passed unchanged to DutyDetailsActivity; only the displayed copy
     * has its escape sequences replaced.
     */
    private String duty;
    /**
     * Holds the current-location marker and every device marker, so that onDestroy can remove
     * them.
     */
    private List<Marker> markerList = new ArrayList<Marker>();//标记数组
    private List<GridResBean.DataBean.CameraListBean> cameraListBeans;
    private List<GridResBean.DataBean.IrCameraListBean> irCameraListBeans;
    /**
     * Both grid vertices and device positions gather here, but only getGridResource reads it for
     * the camera bounds. Grid points therefore count toward the fit only if the grid response is
     * handled first, and the current-location marker is never added.
     */
    private List<LatLng> allLatLngs = new ArrayList<>();//所有点，设置中间点缩放比例时使用
    /**
     * Built from the "lat" and "lng" strings read through SPStaticUtils in initMap; stays null
     * when either string is empty.
     */
    private LatLng location;//当前位置
    /**
     * Type tags written into each marker's JSON as myType: "1" marks infrared cameras and "2"
     * marks ordinary cameras. getInfoWindow and render branch on them.
     */
    private String[] markerType = {"1", "2"};
    /**
     * Bubble view inflated by the latest getInfoWindow call; it is replaced when a known myType
     * arrives.
     */
    private View infoWindow;

    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_camera_num)
    TextView tvCameraNum;
    @BindView(R.id.tv_infrared_num)
    TextView tvInfraredNum;
    /**
     * layout1 to layout4 are the four panels that showModle switches between, one visible at a
     * time.
     */
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.iv_job_info)
    SubsamplingScaleImageView ivJobInfo;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.layout4)
    LinearLayout layout4;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Container whose height the zoom check box changes and animates.
     */
    @BindView(R.id.layout_map)
    FrameLayout layoutMap;
    @BindView(R.id.check_zoom)
    CheckBox checkZoom;
    /**
     * Info panel, hidden while the map is expanded.
     */
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    /**
     * Its measured height is used as the collapsed map height when the map shrinks back.
     */
    @BindView(R.id.view_block)
    View viewBlock;
    /**
     * A LinearLayout despite its name; its click listener is only set after grid info arrives, so
     * taps before that do nothing here.
     */
    @BindView(R.id.tvAddress)
    LinearLayout tvAddress;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_area;
    }

    /**
     * Sets the title before the base setup runs.
     */
    @Override
    protected void initView() {
        setModuleTitle("林长网格");
        super.initView();
    }

    /**
     * Maps the four radio buttons to panels 1 to 4; a checked id outside these four changes
     * nothing.
     */
    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_but1:
                        showModle(1);
                        break;
                    case R.id.rb_but2:
                        showModle(2);
                        break;
                    case R.id.rb_but3:
                        showModle(3);
                        break;
                    case R.id.rb_but4:
                        showModle(4);
                        break;
                }
            }
        });
        //图片
        ivJobInfo.setImage(ImageSource.resource(R.mipmap.img_job_info));
    }

    /**
     * mapView.onCreate must run before getMap, and both requests wait for onMapLoaded so that
     * overlays and the bounds fit are applied to a ready map.
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);

        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏放大缩小按钮
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        // Zoom 15 is only the start value; the bounds fit in getGridResource replaces it once
        // devices load.
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Both requests start together and their callbacks may arrive in either order.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getGridInfo();
                getGridResource();
            }
        });
        //获取当前位置经纬度
        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        // The current-location marker is drawn only when both stored strings are non-empty;
        // Double.parseDouble throws if either is not numeric.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOptions = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOptions);
            // Added to markerList for cleanup but not to allLatLngs, so it does not widen the
            // bounds fit.
            markerList.add(marker);
            // Centres on the user while keeping zoom 15 until the device bounds are applied.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));//定位到此点
        }


    }

    /**
     * The map view is destroyed only when initMap has set aMap. Overlays are then removed and
     * cleared, and super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (null != aMap) {
            mapView.onDestroy();
        }
        if (polygonList.size() > 0) {
            for (Polygon polygon : polygonList) {
                polygon.remove();
            }
            polygonList.clear();
        }
        if (polylineList.size() > 0) {
            for (Polyline polyline : polylineList) {
                polyline.remove();
            }
            polylineList.clear();
        }
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        super.onDestroy();
    }

    /**
     * Left empty; loading is started from onMapLoaded instead.
     */
    @Override
    protected void getData() {
    }

    /**
     * 获取林长责任区域信息
     */
    private void getGridInfo() {
        // Posts an empty JSON body, with the request tagged by this activity.
        PostRequest<String> post = OkGo.<String>post("https://patrol.example/jz-api/app/gridInfo/myGridInfo").tag(this);
        post.upJson("").execute(new StringDialogCallback(this) {

            @Override
            public void onSuccess(Response<String> response) {
                // An empty body leaves the panel and map untouched.
                final String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        // Only JsonSyntaxException is caught around the parsing and drawing below;
                        // other exceptions are not handled here.
                        MyGridInfoBean gridInfoBeanObj = gson.fromJson(body, MyGridInfoBean.class);
                        List<MyGridInfoBean.GridInfoBean> gridInfo = gridInfoBeanObj.getGridInfo();
                        if (gridInfo != null && gridInfo.size() > 0) {
                            // Only the first grid fills the summary fields; all grids are drawn
                            // and summed below.
                            gridInfoBean = gridInfo.get(0);
                            // The row under the summary opens the grid details with the same list.
                            tvAddress.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                // The list is copied into an ArrayList so the Bundle can hold it
                                // as a Serializable.
                                bundle.putSerializable("list", new ArrayList<>(gridInfo));
                                IntentUtils.getInstance().readyGo(ChargeAreaActivity.this, GridInfoActivity.class, bundle);
                            });

                            //个人信息
                            if (gridInfoBean != null) {
                                duty = gridInfoBean.getDuty();//责任
                                String no = gridInfoBean.getNo();
                                String name = gridInfoBean.getName();
                                String userName = gridInfoBean.getUserName();
                                String mobile = gridInfoBean.getMobile();
                                String dept = gridInfoBean.getDept();

                                //个人信息
                                if (!StringUtils.isEmpty(no)) {
                                    tvNo.setText("责任区编号：" + no);
                                }
                                if (!StringUtils.isEmpty(name)) {
                                    tvAreaName.setText("当前区划区域名：" + name);
                                }
                                if (!StringUtils.isEmpty(dept)) {
                                    tvDept.setText(dept);
                                }

                                if (!StringUtils.isEmpty(userName)) {
                                    tvUserName.setText(userName);
                                }

                                if (!StringUtils.isEmpty(mobile)) {
                                    tvTel.setText(mobile);
                                }

                                if (!StringUtils.isEmpty(duty)) {
                                    String replace = duty.replace("\\n", "\n").replace("\\u3000", "　");
                                    tvContent.setText(replace);
                                    // The duty text opens 职责 with the same text.
                                    tvContent.setOnClickListener(v -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("detail", duty);
                                        IntentUtils.getInstance().readyGo(ChargeAreaActivity.this, DutyDetailsActivity.class, bundle);
                                    });
                                }

                            }

                            //area加一起。point画地图
                            String area = "0";
                            for (int i = 0; i < gridInfo.size(); i++) {
                                MyGridInfoBean.GridInfoBean gridInfoBean1 = gridInfo.get(i);
                                // Per the inline note, the area is in square metres, which is why
                                // the total is later divided by 1,000,000 for k㎡.
                                BigDecimal bigDecimal = new BigDecimal(gridInfoBean1.getArea());//当前单位为平方
                                // Spaces are stripped so the fixed-offset substring and the "],["
                                // split below are not thrown off by whitespace.
                                String points = gridInfoBean1.getPoints().replaceAll(" ", "");

                                BigDecimal b2 = new BigDecimal(area);
                                // The sum passes through a double, so large totals come back in
                                // exponent form. For example, 12000000 becomes "1.2E7"; BigDecimal
                                // parses that with scale -6, the divide then uses scale max(-6, 1)
                                // = 1, and the panel shows "12.0k㎡".
                                double v = b2.add(bigDecimal).doubleValue();
                                area = v + "";

                                //地图画线
                                if (points.length() > 0) {
                                    List<LatLng> latLngs = new ArrayList<>();
                                    MyLogUtil.e("points", "points length=" + points.length() + "," + (points.length() - 3));
                                    // Drops three characters at each end. For example,
                                    // "[[[116.1,39.9],[116.2,39.8]]]" becomes
                                    // "116.1,39.9],[116.2,39.8".
                                    String substring = points.substring(3, points.length() - 3);
                                    //地图画多边形
                                    if (substring.indexOf("，") != -1) {
                                        substring = substring.replaceAll("，", ",");
                                    }
                                    // Each piece is "lng,lat" with longitude first, while LatLng
                                    // takes latitude first, hence the swapped arguments.
                                    String[] split = substring.split("],\\[");
                                    for (int j = 0; j < split.length; j++) {
                                        String[] split1 = split[j].split(",");
                                        double lng = Double.parseDouble(split1[0]);
                                        double lat = Double.parseDouble(split1[1]);
                                        LatLng e = new LatLng(lat, lng);
                                        latLngs.add(e);
                                        allLatLngs.add(e);
                                    }

                                    // Fill and stroke share one colour; the dotted polyline drawn
                                    // on top at zIndex 100 is the visible border.
                                    PolygonOptions polygonOptions = new PolygonOptions();
                                    polygonOptions.addAll(latLngs);
                                    polygonOptions.strokeWidth(2);
                                    polygonOptions.fillColor(context.getResources().getColor(R.color.bg_color_1f1e9));
                                    polygonOptions.strokeColor(context.getResources().getColor(R.color.bg_color_1f1e9));
                                    Polygon polygon = aMap.addPolygon(polygonOptions);
                                    polygonList.add(polygon);


                                    //画线
                                    Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs).
                                            width(8).zIndex(100).setDottedLine(true).setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE).
                                            color(context.getResources().getColor(R.color.colorPrimary)));
                                    polylineList.add(polyline);


                                }
                            }
                            if (!StringUtils.isEmpty(area)) {
                                BigDecimal bigDecimal = new BigDecimal(area);
                                BigDecimal divide3 = new BigDecimal("1000000");
                                // The result keeps the scale of area, but never fewer than one
                                // decimal, rounded up (ceiling). For example,
                                // "2500000.0" / 1000000 gives "2.5k㎡".
                                tvArea.setText(bigDecimal.divide(divide3, Math.max(bigDecimal.scale(), 1), BigDecimal.ROUND_CEILING) + "k㎡");

                            }


                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed response is only logged, and the panel keeps its layout
                        // defaults.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the chosen panel and hides the other three; values other than 1 to 4 leave visibility
     * as it was.
     */
    private void showModle(int modle) {
        switch (modle) {
            case 1:
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
                break;
            case 2:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
                break;
            case 3:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.GONE);
                break;
            case 4:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取用户网格资源信息
     */
    private void getGridResource() {
        // Same request pattern as getGridInfo, for the devices inside the user's grids.
        PostRequest<String> post = OkGo.<String>post("https://patrol.example/jz-api/app/gridInfo/myResource").tag(this);
        post.upJson("").execute(new StringDialogCallback(this) {

            @Override
            public void onSuccess(Response<String> response) {
                final String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        GridResBean gridResBeanObj = gson.fromJson(body, GridResBean.class);
                        GridResBean.DataBean data = gridResBeanObj.getData();

                        // With no data the method returns before the bounds fit, so the map keeps
                        // its previous camera.
                        if (data == null) {
                            return;
                        }

                        cameraListBeans = data.getCameraList();
                        irCameraListBeans = data.getIrCameraList();

                        //加载摄像头标志数量
                        if (cameraListBeans != null) {
                            int size = cameraListBeans.size();
                            // The count shows the full list size, including entries with no
                            // coordinates or with a status other than 0 or 1, which get no marker.
                            tvCameraNum.setText(size + "");
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    GridResBean.DataBean.CameraListBean cameraListBean = cameraListBeans.get(i);
                                    String lat = cameraListBean.getLat();
                                    String lng = cameraListBean.getLng();
                                    String updateTime = cameraListBean.getUpdateTime();
                                    String deptName = cameraListBean.getDeptName();
                                    String gridId = cameraListBean.getGridId();
                                    if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                                        double lat_d = Double.parseDouble(lat);
                                        double lng_d = Double.parseDouble(lng);
                                        int status = cameraListBean.getStatus();
                                        String name = cameraListBean.getName();
                                        String type = cameraListBean.getType();
                                        // The location text is the converted latitude, then a
                                        // comma, then the converted longitude.
                                        String convertToSexagesimal_lng = ConvertLatlng.getInstance().convertToSexagesimal(lng_d);
                                        String convertToSexagesimal_lat = ConvertLatlng.getInstance().convertToSexagesimal(lat_d);
                                        // This map becomes the marker title, and getInfoWindow
                                        // parses it back into InfraredBubbleInfoBean for the
                                        // bubble.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("cameraName", name);
                                        map.put("status", status);
                                        map.put("cameraType", type);
                                        map.put("updateTime", updateTime);
                                        map.put("deptName", deptName);//所属
                                        // For cameras the picCount key carries gridId, so render
                                        // shows the grid id in the count field of the camera
                                        // bubble.
                                        map.put("picCount", "" + gridId);
                                        map.put("location", convertToSexagesimal_lat + "," + convertToSexagesimal_lng);//地址
                                        map.put("lat", lat_d + "");
                                        map.put("lng", lng_d + "");
                                        map.put("myType", markerType[1]);
                                        String json = GsonUtils.toJson(map);//点击弹窗用
                                        LatLng latLng = new LatLng(lat_d, lng_d);
                                        // Added to the bounds even when the status below matches
                                        // neither icon and no marker is drawn.
                                        allLatLngs.add(latLng);
                                        // Status 1 gets the online icon and 0 the offline icon;
                                        // the anchor 0.5, 0.8 puts the point slightly above the
                                        // icon's bottom centre.
                                        if (status == 1) {
                                            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(json)
                                                    .anchor(0.5f, 0.8f)
                                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_camera_online));
                                            Marker marker = aMap.addMarker(markerOptions);
                                            markerList.add(marker);
                                        } else if (status == 0) {
                                            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(json)
                                                    .anchor(0.5f, 0.8f)
                                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_camera_offline));
                                            Marker marker = aMap.addMarker(markerOptions);
                                            markerList.add(marker);
                                        }
                                    }
                                }
                            }
                        }

                        //加载红外标志数量
                        if (irCameraListBeans != null) {
                            int size = irCameraListBeans.size();
                            tvInfraredNum.setText(size + "");

                            if (size > 0) {
                                //动画图片
                                List<BitmapDescriptor> iconList = new ArrayList<>();
                                ApplicationInfo appInfo = getApplicationInfo();
                                for (int i = 1; i <= 24; i++) {
                                    int identifier = getResources().getIdentifier("icon_infrared" + i, "mipmap",
                                            appInfo.packageName);
                                    iconList.add(BitmapDescriptorFactory.fromResource(identifier));
                                }
                                for (int i = 0; i < size; i++) {
                                    GridResBean.DataBean.IrCameraListBean irCameraListBean = irCameraListBeans.get(i);
                                    String latitude = irCameraListBean.getLatitude();
                                    String longitude = irCameraListBean.getLongitude();
                                    if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                                        String cameraName = irCameraListBean.getCameraName();
                                        String cameraCode = irCameraListBean.getCameraCode();
                                        String updateTime = irCameraListBean.getUpdateTime();
                                        int status = irCameraListBean.getStatus();
                                        String picCount = irCameraListBean.getPicCount();
                                        // Stored as received; render multiplies it by 10 for the
                                        // percentage shown.
                                        int batteryLevel = irCameraListBean.getBatteryLevel();
                                        double lat_d = Double.parseDouble(latitude);
                                        double lng_d = Double.parseDouble(longitude);

                                        String convertToSexagesimal_lng = ConvertLatlng.getInstance().convertToSexagesimal(lng_d);
                                        String convertToSexagesimal_lat = ConvertLatlng.getInstance().convertToSexagesimal(lat_d);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("cameraName", cameraName);
                                        map.put("cameraCode", cameraCode);
                                        map.put("updateTime", updateTime);
                                        map.put("batteryLevel", batteryLevel);
                                        map.put("status", status);
                                        map.put("picCount", "" + picCount);//识别图片size
                                        map.put("location", convertToSexagesimal_lat + "," + convertToSexagesimal_lng);//地址
                                        map.put("lat", lat_d + "");
                                        map.put("lng", lng_d + "");
                                        map.put("myType", markerType[0]);
                                        String json = GsonUtils.toJson(map);//点击弹窗用
                                        LatLng latLng = new LatLng(lat_d, lng_d);
                                        allLatLngs.add(latLng);
                                        // Online infrared cameras (status 1) get the animated
                                        // frames and offline ones (status 2) get a static icon.
                                        // Both use 40 as the size argument.
                                        if (status == 1) {
                                            Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions2(latLng, json,
                                                    40, iconList));
                                            markerList.add(marker);
                                        } else if (status == 2) {
                                            Marker marker = aMap.addMarker(MarkerOptionsUtils.getMarkerOptions1(latLng, json,
                                                    40, R.mipmap.icon_infrared_offline));
                                            markerList.add(marker);
                                        }
                                    }
                                }
                            }
                        }
                        // Fits every point gathered so far with 200 pixels of padding. This also
                        // runs when neither list produced a marker, in which case only the grid
                        // points already collected are used.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(allLatLngs), 200));//位置
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A marker closer than 1 to the current location, as measured by MyUtills.getDistance, gets
     * null. The inline note says this means the default window. The current-location marker sits
     * on that point and carries no JSON title.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(marker.getPosition());
        latLngs.add(location);
        if (MyUtills.getDistance(latLngs) < 1) {
            return null;//表示采用默认窗口
        }
        String title = marker.getTitle();
        InfraredBubbleInfoBean infraredBubbleInfoBeanObj = null;
        try {
            Gson gson = GsonFactory.getSingletonGson();
            // When fromJson throws, the bean stays the freshly created empty instance rather than
            // null.
            infraredBubbleInfoBeanObj = new InfraredBubbleInfoBean();
            infraredBubbleInfoBeanObj = gson.fromJson(title, InfraredBubbleInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Picks the infrared or camera bubble layout by myType; any other tag reuses the
        // previously inflated view.
        String myType = infraredBubbleInfoBeanObj.getMyType();
        if (myType.equals(markerType[0])) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.infrared_bubble_view, null);
        } else if (myType.equals(markerType[1])) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.camera_bubble_view, null);
        }
        return render(infraredBubbleInfoBeanObj, infoWindow);

    }

    /**
     * Returns null, so every custom content comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        //info窗口点击事件，隐藏info窗口
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default click handling in place after the window is
        // shown.
        marker.showInfoWindow();
        return false;
    }

    /**
     * 展示信息窗口
     *
     * @param infraredBubbleInfoBean
     * @param infoWindow
     * @return
     */
    public View render(InfraredBubbleInfoBean infraredBubbleInfoBean, View infoWindow) {
        String cameraName = infraredBubbleInfoBean.getCameraName();
        String cameraCode = infraredBubbleInfoBean.getCameraCode();
        String updateTime = infraredBubbleInfoBean.getUpdateTime();
        int batteryLevel = infraredBubbleInfoBean.getBatteryLevel();
        int status = infraredBubbleInfoBean.getStatus();
        String picCount = infraredBubbleInfoBean.getPicCount();
        String location = infraredBubbleInfoBean.getLocation();
        String myType = infraredBubbleInfoBean.getMyType();
        String deptName = infraredBubbleInfoBean.getDeptName();
        String cameraType = infraredBubbleInfoBean.getCameraType();
        String lat = infraredBubbleInfoBean.getLat();
        String lng = infraredBubbleInfoBean.getLng();

        LinearLayout layout_status = infoWindow.findViewById(R.id.layout_status);
        TextView tv_name = infoWindow.findViewById(R.id.tv_name);
        TextView tv_code = infoWindow.findViewById(R.id.tv_code);
        TextView tv_time = infoWindow.findViewById(R.id.tv_time);
        TextView tv_status = infoWindow.findViewById(R.id.tv_status);
        TextView tv_electric = infoWindow.findViewById(R.id.tv_electric);
        TextView tv_num = infoWindow.findViewById(R.id.tv_num);
        TextView tv_location = infoWindow.findViewById(R.id.tv_location);
        TextView tv_nvi = infoWindow.findViewById(R.id.tv_nvi);


        // Navigation receives the marker's own lat and lng strings, with isFire set to false.
        tv_nvi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("lng", lng);
                bundle.putString("lat", lat);
                bundle.putBoolean("isFire", false);
                IntentUtils.getInstance().readyGo(ChargeAreaActivity.this, NaviMapActivity.class, bundle);
            }
        });

        if (!StringUtils.isEmpty(cameraName)) {
            tv_name.setText(cameraName);
        }

        if (!StringUtils.isEmpty(updateTime)) {
            tv_time.setText(updateTime);
        }

        if (!StringUtils.isEmpty(picCount)) {
            tv_num.setText(picCount);
        }

        if (!StringUtils.isEmpty(location)) {
            tv_location.setText(location);
        }

        if (myType.equals(markerType[0])) {
            // A level of 7 shows "70%". Levels at or below MyConstant.BATTERY_WARNIG_LEVEEL switch
            // to the warning colour.
            tv_electric.setText((batteryLevel * 10) + "%");
            if (batteryLevel <= MyConstant.BATTERY_WARNIG_LEVEEL) {
                tv_electric.setTextColor(getResources().getColor(R.color.text_color_fec));
            } else {
                tv_electric.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            if (!StringUtils.isEmpty(cameraCode)) {
                tv_code.setText(cameraCode);
            }
        } else if (myType.equals(markerType[1])) {
            tv_electric.setText("" + deptName);
            if (!StringUtils.isEmpty(cameraType)) {
                tv_code.setText(cameraType);
            }
        }

        //气泡上状态
        if (myType.equals(markerType[0])) {
            if (status == 1) {
                tv_status.setText("在线");
                layout_status.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else if (status == 2) {
                tv_status.setText("离线");
                layout_status.setBackgroundColor(getResources().getColor(R.color.bg_color_e45));
            }
        } else if (myType.equals(markerType[1])) {
            if (status == 1) {
                tv_status.setText("在线");
                layout_status.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else if (status == 0) {
                tv_status.setText("离线");
                layout_status.setBackgroundColor(getResources().getColor(R.color.bg_color_e45));
            }
        }

        return infoWindow;
    }

    /**
     * By the time this runs, the click has already flipped the box, so checked is the new state.
     * The full map height is the screen height minus the status bar, minus either the measured
     * title bar or 44dp when clTitlebar is null.
     */
    @OnClick({R.id.check_zoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_zoom:
                boolean checked = checkZoom.isChecked();
                int height = 0;
                if (clTitlebar != null) {
                    height = ScreenUtils.getScreenHeight() - StatusBarUtil.getStatusBarHeight(context) - (SizeUtils.getMeasuredHeight(clTitlebar));
                } else {
                    height = ScreenUtils.getScreenHeight() - StatusBarUtil.getStatusBarHeight(context) - (SizeUtils.dp2px(44));
                }
                // Collapsing: the info panel returns and the map animates from the full height
                // down to the measured height of viewBlock.
                if (!checked) {
                    checkZoom.setChecked(false);
                    layoutInfo.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = layoutMap.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = SizeUtils.getMeasuredHeight(viewBlock);
                    layoutMap.setLayoutParams(layoutParams);
                    changeViewHeightAnimatorStart(layoutMap, height, SizeUtils.getMeasuredHeight(viewBlock));
                } else {
                    checkZoom.setChecked(true);
                    layoutInfo.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = layoutMap.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = height;
                    layoutMap.setLayoutParams(layoutParams);
                    Animation scaleInAnim = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.map_anim_scale_in);
                    layoutMap.startAnimation(scaleInAnim);
                }
                break;
        }
    }

    /**
     * Animates a view's height from one value to another over 300 ms, resetting the width to the
     * screen width on every frame. A null view or a negative height returns without animating; for
     * example, going from 1800 to 600 sets the height to each interpolated int along the way.
     */
    public static void changeViewHeightAnimatorStart(final View view, int from, int to) {
        if (view == null || from < 0 || to < 0) {
            return;
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            //监听属性变化
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same LayoutParams object is changed and set again each frame so that the
                // view is laid out again with the new height.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                layoutParams.width = ScreenUtils.getScreenWidth();
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }
}
