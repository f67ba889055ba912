/*
 * Shows the summary of a finished patrol and sends its track to the server. initData reads the
 * trip figures from the intent and draws the points uploaded during the patrol. It then reads
 * every recorded track segment from the local history table, flattens them into one point list
 * plus a JSON upload array, and clears the table. The gzip-compressed task is posted, or stored as
 * a pending TrackEvent when offline or when the post fails. After that, a moving marker replays
 * the route, drawing line pieces as it goes. A taskId from a successful upload enables the
 * favorite toggle, and the share button merges a map screenshot with the summary views. initData
 * uses aMap, so initMap must run before it.
 */
package com.zalnetor.thspatrol.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.DPoint;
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
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ResAreaBean;
import com.zalnetor.thspatrol.callback.MyStringDialogCallback;
import com.zalnetor.thspatrol.share.BottomPopupShare;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;
import com.mob.MobSDK;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 巡护结束界面
 */
public class TrackEndActivity extends BaseActivity implements AMap.OnMapScreenShotListener {

    @BindView(R.id.container)
    ViewGroup mViewGroupContainer;
    @BindView(R.id.tv_name)
    AutofitTextView tvName;
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_elapsed_time)
    TextView tvElapsedTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.content)
    LinearLayout content;

    private MapView mapView;
    private AMap aMap;
    private Bitmap shotBitmap;
    private BasePopupView popupView;
    /**
     * Kept so onDestroy can cancel the task upload, which is tagged with this activity and runs on
     * a client built from this builder.
     */
    private OkHttpClient.Builder builder;
    private TrackEventDao trackEventDao;
    private TrackHistoryEventDao trackHistoryEventDao;
    /**
     * Each map from the "uploadLocation" extra is keyed by a timestamp string and holds a LatLng
     * value, as uploadPointsEvent casts it.
     */
    private List<HashMap<String, Object>> uploadLocationList;
    /**
     * Records built by uploadPointsEvent, each with lat, lng and updateTime. Sent as
     * taskPointsEntities both in the upload and in the local fallback record.
     */
    private List<HashMap<String, Object>> uploadList = new ArrayList<>();
    /**
     * taskId is filled only by a successful upload and favId only by a successful favorite call.
     * The favorite toggle refuses to act while the id it needs is empty.
     */
    private String mileage,startTime,endTime,taskId,favId;
    /**
     * The "duration" extra, passed unchanged to the server and to the local record, and formatted
     * for display by formatSeconds3.
     */
    private long elapsedTime;
    //上传数据到服务器的巡护点
    private List<Marker> markers=new CopyOnWriteArrayList<>();
    //总polylines
    private List<Polyline> polylines=new CopyOnWriteArrayList<>();
    private Polyline mapPolyline;
    /**
     * Line pieces added while the replay runs, each drawn at width 15 and zIndex 99.
     */
    private List<Polyline> movePolylines=new CopyOnWriteArrayList<>();
    //暂停区间点
    private List<LatLng> pausePoints=new ArrayList<>();
    /**
     * Rolling buffer of points not yet drawn during the replay. It is reseeded with the last drawn
     * point so the next piece joins the previous one.
     */
    private List<LatLng> moveTrackList=new ArrayList<>();
    /**
     * myPointList ends up as every history point in recorded order with duplicates removed.
     * validList collects points whose geofence flag was set and may contain duplicates.
     */
    private List<LatLng> myPointList,validList=new ArrayList<>();
    private MovingPointOverlay smoothMarker;
    private Marker startMarker,moveMarker,endMarker;
    /**
     * Total replay duration handed to MovingPointOverlay. dealTrackHistoryData replaces the
     * default with MyUtills.getMoveTime of the track length.
     */
    private int moveTime=6;   //控制轨迹点回放移动的时间
    private List<String> areaList;
    private List<Polygon> trackPolygonList=new ArrayList<>();
    private List<Polyline> polylineList=new ArrayList<>();
    private TileOverlay tileOverlay;
    private TileOverlayOptions tileOverlayOptions;
    /**
     * Length of the in-fence points in kilometres, rounded half-up to two decimals.
     */
    private double validDistance;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_end;
    }

    @Override
    protected void initView() {
        // The title text means "patrol ended".
        setModuleTitle("巡护结束");

        ImmersionBar  mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();

        // Shows the share icon at the top right; tapping it triggers onClickTitlebarRight.
        showTopRightImg(R.mipmap.icon_share_black);
    }

    @Override
    protected void initData() {
        trackEventDao = BaseApplication.getBaseApplication().getTrackEventDao();
        trackHistoryEventDao = BaseApplication.getBaseApplication().getTrackHistoryEventDao();
        PlayMusicUtils.playSound(TrackEndActivity.this,"endTrack.mp3");

        try {
            // Any failure inside this try block, such as a cast error or a runtime error from the
            // map or list calls below, skips every remaining step in it. The favorite listener
            // after the block is still installed.
            uploadLocationList= (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("uploadLocation");
            elapsedTime = getIntent().getLongExtra("duration", 0);
            mileage = getIntent().getStringExtra("distance");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");

            //轨迹点：距离、时间、开始时间、结束时间
            tvMileage.setText(mileage);
            tvElapsedTime.setText(MyUtills.formatSeconds3(elapsedTime));
            tvStartTime.setText("开始时间：" + MyUtills.stampToDateTime(startTime));
            tvEndTime.setText("结束时间：" + MyUtills.stampToDateTime(endTime));

            // A non-empty GeoFenceFlag means the patrol was stopped automatically. "1" shows the
            // 12-hour limit message and "2" shows the geofence message. Any other non-empty value
            // opens the dialog with an empty message.
            String geoFenceFlag=SPStaticUtils.getString("GeoFenceFlag");
            if(!StringUtils.isEmpty(geoFenceFlag)){
                String message="";
                if(geoFenceFlag.equals("1")){
                    message="巡护时间超出12小时，已经自动结束巡护！";
                }else if(geoFenceFlag.equals("2")){
                    message="巡护超出地理围栏，已经自动结束巡护！";
                }
                showAlertDialog(message);
            }


            // Runs asynchronously; the name label is filled in whenever the response arrives.
            getUserInfo();
            //地图页面显示上传的巡护点
            uploadPointsEvent();

            //处理巡护轨迹
            dealTrackHistoryData(new ResultCallback() {
                @Override
                public void result(Object object) {
                    JSONArray jsonArray= (JSONArray) object;
                    if(jsonArray!=null){
                        //轨迹结束，上传服务器
                        uploadTask(jsonArray);

                        // Started after the upload request is issued, not after it completes, so
                        // the replay and the network call run at the same time.
                        smoothMoveTrack();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checking calls collectTrack and unchecking calls cancleCollectTrack. Both return early
        // with a toast when the id they need is still empty.
        ivCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    collectTrack();
                }else {
                    cancleCollectTrack();
                }
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        //显示地图
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap=mapView.getMap();

        // Satellite base map at zoom 15, capped at MyConstant.MAX_ZOOM, with the default location
        // and zoom buttons hidden.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏默认的缩放按钮
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Adds the tile layer from TileUtils over the base map; the handle is kept in tileOverlay.
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);//将瓦片添加到地图
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle callback forwarded to it, here and in the
        // overrides that follow.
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
        //防止内存泄漏
        if (smoothMarker!=null) {
            smoothMarker.stopMove();
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }

        if (builder!=null){
            // Cancels requests tagged with this activity on the upload client. This only happens
            // if uploadTask got far enough to create the builder.
            OkGo.getInstance().cancelTag(builder.build(),this);
        }
        if (aMap!=null){
            // The map view is destroyed first and the map's overlays cleared afterwards.
            mapView.onDestroy();
            aMap.clear();
        }
    }

    @Override
    protected void onClickedTopLeftButtton(View view) {
        // Result code 101 is set on both back paths, the title-bar button and the key handler,
        // before the base class handles them.
        setResult(101);
        super.onClickedTopLeftButtton(view);
    }

    @Override
    protected void onKeyDownEvnet() {
        setResult(101);
        super.onKeyDownEvnet();
    }

    @Override
    protected void onClickTitlebarRight(View v) {
        super.onClickTitlebarRight(v);

        // The screenshot arrives later in onMapScreenShot. The share handler uses whatever
        // shotBitmap holds when an item is clicked.
        aMap.getMapScreenShot(this);

        BottomPopupShare bottomPopupShare=new BottomPopupShare(this);
        bottomPopupShare.setOnItemClickListener(new BottomPopupShare.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Closes the popup, then builds a share with fixed text and the merged screenshot.
                // Positions 0, 1 and 2 pick the three sharing-platform constants, and only
                // position 0 also sets a title.
                popupView.dismiss();
                OnekeyShare oks = new OnekeyShare();
                oks.setTitleUrl("https://www.company.example");
                oks.setText("巡护结束，继续加油哦！");
                oks.setImageData(shotBitmap);

                if(position==0){
                    oks.setTitle("巡护任务");
                    oks.setPlatform(Wechat.NAME);
                    oks.show(MobSDK.getContext());
                }else if(position==1){
                    oks.setPlatform(WechatMoments.NAME);
                    oks.show(MobSDK.getContext());
                }else if(position==2){
                    oks.setPlatform(WechatFavorite.NAME);
                    oks.show(MobSDK.getContext());
                }
            }
        });

        // Dark bottom popup that can be dragged and is destroyed when dismissed. popupView is kept
        // so the item handler can dismiss it.
        popupView=new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isDarkTheme(true)
                .navigationBarColor(getResources().getColor(R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(bottomPopupShare)
                .show();
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Merges the map image with the summary panel and the name label over the container's
        // area, and keeps the result for sharing.
        shotBitmap=getMapAndViewScreenShot(bitmap,mViewGroupContainer,mapView,content,tvName);
        shotBitmap.getByteCount();

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }


    //平滑移动动画
    private void smoothMoveTrack() {
        // Needs at least one point, because get(0) throws on an empty list. The probe is the
        // list's own first point, so the nearest position is at the start and onceMoveList
        // normally covers the whole route.
        LatLng latLng=myPointList.get(0);
        Pair<Integer,LatLng> pair= SpatialRelationUtil.calShortestDistancePoint(myPointList,latLng);
        myPointList.set(pair.first, latLng);
        List<LatLng> onceMoveList= myPointList.subList(pair.first, myPointList.size());
        // The marker and overlay are created once and reused. The two icons are cycled by the
        // marker while it moves.
        if (smoothMarker == null) {
            //为平滑移动的Marker设置一组动态图标资源，当开始移动的时候，Marker会自动加载这些图片，实现动画效果
            ArrayList<BitmapDescriptor> descriptors = new ArrayList<>();
            descriptors.add(BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_people01));
            descriptors.add(BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_people03));

            moveMarker = aMap.addMarker(new MarkerOptions()
                    .zIndex(99).anchor(0.5f, 0.5f)
                    .icons(descriptors));


            smoothMarker=new MovingPointOverlay(aMap, moveMarker);
        }
        smoothMarker.setPoints(onceMoveList);
        smoothMarker.setTotalDuration(moveTime);
        smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
            // num counts move callbacks. doublePointIndex holds the overlay index reached at the
            // previous callback and at the current one.
            int num = 0;
            int[] doublePointIndex={0,1};

            //移动coord[0]~coord[1]区间的点
            @Override
            public void move(double v) {
                num++;

                int index=smoothMarker.getIndex();
                // The first callback only sets the start index to 0, so drawing begins from the
                // second callback.
                if(num == 1){
                    doublePointIndex[0] = 0;
                    return;
                }else{
                    doublePointIndex[1] = index;
                    // Points passed since the last callback, from the previous index up to but not
                    // including the current one. For example, a move from index 3 to index 6 feeds
                    // points 3, 4 and 5.
                    List<LatLng> snippet = myPointList.subList(doublePointIndex[0], doublePointIndex[1]);
                    for (LatLng latLng : snippet) {
                        moveTrackList.add(latLng);
                        // A pause point drops the buffered points and starts a fresh buffer at
                        // itself. Otherwise, once two points are buffered, a two-point line is
                        // drawn and the buffer restarts at the newer point.
                        if(pausePoints.contains(latLng)){
                            moveTrackList.clear();
                            moveTrackList.add(latLng);
                        }else {
                            if(moveTrackList.size()>=2){
                                Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(moveTrackList)
                                        .zIndex(99)
                                        .width(15)
                                        .color(getResources().getColor(R.color.colorPrimary)));
                                movePolylines.add(polyline);
                                moveTrackList.clear();
                                moveTrackList.add(latLng);
                            }
                        }

                        // The camera follows each passed point while staying tilted at 35 degrees.
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.changeTilt(35));
                    }

                    doublePointIndex[0] = index;//上一次移动到新点的位置

                    //只做连续坐标画线的，更改第一个点即可
                    moveTrackList.clear();

                    //只做断点坐标画线的
                    if(snippet.size()>0){
                        moveTrackList.add(snippet.get(snippet.size() - 1));
                    }else if(index>0&&index<=myPointList.size()){
                        moveTrackList.add(myPointList.get(index - 1));
                    }
                }

                // A remaining distance of zero means the move has finished. Any points from the
                // current index to the end are drawn as one last line.
                if (v == 0) {
                    if(index<myPointList.size()-1&&myPointList.size() >0){
                        List<LatLng> lastSnippet = myPointList.subList(index, myPointList.size());
                        moveTrackList.addAll(lastSnippet);
                        Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(moveTrackList)
                                .zIndex(99)
                                .width(15)
                                .color(getResources().getColor(R.color.colorPrimary)));
                        movePolylines.add(polyline);
                    }

                    // Ends the replay with an end marker, removes the moving marker, sets the tilt
                    // back to 0 and fits the whole route with 200 px padding.
                    smoothMarker.stopMove();

                    //添加结束Marker
                    MarkerOptions endMarkerOption = new MarkerOptions().position(myPointList.get(myPointList.size() - 1)).zIndex(99)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end));
                    Marker endMarker = aMap.addMarker(endMarkerOption);
                    markers.add(endMarker);

                    //动画执行完后移除移动的marker
                    moveMarker.remove();
                    aMap.animateCamera(CameraUpdateFactory.changeTilt(0));
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(myPointList), 200));
                }

            }

        });
        smoothMarker.startSmoothMove();

        //添加起点Marker
        MarkerOptions startMarkerOption = new MarkerOptions().position(myPointList.get(0)).zIndex(99)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start));
        Marker smoothStartMarker = aMap.addMarker(startMarkerOption);
        markers.add(smoothStartMarker);


    }


    //处理历史轨迹数据
    private void dealTrackHistoryData(ResultCallback callback) {
        // Each TrackHistoryEvent is one recorded segment. Its points are walked in order, and the
        // position of each point in its segment decides its pointflag.
        List<TrackHistoryEvent> trackHistoryEvents = trackHistoryEventDao.getAll();
        areaList=new ArrayList<>();
        myPointList=new ArrayList<>();
        List<List<LatLng>> lists=new ArrayList<>();
        JSONArray historyJsonArray=new JSONArray();

        for (int i = 0; i < trackHistoryEvents.size(); i++) {
            List<TrackHistoryEvent.PointBean> historyPonits = trackHistoryEvents.get(i).getHistoryPonits();

            List<LatLng> latLngList=new ArrayList<>();
            for (int j=0;j<historyPonits.size();j++) {
                TrackHistoryEvent.PointBean pointBean = historyPonits.get(j);
                double lat = pointBean.getLatitude();
                double lon = pointBean.getLongitude();
                boolean flag = pointBean.isGeoFenceIn();
                String district = pointBean.getDistrict();
                String street = pointBean.getStreet();

                // The area name is kept only when both district and street are non-empty.
                // Duplicates stay here and are removed when the name list is sent or saved.
                if(!StringUtils.isEmpty(district)&&!StringUtils.isEmpty(street)){
                    areaList.add(district+street);
                }

                String updateTime = pointBean.getLocationTime();

                LatLng latLng = new LatLng(lat, lon);
                latLngList.add(latLng);
                myPointList.add(latLng);
                if(flag){
                    validList.add(latLng);
                }

                //给服务器传递轨迹点
                JSONObject uploadObject=new JSONObject();
                try {
                    uploadObject.put("lng", lon);
                    uploadObject.put("lat", lat);
                    uploadObject.put("updateTime", updateTime);

                    // pointflag is true only for the first point of a segment other than the
                    // first, and only when that segment has more than one point. For segments
                    // [A,B], [C,D,E], [F], only C is true and is added to pausePoints, while the
                    // single-point F stays false.
                    if(historyPonits.size()==1){
                        uploadObject.put("pointflag", false);
                    }else if(historyPonits.size()>1){
                        if(i==0){
                            uploadObject.put("pointflag", false);
                        }else {
                            if(j==0){
                                uploadObject.put("pointflag", true);
                                pausePoints.add(latLng);
                            }else {
                                uploadObject.put("pointflag", false);
                            }
                        }
                    }

                    // A point whose JSON put throws is skipped in the upload array but stays in
                    // myPointList and the map lists.
                    historyJsonArray.put(uploadObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            lists.add(latLngList);
        }

        //删除本地数据库数据
        trackHistoryEventDao.removeAll();

        // LinkedHashSet drops repeated LatLng values but keeps the first occurrence of each in its
        // original order.
        LinkedHashSet<LatLng> hashSet=new LinkedHashSet<>(myPointList);
        myPointList=new ArrayList<>(hashSet);

        float distance=MyUtills.getDistance(myPointList);
        // The replay length is set from the total path length of the deduplicated points.
        moveTime=MyUtills.getMoveTime(distance);

        LinkedHashSet<LatLng> validSet=new LinkedHashSet<>(validList);
        List<LatLng> newValidList=new ArrayList<>(validSet);
        float dis=MyUtills.getDistance(newValidList);
        // The distance is divided by 1000 and rounded through its string form. For example, 1234.5
        // becomes 1.2345, which is stored as 1.23.
        BigDecimal b = new BigDecimal(String.valueOf(dis/1000));
        validDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Fits the camera to the route only when there are points, since bounds cannot be built
        // from an empty list.
        if (myPointList.size()>0){
            //将地图放大至巡护线路全屏显示
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(myPointList), 200));
        }

        callback.result(historyJsonArray);

    }

    //地图显示巡护中上传的巡护点
    private void uploadPointsEvent() {
        // A null or empty extra adds no markers and leaves uploadList empty.
        if (uploadLocationList!=null&&uploadLocationList.size()>0){
            for (int i = 0; i < uploadLocationList.size(); i++) {
                HashMap<String, Object> map=new HashMap<>();
                HashMap<String, Object> hashMap = uploadLocationList.get(i);
                Set<String> keys = hashMap.keySet();
                for (String key : keys) {
                    LatLng value = (LatLng) hashMap.get(key);
                    double lon = value.longitude;

                    //给服务器poi 传值
                    map.put("lat", value.latitude);
                    map.put("lng", lon);
                    // The key, a timestamp string, becomes the updateTime text via
                    // stampToDateTime2.
                    String time = MyUtills.stampToDateTime2(key);
                    map.put("updateTime",time);
                    uploadList.add(map);

                    //地图显示已上传的巡护点
                    MarkerOptions markerOption = new MarkerOptions().position(value).zIndex(99)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_upload_marker));
                    Marker marker = aMap.addMarker(markerOption);
                    markers.add(marker);

                    //最后一个点设置成屏幕中心
                    if (i==uploadLocationList.size()-1){
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(value));
                    }

                }
            }
        }
    }

    //获取用户信息
    private void getUserInfo(){
        OkGo.<String>get(Constant.getInstance().GET_USER_INFO)
                .tag(this)
                .execute(new StringDialogCallback(this){

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                UserInfoBean userInfoBean=new UserInfoBean();
                                // The response is parsed into UserInfoBean with the shared Gson
                                // instance. Malformed JSON is only logged, and the label keeps its
                                // previous text.
                                UserInfoBean infoBean=gson.fromJson(body,userInfoBean.getClass());
                                String name=infoBean.getUser().getName();
                                if(!StringUtils.isEmpty(name)){
                                    // A one-character name is shown as is. Longer names lose their
                                    // first character, so "ABC" shows "BC".
                                    if(name.length()==1){
                                        tvName.setText(name);
                                    }else if(name.length()>1){
                                        tvName.setText(name.substring(1,name.length()));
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
                        MyLogUtil.e(getClass().getSimpleName(),"onError=="+body);
                    }

                });
    }

    //结束巡护
    private void uploadTask(JSONArray jsonArray) {
        // The point array is serialised and compressed once. The final local lets both the offline
        // path and the failure callbacks store the same compressed text.
        final String dataList= GZipUtil.compress(jsonArray.toString());

        HashMap<String, Object> hashMap=new HashMap<>();
        hashMap.put("beginTime",MyUtills.stampToDateTime2(startTime));
        hashMap.put("endTime",MyUtills.stampToDateTime2(endTime));
        hashMap.put("duration",elapsedTime);
        hashMap.put("mileage",mileage);
        hashMap.put("dataList",dataList);
        // Area names are deduplicated in first-seen order before being sent.
        LinkedHashSet<String> hashSet=new LinkedHashSet<>(areaList);
        hashMap.put("areaList",hashSet);
        hashMap.put("taskPointsEntities",uploadList);
        // validMileage is sent as 0 when no point had its geofence flag set.
        if(validList.size()>0){
            hashMap.put("validMileage",validDistance);
        }else {
            hashMap.put("validMileage",0);
        }

        String uploadTaskStr = GsonUtils.toJson(hashMap);
        MyLogUtil.e("uploadTask","uploadTaskStr===="+uploadTaskStr);

        // With no connection, the task is saved locally at once and no request is made.
        if(!NetworkUtils.isConnected()){
            saveTrackEventData(dataList);
            return;
        }
        // A dedicated client with 3000 ms read, write and connect timeouts and one retry, so the
        // request gives up quickly and falls back to local storage.
        builder = new OkHttpClient.Builder();
        builder.addInterceptor(BaseApplication.getHttpLoggingInterceptor());
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(3000,TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);

        OkGo.<String>post(Constant.getInstance().POST_UPLOAD_TASK)
                .tag(this)
                .client(builder.build())
                .retryCount(1)
                .upJson(uploadTaskStr)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(),"onSuccess=="+body);
                        if(!StringUtils.isEmpty(body)){
                            com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(body);
                            String msg=jsonObject.getString("msg");
                            // Only a "success" msg stores taskId, which enables favoriting. Any
                            // other msg or an empty body saves the task locally instead.
                            if("success".equals(msg)){
                                taskId=jsonObject.getString("taskId");
                            }else {
                                saveTrackEventData(dataList);
                            }
                        }else {
                            saveTrackEventData(dataList);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(),"onError=="+body);
                        saveTrackEventData(dataList);
                    }
                });
    }

    //上传服务器失败的话，将轨迹上传到本地数据库
    private void saveTrackEventData(String dataList){
        MyLogUtil.e("uploadTask","TrackEvent insertEvent====" + " start");
        TrackEvent trackEvent = new TrackEvent();

        trackEvent.setBeginTime(MyUtills.stampToDateTime2(startTime));
        trackEvent.setEndTime(MyUtills.stampToDateTime2(endTime));
        trackEvent.setDuration(elapsedTime+"");
        trackEvent.setMileage(mileage);
        trackEvent.setDataList(dataList);
        if(validList.size()>0){
            trackEvent.setValidMileage(validDistance);
        }else {
            trackEvent.setValidMileage(0.0);
        }
        trackEvent.setUpload(false);
        LinkedHashSet<String> hashSet=new LinkedHashSet<>(areaList);
        trackEvent.setAreaList(new ArrayList<>(hashSet));
        trackEvent.setTaskPointsEntities(uploadList);

        // Inserted on the calling thread; the main thread when called from initData or the request
        // callbacks.
        trackEventDao.insertEvent(trackEvent);
        MyLogUtil.e("uploadTask","TrackEvent insertEvent====" + " end");
    }

    //收藏巡护轨迹
    private void collectTrack() {
        // The favorite call needs the server taskId from a successful upload. Offline or failed
        // uploads leave it empty, so the user only sees an error toast.
        if(StringUtils.isEmpty(taskId)){
            ToastUtils.showLong("数据获取有误！");
            return;
        }

        HashMap<String, Object> hashMap=new HashMap<>();
        // Sends type 2 with the task id. A "success" reply keeps the returned favId for later
        // removal, and any other msg clears it.
        hashMap.put("type",2);
        hashMap.put("taskId",taskId);

        String json = GsonUtils.toJson(hashMap);

        OkGo.<String>post(Constant.getInstance().POST_FAVORITE)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if(!StringUtils.isEmpty(body)){
                            com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(body);
                            String msg=jsonObject.getString("msg");
                            if(msg.equals("success")){
                                favId=jsonObject.getString("favId");
                                ToastUtils.showLong("收藏成功！");
                            }else {
                                favId=null;
                                ToastUtils.showLong("收藏失败！");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(),"onError=="+body);
                    }
                });
    }

    //取消收藏巡护轨迹
    private void cancleCollectTrack(){
        // Removing a favorite needs the favId from a successful favorite call.
        if(StringUtils.isEmpty(favId)){
            ToastUtils.showLong("请先进行收藏操作！");
            return;
        }

        // The favorite id is added to the delete endpoint as a path segment, and the request body
        // is empty JSON text.
        OkGo.<String>post(Constant.getInstance().POST_DELETE_FAV+"/"+favId)
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if(!StringUtils.isEmpty(body)){
                            com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(body);
                            String msg=jsonObject.getString("msg");
                            if(msg.equals("success")){
                                ToastUtils.showLong("取消成功！");
                            }else {
                                ToastUtils.showLong("取消失败！");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(),"onError=="+body);
                    }

                });
    }

    /**
     * Shows a dialog that cannot be cancelled from outside. Both buttons only close it.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(TrackEndActivity.this);
        dialog.setTitle(R.string.notifyTitle);
        dialog.setMessage(message);
        dialog.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        dialog.setPositiveButton(
                R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 将地图和view 合并成图片
     *
     * @param bitmap 地图
     * @param viewGroupMap 地图放入 的ViewGroup
     * @param map 地图控件
     * @param additionalView 需要叠加的view
     * @return 合并并压缩后的图片
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap bitmap, ViewGroup viewGroupMap, MapView map, View... additionalView) {
        // The canvas has the container's size. RGB_565 keeps no alpha, so transparent areas of the
        // drawn views come out opaque.
        Bitmap bitmapAll = Bitmap.createBitmap(viewGroupMap.getWidth(), viewGroupMap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapAll);

        // The map image is placed at the map view's offset. The extra views are placed at their
        // own left/top, which line up only when their parent is the same container.
        canvas.drawBitmap(bitmap, map.getLeft(), map.getTop(), null);

        for (View view : additionalView) {
            view.setDrawingCacheEnabled(true);
            Bitmap bitmapView = view.getDrawingCache();
            canvas.drawBitmap(bitmapView, view.getLeft(), view.getTop(), null);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compressing to JPEG at quality 50 and decoding the bytes back returns a bitmap with the
        // compression loss already applied, for sharing.
        bitmapAll.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] bytes = stream.toByteArray();

        return BitmapFactory.decodeByteArray(bytes, 0 ,bytes.length);
    }


    /**
     * 获取保护区区域边界，绘制区域多边形和边界线
     */
    private void getAreaData() {
        // Fetches a GeoJSON file of the reserve boundary and draws each feature as a filled
        // polygon with a dashed border.
        OkGo.<String>get("https://static.company.example/jiaozuo/reserve_gcj02.geojson")
                .tag(this)
                .execute(new MyStringDialogCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                ResAreaBean resAreaBean=new ResAreaBean();
                                ResAreaBean areaBean=gson.fromJson(body,resAreaBean.getClass());
                                List<ResAreaBean.FeaturesBean> bean = areaBean.getFeatures();

                                List<List<DPoint>> list = new ArrayList<>();
                                List<LatLng> latLngList=new ArrayList<>();
                                for (int i = 0; i < bean.size(); i++) {
                                    ResAreaBean.FeaturesBean featuresBean=bean.get(i);
                                    featuresBean.getProperties();
                                    // Only the first polygon of each feature and that polygon's
                                    // outer ring are read. GeoJSON stores each position as
                                    // longitude then latitude, so index 1 is latitude.
                                    List coordinates = featuresBean.getGeometry().getCoordinates();
                                    List doubles = (List) coordinates.get(0);
                                    List polygonsSubList = (List) doubles.get(0);

                                    List<DPoint> points = new ArrayList<>();
                                    List<LatLng> ringPoints = new ArrayList<>();

                                    for (int j = 0; j < polygonsSubList.size(); j++) {
                                        //存储的是经度、纬度
                                        List subList = (List) polygonsSubList.get(j);
                                        // Gson reads untyped JSON numbers into a raw List as
                                        // Double, which makes this cast valid.
                                        double lat = (Double) subList.get(1);
                                        double lon = (Double) subList.get(0);

                                        LatLng latLng = new LatLng(lat, lon);
                                        ringPoints.add(latLng);
                                        DPoint dPoint = new DPoint(lat, lon);
                                        points.add(dPoint);

                                        latLngList.add(latLng);
                                    }
                                    // The fill is drawn at zIndex 45 and the dashed border at 100,
                                    // so the border sits above the track lines at zIndex 99.
                                    PolygonOptions polygonOptions = new PolygonOptions();
                                    polygonOptions.addAll(ringPoints);
                                    polygonOptions.strokeWidth(1);
                                    polygonOptions.zIndex(45);
                                    polygonOptions.fillColor(context.getResources().getColor(R.color.bg_color_1f1e9));
                                    polygonOptions.strokeColor(context.getResources().getColor(R.color.bg_color_1f1e9));
                                    Polygon polygon = aMap.addPolygon(polygonOptions);
                                    trackPolygonList.add(polygon);

                                    list.add(points);

                                    //当前区域的边界线
                                    Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(ringPoints)
                                            .width(8)
                                            .zIndex(100)
                                            .setDottedLine(true)
                                            .setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE)
                                            .color(context.getResources().getColor(R.color.colorPrimary)));
                                    polylineList.add(polyline);
                                }
                            } catch (JsonSyntaxException e) {
                                // Only malformed JSON is caught here. A document that parses but
                                // has a different shape throws from the casts or index lookups
                                // above.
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

}
