/*
 * Shows one recorded patrol track on a satellite AMap map and replays it as an animation. getData
 * reads the track id from the launching intent, and getTrack posts it to the server. The reply's
 * GZip-compressed point list is parsed into LatLng points, split at pause-flagged points and
 * de-duplicated. A MovingPointOverlay then walks a marker along the points while its move callback
 * draws the covered path as short lines that never bridge a pause point, and on arrival it places
 * an end marker. initMap must create the map before data arrives, and onDestroy removes the listed
 * overlays before destroying the map view.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.bean.TrackDetailsPointBean;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.GZip.GZipUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.PathSmoothTool;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackDetailsActivity extends MyBaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private MapView mapView;//地图控件
    private AMap aMap;
    private String trackId;
    private TileOverlay tileOverlay;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a marker or line added by a move callback
     * while onDestroy is looping does not raise ConcurrentModificationException.
     */
    private List<Marker> markers = new CopyOnWriteArrayList<>();
    private List<Polyline> polylines = new CopyOnWriteArrayList<>();
    /**
     * Short trail segments drawn behind the moving marker as it passes points; all are removed in
     * onDestroy.
     */
    private List<Polyline> movePolylines = new CopyOnWriteArrayList<>();
    /**
     * Points whose pointflag was set, apart from the first point; the trail restarts at these so
     * no line joins the two sides of a pause.
     */
    private List<LatLng> pausePoints = new ArrayList<>();
    private MovingPointOverlay smoothMarker;
    /**
     * Trail buffer holding the point the next segment starts from; the move callback draws a line
     * once it holds two points and then keeps only the last one.
     */
    private List<LatLng> moveTrackList = new ArrayList<>();
    /**
     * De-duplicated track points in received order; the move callback reads it and slices it with
     * the overlay's current index.
     */
    private List<LatLng> myPointList;
    /**
     * Total duration passed to setTotalDuration; the default is replaced by a value computed from
     * the track length once points arrive.
     */
    private int moveTime = 6;

    /**
     * Kept so onDestroy can hide the options as well as remove the overlay itself.
     */
    private TileOverlayOptions tileOverlayOptions = null;
    /**
     * Marker driven by smoothMarker; it is removed when the replay ends so only the end icon
     * remains.
     */
    private Marker moveMarker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_details_new;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setModuleTitle("轨迹详情");
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        //沉浸式状态栏颜色
        mImmersionBar.statusBarDarkFont(false);
        //沉浸式出初始化
        mImmersionBar.init();
    }

    @Override
    protected void getData() {
        // The track id is the only input; without it no request is made and only a toast appears.
        trackId = getIntent().getStringExtra("trackId");
        if (!StringUtils.isEmpty(trackId)) {
            getTrack();
        } else {
            ToastUtils.showLong("数据获取错误！");
        }
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);  //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图模式
        //设置UI控件的状态
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false); // 是否显示地图放大缩小按钮
        //设置地图缩放级别
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);//最大显示15级
        // Initial zoom only; once points arrive the camera is refitted to the bounds of the track.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        // The extra tile layer from TileUtils is drawn over the satellite base map, and its handle
        // is kept for removal in onDestroy.
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);



    }

    /**
     * AMap's MapView needs these lifecycle calls forwarded so its rendering stays in step with the
     * activity.
     */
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are removed while the map still exists, before mapView.onDestroy runs at the
        // end.
        if (markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
        if (polylines.size() > 0) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
        }
        if (movePolylines.size() > 0) {
            for (Polyline polyline : movePolylines) {
                polyline.remove();
            }
        }

        if (smoothMarker != null) {
            smoothMarker.stopMove();
        }
        // The listener is cleared before destroy so no further move callbacks reach this
        // activity's drawing code.
        if (smoothMarker != null) {
            smoothMarker.stopMove();
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }

        if (tileOverlay != null) {
            tileOverlayOptions.visible(false);
            tileOverlay.remove();
        }
        markers.clear();
        polylines.clear();
        movePolylines.clear();

        if (aMap != null) {
            mapView.onDestroy();
        }
    }

    private void getTrack() {
        //设置轨迹的过滑处理参数
        PathSmoothTool mpathSmoothTool = new PathSmoothTool();
        mpathSmoothTool.setIntensity(2);
        mpathSmoothTool.setThreshhold(0);

        //请求参数
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("id", trackId);
        String objectBean = GsonUtils.toJson(jsonMap);
        // The id goes both into the URL path and into the JSON body {"id": trackId}; tag(this)
        // ties the request to this activity so it can be cancelled by that tag.
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_SEARCH_TRACK + "/" + trackId)//
                .tag(this);
        postRequest.upJson(objectBean).execute(new StringDialogCallback(TrackDetailsActivity.this) {

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                // An empty body or a msg other than "success" is ignored silently; only failures
                // inside the try block below show a toast.
                if (!StringUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        String points = jsonObject.getString("points");
                        // points arrives as a GZip-compressed string that expands to a JSON array,
                        // which is rewrapped as {"points": [...]} so Gson can map it onto
                        // TrackDetailsPointBean.
                        String uncompressPoints = GZipUtil.uncompress(points);
                        JSONArray points1 = JSON.parseArray(uncompressPoints);
                        Map<String, Object> jsonMap = new HashMap<>();
                        jsonMap.put("points", points1);
                        String objectBean = GsonUtils.toJson(jsonMap);
                        try {
                            Gson gson = GsonFactory.getSingletonGson();
                            TrackDetailsPointBean trackDetailsPointBean = gson.fromJson(objectBean, TrackDetailsPointBean.class);

                            List<TrackDetailsPointBean.PointsBean> list = trackDetailsPointBean.getPoints();
                            //解析轨迹点，按暂停点分段
                            List<List<LatLng>> latList = new ArrayList<>();
                            List<LatLng> latList2 = null;
                            myPointList = new ArrayList<>();
                            // Segmentation example: five points with pointflag set only on the
                            // third give segments [p0,p1] and [p2,p3,p4], and p2 goes into
                            // pausePoints; the first point's flag is never checked, so it cannot
                            // start a pause.
                            for (int i = 0; i < list.size(); i++) {
                                TrackDetailsPointBean.PointsBean pointsBean = list.get(i);
                                String lat = pointsBean.getLat();
                                String lng = pointsBean.getLng();
                                boolean flag = pointsBean.isPointflag();
                                double latitude = Double.parseDouble(lat);
                                double longitude = Double.parseDouble(lng);
                                LatLng latLng = new LatLng(latitude, longitude);
                                myPointList.add(latLng);
                                if (i == 0) {
                                    latList2 = new ArrayList<>();
                                    latList2.add(latLng);
                                } else {
                                    if (flag) {
                                        latList.add(latList2);
                                        latList2 = new ArrayList<>();
                                        latList2.add(latLng);
                                        // The last point closes the open segment whether or not it
                                        // also starts a new one.
                                        if (i == list.size() - 1) {
                                            latList.add(latList2);
                                        }
                                        pausePoints.add(latLng);
                                    } else {
                                        latList2.add(latLng);
                                        if (i == list.size() - 1) {
                                            latList.add(latList2);
                                        }
                                    }
                                }
                            }
                            //去掉重复点
                            LinkedHashSet<LatLng> hashSet = new LinkedHashSet<LatLng>(myPointList);
                            myPointList = new ArrayList<LatLng>(hashSet);

                            //根据轨迹长度设置移动时长
                            float distance = MyUtills.getDistance(myPointList);
                            moveTime = MyUtills.getMoveTime(distance);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(myPointList), 200));
                            LatLng firstLatLng = myPointList.get(0);
                            // The index of the path position nearest the start point decides where
                            // the animation path begins; the path is a subList view of myPointList
                            // from that index to the end.
                            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(myPointList, firstLatLng);
                            myPointList.set(pair.first, firstLatLng);//设置新的最近的点
                            List<LatLng> movePathPointList = myPointList.subList(pair.first, myPointList.size());
                            // The overlay is built only once; because the marker is given a list
                            // of two icons, it cycles between them while it moves.
                            if (smoothMarker == null) {
                                ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();//添加icon图标的集合
                                final BitmapDescriptor icon0 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_people01);
                                final BitmapDescriptor icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_people03);
                                bitmapDescriptors.add(icon0);
                                bitmapDescriptors.add(icon1);
                                moveMarker = aMap.addMarker(new MarkerOptions().zIndex(99).
                                        anchor(0.5f, 0.5f).icons(bitmapDescriptors));
                                smoothMarker = new MovingPointOverlay(aMap, moveMarker);
                            }
                            smoothMarker.setPoints(movePathPointList);
                            smoothMarker.setTotalDuration(moveTime);
                            smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
                                // num counts callbacks; doublePointIndex holds the range of points
                                // not yet drawn, from the last processed index up to the overlay's
                                // current index.
                                int num = 0;//回调次数
                                int[] doublePointIndex = {0, 1};//更新展示一段轨迹的数据

                                @Override
                                public void move(double v) {
                                    num++;
                                    int index = smoothMarker.getIndex();
                                    // The first callback only fixes the range start at 0 and
                                    // returns, so on that call nothing is drawn and the arrival
                                    // check below is skipped.
                                    if (num == 1) {
                                        doublePointIndex[0] = 0;
                                        return;
                                    } else {
                                        doublePointIndex[1] = index;
                                        // Points from the previous index up to, but not including,
                                        // the current index are walked in order. Example: with
                                        // buffer [a], adding b draws a-b and leaves [b]; if b were
                                        // a pause point, the buffer would just restart as [b] and
                                        // no line would be drawn.
                                        List<LatLng> subList = myPointList.subList(doublePointIndex[0], doublePointIndex[1]);
                                        for (LatLng latLng : subList) {
                                            moveTrackList.add(latLng);
                                            if (pausePoints.contains(latLng)) {
                                                moveTrackList.clear();
                                                moveTrackList.add(latLng);
                                            } else if (moveTrackList.size() >= 2) {
                                                Polyline moveLine = aMap.addPolyline(new PolylineOptions().addAll(moveTrackList).
                                                        width(15).zIndex(99).color(getResources().getColor(R.color.colorPrimary)));
                                                movePolylines.add(moveLine);
                                                moveTrackList.clear();
                                                moveTrackList.add(latLng);
                                            }
                                            //让展示的视角跟随着一直移动。
                                            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                            aMap.moveCamera(CameraUpdateFactory.changeTilt(35));
                                        }
                                        // The next range starts at the current index, and the
                                        // buffer is reset to the last walked point, or to the
                                        // point before index when nothing was walked, so the next
                                        // line continues from there.
                                        doublePointIndex[0] = index;
                                        moveTrackList.clear();
                                        if (subList.size() > 0) {
                                            moveTrackList.add(subList.get(subList.size() - 1));
                                        } else {
                                            moveTrackList.add(myPointList.get(Math.max(index - 1, 0)));
                                        }
                                    }

                                    // A distance of 0 from the listener is treated as arrival.
                                    if (v == 0) {
                                        //走到最后一个点的时候 index===当前线段的起点，当前运动marker距离终点还剩一段路没有完成
                                        if (index < myPointList.size() - 1 && myPointList.size() > 0) {
                                            List<LatLng> subList = myPointList.subList(index, myPointList.size());
                                            moveTrackList.addAll(subList);
                                            //这就是可以改变线路颜色的地方
                                            Polyline moveLine = aMap.addPolyline(new PolylineOptions().addAll(moveTrackList).
                                                    width(15).zIndex(99).color(getResources().getColor(R.color.colorPrimary)));
                                            movePolylines.add(moveLine);
                                        }
                                        // The replay ends: the moving marker is replaced by an end
                                        // marker at the last point, the tilt is reset and the
                                        // camera is refitted to the whole track.
                                        smoothMarker.stopMove();
                                        //指定marker移动到地图后的样式
                                        MarkerOptions markerOption = new MarkerOptions();
                                        markerOption.position(myPointList.get(myPointList.size() - 1))
                                                .zIndex(99)
                                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end));

                                        Marker endMarker = aMap.addMarker(markerOption);
                                        markers.add(endMarker);
                                        moveMarker.remove();
                                        aMap.animateCamera(CameraUpdateFactory.changeTilt(0));
                                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(myPointList), 200));

                                    }
                                }
                            });
                            smoothMarker.startSmoothMove();

                            // The start marker sits on the first de-duplicated point and, like the
                            // end marker, is kept in markers so onDestroy can remove it.
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(myPointList.get(0))
                                    .zIndex(99)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start));
                            Marker startMarker = aMap.addMarker(markerOption);
                            markers.add(startMarker);


                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("数据获取错误！");
                        }


                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon hands this activity to ActivityUtil.removeActivity rather than
                // calling finish directly.
                ActivityUtil.removeActivity(this);
                break;

        }
    }
}
