/*
 * GPS readings reach onFix through a main-looper LocationListener, are converted in toMap and move
 * the ranger's marker; while tracking is set, keepFix picks the readings that addPoint appends to
 * the open Room segment, the in-memory segments and the drawn track. A main-looper Handler runs
 * the one-second ticker and the long-press progress. Totals and marks are mirrored to the "patrol"
 * preferences so restoreTrack can rebuild an unfinished patrol from them and Room. startTrack must
 * precede any point, since it creates the row and list addPoint writes to; endTrack resets all of
 * it and hands the summary on.
 */
package com.zalnetor.thspatrol.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.gpsstatus.GpsStatusImageView;
import com.zalnetor.common.gpsstatus.GpsStatusTextView;
import com.zalnetor.common.room.TrackHistoryEvent;
import com.zalnetor.common.room.TrackHistoryEventDao;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SPTools;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.home.activity.SearchActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.LockScreenNewActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.ReportTypeActivity;
import com.zalnetor.thspatrol.activity.SignInActivity;
import com.zalnetor.thspatrol.activity.TrackEndActivity;
import com.zalnetor.thspatrol.adapter.BasicLayerAdapter;
import com.zalnetor.thspatrol.adapter.FilteLayerPeopleAdapter;
import com.zalnetor.thspatrol.adapter.HardwareLayerAdapter;
import com.zalnetor.thspatrol.adapter.LayerAdapter;
import com.zalnetor.thspatrol.adapter.RecomStrackAdapter;
import com.zalnetor.thspatrol.bean.MenuTrackBean;
import com.zalnetor.thspatrol.bean.PeopleListLayer;
import com.zalnetor.thspatrol.bean.ResAreaBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.thspatrol.utils.TileUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 巡护：the patrol map. Shows where the ranger is, records a patrol (start with the button, end with
 * a long press): the timer and the mileage run from the GPS fixes, the points are kept in Room
 * (TrackHistoryEvent, one row per segment, a new segment after each continue) and drawn, and at the
 * end TrackEndActivity shows and uploads the patrol. While patrolling the lock screen shows time and
 * mileage. Around the map: sign-in, event report, photo, marked points, favourite location and
 * interest points, layers (zones, online people, base layers, devices) and recommended routes.
 */
public class TrackFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable,
        MainActivity.MapDrawerListener {

    // Endpoints of the patrol map (the backend's layer service).
    static final String URL_LAYER_PEOPLE = MyConstant.SERVER + MyConstant.HOST2 + "/layer/people";
    static final String URL_LAYER_DEVICES = MyConstant.SERVER + MyConstant.HOST2 + "/layer/devices";
    static final String URL_LAYER_INTEREST = MyConstant.SERVER + MyConstant.HOST2 + "/layer/interestPoints";
    static final String URL_LAYER_LOCATION = MyConstant.SERVER + MyConstant.HOST2 + "/layer/location";
    static final String URL_RECOMMEND_TRACKS = MyConstant.SERVER + MyConstant.HOST2 + "/layer/recommendTracks";

    // A fix less accurate than this (metres) moves the marker but adds no point.
    static final float MAX_ACCURACY = 50f;
    // A jump faster than this (metres per second) between two kept points is GPS drift.
    static final float MAX_SPEED = 40f;
    // Points closer than this to the last kept point add nothing.
    static final float MIN_STEP = 2f;
    // The open segment is written to Room after this many new points.
    static final int SAVE_EVERY = 5;
    // The position is reported to the server at most this often while patrolling.
    static final long REPORT_INTERVAL_MS = 60_000;
    // The unfinished patrol's marked points in its preferences: "time,lat,lng;" each.
    static final String MARKS = "marks";
    // Reverse geocoding again after moving this far (metres).
    static final float GEOCODE_STEP = 500f;
    // Long press length that ends a patrol.
    static final long END_PRESS_MS = 1500;

    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    /**
     * A CheckBox, so its checked state stands for "the current position is saved as a favourite";
     * saveFavorite and deleteFavorite set it back when the server call fails.
     */
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    @BindView(R.id.layout_bottom_mileage)
    FrameLayout layoutBottomMileage;
    /**
     * A short press while idle reaches onViewClicked and starts a patrol; while patrolling, the
     * touch listener set in initView takes the whole press.
     */
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_sign_in)
    ImageView ivSignIn;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.tv_set_interest)
    TextView tvSetInterest;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.edit_interest)
    EditText editInterest;
    @BindView(R.id.layout_pop_edit)
    RelativeLayout layoutPopEdit;
    @BindView(R.id.tv_sure_pop)
    TextView tvSurePop;
    @BindView(R.id.tv_cancle_pop)
    TextView tvCanclePop;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.mgv_track)
    MultiGridView mgvTrack;
    @BindView(R.id.layout_more_track)
    LinearLayout layoutMoreTrack;
    @BindView(R.id.layout_recomm_track)
    LinearLayout layoutRecommTrack;
    @BindView(R.id.tv_reset_track)
    TextView tvResetTrack;
    @BindView(R.id.tv_continue_track)
    TextView tvContinueTrack;
    @BindView(R.id.layout_pop_tips)
    RelativeLayout layoutPopTips;
    @BindView(R.id.gpsImage)
    GpsStatusImageView gpsImage;
    /**
     * Shows the long-press progress from 0 to 100, the range endPress computes.
     */
    @BindView(R.id.circle_progress)
    CircleProgressBar circleProgress;
    @BindView(R.id.tv_end_long)
    TextView tvEndLong;
    @BindView(R.id.tv_top_tip2)
    TextView tvTopTip2;
    @BindView(R.id.iv_close_pop)
    ImageView ivClosePop;
    /**
     * The layer and route panels exclude each other: checking one of these two unchecks the other
     * in onViewClicked, while the tool box toggles on its own.
     */
    @BindView(R.id.rb_but_layer)
    CheckBox rbButLayer;
    @BindView(R.id.rb_but_tool)
    CheckBox rbButTool;
    @BindView(R.id.rb_but_other)
    CheckBox rbButOther;
    @BindView(R.id.gpsText)
    GpsStatusTextView gpsText;
    @BindView(R.id.radio_group_utils)
    LinearLayout radioGroupUtils;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.layout_common_utils)
    LinearLayout layoutCommonUtils;
    @BindView(R.id.tv_tracking)
    TextView tvTracking;
    @BindView(R.id.tv_recommend_distance)
    TextView tvRecommendDistance;

    /**
     * Made in onViewCreated, then driven through onResume, onPause, onSaveInstanceState and
     * onDestroyView, since the map view needs each of these passed on.
     */
    private MapView mapView;
    AMap aMap;
    private View layoutLayer;
    private View layoutLayerPeople;
    private TextView tvPeopleProgress;
    private TextView tvStartLabel;
    private View ivCenterMark;
    /**
     * Set in initData; getData, startTrack and endTrack query Room through it.
     */
    private TrackHistoryEventDao trackHistoryEventDao;
    private LocationManager locationManager;
    /**
     * True while locationListener is registered, so repeated startListening calls from onResume,
     * requestLocation and startTrack register it only once.
     */
    private boolean listening;
    /**
     * Runs ticker and endPress on the main thread; onDestroyView removes everything still queued
     * on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // ---- the patrol ----
    boolean tracking;
    /**
     * Wall-clock start in ms, stored under trackStartTimeTamp and handed to TrackEndActivity as
     * text.
     */
    long startTime;
    // Seconds patrolled before the running part (a continued patrol keeps its earlier time).
    private long elapsedBase;
    // The unfinished patrol's start, seconds and metres, kept apart from the preferences the login clears.
    private final SPUtils patrolPrefs = SPUtils.getInstance("patrol");
    /**
     * elapsedRealtime at the latest start or continue; that clock keeps counting in deep sleep, so
     * the timer stays right with the screen off.
     */
    private long tickBase;
    /**
     * uptimeMillis at the same moment, because Handler.postAtTime schedules on the uptime clock.
     */
    private long tickUptime;
    /**
     * elapsedBase plus the whole seconds since tickBase, written to the patrol preferences on each
     * tick.
     */
    long elapsedSeconds;
    /**
     * Sum of the straight lines between kept points in map coordinates; it reaches the preferences
     * only in saveSegment, so the stored value can lag by up to four points.
     */
    double distanceMeters;
    /**
     * The Room row of the open segment; its point list grows in memory and is written by
     * saveSegment. Null when no patrol is running.
     */
    private TrackHistoryEvent segment;
    /**
     * Points added since the last write; saveSegment sets it back to 0.
     */
    private int unsavedPoints;
    /**
     * Raw WGS-84 Location of the last kept point, used for distanceTo and timestamps in keepFix.
     * startTrack clears it, so the first reading of a segment skips the distance and speed tests
     * and the gap across a pause adds no distance.
     */
    Location lastKept;
    // Every kept point of this patrol in map coordinates, in order; a new list per segment.
    final List<List<LatLng>> segments = new ArrayList<>();
    /**
     * One polyline per drawn edge during live tracking, one per segment after restoreTrack;
     * clearTrackLines removes them all.
     */
    final List<Polyline> trackLines = new ArrayList<>();
    // The points marked during the patrol: {time in ms: LatLng}, as TrackEndActivity reads them.
    final ArrayList<HashMap<String, Object>> uploadLocation = new ArrayList<>();
    /**
     * The markers of uploadLocation, in the same order; clearMarks empties both together.
     */
    final List<Marker> uploadMarkers = new ArrayList<>();
    /**
     * elapsedRealtime of the last position report; 0 means none has been sent yet.
     */
    private long lastReport;
    /**
     * Non-null exactly while the receiver is registered.
     */
    private BroadcastReceiver screenOffReceiver;

    // ---- where the ranger is ----
    LatLng myLatLng;
    /**
     * Created on the first position and moved afterwards.
     */
    private Marker myMarker;
    /**
     * The raw Location of the last reverse-geocode request; new readings are measured against it
     * to throttle requests.
     */
    private Location lastGeocoded;
    /**
     * District and township of the last geocode answer, stamped on every new point; null until the
     * first answer arrives.
     */
    private String district;
    private String street;

    // ---- favourites and interest points ----
    // 1 collect the current position, 2 an interest point at the map centre.
    int popMode;
    /**
     * The id the server returned for the last saved favourite; deleteFavorite sends nothing
     * without it.
     */
    private String favId;
    final List<Marker> interestMarkers = new ArrayList<>();

    // ---- layers ----
    private LayerAdapter layerAdapter;
    private BasicLayerAdapter basicLayerAdapter;
    private HardwareLayerAdapter hardwareLayerAdapter;
    private FilteLayerPeopleAdapter filteLayerPeopleAdapter;
    /**
     * The reserve outline from GET_AREA; null until loaded, and insideReserve treats null as
     * inside.
     */
    ResAreaBean areaBean;
    /**
     * Set while the outline request runs, so toggles during the wait start no second request.
     */
    private boolean areaLoading;
    /**
     * Zone fills and dotted borders, rebuilt from scratch by drawArea according to the two flags
     * below.
     */
    final List<Polygon> zonePolygons = new ArrayList<>();
    final List<Polyline> boundaryLines = new ArrayList<>();
    private boolean showZones;
    private boolean showBoundary;
    /**
     * Added hidden in initView; base layer 1 shows and hides it.
     */
    private TileOverlay tileOverlay;
    /**
     * Device markers by type, the grid position plus one; showDevices removes a type's list before
     * loading it again.
     */
    final Map<Integer, List<Marker>> deviceMarkers = new HashMap<>();
    final List<Marker> peopleMarkers = new ArrayList<>();
    /**
     * The level now shown in the people list; adapter positions index into it.
     */
    final List<PeopleListLayer.DataBean> peopleList = new ArrayList<>();
    // Names walked down in the people layer; its size is the depth.
    final List<String> peopleProgress = new ArrayList<>();
    /**
     * Each depth's list as loaded, keyed by the path length at load time, so tv_back shows a level
     * again without a request.
     */
    private final Map<Integer, List<PeopleListLayer.DataBean>> peopleByDepth = new HashMap<>();
    /**
     * Checked again when interest points arrive, so an answer that comes after the layer is
     * switched off draws nothing.
     */
    private boolean showInterest;

    // ---- recommended routes ----
    final List<MenuTrackBean.FeaturesBean> routes = new ArrayList<>();
    private RecomStrackAdapter recomStrackAdapter;
    final List<Polyline> routeLines = new ArrayList<>();
    private final List<Marker> routeMarkers = new ArrayList<>();
    /**
     * While false, only the first three routes are listed; layout_more_track flips it.
     */
    private boolean showAllRoutes;

    /**
     * Started by startTrack with postAtTime, then reposts itself; it stops as soon as tracking is
     * false.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!tracking) {
                return;
            }
            // e.g. elapsedBase 600 and 125 400 ms since tickBase give 600 + 125 = 725 s, shown as
            // 00:12:05. The repost below waits for the next whole second: at 3 250 ms after
            // tickBase it waits 750 ms.
            elapsedSeconds = elapsedBase + (SystemClock.elapsedRealtime() - tickBase) / 1000;
            showTime();
            // Saving every second lets a later restoreTrack continue from at most one second back.
            patrolPrefs.put(SPTools.trackTime, elapsedSeconds);
            // elapsedSeconds is in seconds, so TRACK_AUTO_END_TIME is compared as seconds.
            if (elapsedSeconds >= MyConstant.TRACK_AUTO_END_TIME) {
                // 12 hours: ended for the ranger, TrackEndActivity says why.
                SPStaticUtils.put(SPTools.GeoFenceFlag, "1");
                // endTrack removes the ticker; the return keeps it from being posted again.
                endTrack();
                return;
            }
            // The next whole second after the start, so the timer does not drift.
            handler.postDelayed(this, 1000 - (SystemClock.elapsedRealtime() - tickBase) % 1000);
        }
    };

    // When the finger went down on the start button, and whether that press may end the patrol.
    private long pressStart;
    private boolean pressing;

    /**
     * Polls the held press every END_PRESS_MS / 25 ms, 60 ms for 1500, until the percentage
     * reaches 100.
     */
    private final Runnable endPress = new Runnable() {
        @Override
        public void run() {
            // e.g. after 900 ms held: 900 × 100 / 1500 = 60.
            long progress = (SystemClock.uptimeMillis() - pressStart) * 100 / END_PRESS_MS;
            // A late run can pass 100, so the bar is capped.
            circleProgress.setProgress((int) Math.min(progress, 100));
            if (progress >= 100) {
                // Cleared before ending, so the bar is empty when the idle screen shows.
                circleProgress.setProgress(0);
                endTrack();
            } else {
                handler.postDelayed(this, END_PRESS_MS / 25);
            }
        }
    };

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Registered with the main looper, so onFix runs on the UI thread and may touch views.
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only a warning: the patrol and its timer go on, and points resume when GPS comes
            // back.
            if (tracking) {
                ToastUtils.showLong("GPS已关闭，请打开GPS继续巡护");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap privacy consent must be given before the MapView is made.
        com.amap.api.maps.MapsInitializer.updatePrivacyShow(requireContext().getApplicationContext(), true, true);
        com.amap.api.maps.MapsInitializer.updatePrivacyAgree(requireContext().getApplicationContext(), true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mapView = view.findViewById(R.id.mapView);
        // The map view's onCreate receives the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // aMap is assigned before the base class's onViewCreated runs, so whatever that call leads
        // to can already use the map.
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View view) {
        layoutLayer = view.findViewById(R.id.layout_layer);
        layoutLayerPeople = view.findViewById(R.id.layout_layer_people);
        tvPeopleProgress = view.findViewById(R.id.tv_people_progress);
        tvStartLabel = view.findViewById(R.id.tv_start_label);
        ivCenterMark = view.findViewById(R.id.iv_center_mark);

        // The fragment's own location and zoom buttons replace the map's built-in ones.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Zoom is kept within the app's limits; 13 is the first view.
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.setMinZoomLevel(MyConstant.MIN_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        // The map type last chosen in the host's drawer.
        onMapTypeChanged(SPStaticUtils.getInt("mapType", 1));
        // The reserve's own tiles, hidden until base layer 1 is switched on.
        tileOverlay = aMap.addTileOverlay(TileUtils.getTileOverlayOptions().visible(false));

        // A maximum of 100 matches the percentage endPress computes.
        circleProgress.setMax(100);
        circleProgress.setProgress(0);
        // A long press on the start button ends a running patrol; a short one only says so. The
        // whole press belongs to the patrol, so lifting the finger after the end starts nothing.
        ivStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // What a press does is decided on ACTION_DOWN: only a press that began during a
                // patrol is handled here.
                if (action == MotionEvent.ACTION_DOWN) {
                    pressing = tracking;
                    if (pressing) {
                        pressStart = SystemClock.uptimeMillis();
                        circleProgress.setProgress(0);
                        // Any queued poll is dropped first, so two progress loops never run at
                        // once.
                        handler.removeCallbacks(endPress);
                        handler.postDelayed(endPress, END_PRESS_MS / 25);
                    }
                }
                // A press that began while idle returns false, so the normal click follows and
                // starts a patrol. A press that ended the patrol keeps pressing true until the
                // finger lifts, so the lift is consumed too.
                if (!pressing) {
                    return false;
                }
                // Releasing or cancelling before 100 stops the poll and clears the bar.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pressing = false;
                    handler.removeCallbacks(endPress);
                    circleProgress.setProgress(0);
                    // Only a real release during a patrol gets the hint; a cancel is silent.
                    if (tracking && action == MotionEvent.ACTION_UP) {
                        ToastUtils.showLong("长按结束巡护");
                    }
                }
                // Returning true consumes the event, so onViewClicked never sees a press that
                // began during a patrol.
                return true;
            }
        });
        // The tool box starts open.
        rbButTool.setChecked(true);
        layoutCommonUtils.setVisibility(View.VISIBLE);
        // Texts, timer and bar stay in their idle state until a patrol starts.
        showIdle();
    }

    @Override
    protected void initData() {
        trackHistoryEventDao = BaseApplication.getBaseApplication().getTrackHistoryEventDao();
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);

        // mgv looks the grid up again on each call, so it works only while the view exists.
        layerAdapter = new LayerAdapter(context, mgv(R.id.mgv_layer));
        mgv(R.id.mgv_layer).setAdapter(layerAdapter);
        layerAdapter.setOnItemClickListener(new LayerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean visible) {
                // The adapter hands over the state before the click.
                if (position == 0) {
                    // Position 0 toggles the zone fills, 1 the online people.
                    showZones(!visible);
                } else if (position == 1) {
                    showPeople(!visible);
                }
            }
        });
        basicLayerAdapter = new BasicLayerAdapter(context, mgv(R.id.mgv_basic_layer));
        mgv(R.id.mgv_basic_layer).setAdapter(basicLayerAdapter);
        basicLayerAdapter.setOnItemClickListener(new BasicLayerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isSelected) {
                // Only positions 1 to 4 do something in showBasicLayer; any other is ignored.
                showBasicLayer(position, isSelected);
            }
        });
        hardwareLayerAdapter = new HardwareLayerAdapter(context, mgv(R.id.mgv_hardware_layer));
        mgv(R.id.mgv_hardware_layer).setAdapter(hardwareLayerAdapter);
        hardwareLayerAdapter.setOnItemClickListener(new HardwareLayerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean checked) {
                // Type = position + 1, the value sent to the server and the key in deviceMarkers.
                showDevices(position + 1, checked);
            }
        });

        RecyclerView recyclerPeople = getView().findViewById(R.id.recycler_layer_people);
        recyclerPeople.setLayoutManager(new LinearLayoutManager(context));
        // Starts without data; showPeopleLevel fills it.
        filteLayerPeopleAdapter = new FilteLayerPeopleAdapter(context, null);
        recyclerPeople.setAdapter(filteLayerPeopleAdapter);
        filteLayerPeopleAdapter.setOnItemClickListener(new FilteLayerPeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onPeopleItem(position);
            }
        });

        // Starts empty; loadRoutes fills it through showRouteList.
        recomStrackAdapter = new RecomStrackAdapter(context, new ArrayList<>());
        mgvTrack.setAdapter(recomStrackAdapter);
        recomStrackAdapter.setOnItemClickListener(new RecomStrackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                checkRoute(position);
            }
        });
    }

    @Override
    protected void getData() {
        // The last position onFix saved, in map coordinates; it may be old.
        String lat = SPStaticUtils.getString("lat");
        String lng = SPStaticUtils.getString("lng");
        // Without a stored position, the else branch centres between the reserve's corners, taking
        // index 1 of each as latitude and index 0 as longitude.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            try {
                // Centres there and sets myLatLng, so location-dependent buttons already work with
                // the stored position before the first reading.
                showMyPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), true);
            } catch (NumberFormatException e) {
                // An unparsable stored value leaves the camera where initView put it.
                e.printStackTrace();
            }
        } else {
            // The reserve's centre until the first fix.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    (MyConstant.LEFT_TOP_LOCATION[1] + MyConstant.RIGHT_BOTTOM_LOCATION[1]) / 2,
                    (MyConstant.LEFT_TOP_LOCATION[0] + MyConstant.RIGHT_BOTTOM_LOCATION[0]) / 2)));
        }
        // The reserve outline decides which points count as inside the geofence.
        loadArea();
        // A patrol the app was closed in can be continued.
        List<TrackHistoryEvent> history = trackHistoryEventDao.getAll();
        // Any Room row triggers the prompt, even a segment row with no points.
        if (history.size() > 0) {
            // Metres from the patrol preferences, e.g. 2345.6 m shows as 2.35.
            double km = patrolPrefs.getFloat(SPTools.distance + "Meters", 0f) / 1000.0;
            tvTopTip2.setText(String.format(Locale.getDefault(), "上次巡护未结束（已巡护%.2f公里），是否继续巡护？", km));
            layoutPopTips.setVisibility(View.VISIBLE);
        }
        requestLocation();
    }

    private MultiGridView mgv(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Listens even when idle, so the marker keeps following the ranger while the map is
        // visible.
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // A running patrol keeps its fixes coming.
        if (!tracking) {
            stopListening();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the queued ticker and long-press poll.
        handler.removeCallbacksAndMessages(null);
        // Seconds are already saved on every tick; saveSegment adds the open segment's points and
        // the metres.
        if (tracking) {
            // Nothing of the running patrol is lost: it can be continued next time.
            saveSegment();
        }
        // Cleared so that a late screen-off broadcast or reading does nothing; the patrol can be
        // continued later from Room.
        tracking = false;
        stopListening();
        unregisterScreenOff();
        if (aMap != null) {
            // Removes every overlay before the map view is destroyed.
            aMap.clear();
        }
        mapView.onDestroy();
        super.onDestroyView();
    }

    // ------------------------------------------------------------------ clicks

    @OnClick({R.id.iv_location, R.id.iv_search, R.id.iv_menu, R.id.iv_take_photo, R.id.iv_collect, R.id.iv_start,
            R.id.iv_sign_in, R.id.iv_report, R.id.tv_set_interest, R.id.tv_sure_pop, R.id.tv_cancle_pop,
            R.id.layout_more_track, R.id.tv_reset_track, R.id.tv_continue_track, R.id.iv_close_pop,
            R.id.rb_but_layer, R.id.rb_but_tool, R.id.rb_but_other, R.id.tv_back, R.id.tv_tracking,
            R.id.iv_upload_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // Without a position yet it asks again, which can bring up the permission request.
                if (myLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
                } else {
                    ToastUtils.showLong("正在定位，请稍候");
                    requestLocation();
                }
                break;
            case R.id.iv_search:
                IntentUtils.getInstance().readyGo(getActivity(), SearchActivity.class);
                break;
            case R.id.iv_menu:
                // The host's map drawer (map type, layers, tracks, favourites, offline maps).
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openMapDrawer();
                }
                break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_collect:
                // A CheckBox toggles before its click is delivered, so isChecked is already the
                // new state.
                if (ivCollect.isChecked()) {
                    if (myLatLng == null) {
                        // Nothing was saved, so the box goes back.
                        ivCollect.setChecked(false);
                        ToastUtils.showLong("正在定位，请稍候");
                        return;
                    }
                    String address = SPStaticUtils.getString("address");
                    // The last geocoded address is the default name; without one it is "收藏点" plus
                    // the time, e.g. 收藏点14:05.
                    openPop(1, StringUtils.isEmpty(address) ? "收藏点" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()) : address);
                } else {
                    // Unchecking deletes the favourite saved earlier in this view.
                    deleteFavorite();
                }
                break;
            case R.id.tv_set_interest:
                // Interest-point mode: no name yet, and the centre mark shows where the point will
                // go.
                openPop(2, "");
                break;
            case R.id.tv_sure_pop:
                saveFavorite();
                break;
            case R.id.tv_cancle_pop:
                // Cancelling a collect leaves nothing saved, so the box is unchecked again.
                if (popMode == 1) {
                    ivCollect.setChecked(false);
                }
                closePop();
                break;
            case R.id.iv_start:
                if (tracking) {
                    ToastUtils.showLong("长按结束巡护");
                } else {
                    // Starting afresh deletes every Room row, including an unfinished patrol the
                    // prompt may still be offering.
                    startTrack(false);
                }
                break;
            case R.id.iv_sign_in:
                // Sign-in needs a stored position.
                if (StringUtils.isEmpty(SPStaticUtils.getString("lat"))) {
                    ToastUtils.showLong("正在定位，请稍候再签到");
                    requestLocation();
                    return;
                }
                IntentUtils.getInstance().readyGo(getActivity(), SignInActivity.class);
                break;
            case R.id.iv_report:
                IntentUtils.getInstance().readyGo(getActivity(), ReportTypeActivity.class);
                break;
            case R.id.iv_upload_location:
                // true makes markPoint show its toasts.
                markPoint(true);
                break;
            case R.id.tv_continue_track:
                startTrack(true);
                break;
            case R.id.tv_reset_track:
                // The unfinished patrol is closed and uploaded as it is.
                layoutPopTips.setVisibility(View.GONE);
                // restoreTrack loads the saved seconds, metres and marks into the fields; since
                // tracking is false, endTrack keeps the restored seconds instead of reading the
                // clock.
                restoreTrack();
                endTrack();
                break;
            case R.id.rb_but_layer:
                // Opening the layers hides the route panel, but routes already drawn stay on the
                // map.
                layoutLayer.setVisibility(rbButLayer.isChecked() ? View.VISIBLE : View.GONE);
                if (rbButLayer.isChecked()) {
                    rbButOther.setChecked(false);
                    layoutRecommTrack.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_but_tool:
                layoutCommonUtils.setVisibility(rbButTool.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.rb_but_other:
                // Each opening reloads the routes around the current position.
                if (rbButOther.isChecked()) {
                    rbButLayer.setChecked(false);
                    layoutLayer.setVisibility(View.GONE);
                    layoutRecommTrack.setVisibility(View.VISIBLE);
                    loadRoutes();
                } else {
                    // Closing this way removes the routes and their lines.
                    closeRoutes(true);
                }
                break;
            case R.id.iv_close_pop:
                rbButOther.setChecked(false);
                closeRoutes(true);
                break;
            case R.id.layout_more_track:
                // Flips between three routes and all of them.
                showAllRoutes = !showAllRoutes;
                showRouteList();
                break;
            case R.id.tv_tracking:
                // Patrol along the chosen route: it stays on the map as a guide.
                if (checkedRoute() == null) {
                    ToastUtils.showLong("请选择推荐路线");
                    return;
                }
                rbButOther.setChecked(false);
                // Hides the panel but keeps the chosen route drawn as a guide.
                closeRoutes(false);
                // During a running patrol the guide is only added.
                if (!tracking) {
                    startTrack(false);
                }
                break;
            case R.id.tv_back:
                // Pops the deepest name and shows the list stored for the new depth, e.g. the path
                // A>B becomes A and the list loaded under A returns.
                if (peopleProgress.size() > 0) {
                    peopleProgress.remove(peopleProgress.size() - 1);
                    showPeopleLevel(peopleByDepth.get(peopleProgress.size()));
                }
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ location

    private boolean hasLocationPermission() {
        // Only fine location counts, so a grant of coarse location alone keeps startListening from
        // registering.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocation() {
        if (hasLocationPermission()) {
            startListening();
            return;
        }
        // Asks for both; onGranted starts listening even when only part is granted, and
        // startListening then checks fine location itself.
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        startListening();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only text; showIdle or showTracking overwrite it later.
                        tvTopTip.setText("未获得定位权限，无法巡护");
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        // A no-op when already listening, before initData has set the manager, or without fine
        // location.
        if (listening || locationManager == null || !hasLocationPermission()) {
            return;
        }
        try {
            // GPS only, every 2 s with no minimum distance, delivered on the main looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, locationListener, Looper.getMainLooper());
            listening = true;
            // When nothing is known yet, the last known GPS position seeds the marker and centres
            // the map.
            if (myLatLng == null) {
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    showMyPosition(toMap(last), true);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // IllegalArgumentException arises when the device has no GPS provider.
            MyLogUtil.e("TrackFragment", "no GPS: " + e);
        }
    }

    private void stopListening() {
        if (listening && locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // The flag is cleared even when the manager is missing.
        listening = false;
    }

    /** GPS gives WGS-84; the map and the backend use GCJ-02. */
    LatLng toMap(Location location) {
        LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
        try {
            // The converter's result is used when present; otherwise the raw WGS-84 point is drawn
            // unconverted.
            CoordinateConverter converter = new CoordinateConverter(requireContext().getApplicationContext());
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(gps);
            LatLng converted = converter.convert();
            return converted == null ? gps : converted;
        } catch (RuntimeException e) {
            return gps;
        }
    }

    void onFix(Location location) {
        // A reading that arrives after the view is gone is ignored.
        if (getView() == null) {
            return;
        }
        LatLng latLng = toMap(location);
        // The preferences keep the position in map coordinates for getData, sign-in and other
        // readers.
        SPStaticUtils.put("lat", String.valueOf(latLng.latitude));
        SPStaticUtils.put("lng", String.valueOf(latLng.longitude));
        // The camera follows only when no position was known, so a position restored in getData
        // already counts; later readings just move the marker.
        showMyPosition(latLng, myLatLng == null);
        // Runs for every reading but is throttled inside.
        geocode(location, latLng);
        if (!tracking) {
            return;
        }
        // keepFix compares raw Locations, before conversion.
        if (!keepFix(lastKept, location)) {
            return;
        }
        // lastKept is null at a segment start, so only edges within one segment add distance; each
        // edge is measured between map coordinates.
        if (lastKept != null) {
            distanceMeters += AMapUtils.calculateLineDistance(segmentLast(), latLng);
        }
        // lastKept moves only for kept points, so a rejected jump is measured again from the last
        // good point.
        lastKept = location;
        addPoint(latLng, location.getTime());
        showMileage();
        // Throttled to one report per REPORT_INTERVAL_MS.
        reportPosition(latLng);
    }

    /**
     * Whether a fix becomes a patrol point: it must be accurate enough, and after the first point
     * it must have moved at least MIN_STEP and not faster than MAX_SPEED from the last kept one.
     */
    static boolean keepFix(Location last, Location fix) {
        // A reading without accuracy passes; e.g. one with 60 m accuracy is rejected, one with 30
        // m passes.
        if (fix.hasAccuracy() && fix.getAccuracy() > MAX_ACCURACY) {
            return false;
        }
        // The first point of a segment has nothing to compare with.
        if (last == null) {
            return true;
        }
        float meters = last.distanceTo(fix);
        // e.g. a reading 1.5 m from the last point adds nothing.
        if (meters < MIN_STEP) {
            return false;
        }
        long ms = fix.getTime() - last.getTime();
        // e.g. 30 m in 1000 ms is 30 m/s and kept; 90 m in 2000 ms is 45 m/s and dropped. With the
        // same or an earlier timestamp, the move alone must stay under 40 m.
        return ms <= 0 ? meters < MAX_SPEED : meters / (ms / 1000f) <= MAX_SPEED;
    }

    private LatLng segmentLast() {
        // Needs a segment list; onFix calls it only after startTrack has added one and a point was
        // kept.
        List<LatLng> points = segments.get(segments.size() - 1);
        // The myLatLng fallback covers an empty list.
        return points.isEmpty() ? myLatLng : points.get(points.size() - 1);
    }

    private void showMyPosition(LatLng latLng, boolean center) {
        myLatLng = latLng;
        if (myMarker == null) {
            // zIndex 100 keeps the ranger above the track lines at 99; the icon is centred on the
            // point.
            myMarker = aMap.addMarker(new MarkerOptions().position(latLng).zIndex(100).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people01)));
        } else {
            myMarker.setPosition(latLng);
        }
        if (center) {
            // moveCamera jumps there without animation.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    /** Address, city, district and street of the position (AMap reverse geocoding, when reachable). */
    private void geocode(Location location, LatLng latLng) {
        // e.g. 300 m from the last request is skipped, 600 m starts a new one; the first reading
        // always geocodes.
        if (lastGeocoded != null && lastGeocoded.distanceTo(location) < GEOCODE_STEP) {
            return;
        }
        // Set before the answer arrives, so a failed request is not retried until the ranger has
        // moved another 500 m.
        lastGeocoded = location;
        try {
            // The search service's privacy flags are set before GeocodeSearch is built, as for the
            // map in onCreate.
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
            GeocodeSearch search = new GeocodeSearch(requireContext().getApplicationContext());
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // A failed answer keeps the older district, street and address.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                        MyLogUtil.e("TrackFragment", "regeocode failed: " + rCode);
                        return;
                    }
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    district = address.getDistrict();
                    // The township stands in as the street.
                    street = address.getTownship();
                    // Only non-empty values overwrite, so a partial answer keeps the older address
                    // or city.
                    if (!StringUtils.isEmpty(address.getFormatAddress())) {
                        SPStaticUtils.put("address", address.getFormatAddress());
                    }
                    if (!StringUtils.isEmpty(address.getCity())) {
                        SPStaticUtils.put("city", address.getCity());
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }
            });
            // 200 m search radius; the point is in map coordinates, matching GeocodeSearch.AMAP.
            search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
        } catch (AMapException | RuntimeException e) {
            MyLogUtil.e("TrackFragment", "regeocode: " + e);
        }
    }

    // ------------------------------------------------------------------ the patrol

    /** Starts a patrol, or continues the one in Room (a new segment after the pause). */
    void startTrack(boolean continueOld) {
        // Without fine location nothing starts; the request may bring up the permission dialog.
        if (!hasLocationPermission()) {
            ToastUtils.showLong("请允许定位权限后开始巡护");
            requestLocation();
            return;
        }
        // With GPS off nothing changes, and the unfinished-patrol prompt stays up.
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtils.showLong("请先打开GPS定位");
            return;
        }
        if (continueOld) {
            restoreTrack();
        } else {
            // Starting afresh drops all earlier rows, lines, points and marks before the new start
            // time is stored.
            trackHistoryEventDao.removeAll();
            clearTrackLines();
            segments.clear();
            clearMarks();
            startTime = System.currentTimeMillis();
            elapsedBase = 0;
            distanceMeters = 0;
            // Cleared so that a "1" set when an earlier patrol was ended automatically does not
            // carry over.
            SPStaticUtils.put(SPTools.GeoFenceFlag, "");
            patrolPrefs.put(SPTools.trackStartTimeTamp, startTime);
        }
        lastKept = null;
        // A new row for each start or continue; its id from insertEvent lets updateEvent write to
        // this row.
        segment = new TrackHistoryEvent();
        segment.setHistoryPonits(new ArrayList<>());
        segment.setId((int) trackHistoryEventDao.insertEvent(segment));
        // The in-memory list addPoint appends to.
        segments.add(new ArrayList<>());
        unsavedPoints = 0;
        tracking = true;
        // Started or continued: the unfinished patrol's prompt is done with.
        layoutPopTips.setVisibility(View.GONE);
        // trackFlag in the shared preferences shows that a patrol is running.
        SPStaticUtils.put(SPTools.trackFlag, true);
        // Both clocks are read together: tickBase for the seconds, tickUptime for the first tick
        // one second later.
        tickBase = SystemClock.elapsedRealtime();
        tickUptime = SystemClock.uptimeMillis();
        // For a continued patrol elapsedBase is the restored total, e.g. 1800 s, so the timer goes
        // on from 00:30:00 and the pause is not counted.
        elapsedSeconds = elapsedBase;
        // Any earlier tick is dropped so that only one ticker runs.
        handler.removeCallbacks(ticker);
        handler.postAtTime(ticker, tickUptime + 1000);
        registerScreenOff();
        // A no-op when already listening.
        startListening();
        showTracking();
        showTime();
        showMileage();
        // A continued patrol starts without the toast.
        if (!continueOld) {
            ToastUtils.showLong("开始巡护");
        }
    }

    /** Puts the unfinished patrol of Room and the preferences back on the map. */
    private void restoreTrack() {
        // Room rows come back in getAll order, one segment list and one polyline each.
        clearTrackLines();
        segments.clear();
        for (TrackHistoryEvent event : trackHistoryEventDao.getAll()) {
            List<LatLng> points = new ArrayList<>();
            // A row without a point list becomes an empty segment.
            if (event.getHistoryPonits() != null) {
                for (TrackHistoryEvent.PointBean p : event.getHistoryPonits()) {
                    points.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
            }
            segments.add(points);
            drawSegment(points);
        }
        // Without a stored start, the current time is used.
        startTime = patrolPrefs.getLong(SPTools.trackStartTimeTamp, System.currentTimeMillis());
        elapsedBase = patrolPrefs.getLong(SPTools.trackTime, 0);
        elapsedSeconds = elapsedBase;
        distanceMeters = patrolPrefs.getFloat(SPTools.distance + "Meters", 0f);
        // Read before clearMarks deletes the stored string; addMark then writes each mark back, so
        // the string ends up the same.
        String marks = patrolPrefs.getString(MARKS, "");
        clearMarks();
        // e.g. "123,30.5,120.1;" splits into "123,30.5,120.1" and an empty tail, which is skipped.
        for (String mark : marks.split(";")) {
            if (!mark.isEmpty()) {
                String[] p = mark.split(",");
                addMark(p[0], new LatLng(Double.parseDouble(p[1]), Double.parseDouble(p[2])));
            }
        }
    }

    /** Takes the marked points off the map and out of the patrol. */
    private void clearMarks() {
        uploadLocation.clear();
        for (Marker marker : uploadMarkers) {
            marker.remove();
        }
        uploadMarkers.clear();
        // Also forgets the stored marks, so restoreTrack must read them first.
        patrolPrefs.remove(MARKS);
    }

    /** Adds a marked point to the patrol and the map, and keeps it with the unfinished patrol. */
    private void addMark(String time, LatLng latLng) {
        HashMap<String, Object> point = new HashMap<>();
        // One key per entry: the mark time in ms as text, mapped to the position.
        point.put(time, latLng);
        uploadLocation.add(point);
        // zIndex 99, the same level as the track lines.
        uploadMarkers.add(aMap.addMarker(new MarkerOptions().position(latLng).zIndex(99)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_upload_marker))));
        // Appended so that an interrupted patrol keeps its marks, e.g. "123,30.5,120.1;".
        patrolPrefs.put(MARKS, patrolPrefs.getString(MARKS, "") + time + "," + latLng.latitude + "," + latLng.longitude + ";");
    }

    private void addPoint(LatLng latLng, long time) {
        TrackHistoryEvent.PointBean point = new TrackHistoryEvent.PointBean(latLng.latitude, latLng.longitude,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time > 0 ? time : System.currentTimeMillis())));
        // Null before the first geocode answer.
        point.setDistrict(district);
        point.setStreet(street);
        // Whether the point lies in the reserve; true while the outline is unknown.
        point.setGeoFenceIn(insideReserve(latLng));
        // Only the in-memory row grows here; Room sees the point at the next saveSegment.
        segment.getHistoryPonits().add(point);
        List<LatLng> points = segments.get(segments.size() - 1);
        points.add(latLng);
        // Each new edge is its own polyline from the previous point, so nothing already drawn is
        // redrawn.
        if (points.size() >= 2) {
            trackLines.add(aMap.addPolyline(new PolylineOptions()
                    .add(points.get(points.size() - 2), latLng)
                    .width(15).zIndex(99)
                    .color(getResources().getColor(R.color.colorPrimary))));
        }
        // e.g. the fifth point since the last write saves the row and resets the count.
        if (++unsavedPoints >= SAVE_EVERY) {
            saveSegment();
        }
    }

    private void saveSegment() {
        if (segment != null && trackHistoryEventDao != null) {
            // The whole row, with all its points, is written each time.
            trackHistoryEventDao.updateEvent(segment);
            unsavedPoints = 0;
        }
        // Metres are saved even when no segment is open, as on the reset path.
        patrolPrefs.put(SPTools.distance + "Meters", (float) distanceMeters);
    }

    private void drawSegment(List<LatLng> points) {
        // A single point draws nothing.
        if (points.size() >= 2) {
            trackLines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(15).zIndex(99)
                    .color(getResources().getColor(R.color.colorPrimary))));
        }
    }

    private void clearTrackLines() {
        for (Polyline line : trackLines) {
            line.remove();
        }
        trackLines.clear();
    }

    /**
     * Ends the patrol: the open segment is written, and TrackEndActivity gets the summary and the
     * marked points (it reads the points from Room, uploads the patrol and keeps it in Room when
     * the upload fails). A patrol without two points is dropped.
     */
    void endTrack() {
        // Both queued runnables go first, so no tick or press can end the patrol a second time.
        handler.removeCallbacks(ticker);
        handler.removeCallbacks(endPress);
        // False on the reset path, where the ticker never ran.
        boolean wasTracking = tracking;
        // Cleared first, so readings, screen-off broadcasts and ticks stop acting on this patrol.
        tracking = false;
        unregisterScreenOff();
        // The open segment reaches Room before its points are counted.
        saveSegment();
        int points = 0;
        // Counts the points of every row, that is, of all this patrol's segments.
        for (TrackHistoryEvent event : trackHistoryEventDao.getAll()) {
            points += event.getHistoryPonits() == null ? 0 : event.getHistoryPonits().size();
        }
        if (wasTracking) {
            // The final seconds come from the clock; on the reset path the restored seconds stay.
            elapsedSeconds = elapsedBase + (SystemClock.elapsedRealtime() - tickBase) / 1000;
        }
        long endTime = System.currentTimeMillis();
        String distance = mileageText(distanceMeters);
        // A copy, because clearMarks empties uploadLocation below.
        ArrayList<HashMap<String, Object>> marked = new ArrayList<>(uploadLocation);
        // Start and duration are read before the reset clears them.
        long start = startTime;
        long duration = elapsedSeconds;

        SPStaticUtils.put(SPTools.trackFlag, false);
        // Seconds and metres are removed; the start time stays stored.
        patrolPrefs.remove(SPTools.trackTime);
        patrolPrefs.remove(SPTools.distance + "Meters");
        SPStaticUtils.put(SPTools.distance, "0.00");
        segment = null;
        segments.clear();
        clearTrackLines();
        clearMarks();
        distanceMeters = 0;
        elapsedSeconds = 0;
        showIdle();

        // e.g. a patrol whose only kept point is its first reading is dropped, together with its
        // rows.
        if (points < 2) {
            trackHistoryEventDao.removeAll();
            // Cleared too, so an auto-end flag does not outlive a dropped patrol.
            SPStaticUtils.put(SPTools.GeoFenceFlag, "");
            ToastUtils.showLong("未记录到有效轨迹，本次巡护不保存");
            return;
        }
        Bundle bundle = new Bundle();
        // The marks travel as an ArrayList of HashMaps, both Serializable.
        bundle.putSerializable("uploadLocation", marked);
        bundle.putLong("duration", duration);
        bundle.putString("distance", distance);
        // Start and end go as text of ms values; the duration goes as seconds.
        bundle.putString("startTime", String.valueOf(start));
        bundle.putString("endTime", String.valueOf(endTime));
        // The end time is also kept in the shared preferences.
        SPStaticUtils.put(SPTools.trackEndTimeTamp, endTime);
        IntentUtils.getInstance().readyGo(getActivity(), TrackEndActivity.class, bundle);
        // Tells listeners to refresh the patrol figures.
        EventBus.getDefault().post(new MyEventBus(MyConstant.REFRESH_TOP_TRACK_DATA));
    }

    /** Marks the current position as a patrol point (drawn now, listed with the patrol at its end). */
    private void markPoint(boolean say) {
        // Marks need a running patrol and a known position; say decides whether a refusal is
        // shown.
        if (!tracking) {
            if (say) {
                ToastUtils.showLong("请先开始巡护");
            }
            return;
        }
        if (myLatLng == null) {
            if (say) {
                ToastUtils.showLong("正在定位，请稍候");
            }
            return;
        }
        // The mark time is now in ms; the position is the last known one, not a new reading.
        addMark(String.valueOf(System.currentTimeMillis()), myLatLng);
        if (say) {
            ToastUtils.showLong("已标记巡护点");
        }
    }

    private void takePhoto() {
        try {
            // The camera is opened through BaseApplication; a RuntimeException while opening it
            // only shows a toast.
            BaseApplication.initCameraModel().forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (result != null && result.size() > 0) {
                        // The photo's place is marked on the running patrol.
                        markPoint(false);
                        ToastUtils.showLong("照片已保存");
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (RuntimeException e) {
            ToastUtils.showLong("无法打开相机");
        }
    }

    private void reportPosition(LatLng latLng) {
        long now = SystemClock.elapsedRealtime();
        // e.g. with the last report at 100 000 ms, a reading at 150 000 is skipped and one at 160
        // 000 is sent.
        if (lastReport != 0 && now - lastReport < REPORT_INTERVAL_MS) {
            return;
        }
        // Set before sending, so a failed report waits a full interval.
        lastReport = now;
        HashMap<String, Object> map = new HashMap<>();
        map.put("lat", latLng.latitude);
        map.put("lng", latLng.longitude);
        // The body is {"lat":…,"lng":…} in map coordinates; the tag ties the request to this
        // fragment in OkGo.
        OkGo.<String>post(URL_LAYER_LOCATION)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(null) {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        MyLogUtil.e("TrackFragment", "location report failed");
                    }
                });
    }

    private void registerScreenOff() {
        // Registered only once per patrol.
        if (screenOffReceiver != null) {
            return;
        }
        // SCREEN_OFF reaches only receivers registered in code, hence this one.
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The tracking check matters when a broadcast arrives after the end.
                if (tracking && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    Intent lock = new Intent(c, LockScreenNewActivity.class);
                    // NEW_TASK is needed to start an activity from a context that is not an
                    // activity.
                    lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    c.startActivity(lock);
                }
            }
        };
        // The application context keeps the receiver independent of the activity;
        // unregisterScreenOff uses the same context.
        requireContext().getApplicationContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private void unregisterScreenOff() {
        if (screenOffReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored.
            try {
                requireContext().getApplicationContext().unregisterReceiver(screenOffReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            // Cleared so that registerScreenOff can register again.
            screenOffReceiver = null;
        }
    }

    static String mileageText(double meters) {
        // e.g. 1234.5 m gives "1.23"; Locale.US keeps a point as the decimal separator.
        return String.format(Locale.US, "%.2f", meters / 1000.0);
    }

    static String timeText(long seconds) {
        // e.g. 3725 s gives "01:02:05"; hours are not capped, so 100 000 s gives "27:46:40".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private void showTime() {
        String text = timeText(elapsedSeconds);
        tvTime.setText(text);
        // The lock screen gets the same text through EventBus.
        EventBus.getDefault().post(new MyEventBus(MyConstant.LOCK_SCREEN_TIME_DATA, text));
    }

    private void showMileage() {
        String text = mileageText(distanceMeters);
        tvMileage.setText(text);
        // The text is also kept under SPTools.distance and sent to the lock screen.
        SPStaticUtils.put(SPTools.distance, text);
        EventBus.getDefault().post(new MyEventBus(MyConstant.LOCK_SCREEN_MILEAGE_DATA, text));
    }

    private void showIdle() {
        tvTopTip.setText("未开始巡护");
        // Shows zeros without touching the stored totals.
        tvTime.setText(timeText(0));
        tvMileage.setText(mileageText(0));
        tvStartLabel.setText("开始巡护");
        tvEndLong.setVisibility(View.GONE);
        circleProgress.setProgress(0);
    }

    private void showTracking() {
        tvTopTip.setText("巡护中");
        tvStartLabel.setText("结束");
        tvEndLong.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------ geofence (reserve)

    private void loadArea() {
        // One load at a time, and none once the outline is loaded.
        if (areaBean != null || areaLoading) {
            return;
        }
        areaLoading = true;
        OkGo.<String>get(MyConstant.GET_AREA)
                .tag(this)
                .execute(new StringDialogCallback(null) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared first; a parse failure leaves areaBean null, so a later toggle
                        // retries.
                        areaLoading = false;
                        try {
                            Gson gson = GsonFactory.getSingletonGson();
                            areaBean = gson.fromJson(response.body(), ResAreaBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Draws only for a live view; with both layer flags off it only removes
                        // old overlays.
                        if (getView() != null) {
                            drawArea();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        areaLoading = false;
                        MyLogUtil.e("TrackFragment", "reserve area not loaded");
                    }
                });
    }

    /** The outer rings of every feature (GeoJSON MultiPolygon: coordinates[polygon][ring][point]). */
    static List<List<LatLng>> rings(ResAreaBean.FeaturesBean feature) {
        List<List<LatLng>> rings = new ArrayList<>();
        // A feature without geometry adds no rings, so no point ever counts as inside it.
        if (feature.getGeometry() == null || feature.getGeometry().getCoordinates() == null) {
            return rings;
        }
        // Any type but "Polygon" is read as MultiPolygon.
        boolean multi = !"Polygon".equals(feature.getGeometry().getType());
        List polygons = feature.getGeometry().getCoordinates();
        if (!multi) {
            List single = new ArrayList();
            // A Polygon's coordinates are [ring][point]; wrapping them makes both types read as
            // [polygon][ring][point].
            single.add(polygons);
            polygons = single;
        }
        for (Object polygon : polygons) {
            // Only the outer ring is used; holes are ignored, so a point in a hole counts as
            // inside.
            List ring = (List) ((List) polygon).get(0);
            List<LatLng> points = new ArrayList<>();
            for (Object p : ring) {
                List pair = (List) p;
                // GeoJSON pairs are [lng, lat], swapped here into LatLng(lat, lng).
                points.add(new LatLng(((Number) pair.get(1)).doubleValue(), ((Number) pair.get(0)).doubleValue()));
            }
            rings.add(points);
        }
        return rings;
    }

    /** Inside the reserve (any feature); true while the outline is not known. */
    boolean insideReserve(LatLng latLng) {
        // Without an outline every point counts as inside.
        if (areaBean == null || areaBean.getFeatures() == null) {
            return true;
        }
        // The rings are rebuilt from the features on each call.
        for (ResAreaBean.FeaturesBean feature : areaBean.getFeatures()) {
            for (List<LatLng> ring : rings(feature)) {
                if (contains(ring, latLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ray casting over the ring's edges. */
    static boolean contains(List<LatLng> ring, LatLng p) {
        // Casts a ray eastwards from p; each edge it crosses flips the result. An empty ring gives
        // false.
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            // An edge whose ends share a latitude fails the first test, so the division never
            // meets zero. e.g. a square lat 0–1, lng 0–1: point (0.5, 0.5) crosses only the edge
            // at lng 1 and is inside; (0.5, 1.5) crosses none.
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * ARGB with alpha 0x55; feature i takes colour i mod 4.
     */
    private static final String[] ZONE_COLORS = {"#55E53935", "#55FFA000", "#551E8E5A", "#553F51B5"};

    private void drawArea() {
        // Old overlays go first, so each call redraws from the flags.
        for (Polygon polygon : zonePolygons) {
            polygon.remove();
        }
        zonePolygons.clear();
        for (Polyline line : boundaryLines) {
            line.remove();
        }
        boundaryLines.clear();
        if (areaBean == null || areaBean.getFeatures() == null) {
            return;
        }
        int i = 0;
        for (ResAreaBean.FeaturesBean feature : areaBean.getFeatures()) {
            // One colour per feature, shared by all its rings.
            int color = Color.parseColor(ZONE_COLORS[i++ % ZONE_COLORS.length]);
            for (List<LatLng> ring : rings(feature)) {
                if (showZones) {
                    // zIndex 45 keeps the zones below routes, people and the track.
                    zonePolygons.add(aMap.addPolygon(new PolygonOptions().addAll(ring).zIndex(45)
                            .strokeWidth(1).strokeColor(color).fillColor(color)));
                }
                if (showBoundary) {
                    // A dotted border at zIndex 100, above the track.
                    boundaryLines.add(aMap.addPolyline(new PolylineOptions().addAll(ring).width(8).zIndex(100)
                            .setDottedLine(true).setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE)
                            .color(getResources().getColor(R.color.colorPrimary))));
                }
            }
        }
    }

    // ------------------------------------------------------------------ the host's map drawer

    @Override
    public void onMapTypeChanged(int mapType) {
        // The drawer may call before the map exists.
        if (aMap == null) {
            return;
        }
        // 2 is satellite, 3 night, any other value normal.
        aMap.setMapType(mapType == 2 ? AMap.MAP_TYPE_SATELLITE : mapType == 3 ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void onLayerChanged(int position, boolean visible) {
        // Here visible is the new state, unlike the layer grid's click, whose value is inverted.
        if (getView() == null) {
            return;
        }
        if (position == 0) {
            showZones(visible);
        } else if (position == 1) {
            showPeople(visible);
        }
    }

    // ------------------------------------------------------------------ layers

    private void showZones(boolean show) {
        showZones = show;
        // When the outline is not loaded yet, drawing happens in loadArea's callback, which reads
        // showZones.
        if (areaBean == null) {
            loadArea();
        } else {
            drawArea();
        }
    }

    private void showBasicLayer(int position, boolean show) {
        switch (position) {
            case 1:
                // 影像：satellite base map with the reserve's own image tiles.
                aMap.setMapType(show ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
                if (tileOverlay != null) {
                    tileOverlay.setVisible(show);
                }
                break;
            case 2:
                // 保护区边界
                showBoundary = show;
                // The same lazy load as for the zones.
                if (areaBean == null) {
                    loadArea();
                } else {
                    drawArea();
                }
                break;
            case 3:
                // 实时路况
                aMap.setTrafficEnabled(show);
                break;
            case 4:
                // 兴趣点
                showInterest = show;
                if (show) {
                    loadInterestPoints();
                } else {
                    clearMarkers(interestMarkers);
                }
                break;
            default:
                break;
        }
    }

    private void showDevices(int type, boolean show) {
        List<Marker> markers = deviceMarkers.get(type);
        // A type's old markers go first, so each check reloads it.
        if (markers != null) {
            clearMarkers(markers);
            deviceMarkers.remove(type);
        }
        if (!show) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        OkGo.<String>post(URL_LAYER_DEVICES)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A missing or unparsable "data" array draws nothing and stores no list.
                        JSONArray devices = dataArray(response.body());
                        if (devices == null || getView() == null) {
                            return;
                        }
                        List<Marker> list = new ArrayList<>();
                        for (int i = 0; i < devices.size(); i++) {
                            JSONObject device = devices.getJSONObject(i);
                            // Devices without usable coordinates are skipped.
                            LatLng latLng = latLngOf(device.getString("lat"), device.getString("lng"));
                            if (latLng != null) {
                                list.add(aMap.addMarker(new MarkerOptions().position(latLng).zIndex(60)
                                        .title(device.getString("name"))
                                        .snippet("在线".equals(device.getString("status")) || "1".equals(device.getString("status")) ? "在线" : "离线")
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_layer_device))));
                            }
                        }
                        deviceMarkers.put(type, list);
                        // The empty list is still stored under the type.
                        if (list.isEmpty()) {
                            ToastUtils.showLong("该图层暂无设备");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showLong("图层加载失败");
                    }
                });
    }

    private void loadInterestPoints() {
        OkGo.<String>post(URL_LAYER_INTEREST)
                .tag(this)
                .upJson("{}")
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONArray points = dataArray(response.body());
                        if (points == null || getView() == null || !showInterest) {
                            return;
                        }
                        // Replaces the shown points.
                        clearMarkers(interestMarkers);
                        for (int i = 0; i < points.size(); i++) {
                            JSONObject point = points.getJSONObject(i);
                            addInterestMarker(latLngOf(point.getString("lat"), point.getString("lng")), point.getString("name"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showLong("兴趣点加载失败");
                    }
                });
    }

    private void addInterestMarker(LatLng latLng, String name) {
        // A null position adds nothing.
        if (latLng != null) {
            interestMarkers.add(aMap.addMarker(new MarkerOptions().position(latLng).zIndex(70).title(name)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_interest_point))));
        }
    }

    private void showPeople(boolean show) {
        layoutLayerPeople.setVisibility(show ? View.VISIBLE : View.GONE);
        // Switching off forgets the path and every cached level.
        if (!show) {
            clearMarkers(peopleMarkers);
            peopleProgress.clear();
            peopleByDepth.clear();
            return;
        }
        // Level 0 and no name request the top units with an empty body.
        loadPeople(0, null);
    }

    /** The units and people one level below `name` (all top units when name is null). */
    private void loadPeople(int level, String name) {
        HashMap<String, Object> map = new HashMap<>();
        // Deeper requests carry the parent's level and name.
        if (name != null) {
            map.put("level", level);
            map.put("name", name);
        }
        OkGo.<String>post(URL_LAYER_PEOPLE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PeopleListLayer layer = GsonFactory.getSingletonGson().fromJson(response.body(), PeopleListLayer.class);
                            if (layer == null || layer.getData() == null || getView() == null) {
                                return;
                            }
                            // Stored under the current path length, which onPeopleItem has already
                            // grown: e.g. the top list goes under 0; after choosing "A" the path
                            // is [A] and its list goes under 1.
                            peopleByDepth.put(peopleProgress.size(), layer.getData());
                            showPeopleLevel(layer.getData());
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showLong("在线人员加载失败");
                    }
                });
    }

    private void showPeopleLevel(List<PeopleListLayer.DataBean> list) {
        peopleList.clear();
        if (list != null) {
            peopleList.addAll(list);
        }
        // The adapter gets its own copy of the list.
        filteLayerPeopleAdapter.upData(new ArrayList<>(peopleList));
        // e.g. the path [A, B] shows "当前：A>B"; the back button shows only below the top.
        tvPeopleProgress.setText(peopleProgress.isEmpty() ? "全部单位" : "当前：" + TextUtils.join(">", peopleProgress));
        tvBack.setVisibility(peopleProgress.isEmpty() ? View.GONE : View.VISIBLE);
        // The people of this level that have a position are on the map.
        clearMarkers(peopleMarkers);
        for (PeopleListLayer.DataBean bean : peopleList) {
            // Only level-4 entries with coordinates get markers; units get none.
            if (bean.getLevel() == 4) {
                LatLng latLng = latLngOf(bean.getLat(), bean.getLng());
                if (latLng != null) {
                    peopleMarkers.add(aMap.addMarker(new MarkerOptions().position(latLng).zIndex(80)
                            .title(bean.getName()).snippet(bean.isOnline() ? "在线" : "离线 " + (bean.getLocationTime() == null ? "" : bean.getLocationTime()))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people03))));
                }
            }
        }
    }

    private void onPeopleItem(int position) {
        if (position < 0 || position >= peopleList.size()) {
            return;
        }
        PeopleListLayer.DataBean bean = peopleList.get(position);
        // Level 4 or more is a person: highlight it and move there. Lower levels open the next
        // level down.
        if (bean.getLevel() >= 4) {
            filteLayerPeopleAdapter.upData(position);
            LatLng latLng = latLngOf(bean.getLat(), bean.getLng());
            if (latLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            } else {
                ToastUtils.showLong(bean.getName() + "暂无位置信息");
            }
            return;
        }
        // The name joins the path before the request, so loadPeople stores the answer under the
        // new depth.
        peopleProgress.add(bean.getName());
        loadPeople(bean.getLevel(), bean.getName());
    }

    // ------------------------------------------------------------------ recommended routes

    private void loadRoutes() {
        HashMap<String, Object> map = new HashMap<>();
        // Without a position the request goes without coordinates.
        if (myLatLng != null) {
            map.put("lat", myLatLng.latitude);
            map.put("lng", myLatLng.longitude);
        }
        OkGo.<String>post(URL_RECOMMEND_TRACKS)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            MenuTrackBean bean = GsonFactory.getSingletonGson().fromJson(response.body(), MenuTrackBean.class);
                            if (bean == null || getView() == null) {
                                return;
                            }
                            // The old list is replaced only after a successful parse.
                            routes.clear();
                            if (bean.getFeatures() != null) {
                                routes.addAll(bean.getFeatures());
                            }
                            // The last route flagged isMinDistance wins; with none flagged, the
                            // first is checked.
                            int nearest = 0;
                            for (int i = 0; i < routes.size(); i++) {
                                if (routes.get(i).isMinDistance()) {
                                    nearest = i;
                                }
                            }
                            if (routes.isEmpty()) {
                                tvRecommendDistance.setText("暂无推荐路线");
                                showRouteList();
                            } else {
                                checkRoute(nearest);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        tvRecommendDistance.setText("推荐路线加载失败");
                    }
                });
    }

    private void showRouteList() {
        // Three routes at first, all of them after "更多".
        List<MenuTrackBean.FeaturesBean> shown = showAllRoutes || routes.size() <= 3 ? routes : routes.subList(0, 3);
        recomStrackAdapter.upData(new ArrayList<>(shown));
        layoutMoreTrack.setVisibility(routes.size() > 3 ? View.VISIBLE : View.GONE);
    }

    private MenuTrackBean.FeaturesBean checkedRoute() {
        // The first checked route; checkRoute keeps at most one checked.
        for (MenuTrackBean.FeaturesBean route : routes) {
            if (route.isChecked()) {
                return route;
            }
        }
        return null;
    }

    private void checkRoute(int position) {
        // Positions out of range are ignored.
        if (position < 0 || position >= routes.size()) {
            return;
        }
        for (int i = 0; i < routes.size(); i++) {
            routes.get(i).setChecked(i == position);
        }
        MenuTrackBean.FeaturesBean route = routes.get(position);
        String name = route.getProperties() == null ? "" : route.getProperties().getName();
        // e.g. the name plus "  距起点2.5公里" when a start distance is given.
        tvRecommendDistance.setText(StringUtils.isEmpty(route.getStartDistance()) ? name
                : name + "  距起点" + route.getStartDistance() + "公里");
        showRouteList();
        drawRoutes();
    }

    private void drawRoutes() {
        // All route overlays are rebuilt each time.
        clearRouteOverlays();
        List<LatLng> checked = null;
        for (MenuTrackBean.FeaturesBean route : routes) {
            List<LatLng> points = new ArrayList<>();
            if (route.getGeometry() != null && route.getGeometry().getCoordinates() != null) {
                for (List<Double> pair : route.getGeometry().getCoordinates()) {
                    // Coordinates are [lng, lat] pairs.
                    points.add(new LatLng(pair.get(1), pair.get(0)));
                }
            }
            // A route with fewer than two points is not drawn.
            if (points.size() < 2) {
                continue;
            }
            // The checked route is wider, orange and above the others (90 against 80).
            routeLines.add(aMap.addPolyline(new PolylineOptions().addAll(points)
                    .width(route.isChecked() ? 14 : 8).zIndex(route.isChecked() ? 90 : 80)
                    .color(route.isChecked() ? Color.parseColor("#FF6D00") : Color.parseColor("#99757575"))));
            if (route.isChecked()) {
                checked = points;
            }
        }
        if (checked != null) {
            routeMarkers.add(aMap.addMarker(new MarkerOptions().position(checked.get(0)).zIndex(91)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))));
            routeMarkers.add(aMap.addMarker(new MarkerOptions().position(checked.get(checked.size() - 1)).zIndex(91)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end))));
            // Start and end markers, then the camera fits the route with 150 px of padding.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MyUtills.getBounds(checked), 150));
        }
    }

    private void clearRouteOverlays() {
        for (Polyline line : routeLines) {
            line.remove();
        }
        routeLines.clear();
        clearMarkers(routeMarkers);
    }

    /** Hides the route panel; the chosen route stays on the map unless clear is set. */
    private void closeRoutes(boolean clear) {
        layoutRecommTrack.setVisibility(View.GONE);
        // With clear, the routes go with their overlays; otherwise only the chosen route stays and
        // is redrawn alone.
        if (clear) {
            clearRouteOverlays();
            routes.clear();
        } else {
            MenuTrackBean.FeaturesBean chosen = checkedRoute();
            routes.clear();
            if (chosen != null) {
                routes.add(chosen);
            }
            drawRoutes();
        }
    }

    // ------------------------------------------------------------------ favourites / interest points

    private void openPop(int mode, String name) {
        // 1 collects the current position, 2 places an interest point at the map centre.
        popMode = mode;
        editInterest.setText(name);
        editInterest.setHint(mode == 1 ? "收藏点名称" : "兴趣点名称（地图中心位置）");
        layoutPopEdit.setVisibility(View.VISIBLE);
        // The centre mark shows where an interest point will be placed.
        ivCenterMark.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    private void closePop() {
        KeyboardUtils.hideSoftInput(editInterest);
        layoutPopEdit.setVisibility(View.GONE);
        ivCenterMark.setVisibility(View.GONE);
        // 0 means no pop is open.
        popMode = 0;
    }

    /** Saves the current position (collect) or the map centre (interest point) as a favourite place. */
    private void saveFavorite() {
        String name = MyUtills.getEditText(editInterest);
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showLong("请输入名称");
            return;
        }
        // Read before closePop resets popMode to 0; the callback uses this copy.
        final int mode = popMode;
        // The camera target is the map centre, under the centre mark.
        final LatLng latLng = mode == 1 ? myLatLng : aMap.getCameraPosition().target;
        if (latLng == null) {
            ToastUtils.showLong("正在定位，请稍候");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Always type 1; the mode only changes the position and the messages.
        map.put("type", 1);
        map.put("name", name);
        map.put("lat", String.valueOf(latLng.latitude));
        map.put("lng", String.valueOf(latLng.longitude));
        map.put("address", SPStaticUtils.getString("address"));
        // The pop closes before the answer arrives.
        closePop();
        OkGo.<String>post(Constant.getInstance().POST_FAVORITE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json = parse(response.body());
                        // Success means msg "success" in the answer.
                        if (json != null && "success".equals(json.getString("msg"))) {
                            if (mode == 1) {
                                // Kept for a later uncheck, which deletes by this id.
                                favId = json.getString("favId");
                                ToastUtils.showLong("收藏成功！");
                            } else {
                                ToastUtils.showLong("兴趣点已保存");
                            }
                            // A collected point appears only when the interest layer is on; an
                            // interest point always does.
                            if (showInterest || mode == 2) {
                                addInterestMarker(latLng, name);
                            }
                        } else {
                            if (mode == 1) {
                                ivCollect.setChecked(false);
                            }
                            // The server's msg is shown when there is one.
                            ToastUtils.showLong(json == null || StringUtils.isEmpty(json.getString("msg")) ? "保存失败！" : json.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mode == 1 && ivCollect != null) {
                            ivCollect.setChecked(false);
                        }
                        ToastUtils.showLong("保存失败，请检查网络");
                    }
                });
    }

    private void deleteFavorite() {
        // Without a saved id nothing is sent and the box stays unchecked.
        if (StringUtils.isEmpty(favId)) {
            return;
        }
        // The id goes in the path; the body is empty.
        OkGo.<String>post(Constant.getInstance().POST_DELETE_FAV + "/" + favId)
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json = parse(response.body());
                        if (json != null && "success".equals(json.getString("msg"))) {
                            favId = null;
                            ToastUtils.showLong("取消成功！");
                        } else {
                            // On failure the box is checked again, since the favourite still
                            // exists.
                            ivCollect.setChecked(true);
                            ToastUtils.showLong("取消失败！");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (ivCollect != null) {
                            ivCollect.setChecked(true);
                        }
                        ToastUtils.showLong("取消失败！");
                    }
                });
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject parse(String body) {
        // Empty or unparsable bodies give null, which callers treat as failure.
        if (StringUtils.isEmpty(body)) {
            return null;
        }
        try {
            return JSON.parseObject(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONArray dataArray(String body) {
        JSONObject json = parse(body);
        // The "data" array, or null.
        return json == null ? null : json.getJSONArray("data");
    }

    static LatLng latLngOf(String lat, String lng) {
        // e.g. ("30.5", "") or ("30.5", "abc") gives null.
        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void clearMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        // The list is emptied after the markers leave the map.
        markers.clear();
    }
}
