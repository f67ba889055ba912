/*
 * Shows the summary screen after a patrol track ends. It reads duration, distance, start and end
 * stamps and the manually uploaded locations from the Intent, fills the summary views and marks
 * each uploaded location on a satellite map. It then drains every stored history segment from the
 * Room table into one point list and one JSON array, uploads the compressed array with the manual
 * points, and replays the route with a moving marker that draws polylines behind it. When the
 * upload fails or the device is offline, the record goes to the local TrackEvent table instead.
 * The taskId from a successful upload enables favoriting through the checkbox, and the favId from
 * favoriting enables removing it; initData needs aMap already set by initMap.
 */
package com.zalnetor.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.R;
import com.zalnetor.common.R2;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.room.TrackEvent;
import com.zalnetor.common.room.TrackEventDao;
import com.zalnetor.common.room.TrackHistoryEvent;
import com.zalnetor.common.room.TrackHistoryEventDao;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.GZip.GZipUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.PlayMusicUtils;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackEndActivity extends BaseActivity {

    /**
     * startTime and endTime hold timestamp strings that MyUtills converts for display and upload;
     * distance is shown and uploaded exactly as received.
     */
    private String trackId, taskId, startTime, endTime, distance;
    private long duration;
    private MapView mapView;
    private AMap aMap;
    private TrackHistoryEventDao trackHistoryEventDao;
    private TrackEventDao trackEventDao;
    /**
     * Each element maps timestamp keys to LatLng values, as the cast in uploadPointsEvent
     * requires; null when the Intent carries no such extra.
     */
    private List<HashMap<String, Object>> uploadLocationList;
    private List<String> areaList;
    @BindView(R2.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R2.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R2.id.tv_elapsedTime)
    TextView tvElapsedTime;
    @BindView(R2.id.tv_mileage)
    TextView tvMileage;
    @BindView(R2.id.tv_name)
    AutofitTextView tvName;
    @BindView(R2.id.iv_collect)
    CheckBox ivCollect;

    /**
     * Point maps built by uploadPointsEvent, sent as taskPointsEntities and also stored in a
     * TrackEvent when saved locally.
     */
    private List<HashMap<String, Object>> uploadList = new ArrayList<>();
    private Polyline mapPolyline;
    /**
     * Holds the upload, start and end markers added on this screen.
     */
    private List<Marker> markers = new CopyOnWriteArrayList<>();
    //轨迹绘制
    private List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private Marker startMarker;
    private Marker endMarker;
    /**
     * The marker driven by smoothMarker; it is removed once the replay reaches the end.
     */
    private Marker moveMarker;
    private String favId;
    /**
     * Kept after uploadTask so onDestroy can cancel the upload on a client built from the same
     * settings.
     */
    private OkHttpClient.Builder builder;
    /**
     * Polyline pieces drawn behind the moving marker during the replay.
     */
    private List<Polyline> movePolylines = new CopyOnWriteArrayList<>();
    private MovingPointOverlay smoothMarker;
    /**
     * First point of each history segment after the first one; the replay starts a new line at
     * these points so the gap between segments is not joined.
     */
    private List<LatLng> pausePoints = new ArrayList<>();
    /**
     * Points of the line piece being built; after each piece is drawn it keeps the last point so
     * the next piece connects to it.
     */
    private List<LatLng> moveTrackList = new ArrayList<>();
    /**
     * All history points in order with duplicates removed; it is filled by dealTrackHistoryData
     * and read by the replay.
     */
    private List<LatLng> myPointList;
    /**
     * Replay length in seconds for setTotalDuration; 6 unless dealTrackHistoryData replaces it
     * from the total distance.
     */
    private int moveTime = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_end;
    }

    @Override
    protected void initView() {
        setModuleTitle("巡护结束");

        // Dark status bar text for this screen's light top area.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initData() {
        // Both DAOs must be set before dealTrackHistoryData and saveTrackEventData run below.
        trackEventDao = BaseApplication.getBaseApplication().getTrackEventDao();
        trackHistoryEventDao = BaseApplication.getBaseApplication().getTrackHistoryEventDao();
        PlayMusicUtils.playSound(TrackEndActivity.this, "endTrack.mp3");

        // An exception anywhere in this block skips the remaining steps in it, but the checkbox
        // listener below is still attached.
        try {
            // A missing extra gives null, which uploadPointsEvent treats as no points.
            uploadLocationList = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("uploadLocation");
            duration = getIntent().getLongExtra("duration", 0);
            distance = getIntent().getStringExtra("distance");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");

            tvMileage.setText(distance);
            tvElapsedTime.setText(MyUtills.formatSeconds3(duration));
            tvStartTime.setText("开始时间：" + MyUtills.stampToDateTime(startTime));
            tvEndTime.setText("结束时间：" + MyUtills.stampToDateTime(endTime));

            // A non-empty flag means the patrol ended automatically: "1" for running over eight
            // hours, "2" for leaving the geofence; any other non-empty value opens the dialog with
            // an empty message. The flag is not cleared here.
            String geoFenceFlag = SPStaticUtils.getString("GeoFenceFlag");
            if (!StringUtils.isEmpty(geoFenceFlag)) {
                String message = "";
                if (geoFenceFlag.equals("1")) {
                    message = "巡护时间超出8小时，已经自动结束巡护！";
                } else if (geoFenceFlag.equals("2")) {
                    message = "巡护超出地理围栏，已经自动结束巡护！";
                }
                showAlertDialog(message);
            }
            // The user info request is asynchronous, while the next two calls run in order on this
            // thread: uploadPointsEvent must fill uploadList before the callback below sends it.
            getUserInfo();
            uploadPointsEvent();
            // The callback runs synchronously at the end of dealTrackHistoryData; the array may be
            // empty when no history was stored.
            dealTrackHistoryData(new ResultCallback() {
                @Override
                public void result(Object data) {
                    JSONArray jsonArray = (JSONArray) data;
                    if (jsonArray != null) {
                        uploadTask(jsonArray);
                        // The replay reads myPointList as deduplicated by dealTrackHistoryData.
                        smoothMoveTrack();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checking sends a favorite request and unchecking a removal; the box keeps its new state
        // even when the request fails or is refused.
        ivCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    collectTrack();
                } else {
                    cancleCollectTrack();
                }
            }
        });
    }

    /**
     * Replays the whole route over moveTime seconds. calShortestDistancePoint is asked for the
     * list's own first point, so the nearest position is the start of the line and points covers
     * the whole list; because subList is a view, the set call writes into myPointList itself.
     */
    private void smoothMoveTrack() {
        LatLng startLatLng = myPointList.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(myPointList, startLatLng);
        myPointList.set(pair.first, startLatLng);
        final List<LatLng> points = myPointList.subList(pair.first, myPointList.size());

        // The moving marker and its overlay are created once and reused; the two icons are the
        // frames it shows.
        if (smoothMarker == null) {
            ArrayList<BitmapDescriptor> icons = new ArrayList<>();
            icons.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people01));
            icons.add(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people03));
            moveMarker = aMap.addMarker(new MarkerOptions().icons(icons));
            smoothMarker = new MovingPointOverlay(aMap, moveMarker);
        }

        smoothMarker.setPoints(points);
        smoothMarker.setTotalDuration(moveTime);
        smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
            // num counts move callbacks; the first one only fixes the window start at index 0 and
            // draws nothing.
            int num = 0;
            int[] doublePointIndex = {0, 1};

            @Override
            public void move(double v) {
                num++;
                int index = smoothMarker.getIndex();

                if (num == 1) {
                    doublePointIndex[0] = 0;
                    return;
                } else {
                    // Each later callback takes the points passed since the last one, from the
                    // previous index up to but not including the current index. Example with
                    // window 0..3 and a pause at 2: 0 then 1 draws segment 0-1, 2 restarts the
                    // line without drawing 1-2, and 3 draws 2-3.
                    doublePointIndex[1] = index;
                    List<LatLng> subPoints = myPointList.subList(doublePointIndex[0], doublePointIndex[1]);
                    for (LatLng point : subPoints) {
                        moveTrackList.add(point);
                        if (pausePoints.contains(point)) {
                            moveTrackList.clear();
                            moveTrackList.add(point);
                        } else if (moveTrackList.size() >= 2) {
                            Polyline mapPolyline = aMap.addPolyline(new PolylineOptions()
                                    .addAll(moveTrackList)
                                    .width(15f)
                                    .color(getResources().getColor(R.color.colorPrimary)));
                            movePolylines.add(mapPolyline);

                            moveTrackList.clear();
                            moveTrackList.add(point);
                        }
                        // The camera follows each consumed point, keeping a 35-degree tilt during
                        // the replay.
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(point));
                        aMap.moveCamera(CameraUpdateFactory.changeTilt(35));
                    }
                    // The next window starts where this one ended, and the pending line restarts
                    // from its last point so the next piece connects.
                    doublePointIndex[0] = index;
                    if (subPoints.size() > 0) {
                        moveTrackList.clear();
                        moveTrackList.add(subPoints.get(subPoints.size() - 1));
                    }
                }
                // The listener value is the remaining distance; at 0 the move is over, so any
                // points the marker skipped from the current index to the end are drawn as one
                // last line.
                if (v == 0) {
                    if (index < myPointList.size() - 1) {
                        if (myPointList.size() > 0) {
                            List<LatLng> subPoints = myPointList.subList(index, myPointList.size());
                            moveTrackList.addAll(subPoints);
                            Polyline mapPolyline = aMap.addPolyline(new PolylineOptions()
                                    .addAll(moveTrackList)
                                    .width(15f)
                                    .color(getResources().getColor(R.color.colorPrimary)));
                            movePolylines.add(mapPolyline);
                        }
                    }
                    // After the replay ends the moving marker is replaced by an end icon and the
                    // camera goes flat and fits the whole route with 300 pixels of padding.
                    smoothMarker.stopMove();

                    //添加终点图标
                    final MarkerOptions mEndMarkerOption = new MarkerOptions()
                            .position(myPointList.get(myPointList.size() - 1))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end));
                    Marker endMarker = aMap.addMarker(mEndMarkerOption);
                    markers.add(endMarker);

                    moveMarker.remove();
                    aMap.animateCamera(CameraUpdateFactory.changeTilt(0));
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(myPointList), 300));
                }
            }
        });
        // The start icon is added only after the replay has begun.
        smoothMarker.startSmoothMove();

        //添加起点图标
        final MarkerOptions mStartMarkerOption = new MarkerOptions()
                .position(myPointList.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start));
        Marker startMarker = aMap.addMarker(mStartMarkerOption);
        markers.add(startMarker);
    }

    /**
     * Flattens every stored history segment, in table order, into myPointList and a JSON array,
     * then deletes them all, so a second call would find nothing. pointflag is true only for the
     * first point of a segment after the first when that segment has more than one point. Example
     * with [A,B], [C,D], [E]: A, B, D and E get false, C gets true and goes into pausePoints. An
     * area is recorded only when both district and street are non-empty.
     */
    private void dealTrackHistoryData(ResultCallback callback) {
        areaList = new ArrayList<>();
        myPointList = new ArrayList<>();
        List<TrackHistoryEvent> eventList = trackHistoryEventDao.getAll();
        List<List<LatLng>> allPoints = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < eventList.size(); i++) {
            List<TrackHistoryEvent.PointBean> historyPonits = eventList.get(i).getHistoryPonits();
            List<LatLng> points = new ArrayList<>();
            for (int j = 0; j < historyPonits.size(); j++) {
                TrackHistoryEvent.PointBean pointBean = historyPonits.get(j);
                double latitude = pointBean.getLatitude();
                double longitude = pointBean.getLongitude();
                String district = pointBean.getDistrict();
                String street = pointBean.getStreet();
                if (!StringUtils.isEmpty(district) && !StringUtils.isEmpty(street)) {
                    String area = district + street;
                    areaList.add(area);
                }

                String locationTime = pointBean.getLocationTime();
                LatLng currentPoint = new LatLng(latitude, longitude);
                points.add(currentPoint);
                myPointList.add(currentPoint);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lng", longitude);
                    jsonObject.put("lat", latitude);
                    jsonObject.put("updateTime", locationTime);
                    if (historyPonits.size() == 1) {
                        jsonObject.put("pointflag", false);
                    } else if (historyPonits.size() > 1) {
                        if (i == 0) {
                            jsonObject.put("pointflag", false);
                        } else {
                            if (j == 0) {
                                jsonObject.put("pointflag", true);//true表示不连线的点
                                pausePoints.add(currentPoint);
                            } else {
                                jsonObject.put("pointflag", false);
                            }
                        }
                    }

                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            allPoints.add(points);
        }
        // The history is consumed before the upload result is known; from here on, a failed upload
        // keeps the data only through saveTrackEventData.
        trackHistoryEventDao.removeAll();

        // LinkedHashSet drops repeated LatLng values by equality and keeps the first order; only
        // the replay list is deduplicated, while the JSON array keeps every point.
        myPointList = new ArrayList<>(new LinkedHashSet<>(myPointList));
        float totalDistance = MyUtills.getDistance(myPointList);
        moveTime = MyUtills.getMoveTime(totalDistance);

        // The initial camera is fitted only when there are points, with 200 pixels of padding.
        if (myPointList.size() > 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(myPointList), 200));
        }
        callback.result(jsonArray);
    }

    /**
     * For each element's entries, lat, lng and the converted time are written into that element's
     * map, which is added to uploadList, and a marker is placed at the point. The camera centers
     * on points from the last element.
     */
    private void uploadPointsEvent() {
        if (uploadLocationList != null && uploadLocationList.size() > 0) {
            LinkedHashMap<String, Object> pointsMap;
            for (int i = 0; i < uploadLocationList.size(); i++) {
                pointsMap = new LinkedHashMap<>();
                HashMap<String, Object> uploadLocation = uploadLocationList.get(i);
                for (String key : uploadLocation.keySet()) {
                    LatLng latLng = (LatLng) uploadLocation.get(key);
                    pointsMap.put("lat", latLng.latitude);
                    pointsMap.put("lng", latLng.longitude);
                    pointsMap.put("updateTime", MyUtills.stampToDateTime2(key));
                    uploadList.add(pointsMap);
                    //放置地图点marker
                    final MarkerOptions pointMarkerOptions = new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_upload_marker));
                    Marker pointMarker = aMap.addMarker(pointMarkerOptions);
                    markers.add(pointMarker);

                    if (i == (uploadLocationList.size() - 1)) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    }
                }
            }
        }
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // The MapView must get onCreate here; onResume, onPause and onDestroy below forward the
        // rest of its lifecycle.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Satellite imagery without the location or zoom buttons, starting at zoom level 15.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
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

        // The replay is stopped and its listener dropped before the overlay is destroyed, so no
        // move callback runs against the cleared map.
        if (smoothMarker != null) {
            smoothMarker.stopMove();
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        // Cancels the user info, favorite and removal requests, all tagged with this activity.
        OkGo.getInstance().cancelTag(TrackEndActivity.this);
        if (builder != null) {
            OkGo.getInstance();
            // Cancels pending upload requests tagged with this activity on the builder's client.
            OkGo.cancelTag(builder.build(), TrackEndActivity.this);
        }
        // The map is cleared and destroyed only if initMap set aMap.
        if (aMap != null) {
            //清除所有图标
            aMap.clear();
            mapView.onDestroy();
        }
    }

    @Override
    protected void onClickedTopLeftButtton(View view) {
        // Result code 101 tells the caller this screen was closed from the back button.
        setResult(101);
        super.onClickedTopLeftButtton(view);
    }

    @Override
    protected void onKeyDownEvnet() {
        // The hardware back key returns the same result code as the top-left button.
        setResult(101);
        super.onKeyDownEvnet();
    }

    /**
     * Loads the user name into the summary view. A one-character name is shown as is; a longer
     * name is shown without its first character, so "ABC" shows "BC". Only JSON syntax errors are
     * caught here.
     */
    private void getUserInfo() {
        OkGo.<String>get(Constant.getInstance().GET_USER_INFO)
                .tag(this)
                .execute(new StringDialogCallback(TrackEndActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                UserInfoBean userInfoBean = gson.fromJson(body, UserInfoBean.class);
                                String name = userInfoBean.getUser().getName();

                                if (!StringUtils.isEmpty(name)) {
                                    if (name.length() == 1) {
                                        tvName.setText(name);
                                    } else if (name.length() > 1) {
                                        tvName.setText(name.substring(1, name.length()));
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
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

    /**
     * The point JSON is gzip-compressed into dataList. When offline, when the server answers
     * 400, or when the request fails, the record is saved locally instead. taskId is set only
     * when the response msg is "success", and collectTrack depends on it.
     */
    private void uploadTask(JSONArray jsonArray) {
        //对数据进行压缩
        String dataList = GZipUtil.compress(jsonArray.toString());
        //上传的数据
        HashMap<String, Object> map = new HashMap<>();
        // Both times are converted with stampToDateTime2, while duration is sent as the raw long
        // from the Intent.
        map.put("beginTime", MyUtills.stampToDateTime2(startTime));
        map.put("endTime", MyUtills.stampToDateTime2(endTime));
        map.put("duration", duration);
        map.put("mileage", distance);
        map.put("dataList", dataList);
        map.put("taskPointsEntities", uploadList);
        String upload_json = GsonUtils.toJson(map);

        if (NetworkUtils.isConnected()) {
            // A new client is built for each upload with three-second read, write and connect
            // timeouts, and is kept in builder for onDestroy.
            builder = new OkHttpClient.Builder();
            builder.addInterceptor(BaseApplication.getHttpLoggingInterceptor());
            builder.readTimeout(3000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            OkGo.<String>post(Constant.getInstance().POST_UPLOAD_TASK)
                    .tag(this)
                    .client(builder.build())
                    .upJson(upload_json)
                    .execute(new StringDialogCallback(TrackEndActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();

                            // A 400 answer arrives through onSuccess, so it is checked here before
                            // the body is parsed.
                            if (response.code() == 400) {
                                saveTrackEventData(dataList);
                                return;
                            }

                            if (!StringUtils.isEmpty(body)) {
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
                                String msg = jsonObject.getString("msg");
                                // Any other msg leaves taskId empty, and collectTrack then shows
                                // its error toast.
                                if (msg.equals("success")) {
                                    taskId = jsonObject.getString("taskId");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            String body = response.body();
                            MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                            saveTrackEventData(dataList);
                        }
                    });
        } else {
            // Offline, the record is saved at once and no request is made.
            saveTrackEventData(dataList);
            return;
        }
    }

    /**
     * 将数据保存到本地数据库
     */
    private void saveTrackEventData(String dataList) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setBeginTime(MyUtills.stampToDateTime2(startTime));
        trackEvent.setEndTime(MyUtills.stampToDateTime2(endTime));
        trackEvent.setDuration(duration + "");
        trackEvent.setMileage(distance);
        trackEvent.setDataList(dataList);
        trackEvent.setUpload(false);
        // Repeated area names are dropped here while the first order is kept.
        trackEvent.setAreaList(new ArrayList<>(new LinkedHashSet<>(areaList)));
        trackEvent.setTaskPointsEntities(uploadList);
        trackEventDao.insertEvent(trackEvent);
    }

    /**
     * Favorites the uploaded track; it needs the taskId set by a successful upload.
     */
    private void collectTrack() {
        if (StringUtils.isEmpty(taskId)) {
            ToastUtils.showLong("数据获取有误！");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // Type 2 marks this favorite as a track favorite.
        map.put("type", 2);//收藏类型：轨迹收藏
        map.put("taskId", taskId);
        String collect_json = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_FAVORITE)
                .tag(this)
                .upJson(collect_json)
                .execute(new StringDialogCallback(TrackEndActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        if (!StringUtils.isEmpty(body)) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
                            String msg = jsonObject.getString("msg");
                            // favId is kept only on success and cleared on a refusal; a failed
                            // request leaves it unchanged.
                            if (msg.equals("success")) {
                                favId = jsonObject.getString("favId");
                                ToastUtils.showLong("收藏成功！");
                            } else {
                                favId = null;
                                ToastUtils.showLong("收藏失败！");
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

    /**
     * Removes the favorite by appending favId to the delete path with an empty JSON body; favId
     * keeps its value after a successful removal.
     */
    private void cancleCollectTrack() {
        if (StringUtils.isEmpty(favId)) {
            ToastUtils.showLong("请先进行收藏操作！");
            return;
        }

        OkGo.<String>post(Constant.getInstance().POST_DELETE_FAV + "/" + favId)
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(TrackEndActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("success")) {
                                ToastUtils.showLong("取消成功！");
                            } else {
                                ToastUtils.showLong("取消失败！");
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

    /**
     * Builds bounds covering every point; a null list returns bounds from an empty builder.
     */
    private LatLngBounds getBounds(List<LatLng> pointList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointList == null) {
            return builder.build();
        }
        for (int i = 0; i < pointList.size(); i++) {
            builder.include(pointList.get(i));
        }
        return builder.build();
    }

    /**
     * Shows the auto-end notice; both buttons only dismiss it, and since it cannot be cancelled,
     * one of them must be pressed.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackEndActivity.this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
