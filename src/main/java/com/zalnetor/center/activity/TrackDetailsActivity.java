/*
 * Shows either one saved point or a recorded track on a satellite AMap map, depending on the
 * intent's type extra. For a track, getTrack posts the track id and turns the reply's task points
 * into markers. It then inflates the GZip-compressed points field into coordinates and replays
 * them with a MovingPointOverlay. The overlay's move listener draws the walked path behind the
 * moving marker and breaks the line at flagged pause points. initMap must create aMap before
 * getData uses it, and the added overlays are kept in lists so onDestroy can remove them.
 */
package com.zalnetor.center.activity;

import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.TrackDetailsBean;
import com.zalnetor.center.bean.TrackDetailsPointBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.GZip.GZipUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.PathSmoothTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 轨迹详情
 */
public class TrackDetailsActivity extends BaseActivity {
    private MapView mapView;
    private AMap aMap;
    private String trackId;
    /**
     * Markers and lines added to the map are kept in these lists so onDestroy can remove each one.
     */
    private List<Marker> markers = new CopyOnWriteArrayList<>();
    private List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private List<Polyline> movePolylines = new CopyOnWriteArrayList<>();
    //轨迹点集合
    private List<LatLng> myPointList;
    /**
     * Holds the replayed points not yet drawn. The move listener draws it as a polyline once it
     * has two points, then restarts it from the last point so consecutive pieces join.
     */
    private List<LatLng> moveTrackList = new ArrayList<>();
    /**
     * Created on the first successful track reply and reused afterwards; onDestroy stops and
     * destroys it.
     */
    private MovingPointOverlay smoothMarker;
    /**
     * The marker the overlay moves along the track; it is removed when the replay reaches its end.
     */
    private Marker moveMarker;
    //需要暂停的点的集合
    private List<LatLng> pausePoints = new ArrayList<>();
    /**
     * Replay duration passed to setTotalDuration. The 6 applies only until getTrack replaces it
     * with a value derived from the track length.
     */
    private int moveTime = 6;//秒

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_details;
    }

    @Override
    protected void initView() {
        setModuleTitle("轨迹详情");
    }

    @Override
    protected void initData() {
        // Clears the title; getData sets it again according to the type extra.
        setModuleTitle("");
    }

    @Override
    protected void getData() {
        try {
            // Type "1" shows a single point from the lat and lng extras, and "2" loads the track
            // named by trackId; any other value shows nothing. A missing extra or an unparsable
            // coordinate throws, the catch below swallows it, and the map stays empty.
            String type = getIntent().getStringExtra("type");
            if (type.equals("1")) {
                setModuleTitle("收藏点");
                String strLat = getIntent().getStringExtra("lat");
                String strLng = getIntent().getStringExtra("lng");
                double lat = Double.parseDouble(strLat);
                double lng = Double.parseDouble(strLng);
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gps_xqd));
                Marker marker = aMap.addMarker(markerOptions);
                markers.add(marker);
                // Centers the camera on the point and keeps the zoom set in initMap.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            } else if (type.equals("2")) {
                setModuleTitle("轨迹详情");
                trackId = getIntent().getStringExtra("trackId");
                getTrack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // MapView must receive onCreate with the saved state before getMap is used; the onResume,
        // onPause and onDestroy overrides below forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//设置地图类型
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏放大缩小控件
        // Starting zoom. The track view later replaces it by fitting the camera to the track
        // bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every overlay this activity added. It then stops the moving overlay and clears
        // its listener before destroying it.
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Polyline polyline : movePolylines) {
            polyline.remove();
        }
        if (smoothMarker != null) {
            smoothMarker.stopMove();
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        markers.clear();
        polylines.clear();
        movePolylines.clear();
        if (aMap != null) {
            // MapView's own teardown runs last, after the overlays are gone.
            mapView.onDestroy();
        }
    }

    //该方法是获取到Latlng中的最大和最小的经纬度，并把它设计在一个屏幕显示下
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        // Builds the smallest box that contains every point; callers pass it with padding to fit
        // the whole track on screen. A null list gives a builder with no points included.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointlist == null) {
            return builder.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            builder.include(pointlist.get(i));
        }
        return builder.build();
    }

    //获取轨迹详情
    private void getTrack() {
        PathSmoothTool pathSmoothTool = new PathSmoothTool();
        pathSmoothTool.setIntensity(2);

        float threshhold = 0.0f;
        pathSmoothTool.setThreshhold(threshhold);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", trackId);
        String body = GsonUtils.toJson(params);
        // The track id is sent both in the URL path and as the id field of the JSON body;
        // tag(this) marks the request with this activity.
        OkGo.<String>post(Constant.getInstance().POST_SEARCH_TRACK + "/" + trackId)
                .tag(this)
                .upJson(body)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            JSONObject parseObject = JSON.parseObject(json);
                            String msg = parseObject.getString("msg");
                            // Only a reply whose msg field is exactly success is drawn; any other
                            // reply leaves the map unchanged.
                            if (msg.equals("success")) {
                                //收藏点
                                try {
                                    Gson gson = GsonFactory.getSingletonGson();
                                    TrackDetailsBean trackDetailsBean = gson.fromJson(json, TrackDetailsBean.class);
                                    // Each task point with non-empty lat and lng becomes a marker,
                                    // and entries missing either are skipped. A malformed body is
                                    // caught here, so the track points below are still read.
                                    List<TrackDetailsBean.TaskPointsEntityListBean> taskPointsEntityList = trackDetailsBean.getTaskPointsEntityList();
                                    if (taskPointsEntityList != null && taskPointsEntityList.size() > 0) {
                                        for (int i = 0; i < taskPointsEntityList.size(); i++) {
                                            TrackDetailsBean.TaskPointsEntityListBean taskPointsEntityListBean = taskPointsEntityList.get(i);
                                            if (!StringUtils.isEmpty(taskPointsEntityListBean.getLng()) && !StringUtils.isEmpty(taskPointsEntityListBean.getLat())) {
                                                double lng = Double.parseDouble(taskPointsEntityListBean.getLng());
                                                double lat = Double.parseDouble(taskPointsEntityListBean.getLat());
                                                LatLng latLng = new LatLng(lat, lng);
                                                MarkerOptions markerOptions = new MarkerOptions()
                                                        .position(latLng)
                                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_upload_marker));
                                                Marker marker = aMap.addMarker(markerOptions);
                                                markers.add(marker);
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }

                                //轨迹点
                                String points = parseObject.getString("points");
                                // The points field is a GZip-compressed string that inflates to a
                                // JSON array. The array is wrapped as {"points": [...]} and
                                // re-serialized so Gson can map it onto TrackDetailsPointBean.
                                String uncompress = GZipUtil.uncompress(points);
                                JSONArray parseArray = JSON.parseArray(uncompress);
                                HashMap<String, JSONArray> pointsParams = new HashMap<String, JSONArray>();
                                pointsParams.put("points", parseArray);
                                String body2 = GsonUtils.toJson(pointsParams);
                                try {
                                    Gson gson = GsonFactory.getSingletonGson();
                                    TrackDetailsPointBean trackDetialsPointBean = gson.fromJson(body2, TrackDetailsPointBean.class);
                                    List<TrackDetailsPointBean.PointsBean> pointsBeanList = trackDetialsPointBean.getPoints();
                                    List<List<LatLng>> tracks = new ArrayList<>();
                                    List<LatLng> moveItemList = null;
                                    // The loop walks the points in order and adds each one to
                                    // myPointList. A point with pointflag set closes the current
                                    // segment, starts a new one with itself and is recorded in
                                    // pausePoints; the first point's flag is never checked.
                                    // Example with flags false, false, true, false, true for p0 to
                                    // p4: segments [p0,p1], [p2,p3] and [p4], with pausePoints p2
                                    // and p4.
                                    myPointList = new ArrayList<>();
                                    for (int i = 0; i < pointsBeanList.size(); i++) {
                                        TrackDetailsPointBean.PointsBean pointsBean = pointsBeanList.get(i);
                                        String lat = pointsBean.getLat();
                                        String lng = pointsBean.getLng();
                                        boolean pointflag = pointsBean.isPointflag();
                                        double latItem = Double.parseDouble(lat);
                                        double lngItem = Double.parseDouble(lng);
                                        LatLng latLng = new LatLng(latItem, lngItem);
                                        myPointList.add(latLng);

                                        if (i == 0){
                                            moveItemList = new ArrayList<>();
                                            moveItemList.add(latLng);
                                        }else {
                                            if (pointflag){
                                                tracks.add(moveItemList);
                                                moveItemList = new ArrayList<>();
                                                moveItemList.add(latLng);
                                                if (i == pointsBeanList.size() - 1){
                                                    tracks.add(moveItemList);
                                                }
                                                pausePoints.add(latLng);
                                            } else {
                                                moveItemList.add(latLng);
                                                if (i == pointsBeanList.size() - 1){
                                                    tracks.add(moveItemList);
                                                }
                                            }
                                        }
                                    }

                                    //去掉重复数据
                                    myPointList = new ArrayList<LatLng>(new LinkedHashSet<LatLng>(myPointList));

                                    //根据距离设置移动时间
                                    float distance = MyUtills.getDistance(myPointList);
                                    // The track length computed by MyUtills sets how many seconds
                                    // the whole replay takes.
                                    moveTime = MyUtills.getMoveTime(distance);

                                    //定位缩放
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(myPointList), 200));

                                    //将离起始点最近的点设为myLocation
                                    LatLng myLocation = myPointList.get(0);
                                    //计算离起点最近的轨迹点
                                    Pair<Integer, LatLng> location = SpatialRelationUtil.calShortestDistancePoint(myPointList, myLocation);
                                    // calShortestDistancePoint returns the index and point nearest
                                    // the first point. That entry is overwritten with the first
                                    // point, and the replay starts from that index.
                                    myPointList.set(location.first, myLocation);

                                    //移动轨迹
                                    List<LatLng> subList = myPointList.subList(location.first, myPointList.size());
                                    // The moving marker and the overlay are built only once; the
                                    // marker carries two icons.
                                    if (smoothMarker == null) {
                                        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
                                        icons.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people01));
                                        icons.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people03));
                                        moveMarker = aMap.addMarker(new MarkerOptions().icons(icons));
                                        smoothMarker = new MovingPointOverlay(aMap, moveMarker);
                                    }
                                    // The overlay follows subList, which runs from the index found
                                    // above to the end of the track.
                                    smoothMarker.setPoints(subList);
                                    // moveTime is given in seconds.
                                    smoothMarker.setTotalDuration(moveTime);//设置移动总时长
                                    // Each call of the listener takes the points passed since the
                                    // previous call, from point[0] up to the overlay's current
                                    // index, and feeds them into moveTrackList to draw the walked
                                    // path.
                                    smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
                                        // num counts the calls. The first call only sets the start
                                        // to 0 and returns, without drawing anything or checking
                                        // for the end.
                                        int num = 0;
                                        int[] point = {0, 1};
                                        @Override
                                        public void move(double v) {
                                            num++;
                                            int index = smoothMarker.getIndex();
                                            if (num == 1) {
                                                point[0] = 0;
                                                return;
                                            } else {
                                                point[1] = index;

                                                // Example: point[0] of 3 and an index of 6 give p3,
                                                // p4 and p5. With the buffer holding p2, adding p3
                                                // makes two points, so p2-p3 is drawn and the buffer
                                                // becomes p3; p3-p4 and p4-p5 are drawn the same
                                                // way. If p4 is a pause point, the buffer restarts
                                                // at p4 and no p3-p4 line is drawn, leaving a gap at
                                                // the pause.
                                                List<LatLng> pointList = myPointList.subList(point[0], point[1]);
                                                for (LatLng latLng : pointList) {
                                                    moveTrackList.add(latLng);

                                                    // Pause points are matched by value against
                                                    // pausePoints, which the dedupe step did not change.
                                                    if (pausePoints.contains(latLng)){
                                                        moveTrackList.clear();
                                                        moveTrackList.add(latLng);
                                                    } else if (moveTrackList.size() >= 2) {
                                                        Polyline polyline = aMap.addPolyline(new PolylineOptions()
                                                                .addAll(moveTrackList)
                                                                .width(15)
                                                                .color(getResources().getColor(R.color.colorPrimary)));
                                                        movePolylines.add(polyline);
                                                        moveTrackList.clear();
                                                        moveTrackList.add(latLng);
                                                    }
                                                    // The camera follows each passed point and keeps a
                                                    // 35 degree tilt.
                                                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                                    aMap.moveCamera(CameraUpdateFactory.changeTilt(35));//设置建筑物的倾斜状态
                                                }
                                                // The next call starts where this one ended. The
                                                // buffer is seeded with the last passed point so the
                                                // next piece connects to this one.
                                                point[0] = index;
                                                if (pointList.size() > 0) {
                                                    moveTrackList.clear();
                                                    moveTrackList.add(pointList.get(pointList.size() - 1));
                                                }
                                            }
                                            // A value of zero is treated as the end of the replay.
                                            // Points from the current index to the end that are
                                            // not yet drawn join the buffer as one line, and the
                                            // overlay stops. An end marker goes on the last point,
                                            // the moving marker is removed, and the camera returns
                                            // to a flat view that fits the whole track with 300
                                            // padding.
                                            if (v == 0) {
                                                // The guard skips the closing line when the index
                                                // already sits on the last point.
                                                if (index < myPointList.size() - 1 && myPointList.size() > 0) {
                                                    List<LatLng> moveTrackList = myPointList.subList(index, myPointList.size());
                                                    TrackDetailsActivity.this.moveTrackList.addAll(moveTrackList);
                                                    Polyline polyline = aMap.addPolyline(new PolylineOptions()
                                                            .addAll(TrackDetailsActivity.this.moveTrackList)
                                                            .width(15)
                                                            .color(getResources().getColor(R.color.colorPrimary)));
                                                    movePolylines.add(polyline);
                                                }
                                                smoothMarker.stopMove();

                                                //添加终点Mark
                                                MarkerOptions markerOptions = new MarkerOptions()
                                                        .position(myPointList.get(myPointList.size() - 1))
                                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end));
                                                Marker marker = aMap.addMarker(markerOptions);
                                                markers.add(marker);
                                                moveMarker.remove();
                                                //设置回平视
                                                aMap.animateCamera(CameraUpdateFactory.changeTilt(0));
                                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(myPointList), 300));
                                            }
                                        }
                                    });
                                    // The start marker is added after the replay begins, placed on
                                    // the first point after deduplication.
                                    smoothMarker.startSmoothMove();

                                    //添加起点Mark
                                    MarkerOptions markerOptions = new MarkerOptions()
                                            .position(myPointList.get(0))
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start));
                                    Marker marker = aMap.addMarker(markerOptions);
                                    markers.add(marker);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request is only logged, and the map is left as it was.
                        String json = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }
}
