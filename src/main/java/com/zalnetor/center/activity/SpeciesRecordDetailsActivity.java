/*
 * Shows one species record's details. Once the map finishes loading, it posts the record id from
 * the intent, fills the text views, and places a marker at the record's coordinates. It then
 * centres the camera on that marker and lists the attachments in a grid whose items open a media
 * preview. The map is created in initMap and destroyed in onDestroy, which also removes every
 * marker added.
 */
package com.zalnetor.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.R;
import com.zalnetor.center.adapter.SpeciesPictureVideoAdapter;
import com.zalnetor.center.bean.SpeciesUploadDetailsBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.view.MultiGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物种采集记录详情
 */
public class SpeciesRecordDetailsActivity extends BaseActivity {

    /**
     * SpeciesRecordDetailsActivity_ViewBinding assigns these six view fields; none gets a click
     * listener.
     */
    @BindView(R.id.tvEventCode)
    TextView tvEventCode;//上报编号
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;//上报时间
    @BindView(R.id.tvAddress)
    TextView tvAddress;//上报地点
    @BindView(R.id.tvName)
    TextView tvName;//物种名称
    @BindView(R.id.tvEventDesc)
    TextView tvEventDesc;//描述
    @BindView(R.id.mgv_picture_video_voice)
    MultiGridView mgvPictureVideoVoice;//显示图片视频语音模块

    private String eventId;
    private MapView mapView;
    private AMap aMap;
    /**
     * Collects each added marker so onDestroy can remove them.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_species_record_details;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        setModuleTitle("记录详情");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // MapView must get onCreate with the saved state before its map is read below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//设置标准地图

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);//设置缩放按钮
        // Sets the zoom to 15 once; the later camera move changes only the centre, so this zoom is
        // kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Details are fetched only after the map reports it has loaded, so the marker is added to
        // a ready map; if the map never loads, no data is requested.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getDetailsData();
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void getDetailsData() {
        // The id from the intent extra goes in both the URL path and the JSON body; for example,
        // id "42" gives ".../42" with body {"id":"42"}.
        eventId = getIntent().getStringExtra("id");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", eventId);
        String data = GsonUtils.toJson(hashMap);
        OkGo.<String>post(Constant.getInstance().POST_SPECIES_INFO_DETAILS + "/" + eventId)
                .tag(SpeciesRecordDetailsActivity.this)
                .upJson(data)
                .execute(new StringDialogCallback(SpeciesRecordDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                // This instance serves only to supply the class to fromJson.
                                SpeciesUploadDetailsBean speciesUploadDetailsBean = new SpeciesUploadDetailsBean();
                                SpeciesUploadDetailsBean speciesUploadDetailsBeans =
                                        gson.fromJson(body, speciesUploadDetailsBean.getClass());
                                SpeciesUploadDetailsBean.SpeciesInfoEntityBean speciesInfoEntity =
                                        speciesUploadDetailsBeans.getSpeciesInfoEntity();

                                //上报编号
                                String speciesNo = speciesInfoEntity.getSpeciesNo();
                                //上报时间
                                String createTime = speciesInfoEntity.getCreateTime();
                                //上报地点
                                String address = speciesInfoEntity.getAddress();
                                //物种名称
                                String name = speciesInfoEntity.getName();
                                //描述
                                String memo = speciesInfoEntity.getMemo();

                                String lat = speciesInfoEntity.getLat();
                                String lng = speciesInfoEntity.getLng();
                                // The marker and camera move happen only when both coordinates are
                                // non-empty; otherwise the map stays at its default centre.
                                if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
                                    LatLng latLng = new LatLng(Double.parseDouble(lat),
                                            Double.parseDouble(lng));
                                    //添加上报位置标记
                                    MarkerOptions markerOptions = new MarkerOptions()
                                            .position(latLng)
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
                                    Marker marker = aMap.addMarker(markerOptions);
                                    markers.add(marker);
                                    // changeLatLng recentres without altering the zoom of 15 set
                                    // in initMap.
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                }

                                tvEventCode.setText("上报编号：" + speciesNo);//上报编号
                                tvCreateTime.setText("上报时间：" + createTime);//上报时间
                                tvAddress.setText("上报地点：" + address);//上报地点
                                tvEventDesc.setText(memo);//描述
                                tvName.setText("物种名称：" + name);//物种名称

                                List<SpeciesUploadDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean>
                                        speciesInfoAttachEntitiesList =
                                        speciesInfoEntity.getSpeciesInfoAttachEntities();
                                // Built from the same attachment list in the same order as the
                                // adapter, so a clicked grid position indexes the matching preview
                                // item.
                                ArrayList<LocalMedia> selectPictureList = new ArrayList<>();
                                for (int j = 0; j < speciesInfoAttachEntitiesList.size(); j++) {
                                    String url = speciesInfoAttachEntitiesList.get(j).getUrl();
                                    selectPictureList.add(LocalMedia.generateHttpAsLocalMedia(url));
                                }
                                SpeciesPictureVideoAdapter imageGridAdapter = new SpeciesPictureVideoAdapter(
                                        context, speciesInfoAttachEntitiesList);
                                mgvPictureVideoVoice.setAdapter(imageGridAdapter);
                                imageGridAdapter.setOnItemClickListener(new SpeciesPictureVideoAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // The position from the adapter selects the matching entry
                                        // in selectPictureList; false is passed as the preview's
                                        // second argument.
                                        BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList);
                                    }
                                });
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // aMap is set only once initMap has run, so this guards destroying a MapView that was
        // never created; the markers are removed afterwards.
        if (aMap != null) {
            mapView.onDestroy();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
    }
}
