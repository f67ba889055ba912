/*
 * Shows one reported event's details: its code, time, address and description as text, its
 * location as a marker on an AMap map, and its attachments in a grid that opens a preview when
 * tapped. initMap finds the MapView and sets aMap, which initData then uses to place the marker,
 * so initMap must run before initData. The marker is kept in markers so onDestroy can remove it
 * after tearing down the map.
 */
package com.zalnetor.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.uploadevent.adapter.PictureVideoVoiceAdapter;
import com.zalnetor.uploadevent.bean.ReportRecordBean;

import java.util.ArrayList;
import java.util.List;

public class ReportRecordDetailsActivity extends BaseActivity {


    @BindView(R2.id.mgv_picture_video_voice)
    MultiGridView mgvPictureVideoVoice;
    @BindView(R2.id.tvEventCode)
    TextView tvEventCode;
    @BindView(R2.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R2.id.tvAddress)
    TextView tvAddress;
    @BindView(R2.id.tvEventDesc)
    TextView tvEventDesc;
    private MapView mapView;
    private AMap aMap;
    private String lat;
    private String lng;
    /**
     * Markers added to the map, kept so onDestroy can remove each one.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_record_details;
    }

    @Override
    protected void initView() {
        setModuleTitle("记录详情");
    }

    @Override
    protected void initData() {

        // Expects a serialized list of records under the key "object". Only its first element is
        // shown, and an empty or absent list makes this throw.
        List<ReportRecordBean.PageBean.ListBean> recordBeans = (List<ReportRecordBean.PageBean.ListBean>) getIntent().getSerializableExtra("object");
        ReportRecordBean.PageBean.ListBean recordBean = recordBeans.get(0);
        String eventCode = recordBean.getEventCode();
        String createTime = recordBean.getCreateTime();
        String address = recordBean.getAddress();
        String eventDesc = recordBean.getEventDesc();
        lat = recordBean.getLat();
        lng = recordBean.getLng();

        // The marker is placed only when both coordinates are non-empty. Each must parse as a
        // double: lat "30.5" and lng "114.3" give LatLng(30.5, 114.3), while non-numeric text
        // throws NumberFormatException.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            //添加marker
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);//在指定位置添加一个marker点
            markers.add(marker);
            // changeLatLng only recenters, so the zoom of 15 set in initMap is kept.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));// 设置地图中心点
        }


        tvEventCode.setText("上报编号：" + eventCode);
        tvCreateTime.setText("上报时间：" + createTime);
        tvAddress.setText("上报地点：" + address);
        tvEventDesc.setText(eventDesc);
        List<ReportRecordBean.PageBean.ListBean.EventAttachEntitiesBean> eventAttachEntitiesList = recordBean.getEventAttachEntities();
        // Built in the same order as the attachment list, so a grid position also indexes the
        // matching preview item.
        ArrayList<LocalMedia> selectPictureList = new ArrayList<>();
        for (int i = 0; i < eventAttachEntitiesList.size(); i++) {
            selectPictureList.add(LocalMedia.generateHttpAsLocalMedia(eventAttachEntitiesList.get(i).getAttachUrl()));
        }
        PictureVideoVoiceAdapter pictureAdapter = new PictureVideoVoiceAdapter(this, eventAttachEntitiesList);
        mgvPictureVideoVoice.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureVideoVoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the preview at the tapped position within selectPictureList.
                BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList);
            }
        });

    }


    /**
     * 初始化地图
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//地图为普通模式
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//不显示定位
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放控件
        // Starting zoom; initData later moves the center without changing it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));//地图缩放级别
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mapView.onDestroy()，实现地图生命周期管理
        if (null != aMap) {
            mapView.onDestroy();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
    }
}
