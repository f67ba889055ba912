/*
 * Shows a map of online users, polling a device list every 10 seconds and drawing each other
 * user's position as a labelled marker. initMap sets up a satellite map with an extra tile overlay
 * and marks the position stored under "lat" and "lng" in shared preferences. It starts polling
 * once the map has loaded. A Timer thread posts a message to mHandler, which runs getDeviceData on
 * the main thread; each run removes the previous device markers, posts the list request and adds
 * new markers from the response. The switch button toggles between satellite-plus-overlay and a
 * plain map, and onDestroy stops polling and removes the markers.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.MenuDeviceBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 在线人员地图
 */
public class OnlinePeopleMapActivity extends MyBaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private ImmersionBar immersionBar;
    private int position;
    private LatLng location;
    private AMap aMap;
    /**
     * Holds only the own-position marker added in initMap; onDestroy removes it.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * True while the satellite map with the tile overlay is shown; each switch click flips it.
     */
    private boolean isSwitch = true;
    private TileOverlayOptions tileOverlayOptions;
    private TileOverlay tileOverlay;
    /**
     * Markers from the latest device list. It stays null until the first response that has an
     * online list, and getDeviceData uses that null to fit the camera only on the first load;
     * stopGetDeviceData empties it but leaves it non-null.
     */
    private List<Marker> deviceMarker;
    private View infoWindow;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    /*轮询*/
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Message what-code that mHandler maps to a device list refresh.
     */
    private final int UPDATE_DEVICE_DATA = 100;
    /**
     * Passed to Timer.schedule together with period: the first refresh runs 0 ms after start, then
     * one runs every 10000 ms.
     */
    private static int delay = 0;
    private static int period = 10000;  //10s

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_people_map;
    }

    @Override
    protected void initView() {
        hideHeadView();

        // Sizes the placeholder view to the status bar height; immersionBar then sets light status
        // and navigation bar icons to suit the satellite map shown at start.
        StatusBarUtil.addStatusBarHeight(statusBarView);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        position = getIntent().getIntExtra("position", 404);
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // The MapView gets onCreate before getMap is used, and this is paired with
        // mapView.onDestroy in onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //卫星图
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        //设置隐藏高德自带的地图缩放按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置地图最大缩放级别
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        //设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

        // Polling starts only after the map has loaded, so the first device markers and the camera
        // fit are applied to a ready map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                startGetDeviceData();
            }
        });

        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");

        // Both stored strings must be non-empty for the own marker and the initial centering;
        // otherwise the camera keeps its default center at zoom 15.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            // LatLng takes latitude then longitude, hence lat comes before lng here.
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOption = new MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);

            markerList.add(marker);

            //更改地图中心位置
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }


        // The overlay is added visible to match the satellite start state; iv_switch hides and
        // shows it together with the map type.
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);
    }

    @OnClick({R.id.iv_location, R.id.iv_switch, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                if (location != null) {
                    // Recenters on the stored position and resets zoom to 15; nothing happens when
                    // no position was stored.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
                }
                break;
            case R.id.iv_switch:
                // Leaving satellite mode also hides the overlay and turns the status bar icons
                // dark for the lighter plain map; switching back restores both.
                if (isSwitch) {
                    isSwitch = false;
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    tileOverlay.setVisible(false);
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
            case R.id.iv_back:
                ActivityUtil.removeActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // aMap is set only after mapView.onCreate in initMap, so this check skips onDestroy for a
        // map that was never created.
        if (aMap != null) {
            mapView.onDestroy();
        }
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }

        // Cancels polling so no further refresh messages are posted once the activity is going
        // away.
        stopGetDeviceData();
        super.onDestroy();
    }


    /**
     * 获取在线设备
     */
    public void startGetDeviceData() {
        // The timer and task are created lazily and reused; since a TimerTask can be scheduled
        // only once, this must not run again unless stopGetDeviceData has nulled both in between.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so it only posts a message; the map and
                    // network work happen in mHandler on the main thread.
                    sendMessage(UPDATE_DEVICE_DATA);
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            //每隔10秒钟执行一次
            mTimer.schedule(mTimerTask, delay, period);
    }


    public void sendMessage(int id) {
        if (mHandler != null) {
            // Message.obtain takes a pooled message with mHandler as its target and id as its
            // what-code.
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }

    /**
     * 停止设备数据查询
     */
    public void stopGetDeviceData() {
        // Both are nulled after cancelling because a cancelled Timer or TimerTask cannot be
        // reused; the next startGetDeviceData builds new ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // Markers are removed from the map and the list is emptied, but the list object remains,
        // so a later response is not treated as the first load.
        if (deviceMarker != null) {
            if (deviceMarker.size() > 0) {
                for (Marker marker : deviceMarker) {
                    marker.remove();
                }
            }
            deviceMarker.clear();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread's looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_DEVICE_DATA) {
                getDeviceData();
            }
        }
    };

    private void getDeviceData() {

        // Clearing before the request means each refresh replaces the whole set of device markers;
        // no device markers are shown until the response arrives.
        if (deviceMarker != null) {
            if (deviceMarker.size() > 0) {
                for (Marker marker : deviceMarker) {
                    marker.remove();
                }
            }
            deviceMarker.clear();
        }


        PostRequest postRequest = OkGo.post(Constant.getInstance().POST_DEVICE_LIST)
                .tag(this);

        postRequest.execute(new StringDialogCallback(OnlinePeopleMapActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        MenuDeviceBean deviceBean = gson.fromJson(body, MenuDeviceBean.class);
                        // Returning here leaves deviceMarker as it was, so if it is still null,
                        // the next usable response still counts as the first load.
                        if (deviceBean == null || deviceBean.getData() == null || deviceBean.getData().getOnlineList() == null) {
                            return;
                        }
                        List<MenuDeviceBean.DataBean.OfflineListBean> offline = deviceBean.getData().getOfflineList();
                        List<MenuDeviceBean.DataBean.OnlineListBean> online = deviceBean.getData().getOnlineList();
                        //创建List
                        List<LatLng> latLngList = new ArrayList<>();
                        List<String> nameList = new ArrayList<>();
                        // This is read before deviceMarker is replaced below, so it is true only
                        // for the first response that reaches this point.
                        boolean firstLoad = deviceMarker == null;
                        deviceMarker = new CopyOnWriteArrayList<>();

                        for (int i = 0; i < online.size(); i++) {
                            // The per-device try means a bad entry, such as a non-numeric lat,
                            // skips only that device.
                            try {
                                MenuDeviceBean.DataBean.OnlineListBean onlineListBean = online.get(i);
                                String lat = onlineListBean.getLat();
                                String lng = onlineListBean.getLng();
                                String name = onlineListBean.getName();
                                // The concatenation turns the id into a string so it can be
                                // compared with the id stored in preferences.
                                String userId = "" + onlineListBean.getUserId();
                                String loginId = SPStaticUtils.getString("userId");


                                // With no stored user id, the own device cannot be told apart yet,
                                // so the user info is requested once for each such device and the
                                // marker is added in the callback after an id has been saved.
                                if (StringUtils.isEmpty(loginId)) {
                                    getUserInfo(new ResultCallback() {
                                        @Override
                                        public void result(Object object) {
                                            // getUserInfo passes a Boolean, so parsing its text
                                            // yields true only when a non-empty user id was
                                            // stored.
                                            boolean result = Boolean.parseBoolean(object.toString());

                                            if (result) {
                                                String mSelfUserId = SPStaticUtils.getString("userId");

                                                if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng) && !userId.equals(mSelfUserId)) {
                                                    LatLng location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                                    addDeviceMarker(location, "" + name);
                                                }
                                            }
                                        }
                                    });
                                }

                                // Skips devices without coordinates and the logged-in user's own
                                // device. With an empty loginId, devices are left to the callback
                                // above.
                                if (!StringUtils.isEmpty(loginId) && !StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng) && !userId.equals(loginId)) {
                                    LatLng location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                    latLngList.add(location);
                                    nameList.add(name);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Markers are added after the loop from two index-aligned lists: entry i
                        // of latLngList and entry i of nameList belong to the same device.
                        for (int i = 0; i < latLngList.size(); i++) {
                            addDeviceMarker(latLngList.get(i), nameList.get(i));
                        }

                        // The camera is fitted to the device positions, with 200 px padding, only
                        // on the first load; later refreshes leave the user's pan and zoom alone.
                        if (latLngList.size() > 0 && firstLoad) {
                            //更改地图中心位置
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(latLngList), 200));
                        }


                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                // Failures are only logged; the timer keeps polling, so the next tick retries.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * Requires deviceMarker to be non-null, which onSuccess ensures by assigning it before any
     * marker is added.
     */
    private void addDeviceMarker(LatLng latLng, String title) {
        // The bubble layout holding the device name is rendered into the marker's bitmap icon, so
        // the name shows on the map without an info window.
        View view = View.inflate(this, R.layout.bubble_view, null);
        TextView titleTV = view.findViewById(R.id.title);
        titleTV.setText(title);
        // The info window is disabled, and zIndex 99 draws these markers above markers with a
        // lower zIndex.
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .infoWindowEnable(false)
                .zIndex(99)
                .icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(markerOption);
        deviceMarker.add(marker);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(ResultCallback resultCallback) {
        // Fetches the current user and caches the user id under "userId" in shared preferences.
        // The callback gets true when an id was stored and false when the id was empty; on a JSON
        // syntax error or a failed request the callback is not called.
        GetRequest request = OkGo.get(Constant.getInstance().GET_USER_INFO)
                .tag(this);

        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        UserInfoBean userInfoBean = gson.fromJson(body, UserInfoBean.class);

                        String userId = userInfoBean.getUser().getUserId();

                        if (!StringUtils.isEmpty(userId)) {
                            // The id is saved before the callback runs so that the callback's
                            // SPStaticUtils lookup reads it.
                            SPStaticUtils.put("userId", userId);
                            resultCallback.result(true);
                        } else {
                            resultCallback.result(false);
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
}
