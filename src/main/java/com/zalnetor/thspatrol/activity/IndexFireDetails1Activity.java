/*
 * Shows one fire report: a map with the device's saved position and an animated fire marker, the
 * report's time, type, address, formatted coordinates and attached pictures, and three tappable
 * views that open follow-up screens with the report id or coordinates. initData builds an empty
 * three-column picture grid around the shared DataBean list. getData reads fireId from the intent
 * and posts the detail request. The callback fills the text views, appends attachments to
 * DataBean, builds the preview list and stores the raw coordinate strings. initMap separately
 * places markers from shared preferences and intent extras once the map has loaded.
 */
package com.zalnetor.thspatrol.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FireNoticePictureAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.FireNoticeDetailsBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFireDetails1Activity extends MyBaseActivity {

    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;
    @BindView(R.id.mgv_lable)
    MultiGridView mgvLable;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rb_map1)
    RadioButton rbMap1;
    @BindView(R.id.rb_map2)
    RadioButton rbMap2;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_fire_address)
    TextView tvFireAddress;
    @BindView(R.id.tv_fire_location)
    TextView tvFireLocation;
    @BindView(R.id.recycler_picture)
    RecyclerView recyclerPicture;
    @BindView(R.id.layout_picture)
    LinearLayout layoutPicture;
    @BindView(R.id.layout_but)
    LinearLayout layoutBut;
    @BindView(R.id.iv_fire_location)
    ImageView ivFireLocation;
    /**
     * Map controller taken from mapView in initMap; the map-loaded and radio-group listeners use
     * it, so it stays null until initMap runs.
     */
    private AMap aMap = null;
    /**
     * Both points are set only inside onMapLoaded, and only when their coordinate strings are
     * present; they are the two corners fed to the final camera bounds.
     */
    private LatLng firLocation;
    private LatLng location;
    private NaviLatLng startPoint;
    /**
     * Holds every marker added to the map so onDestroy can remove them one by one.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Raw longitude and latitude halves of the response's "lng,lat" field; they stay null until a
     * response with a comma is parsed, and are what the location icon passes on for navigation.
     */
    private String lngStr;
    private String latStr;
    private String fireId;
    private FireNoticePictureAdapter firePictureVideoAdapter;
    /**
     * The same list instance is handed to the adapter in initData, so appending to it and calling
     * upData is how attachments reach the grid.
     */
    private List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> DataBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_fire_details1;
    }

    @Override
    protected void initView() {
        setModuleTitle("待确认火情");
    }

    @Override
    protected void initData() {
        // Three columns with 15 dp gaps between cells; includeEdge false leaves no gap on the
        // outer edges of the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        int spanCount = 3; // 3 columns
        int spacing = SizeUtils.dp2px(15);
        boolean includeEdge = false;
        recyclerPicture.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerPicture.setLayoutManager(layoutManager);
        firePictureVideoAdapter = new FireNoticePictureAdapter(context, DataBean);
        recyclerPicture.setAdapter(firePictureVideoAdapter);
        firePictureVideoAdapter.setOnItemClickListener(new FireNoticePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes selectPictureList, which is built in the same order
                // as DataBean, so cell i previews attachment i; before the response arrives the
                // list is empty.
                BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList);
            }
        });
    }

    @Override
    protected void getData() {
        // The same id is used in the request path and body and forwarded to the confirm and send
        // screens.
        fireId = getIntent().getStringExtra("fireId");
        getFireNoticetDetails();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // AMap requires onCreate with the saved state before getMap returns a usable map.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        // Starting zoom of 15 capped by MAX_ZOOM; the bounds move in onMapLoaded later replaces
        // this view.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The device position comes from shared preferences as strings, while the fire
                // position comes from the intent extras, not from the detail response.
                String address = SPStaticUtils.getString("address");
                String lng = SPStaticUtils.getString("lng");
                String lat = SPStaticUtils.getString("lat");

                String fireLng = getIntent().getStringExtra("lng");
                String fireLat = getIntent().getStringExtra("lat");
                //更新中心位置
                List<LatLng> points = new ArrayList<LatLng>();
                // Both strings must be non-empty; LatLng takes latitude first, so lat is parsed
                // before lng, and a non-numeric string makes parseDouble throw
                // NumberFormatException.
                if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
                    LatLng location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    IndexFireDetails1Activity.this.location = location;
                    NaviLatLng startPoint = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    IndexFireDetails1Activity.this.startPoint = startPoint;
                    // zIndex 99 draws the device marker above the fire marker, which keeps the
                    // default z-index.
                    MarkerOptions options = new MarkerOptions()
                            .position(location)
                            .zIndex(99)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
                    Marker marker = aMap.addMarker(options);
                    markers.add(marker);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
                }
                tvAddress.setText(address);
                if (!StringUtils.isEmpty(fireLng) && !StringUtils.isEmpty(fireLat)) {
                    LatLng firLocation = new LatLng(Double.parseDouble(fireLat), Double.parseDouble(fireLng));
                    IndexFireDetails1Activity.this.firLocation = firLocation;
                    NaviLatLng endPoint = new NaviLatLng(Double.parseDouble(fireLat), Double.parseDouble(fireLng));
                    ApplicationInfo appInfo = getApplicationInfo();
                    ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                    // Frames are looked up by name at runtime, icon_fire1 through icon_fire74,
                    // giving 74 frames in order.
                    for (int i = 1; i <= 74; i++) {
                        giflist.add(BitmapDescriptorFactory.fromResource(getResources().getIdentifier("icon_fire" + i, "mipmap", appInfo.packageName)));
                    }
                    // Giving the marker a list of icons with a period makes AMap cycle through the
                    // frames, animating the fire marker.
                    MarkerOptions options = new MarkerOptions()
                            .position(firLocation)
                            .period(3)
                            .icons(giflist);
                    Marker marker = aMap.addMarker(options);
                    markers.add(marker);
                }
                //显示实际范围
                points.add(IndexFireDetails1Activity.this.location);
                points.add(IndexFireDetails1Activity.this.firLocation);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(points), 200));

            }
        });

        // Switches between the normal and satellite map types.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_map1:
                        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.rb_map2:
                        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Markers are removed before the map view is destroyed; any exception is printed so the
        // teardown still finishes.
        super.onDestroy();
        try {
            for (Marker marker : markers) {
                marker.remove();
            }
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.but1, R.id.but2, R.id.iv_fire_location})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_fire_location:
                // These come from the detail response, so tapping before it has been parsed sends
                // null coordinates.
                bundle.putString("lng", lngStr);
                bundle.putString("lat", latStr);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), NaviMapActivity.class, bundle);
                break;
            case R.id.but1:
                bundle.putString("fireId", fireId);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), IndexFireSureActivity.class, bundle);
                break;
            case R.id.but2:
                bundle.putString("fireId", fireId);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), IndexFireSendActivity.class, bundle);
                break;
        }
    }

    //火情播报详情
    private String createTime;
    /**
     * Preview entries built from attachment URLs, each tagged with its index in DataBean.
     */
    private ArrayList<LocalMedia> selectPictureList = new ArrayList<>();

    private void getFireNoticetDetails() {
        // The id goes both into the JSON body, {"fireId": id}, and onto the end of the request
        // path.
        Map param = new HashMap();
        param.put("fireId", fireId);

        String json = GsonUtils.toJson(param);
        PostRequest<String> postRequest = OkGo.<String>post("https://fire-patrol.example/jz-api/app/fire/fireDetail/" + fireId)
                .tag(this);
        postRequest.upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String json = response.body();
                        // An empty body is ignored and the screen keeps its layout defaults.
                        if (!StringUtils.isEmpty(json)) {
                            FireNoticeDetailsBean fireNoticeDetailsBean = new FireNoticeDetailsBean();
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                // Malformed JSON raises JsonSyntaxException, caught below, which
                                // leaves every view unchanged.
                                fireNoticeDetailsBean = gson.fromJson(json, fireNoticeDetailsBean.getClass());
                                FireNoticeDetailsBean.DataBean dataBean = fireNoticeDetailsBean.getData();
                                if (dataBean != null) {
                                    createTime = dataBean.getCreateTime();
                                    String uploadType = dataBean.getUploadType();
                                    String address = dataBean.getAddress();
                                    String lnglat = dataBean.getLnglat();
                                    List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> fireInfoAttachEntityList = dataBean.getFireInfoAttachEntityList();

                                    // Attachments are appended, not replaced, so the adapter and
                                    // preview list grow with each successful response.
                                    DataBean.addAll(fireInfoAttachEntityList);

                                    // Each field is written only when the response value is
                                    // non-empty; otherwise the layout's text stays.
                                    if (!StringUtils.isEmpty(createTime)) {
                                        tvTime.setText(createTime);
                                    }
                                    if (!StringUtils.isEmpty(uploadType)) {
                                        tvType.setText(uploadType);
                                    }
                                    if (!StringUtils.isEmpty(address)) {
                                        tvFireAddress.setText(address);
                                    }
                                    //获取经纬度
                                    double Lat;
                                    double Lng;
                                    // The value is split at the comma with longitude first:
                                    // "116.40,39.90" gives lngStr "116.40" and latStr "39.90", and
                                    // the label shows the converted longitude, a comma, then the
                                    // converted latitude.
                                    if (!StringUtils.isEmpty(lnglat)) {
                                        if (lnglat.indexOf(",") != -1) {
                                            String[] str = lnglat.split(",");
                                            lngStr = str[0];
                                            latStr = str[1];
                                            Lat = Double.parseDouble(latStr);
                                            Lng = Double.parseDouble(lngStr);
                                            String strLng = ConvertLatlng.getInstance().convertToSexagesimal(Lng);
                                            String strLat = ConvertLatlng.getInstance().convertToSexagesimal(Lat);
                                            tvFireLocation.setText(strLng + "," + strLat);
                                        }
                                    }

                                    // The picture section is shown only when at least one
                                    // attachment is present.
                                    layoutPicture.setVisibility(View.GONE);
                                    if (null != DataBean && DataBean.size() > 0) {
                                        layoutPicture.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < DataBean.size(); i++) {
                                        // The LocalMedia position matches the adapter index, so
                                        // the preview opens at the tapped picture.
                                        LocalMedia localMedia1 = LocalMedia.generateHttpAsLocalMedia(DataBean.get(i).getUrl());
                                        localMedia1.setPosition(i);
                                        selectPictureList.add(localMedia1);
                                    }
                                    // Refreshes the grid with the now-filled shared list.
                                    firePictureVideoAdapter.upData(DataBean);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
