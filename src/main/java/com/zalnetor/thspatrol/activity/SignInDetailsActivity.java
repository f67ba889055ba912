/*
 * Shows one stored sign-in record. It displays the record's time, text, coordinates in sexagesimal
 * form, a map marker, a reverse-geocoded address and a three-column grid of attachments that opens
 * a preview when tapped. getData reads the record from the intent's "object" extra and takes the
 * first list element. It needs aMap to have been created by initMap already, because it places the
 * marker and moves the camera. parseAddress fills tvAddress asynchronously once the AMap lookup
 * returns.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.SignInPictureVideoAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：签到详情
 */
public class SignInDetailsActivity extends MyBaseActivity {
    @BindView(R.id.layout_picture)
    LinearLayout layoutPicture;
    @BindView(R.id.recycler_picture_video)
    RecyclerView recyclerPictureVideo;
    //地图定义
    private MapView mapView;
    private AMap aMap;
    private SignInPictureVideoAdapter signInPictureVideoAdapter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_map1)
    RadioButton rbMap1;
    @BindView(R.id.rb_map2)
    RadioButton rbMap2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_details;
    }

    @Override
    protected void initView() {
        setModuleTitle("签到详情");
    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerPictureVideo.setLayoutManager(gridLayoutManager);
        // Three columns with 15dp spacing. The trailing false is passed to
        // GridSpacingItemDecoration as given.
        recyclerPictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), false));
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // Only the first element of the passed list is shown, so the extra must hold at least one
        // record.
        List<AllSignInRecordBean.PageBean.ListBean> listBeans = (List<AllSignInRecordBean.PageBean.ListBean>) intent.getSerializableExtra("object");
        AllSignInRecordBean.PageBean.ListBean listBean = listBeans.get(0);
        String clockTime = listBean.getClockTime();
        String lnglat = listBean.getLnglat();
        String content = listBean.getContent();
        tvTime.setText(clockTime);
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            // A record with empty content still shows a fixed success message.
            tvContent.setText("签到成功");
        }
        // lnglat is stored as "longitude,latitude", for example "120.1,30.2", which gives
        // longitude 120.1 and latitude 30.2.
        if (!StringUtils.isEmpty(lnglat) && (lnglat.indexOf(",") != -1)) {
            try {
                String[] split = lnglat.split(",");
                double longitude = Double.parseDouble(split[0]);
                double latitude = Double.parseDouble(split[1]);
                String longitudeStr = ConvertLatlng.getInstance().convertToSexagesimal(longitude);
                String latitudeStr = ConvertLatlng.getInstance().convertToSexagesimal(latitude);
                tvLocation.setText(longitudeStr + "," + latitudeStr);
                LatLng latLng = new LatLng(latitude, longitude);
                //创建标记
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
                aMap.addMarker(markerOption);
                //改变中心点
                CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
                aMap.moveCamera(cameraUpdate);
                //解析获取
                parseAddress(longitude, latitude);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> taskClockAttachEntityList = listBean.getTaskClockAttachEntityList();
        // Each attachment URL is wrapped as a LocalMedia in the same order as the adapter's list.
        // This lets a tapped grid position index straight into the preview list.
        ArrayList<LocalMedia> selectPictureList = new ArrayList<>();
        for (int i = 0; i < taskClockAttachEntityList.size(); i++) {
            LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(taskClockAttachEntityList.get(i).getUrl());
            selectPictureList.add(localMedia);
        }
        signInPictureVideoAdapter = new SignInPictureVideoAdapter(context, taskClockAttachEntityList);
        recyclerPictureVideo.setAdapter(signInPictureVideoAdapter);
        signInPictureVideoAdapter.setOnItemClickListener(new SignInPictureVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList);
            }
        });
    }

    /**
     * Reverse-geocodes the point within 200 metres and writes the formatted address to tvAddress
     * only when the result code is success and the address is non-null. Any other result leaves
     * the view unchanged.
     */
    private void parseAddress(double longitude, double latitude) {
        //高德地图解析经纬度转地址
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(context);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    MyLogUtil.e("formatAddress", "rCode:" + rCode);
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                            MyLogUtil.e("formatAddress", "formatAddress:" + formatAddress);
                            tvAddress.setText(formatAddress);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // LatLonPoint takes latitude first, which is the opposite of this method's parameter
            // order.
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        //map
        mapView = (MapView) this.findViewById(R.id.mapView);
        // This assignment must happen before getData, which uses aMap to add the marker and move
        // the camera.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        settings.setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_map1:
                        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.rb_map2:
                        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                        break;
                    default:
                        break;
                }

            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (aMap != null) {
                // Overlays are cleared before the map view is destroyed. Any exception from this
                // teardown is printed and swallowed.
                aMap.clear();
                mapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
