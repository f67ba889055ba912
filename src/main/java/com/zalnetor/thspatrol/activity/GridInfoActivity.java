/*
 * Shows one patrol grid on an AMap map, with its department, area, contact name and phone number.
 * initMap sets up the map and may drop a marker at a position stored in shared preferences. Once
 * the map has loaded, the listener reads the serializable "list" extra, fills the text views from
 * its first entry, draws the grid boundary as a polygon and fits the camera to it. Markers and
 * polygons are kept in two lists so that onDestroy can remove them after it destroys the map view.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.MyGridInfoBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

//我的网格化
public class GridInfoActivity extends MyBaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    private AMap aMap;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    /**
     * Holds the polygons added in onMapLoaded so that onDestroy can remove them from the map.
     */
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setModuleTitle("我的网格化");
    }

    @Override
    protected void getData() {

    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // This assigns the same view the binding already set; mapView.onCreate must get the saved
        // state before getMap is called, as the AMap view lifecycle requires.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        // Zoom 15 is set first. A stored position only recentres the map at that zoom, and a drawn
        // grid later replaces both through its bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        aMap.setOnMapLoadedListener(new MyOnMapLoadedListener());

        // Both values are read as strings under the keys "lng" and "lat". If either is empty, no
        // marker is added and the camera keeps its default centre.
        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

            MarkerOptions markerOption = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);
            markerList.add(marker);

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    private class MyOnMapLoadedListener implements AMap.OnMapLoadedListener {

        @Override
        public void onMapLoaded() {
            // Only the first entry is shown. A missing or empty list leaves the labels and the map
            // unchanged.
            List<MyGridInfoBean.GridInfoBean> list = (List<MyGridInfoBean.GridInfoBean>) getIntent().getSerializableExtra("list");
if (list!=null&&list.size()>0){
    MyGridInfoBean.GridInfoBean gridInfoBean = list.get(0);
    String dept = gridInfoBean.getDept();
    String area = gridInfoBean.getArea();
    String userName = gridInfoBean.getUserName();
    String mobile = gridInfoBean.getMobile();
    if (!StringUtils.isEmpty(dept)){
        tvDept.setText(""+dept);
    }
    if (!StringUtils.isEmpty(area)){
        Double.parseDouble(area);
        // The area is taken as square metres and divided by 1,000,000 for the k㎡ label, e.g.
        // "2000000" shows 2.00k㎡.
        BigDecimal bigDecimal1 = new BigDecimal(area);
        BigDecimal bigDecimal2 = new BigDecimal("1000000");
        tvArea.setText(bigDecimal1.divide(bigDecimal2, 2, RoundingMode.HALF_UP)+"k㎡");
    }
    if (!StringUtils.isEmpty(userName)){
        tvName.setText(""+userName);
    }
    if (!StringUtils.isEmpty(mobile)){
        tvTel.setText(""+mobile);
    }
   String points = gridInfoBean.getPoints();
    // The points string must have more than six characters once spaces are removed, because three
    // characters are cut from each end below.
    if( points != null && points.replaceAll(" ", "").length()>6){
        //有要素，才添加
        List<LatLng> coordinates = new ArrayList<LatLng>();
        //这个点坐标会有空格？  去除，不去除解析不了
        points = points.replaceAll(" ", "");
        double lg, lt;
        //去掉两边括号
        String value = points.substring(3, points.length()-3);
        //中文逗号转成英文逗号
        if(value.indexOf("，")!=-1){
            value = value.replaceAll("，", ",");
        }
        // Splitting on "],[" gives one "lng,lat" string per vertex, for example "113.1,23.2" and
        // "113.3,23.4".
        String[] coords = value.split("],\\[");
        for (int m = 0; m < coords.length; m++) {
            String[] info = coords[m].split(",");
            lg = Double.parseDouble(info[0]);
            lt = Double.parseDouble(info[1]);
            // Each pair is stored longitude first, but LatLng takes latitude first, so the two
            // values are swapped here.
            coordinates.add(new LatLng(lt, lg));
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(coordinates);
        polygonOptions.strokeWidth(2);
        polygonOptions.fillColor(context.getResources().getColor(R.color.bg_color_1f1e9));
        polygonOptions.strokeColor(context.getResources().getColor(R.color.colorPrimary));
        Polygon polygon = aMap.addPolygon(polygonOptions);
        polygonList.add(polygon);
        
        LatLngBounds bounds = MyUtills.getBounds(coordinates);
        // Fits the whole polygon on screen with 200 pixels of padding, replacing the earlier zoom
        // and centre.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }
}
        }
    }

    @Override
    protected void onDestroy() {
        // aMap is set only once initMap has run, so mapView.onDestroy is called only for a map
        // that was created.
        if (aMap != null) {
            mapView.onDestroy();
        }
        if(polygonList.size()>0){
            for (Polygon polygon : polygonList) {
                polygon.remove();
            }
            polygonList.clear();
        }
        if(markerList.size()>0){
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }

        super.onDestroy();
    }
}
