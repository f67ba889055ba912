/*
 * Shows a navigation map that drives from the user's last saved position to a target point passed
 * in the intent, with an optional animated fire marker at the target. initMap sets AMap's privacy
 * flags, registers this activity as the AMapNavi listener, configures the AMapNaviView, and adds
 * the markers and a hidden satellite tile overlay. Routing is callback-driven: onInitNaviSuccess
 * calculates a drive route from startPoint to endPoint, and onCalculateRouteSuccess then starts
 * GPS navigation. Both points are read in that first callback, so they are assigned in initMap
 * beforehand. onViewClicked recenters the camera or toggles the map layer, and onDestroy releases
 * the markers, the overlay, the map view and the navigator.
 */
package com.zalnetor.thspatrol.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航地图
 */
public class NaviMapActivity extends MyBaseActivity implements AMapNaviListener, AMapNaviViewListener {
    @BindView(R.id.mapView)
    AMapNaviView mapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Map taken from the navigation view; every camera, marker and overlay call in this class goes
     * through it.
     */
    private AMap aMap;
    /**
     * Saved current position from preferences; it stays null when either stored coordinate is
     * empty, and the recenter button then does nothing.
     */
    private LatLng location;
    private ImmersionBar immersionBar;
    private TileOverlayOptions tileOverlayOptions;
    private TileOverlay tileOverlay;
    /**
     * Collects every marker added here so onDestroy can remove them all.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * True while the satellite layer is shown; it starts false, so the tile overlay is created
     * hidden.
     */
    private boolean isSwitch = false;
    /**
     * Raw target coordinates from the intent extras, parsed in initMap.
     */
    private String lng;
    private String lat;
    /**
     * Whether to draw the animated marker at the target; it is true when the extra is absent.
     */
    private boolean isFire;
    private double fireLng;
    private double fireLat;
    /**
     * Target as a map LatLng for the animated marker; endPoint holds the same coordinates for
     * routing.
     */
    private LatLng firLocation;

    /**
     * Navigation singleton; it stays null if getInstance throws, which is why onDestroy checks it.
     */
    private AMapNavi mAMapNavi;
    /**
     * One-element start and end lists, built in onInitNaviSuccess for calculateDriveRoute.
     */
    private List<NaviLatLng> sList;
    private List<NaviLatLng> eList;
    /**
     * Route strategy code produced by strategyConvert.
     */
    private int strategy;
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navi_map;
    }

    @Override
    protected void initView() {
        // Hides the base class header and sets light status-bar text and navigation-bar icons;
        // immersionBar is kept so onViewClicked can change the text color with the map layer.
        hideHeadView();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();

    }

    /**
     * Calls the base initMap first, then runs these steps in order: privacy flags, navigator, map
     * view state, zoom, saved position, tile overlay and the intent target.
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // Privacy consent is recorded before AMapNavi.getInstance is requested. An AMapException
        // is only printed, and setup carries on with mAMapNavi possibly null.
        try {
            NaviSetting.updatePrivacyShow(context, true, true);
            NaviSetting.updatePrivacyAgree(context, true);

            // 导航初始化为单例模式，建议在Application中初始化
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(this);
            // true为导航声音播报，false为导航声音不播报，不设置此方法默认为声音播报
            mAMapNavi.setUseInnerVoice(true, true);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //导航显示view
        mapView = findViewById(R.id.mapView);
        // The view receives the saved state here; its other lifecycle calls follow in onResume,
        // onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Sets both the zoom limit and the current zoom to MyConstant.MAX_ZOOM; a saved position
        // found below only pans the camera, so this zoom is kept.
        int maxZoom = MyConstant.MAX_ZOOM;
        aMap.setMaxZoomLevel(maxZoom);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));

        AMapNaviViewOptions viewOptions = mapView.getViewOptions();
        //显示导航界面布局
        viewOptions.setLayoutVisible(true);
        mapView.setViewOptions(viewOptions);
        // Registers this activity for the view's button callbacks, such as onNaviCancel and
        // onNaviBackClick.
        mapView.setAMapNaviViewListener(this);
        //当前位置
        SPStaticUtils.getString("address");
        // The position is stored as strings under the keys lat and lng. Both must be non-empty,
        // and Double.parseDouble throws NumberFormatException on any other malformed value.
        String lon = SPStaticUtils.getString("lng");
        String latitude = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lon) && !StringUtils.isEmpty(latitude)) {
            // LatLng and NaviLatLng both take latitude first, so a stored lat of 30.5 and lng of
            // 114.3 become (30.5, 114.3) in each.
            location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(lon));
            startPoint = new NaviLatLng(Double.parseDouble(latitude), Double.parseDouble(lon));
            // zIndex 99 draws the position icon above markers left at a lower z-index.
            MarkerOptions options = new MarkerOptions().position(location).zIndex(99).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker mMarker = aMap.addMarker(options);
            markerList.add(mMarker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }
        //切换地图图层  true为卫星地图  false为经典地图
        tileOverlayOptions = TileUtils.getTileOverlayOptions();
        tileOverlayOptions.visible(isSwitch);
        tileOverlay = aMap.addTileOverlay(tileOverlayOptions);

        lng = getIntent().getStringExtra("lng");
        lat = getIntent().getStringExtra("lat");
        isFire = getIntent().getBooleanExtra("isFire", true);
        // The target, the route end and the fire marker are set only when both extras are
        // non-empty; otherwise endPoint stays null.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            List<LatLng> lat_longList = new ArrayList<>();
            fireLng = Double.parseDouble(lng);
            fireLat = Double.parseDouble(lat);
            firLocation = new LatLng(fireLat, fireLng);
            endPoint = new NaviLatLng(fireLat, fireLng);

            if (isFire) {
                ApplicationInfo appInfo = getApplicationInfo();
                ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                // Loads 74 animation frames named icon_fire1 to icon_fire74 from this package's
                // mipmap resources; getIdentifier returns 0 for a name that does not exist.
                for (int i = 1; i <= 74; i++) {
                    int resId = getResources().getIdentifier("icon_fire" + i, "mipmap", appInfo.packageName);
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(resId);
                    giflist.add(descriptor);
                }

                // icons() with period(3) makes the marker cycle through the frames; a smaller
                // period animates faster.
                MarkerOptions options = new MarkerOptions().position(firLocation).period(3).icons(giflist);
                Marker moveMarker = aMap.addMarker(options);
                markerList.add(moveMarker);
                lat_longList.add(firLocation);
            }
            lat_longList.add(location);
        }
        initNavi();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    /**
     * Handles the two image buttons by dispatching on the clicked view's id.
     */
    @OnClick({R.id.iv_location, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // Acts only when a saved position exists: it pans with animation, then sets zoom
                // level 15 directly.
                if (location != null) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                }
                break;
            case R.id.iv_switch:
                // Toggles the layer. The normal map hides the satellite tiles and uses dark
                // status-bar text, while the satellite view shows them with light text.
                // immersionBar.init() is called again so the new text color is applied.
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
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the navigation view, as onPause and onDestroy do.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Releases resources before super.onDestroy. The view is destroyed only if getMap succeeded,
     * the markers are removed and the list cleared, and the overlay is hidden and removed.
     */
    @Override
    protected void onDestroy() {
        if (aMap != null) {
            mapView.onDestroy();
        }
        if (markerList.size() > 0) {
            for (Marker marker : markerList) { //遍历集合中的对象
                marker.remove();
            }
            markerList.clear();
        }
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
            tileOverlay.remove();
        }

        if (mAMapNavi != null) {
            // Navigation is stopped before the shared AMapNavi instance is destroyed.
            mAMapNavi.stopNavi();
            AMapNavi.destroy();
        }
        super.onDestroy();
    }

    private void initNavi() {

    }

    /**
     * Of the AMapNaviListener callbacks in this class, only onInitNaviSuccess,
     * updateAimlessModeStatistics and the AMapCalcRouteResult overload of onCalculateRouteSuccess
     * have bodies; the route flow depends on the first and last of these.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * This int[] overload stays empty; route success is handled by the AMapCalcRouteResult
     * overload further down.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Runs when the navigator is ready. It wraps startPoint and endPoint in one-element lists and
     * requests a drive route with no waypoints (null), using the strategy from strategyConvert
     * with only its first flag set. Any exception is printed, and the result arrives in one of the
     * onCalculateRouteSuccess or onCalculateRouteFailure overloads.
     */
    @Override
    public void onInitNaviSuccess() {
        try {
            strategy = mAMapNavi.strategyConvert(true, false,
                    false, false, false);
            sList = new ArrayList<>();
            eList = new ArrayList<>();
            sList.add(startPoint);
            eList.add(endPoint);
            mAMapNavi.calculateDriveRoute(sList, eList, null, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    /**
     * Logs the distance and time reported for aimless mode under the testtest tag.
     */
    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        int distance = aimLessModeStat.getAimlessModeDistance();
        int time = aimLessModeStat.getAimlessModeTime();
        MyLogUtil.e("testtest", "distance===" + distance);
        MyLogUtil.e("testtest", "time===" + time);
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    /**
     * Second step of the route flow: once a route exists, real GPS guidance starts; exceptions are
     * only printed.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        try {
            mAMapNavi.startNavi(NaviType.GPS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * Called for the navigation view's cancel action; the activity is passed to
     * ActivityUtil.removeActivity.
     */
    @Override
    public void onNaviCancel() {
        ActivityUtil.removeActivity(this);
    }

    /**
     * Returning false does not mark the back click as handled by this activity.
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }
}
