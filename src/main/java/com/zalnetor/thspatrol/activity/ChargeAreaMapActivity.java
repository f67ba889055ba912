/*
 * Shows a satellite map with a tile overlay and the saved user position, plus a right-hand drawer
 * for drilling down through a tree of grid leaders. Tapping a person pushes their name onto the
 * nameProgress breadcrumb. It then fetches that person's grid shapes and child people. Results are
 * cached per depth in PeopleDataBean and GridInfoBeanMap, keyed by currentPosition, which tracks
 * the breadcrumb's size. Reset and back only change the breadcrumb and call echoEvent, which
 * redraws from those caches without new requests. gridInfoEvent turns each grid's point string
 * into a filled polygon with a dashed outline and fits the camera to all vertices.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FilteLayerPeopleAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.LayerGridInfoBean;
import com.zalnetor.thspatrol.bean.PeopleListLayer;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChargeAreaMapActivity extends MyBaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.layout_drawer_people)
    DrawerLayout layoutDrawerPeople;
    @BindView(R.id.tv_people_progress)
    TextView tvPeopleProgress;
    @BindView(R.id.recycler_people)
    RecyclerView recyclerPeople;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    private AMap aMap;
    /**
     * Set only when both saved coordinates exist; while it stays null the location button does
     * nothing.
     */
    private LatLng location;
    /**
     * Markers added here are removed in onDestroy.
     */
    private List<Marker> markerList = new ArrayList<>();
    private TileOverlay tileOverlay;
    private TileOverlayOptions tileOverlayOptions;
    /**
     * Backing list shared with the adapter; the top-level response appends to it, and each child
     * response replaces its contents.
     */
    private List<PeopleListLayer.DataBean> DataBean = new ArrayList<>();
    private FilteLayerPeopleAdapter filteLayerPeopleAdapter;
    /**
     * Names chosen so far, from the top down; its size is the current depth.
     */
    private List<String> nameProgress = new ArrayList<String>();
    /**
     * Every vertex of the grids drawn by the latest gridInfoEvent, used to fit the camera.
     */
    private List<LatLng> allLatLngs = new ArrayList<>();
    /**
     * Drawn overlays are kept so they can be removed from the map before the next grid set is
     * drawn.
     */
    private List<Polygon> polygonList = new ArrayList<>();
    private List<Polyline> polylineList = new ArrayList<>();
    /**
     * People list per depth; key 0 holds the top-level leader list, and key n holds the children
     * loaded after n names were chosen.
     */
    private LinkedHashMap<Integer, List<PeopleListLayer.DataBean>> PeopleDataBean = new LinkedHashMap<>();
    /**
     * Grid lists per depth, stored under whatever currentPosition holds when each response
     * arrives.
     */
    private LinkedHashMap<Integer, List<LayerGridInfoBean.GridInfoBean>> GridInfoBeanMap = new LinkedHashMap<>();
    /**
     * Depth key into both caches; it is set to nameProgress.size() after each push, reset or back.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_area_map;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("林长网格");
        showTopRightImg(R.mipmap.icon_filte_white2);
    }

    @Override
    protected void initData() {
        // Items flow left to right and wrap onto new rows, so names of different widths pack into
        // the drawer.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//设置子项排列方向
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置主轴排列方式
        recyclerPeople.setLayoutManager(flexboxLayoutManager);
        filteLayerPeopleAdapter = new FilteLayerPeopleAdapter(context, DataBean);
        recyclerPeople.setAdapter(filteLayerPeopleAdapter);
        filteLayerPeopleAdapter.setOnItemClickListener(new FilteLayerPeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list the user tapped is the one cached for the current depth; with none
                // cached, for example before the top-level request returns, the tap is ignored.
                List<PeopleListLayer.DataBean> shownList = PeopleDataBean.get(currentPosition);
                if (shownList == null) {
                    return;
                }
                // Old overlays come off the map before a new grid request, so only the chosen
                // person's grids are shown.
                allLatLngs.clear();
                for (Polygon polygon : polygonList) {
                    polygon.remove();
                }
                for (Polyline polyline : polylineList) {
                    polyline.remove();
                }
                PeopleListLayer.DataBean dataBean = shownList.get(position);
                String name = dataBean.getName();
                int level = dataBean.getLevel();
                // Only levels up to 4 drill down; tapping a higher level changes no data.
                if (level <= 4) {
                    nameProgress.add(name);
                    // Depth is advanced before the two requests, so their callbacks cache under
                    // the new depth; for example, with an empty breadcrumb, choosing "A" makes
                    // depth 1.
                    currentPosition = nameProgress.size();
                    getGridInfo(name);
                    getChildPeopleList(level, name);
                    filteLayerPeopleAdapter.upData(position);
                    String progressName = "";
                    // Joins the names with ">"; for ["A","B"] the text becomes "A>B".
                    for (int i = 0; i < nameProgress.size(); i++) {
                        String s = nameProgress.get(i);
                        if (i < nameProgress.size() - 1) {
                            progressName += s + ">";
                        } else {
                            progressName += s;
                        }
                    }
                    progressName = "当前网格：" + progressName;
                    SpannableStringBuilder sb = new SpannableStringBuilder(progressName);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                    // Colours only the newest name; for the label plus "A>B", the span runs from
                    // length − 1 to length, covering "B".
                    sb.setSpan(foregroundColorSpan, progressName.length() - name.length(), progressName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPeopleProgress.setText(sb);
                }
                // Level 4 is the deepest drill-down step, so the drawer closes to reveal the map.
                if (level == 4) {
                    closeRightDrawers();
                }
                tvBack.setVisibility(View.VISIBLE);
                tvPeopleProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void getData() {
        // The first grid request uses the saved user name and, with currentPosition 0, caches the
        // result as the depth-0 grid.
        getGridInfo(SPStaticUtils.getString("userName"));
        getParentPeopleList();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // The map view must receive onCreate with the saved state before getMap() returns a usable
        // map.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //卫星图
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏高德地图自带的定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Caps zoom at the app's shared limit; the initial zoom level is 15.
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

            }
        });
        // Both saved strings must be non-empty; they are then parsed as doubles, so a non-numeric
        // value throws here.
        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOption = new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);
            markerList.add(marker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }
        // The extra tile layer is added after the base satellite map and drawn above it.
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed only if a map was obtained from it in initMap.
        if (null != aMap) {
            mapView.onDestroy();
        }
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_location, R.id.tv_reset, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                if (null != location) {
                    // Pans to the saved position, then sets zoom back to 15.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                }
                break;
            case R.id.tv_reset:
                // An empty breadcrumb sets the depth to 0, so echoEvent restores the top-level
                // list and the user's own grid from the cache.
                nameProgress.clear();
                echoEvent(nameProgress);
                closeRightDrawers();
                break;
            case R.id.tv_back:
                // Drops the deepest name; echoEvent then shows the list and grids cached one level
                // up, and it hides this button again at depth 0.
                nameProgress.remove(nameProgress.size() - 1);
                echoEvent(nameProgress);
                break;
        }
    }


    @Override
    protected void onClickTitlebarRight(View view) {
        super.onClickTitlebarRight(view);
        // The title-bar button toggles the drawer based on whether the drawer panel is visible.
        if (layoutRightDrawer.isShown()) {
            closeRightDrawers();
        } else {
            openRightDrawer();
        }
    }

    private void getParentPeopleList() {
        String url = "https://app.example/jz-api/app/gridInfo/leaderList";
        // Posts an empty JSON body; the reply's data list becomes the top-level people list.
        OkGo.<String>post(url).tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                PeopleListLayer peopleListLayer = gson.fromJson(body, PeopleListLayer.class);
                                List<PeopleListLayer.DataBean> dataBeanList = peopleListLayer.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    // Appended rather than replacing, then cached at depth 0 so
                                    // reset can restore it.
                                    DataBean.addAll(dataBeanList);
                                    filteLayerPeopleAdapter.upData(DataBean);
                                    PeopleDataBean.put(0, dataBeanList);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON shows an error toast and leaves the lists and
                                // caches unchanged.
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    private void getChildPeopleList(int level, String name) {
        HashMap hashMap1 = new HashMap();
        // The request body carries the tapped person's level and name, e.g.
        // {"level":2,"name":"A"}.
        hashMap1.put("level", level);
        hashMap1.put("name", name);
        String jsonString = GsonUtils.toJson(hashMap1);
        String url = "https://app.example/jz-api/app/gridInfo/childList";
        OkGo.<String>post(url).tag(this)
                .upJson(jsonString)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                PeopleListLayer peopleListLayer = gson.fromJson(body, PeopleListLayer.class);
                                List<PeopleListLayer.DataBean> dataBeanList = peopleListLayer.getData();
                                // An absent or empty child list leaves the previous list on screen
                                // and caches nothing for this depth.
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    DataBean.clear();
                                    DataBean.addAll(dataBeanList);
                                    filteLayerPeopleAdapter.upData(DataBean);
                                    // Cached under the depth when the reply arrives, so echoEvent
                                    // can show it again after back or reset.
                                    PeopleDataBean.put(currentPosition, dataBeanList);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    /**
     * 获取网格信息
     */
    private void getGridInfo(String name) {
        // Posts {"name": name}; each reply is cached under the current depth and drawn at once.
        HashMap hashMap1 = new HashMap();
        hashMap1.put("name", name);
        String jsonString = GsonUtils.toJson(hashMap1);
        String url = "https://app.example/jz-api/app/gridInfo/queryGridListByName";
        OkGo.<String>post(url).tag(this)
                .upJson(jsonString)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                LayerGridInfoBean layerGridInfoBean = gson.fromJson(body, LayerGridInfoBean.class);
                                List<LayerGridInfoBean.GridInfoBean> gridInfo = layerGridInfoBean.getGridInfo();
                                // Stored even when the list is null; gridInfoEvent then only
                                // clears its bookkeeping lists.
                                GridInfoBeanMap.put(currentPosition, gridInfo);
                                gridInfoEvent(gridInfo);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    private void closeRightDrawers() {
        layoutDrawerPeople.closeDrawer(layoutRightDrawer);
    }

    private void openRightDrawer() {
        layoutDrawerPeople.openDrawer(layoutRightDrawer);
    }

    private void echoEvent(List<String> nameProgress) {
        currentPosition = nameProgress.size();
        // The list cached for the restored depth goes straight to the adapter.
        List<PeopleListLayer.DataBean> dataBeans = PeopleDataBean.get(currentPosition);
        String progressName = "";
        String s = "";
        filteLayerPeopleAdapter.upData(dataBeans);
        // Overlays come off the map here, because gridInfoEvent clears only its lists and does not
        // remove drawn shapes.
        for (Polygon polygon : polygonList) {
            polygon.remove();
        }
        for (Polyline polyline : polylineList) {
            polyline.remove();
        }
        gridInfoEvent(GridInfoBeanMap.get(currentPosition));
        for (int i = 0; i < nameProgress.size(); i++) {
            s = nameProgress.get(i);
            if (i < nameProgress.size() - 1) {
                progressName += s + ">";
            } else {
                progressName += s;
            }
        }
        progressName = "当前网格：" + progressName;
        SpannableStringBuilder sb = new SpannableStringBuilder(progressName);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // s holds the last name in the breadcrumb; with an empty breadcrumb, s stays empty, and
        // the span is zero-length at the end of the label.
        sb.setSpan(foregroundColorSpan, progressName.length() - s.length(), progressName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPeopleProgress.setText(sb);
        // The back button and breadcrumb show only while at least one name is chosen.
        if (nameProgress.size() > 0) {
            tvBack.setVisibility(View.VISIBLE);
            tvPeopleProgress.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
            tvPeopleProgress.setVisibility(View.GONE);
        }
    }


    private void gridInfoEvent(List<LayerGridInfoBean.GridInfoBean> gridInfo) {
        allLatLngs.clear();
        // Only the Java lists are cleared; callers remove the drawn shapes before this call.
        polygonList.clear();
        polylineList.clear();
        if (gridInfo != null && gridInfo.size() > 0) {
            String TotalArea = "0";
            for (int i = 0; i < gridInfo.size(); i++) {
                LayerGridInfoBean.GridInfoBean gridInfoBean = gridInfo.get(i);
                // Each grid's area comes as a string and is parsed exactly by BigDecimal.
                BigDecimal DgridAreaHa = new BigDecimal(gridInfoBean.getArea());//面积
                String points = gridInfoBean.getPoints();
                points = points.replaceAll(" ", "");
                // Running total of areas; for example, "0" plus 1.5 gives "1.5", which feeds the
                // next addition.
                TotalArea = new BigDecimal(TotalArea).add(DgridAreaHa).doubleValue() + "";
                if (points.length() > 0) {
                    List<LatLng> latLngs1 = new ArrayList<>();
                    MyLogUtil.e("points", "points length=" + points.length() + "," + (points.length() - 3));
                    // Removes the three outer brackets at each end, e.g.
                    // "[[[116.1,39.9],[116.2,39.8]]]" becomes "116.1,39.9],[116.2,39.8".
                    points = points.substring(3, points.length() - 3);
                    // Full-width commas become ASCII commas so the split below finds every
                    // coordinate pair.
                    if (points.indexOf("，") != -1) {
                        points = points.replaceAll("，", ",");
                    }
                    // Splitting on "],[" gives one "lng,lat" string per vertex, e.g. "116.1,39.9"
                    // and "116.2,39.8".
                    String[] latlngs = points.split("],\\[");
                    for (int i1 = 0; i1 < latlngs.length; i1++) {
                        String[] split = latlngs[i1].split(",");
                        double lng = Double.parseDouble(split[0]);
                        double lat = Double.parseDouble(split[1]);

                        // Points arrive with longitude first, but LatLng takes latitude first, so
                        // the two values are swapped here.
                        LatLng latLng = new LatLng(lat, lng);
                        latLngs1.add(latLng);
                        allLatLngs.add(latLng);
                    }
                    // The filled area uses the same colour for fill and border, with a thin 2 px
                    // edge.
                    PolygonOptions polygonOption = new PolygonOptions();
                    polygonOption.addAll(latLngs1);
                    polygonOption.strokeWidth(2);// 多边形的边框
                    polygonOption.fillColor(context.getResources().getColor(R.color.bg_color_1f1e9));// 多边形的填充色
                    polygonOption.strokeColor(context.getResources().getColor(R.color.bg_color_1f1e9));
                    Polygon polygon = aMap.addPolygon(polygonOption);
                    polygonList.add(polygon);
                    // A wider dashed outline at zIndex 100 draws over the polygon in the primary
                    // colour, so the grid edge stays visible on the satellite image.
                    Polyline polyline = aMap.addPolyline(new PolylineOptions()
                            .addAll(latLngs1).width(8).zIndex(100).setDottedLine(true).setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE)
                            .color(context.getResources().getColor(R.color.colorPrimary)));
                    polylineList.add(polyline);


                }
            }
            // Runs only when at least one grid came back; the camera fits the bounds of every
            // vertex drawn, with 200 px padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(allLatLngs), 200));
            if (!StringUtils.isEmpty(TotalArea)) {
                BigDecimal ChangeTotalAre = new BigDecimal(TotalArea);
                new BigDecimal("1000000");
            }
        }
    }
}
