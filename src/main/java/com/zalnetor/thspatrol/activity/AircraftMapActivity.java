/*
 * Full-screen map for the aircraft. It opens on satellite imagery with a custom tile overlay and a
 * marker at the last saved location read from preferences. Once the map has loaded, a Timer fires
 * every 1.5 s and posts a message to a main-thread Handler, which requests baseInfo unless paused.
 * Status 1 triggers a lastLocation request that replaces the animated aircraft marker, and status
 * 0 clears it. The switch button toggles between satellite-with-tiles and the normal map. onStop
 * and onRestart pause and resume polling, and onDestroy removes the overlays and cancels the
 * timer.
 */
package com.zalnetor.thspatrol.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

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
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AirBaseInfoBean;
import com.zalnetor.thspatrol.bean.AirLastLocationBean;
import com.zalnetor.thspatrol.callback.MyStringDialogCallback;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 设备地图详情
 */
public class AircraftMapActivity extends MyBaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    private AMap aMap;
    private Marker locationMarker;
    /**
     * Each addition is preceded by clearing the list, so it holds at most one aircraft marker at a
     * time.
     */
    private List<Marker> markerList = new ArrayList<>();
    private TileOverlay tileOverlay;
    private TileOverlayOptions tileOverlayOptions;
    /**
     * Set only from saved preferences; when none were saved it stays null and the locate button
     * does nothing.
     */
    private LatLng location;
    private ImmersionBar immersionBar;
    //默认预览卫星图
    private boolean isSwitch = true;
    //0未在飞行，1在飞行
    private int airStatus = 0;
    /**
     * A cancelled Timer cannot be rescheduled. stopTimer also nulls it, so polling cannot restart
     * on this instance.
     */
    private Timer timer = new Timer();
    /**
     * Only the Handler reads this flag: the timer keeps ticking while paused, but each tick skips
     * the request.
     */
    private boolean isPause = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_equi_map;
    }

    @Override
    protected void initView() {
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // MapView needs its lifecycle calls forwarded, and onCreate must come before getMap is
        // used.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        //初始化地图
        aMap = mapView.getMap();
        // Matches the default isSwitch of true, so the first switch tap goes to the normal map.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        // Polling starts only after the map has loaded, so marker and camera calls from replies
        // act on a ready map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                startTimer();
            }
        });
        // Both saved values must be non-empty strings. LatLng takes latitude first, so the two
        // values are passed in swapped order.
        String lastLongitude = SPStaticUtils.getString("lng");
        String lastLatitude = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lastLongitude) && !StringUtils.isEmpty(lastLatitude)) {
            location = new LatLng(Double.parseDouble(lastLatitude), Double.parseDouble(lastLongitude));
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            locationMarker = aMap.addMarker(markerOptions);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }
        //初始化自定义瓦片图层
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtil.removeActivity(this);
                break;
            case R.id.iv_switch:
                if (isSwitch) {
                    isSwitch = false;
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    tileOverlay.setVisible(false);
                    // Dark status-bar text suits the light normal map; light text is restored for
                    // satellite.
                    immersionBar.statusBarDarkFont(true);
                    immersionBar.init();
                } else {
                    isSwitch = true;
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    tileOverlay.setVisible(true);
                    immersionBar.statusBarDarkFont(false);
                    immersionBar.init();
                }
                break;
            case R.id.iv_location:
                if (location != null) {
                    // Resets the zoom to 15, then animates the camera to the saved location.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes polling after onStop. Ticks that fired while stopped made no requests.
        isPause = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed only if initMap obtained it.
        if (aMap != null) {
            mapView.onDestroy();
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
            tileOverlay.remove();
        }
        // Runs before super.onDestroy. It also sets isPause, so a message already queued does not
        // start a request.
        stopTimer();
        super.onDestroy();
    }

    private void startTimer() {
        // The first run is immediate and later runs come every 1500 ms. scheduling the same task
        // again would throw, so this must run only once.
        timer.schedule(timerTask, 0, 1500);//每1.5s进行一次查询
    }

    private void stopTimer() {
        isPause = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            // Cancelling the task as well as the timer keeps it from running again.
            timerTask.cancel();     //将原任务从队列中移除
            timerTask = null;
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage and the network
     * calls it starts run there. Only what == 1 is acted on.
     */
    private Handler mHanlder = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!isPause) {
                        getAirBaseInfo();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private TimerTask timerTask = new TimerTask() {
        public void run() {
            // run executes on the Timer's background thread; it only posts a message so the
            // request and map work happen on the main thread.
            mHanlder.sendEmptyMessage(1);
        }
    };

    /**
     * 无人机信息
     */
    private void getAirBaseInfo() {
        OkGo.<String>post("https://patrol.example/jz-api/air/baseInfo")
                .tag(this)
                .upJson("")
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                AirBaseInfoBean airBaseInfoBean = gson.fromJson(result, AirBaseInfoBean.class);
                                if (airBaseInfoBean != null) {
                                    AirBaseInfoBean.AirInfoBean airInfoBean = airBaseInfoBean.getAirInfo();
                                    if (airInfoBean != null) {
                                        String airName = airInfoBean.getName();
                                        int status = airInfoBean.getStatus();
                                        String rtmpUrl = airInfoBean.getRtmpUrl();
                                        // Status 0 clears the aircraft marker and status 1 fetches
                                        // its position; any other value changes nothing on the
                                        // map.
                                        airStatus = status;
                                        if (status == 0) {
                                            if (markerList.size() > 0) {
                                                for (Marker marker : markerList) {
                                                    marker.remove();
                                                }
                                                markerList.clear();
                                            }
                                        } else if (status == 1) {
                                            getAirLastLocation();
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 无人机最后一条位置信息
     */
    private void getAirLastLocation() {
        OkGo.<String>post("https://patrol.example/jz-api/air/lastLocation")
                .tag(this)
                .upJson("")
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                AirLastLocationBean airLastLocationBean = gson.fromJson(result, AirLastLocationBean.class);
                                if (airLastLocationBean != null && airLastLocationBean.getAirInfoEntity() != null) {
                                    String lnglat = airLastLocationBean.getAirInfoEntity().getLnglat();
                                    // The string is read as "longitude,latitude": "120.15,30.28"
                                    // gives lng 120.15 and lat 30.28. Any reply that does not
                                    // split into exactly two parts is ignored.
                                    if (lnglat != null && lnglat.indexOf(",") != -1) {
                                        String[] strings = lnglat.split(",");
                                        if (strings.length == 2) {
                                            double lng = Double.parseDouble(strings[0]);
                                            double lat = Double.parseDouble(strings[1]);
                                            LatLng latLng = new LatLng(lat, lng);
                                            // Removes the previous marker so each poll shows a
                                            // single aircraft.
                                            if (markerList.size() > 0) {
                                                for (Marker marker : markerList) {
                                                    marker.remove();
                                                }
                                                markerList.clear();
                                            }
                                            ApplicationInfo applicationInfo = getApplicationInfo();
                                            ArrayList<BitmapDescriptor> bitmapDescriptorArrayList = new ArrayList();
                                            // Resolves the frames icon_aircraft1 to
                                            // icon_aircraft12 by name from mipmap and cycles them
                                            // as the marker's animation.
                                            for (int i = 1; i <= 12; i++) {
                                                bitmapDescriptorArrayList.add(BitmapDescriptorFactory.fromResource(getResources().getIdentifier("icon_aircraft" + i,
                                                        "mipmap", applicationInfo.packageName)));
                                            }
                                            // The anchor is centred on the point so the icon sits
                                            // over the reported position.
                                            MarkerOptions markerOption = new MarkerOptions().position(latLng)
                                                    .period(5) // 设置动画帧间隔数（参考系数），数值越大动画效果越慢
                                                    .anchor(0.5f, 0.5f) // 设置覆盖物的锚点
                                                    .icons(bitmapDescriptorArrayList); // 设置动画帧图标
                                            Marker marker = aMap.addMarker(markerOption);
                                            markerList.add(marker);
                                            // The camera follows every new position, which
                                            // overrides any panning the user did between polls.
                                            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
