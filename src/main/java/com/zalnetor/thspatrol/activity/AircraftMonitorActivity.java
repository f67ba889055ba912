/*
 * Shows one drone's live state on an AMap map and polls the server while the screen is visible.
 * Once the map has loaded, a Timer fires every 1.5 s and posts message 1 to a Handler. The handler
 * calls getAirBaseInfo unless the activity is stopped. That call records the name, the online
 * status and the stream address, and it recolours the status dot. When the drone is online it
 * chains to getAirLastLocation, which replaces the animated aircraft marker and pans the camera.
 * The grid menu reads the state stored by those calls: airStatus, rtmpURL and airName.
 */
package com.zalnetor.thspatrol.activity;

import android.content.pm.ApplicationInfo;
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.PathSmoothTool;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.view.MyDialog;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.AircraftAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AirBaseInfoBean;
import com.zalnetor.thspatrol.bean.AirLastLocationBean;
import com.zalnetor.thspatrol.callback.MyStringDialogCallback;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AircraftMonitorActivity extends MyBaseActivity {
  @BindView(R.id.mapView)
  MapView mapView;
  @BindView(R.id.grid_view)
  MultiGridView gridView;
  @BindView(R.id.tv_aircraft_name)
  TextView tvAircraftName;
  @BindView(R.id.view_status)
  View viewStatus;
  @BindView(R.id.srl_up)
  SmartRefreshLayout srlUp;
  @BindView(R.id.iv_zoom)
  ImageView ivZoom;
  private AMap aMap;
  private Marker locationMarker;
  private PathSmoothTool mpathSmoothTool;
  private List<Marker> markerList = new ArrayList<>();
  private List<Polyline> polylinesList = new ArrayList<>();
  /**
   * 0 means offline and 1 means online, as the server returns it; the video menu item is blocked
   * while this is 0.
   */
  private int airStatus = 0;//在线状态
  private Timer timer = new Timer();
  private String rtmpURL;//直播rtmp流地址
  private String airName;
  /**
   * The Handler is created during field initialisation, so it is bound to the thread that builds
   * the activity. The timer's background thread therefore hands its ticks to this thread instead
   * of doing network or map work itself.
   */
  private Handler mHanlder = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        // Ticks keep arriving while the activity is stopped, but this check turns them into
        // no-ops.
        if (!isPause) {
          getAirBaseInfo();
        }
      }
      super.handleMessage(msg);
    }
  };
  private List<LatLng> latLngs = new ArrayList<>();
  /**
   * Runs on the Timer's own thread and only sends message 1.
   */
  private TimerTask timerTask = new TimerTask() {
    @Override
    public void run() {
      mHanlder.sendEmptyMessage(1);
    }
  };
  /**
   * Set by onStop and stopTimer and cleared by onRestart; it gates polling only, and the timer
   * itself keeps running.
   */
  private boolean isPause = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_aircraft_monitor;
  }

  @Override
  protected void initView() {
    setModuleTitle("无人机监测");
    super.initView();
  }

  @Override
  protected void initData() {
    AircraftAdapter aircraftAdapter = new AircraftAdapter(context);
    gridView.setAdapter(aircraftAdapter);
    // Position 0 opens live video, position 1 opens data analysis for the current airName, and
    // position 2 only shows a notice.
    aircraftAdapter.setOnItemClickListener(new AircraftAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        if (position == 0) {
          // airStatus still holds its initial 0 until the first successful poll, so an early tap
          // always gets the offline dialog.
          if (airStatus == 0) {
            MyDialog dialog = new MyDialog(AircraftMonitorActivity.this);
            dialog.setMessage("无人机处于离线状态，无法查看实时监测！");
            dialog.setOnSureClickListener(new MyDialog.OnSureClickListener() {
              @Override
              public void onSureClick() {
                dialog.dismiss();
              }
            });
            dialog.show();
          } else {
            if (!StringUtils.isEmpty(rtmpURL)) {
              Bundle bundle = new Bundle();
              bundle.putString("vodeoUrl", rtmpURL);
              bundle.putString("title", airName);
              IntentUtils.getInstance().readyGo(AircraftMonitorActivity.this, VideoPlayActivity.class, bundle);
            } else {
              ToastUtils.showLong("未获取到直播链接地址~");
            }
          }
        } else if (position == 1) {
          Bundle bundle = new Bundle();
          bundle.putString("airName", airName);
          IntentUtils.getInstance().readyGo(AircraftMonitorActivity.this, AircraftDataAnalysisActivity.class, bundle);
        } else if (position == 2) {
          ToastUtils.showLong("功能开发中，敬请期待！");
        }
      }
    });
  }

  @Override
  protected void getData() {
    initPullRefresh();
  }

  @Override
  protected void initMap(Bundle savedInstanceState) {
    super.initMap(savedInstanceState);
    mapView = (MapView) findViewById(R.id.mapView);
    // The map view needs the saved state passed through before getMap is used.
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();
    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    UiSettings uiSettings = aMap.getUiSettings();
    uiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
    uiSettings.setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
    aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
    aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));//设置放大级别
    mpathSmoothTool = new PathSmoothTool();
    // Polling starts only after the map has loaded, so the first marker is added to a ready map.
    aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
      @Override
      public void onMapLoaded() {
        startTimer();
      }
    });

    // The last stored position is kept as two strings. For example, lng "120.1" and lat "30.2"
    // give LatLng(30.2, 120.1), since LatLng takes latitude first. If either value is empty, no
    // marker is placed and the camera keeps its default centre.
    String lng = SPStaticUtils.getString("lng");
    String lat = SPStaticUtils.getString("lat");
    if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
      double longitudeL = Double.parseDouble(lng);
      double latitudeL = Double.parseDouble(lat);
      LatLng latLng = new LatLng(latitudeL, longitudeL);
      MarkerOptions options = new MarkerOptions()
          .position(latLng)
          .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
      locationMarker = aMap.addMarker(options);
      aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    isPause = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    isPause = true;
  }

  /**
   * Removes the stored location marker and every drone marker and polyline, then stops the timer
   * before the superclass teardown runs.
   */
  @Override
  protected void onDestroy() {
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

    if (polylinesList.size() > 0) {
      for (Polyline polyline : polylinesList) {
        polyline.remove();
      }
      polylinesList.clear();
    }
    stopTimer();
    super.onDestroy();
  }

  private void startTimer() {
    // The first run comes at once, with no delay, and later runs follow every 1500 ms.
    timer.schedule(timerTask, 0, 1500);
  }

  private void stopTimer() {
    // The flag is set first, so a message already queued on the handler is skipped after
    // cancellation.
    isPause = true;
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
  }


  private void initPullRefresh() {
    // Both pull-to-refresh and load-more are turned off, so the listener below runs only if
    // refresh is enabled elsewhere.
    srlUp.setEnableLoadMore(false);
    srlUp.setEnableRefresh(false);
    srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
    srlUp.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        srlUp.finishRefresh(1500);
        srlUp.setNoMoreData(false);
      }
    });
  }

  //获取无人机最新信息
  private void getAirBaseInfo() {
    // Posts an empty JSON body. The request is tagged with this activity.
    PostRequest request = OkGo.<String>post("https://api.patrol.example/jz-api/air/baseInfo")
        .tag(this);
    request.upJson("").execute(new MyStringDialogCallback(this) {
      @Override
      public void onSuccess(Response<String> response) {
        final String body = response.body();
        if (!StringUtils.isEmpty(body)) {
          try {
            Gson gson = GsonFactory.getSingletonGson();
            AirBaseInfoBean airBaseInfoBean = gson.fromJson(body, AirBaseInfoBean.class);
            if (airBaseInfoBean != null) {
              AirBaseInfoBean.AirInfoBean airInfoBean = airBaseInfoBean.getAirInfo();
              if (airInfoBean != null) {
                airName = airInfoBean.getName();
                int status = airInfoBean.getStatus();
                rtmpURL = airInfoBean.getRtmpUrl();
                airStatus = status;
                // Status 0 clears the aircraft marker and status 1 fetches a new position. Any
                // other value leaves the markers as they are, and the status dot keeps its colour.
                if (status == 0) {//无人机离线状态
                  if (markerList.size() > 0) {
                    for (Marker marker : markerList) {
                      marker.remove();
                    }
                    markerList.clear();
                  }
                } else if (status == 1) {//无人机在线状态
                  getAirLastLocation();
                }
                // The view updates are posted to the UI thread, and the null checks skip them if
                // the views are no longer bound.
                runOnUiThread(() -> {
                  if (!StringUtils.isEmpty(airName)) {
                    if (tvAircraftName != null) {
                      tvAircraftName.setText("" + airName);
                    }
                  }
                  if (viewStatus != null) {
                    if (status == 0) {
                      viewStatus.setBackground(getDrawable(R.drawable.shape_circle_red));
                    } else if (status == 1) {
                      viewStatus.setBackground(getDrawable(R.drawable.shape_circle_green_ff0));
                    }
                  }
                });
              }
            }
          } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
          }
        }
      }
    });
  }

  //获取无人机最新的位置信息
  private void getAirLastLocation() {
    PostRequest request = OkGo.<String>post("https://api.patrol.example/jz-api/air/lastLocation")
        .tag(this);
    request.upJson("").execute(new MyStringDialogCallback(this) {
      @Override
      public void onSuccess(Response<String> response) {
        final String body = response.body();
        if (!StringUtils.isEmpty(body)) {
          try {
            Gson gson = GsonFactory.getSingletonGson();
            AirLastLocationBean airLastLocationBean = gson.fromJson(body, AirLastLocationBean.class);
            if (airLastLocationBean != null) {
              // The server sends "longitude,latitude". For example, "120.15,30.28" splits into
              // longitude 120.15 and latitude 30.28, giving LatLng(30.28, 120.15). A string with
              // no comma, or with a part count other than two, such as "1,2,3", leaves the map
              // unchanged.
              String lnglat = airLastLocationBean.getAirInfoEntity().getLnglat();
              int lindex = lnglat.indexOf(",");
              if (lindex != -1) {
                String[] strings = lnglat.split(",");
                if (strings.length == 2) {
                  double longitudeL = Double.parseDouble(strings[0]);
                  double latitudeL = Double.parseDouble(strings[1]);
                  LatLng latLng = new LatLng(latitudeL, longitudeL);
                  // The old marker is removed first, so markerList holds at most one drone marker.
                  if (markerList.size() > 0) {
                    for (Marker marker : markerList) {
                      marker.remove();
                    }
                    markerList.clear();
                  }
                  ApplicationInfo appInfo = getApplicationInfo();
                  ArrayList<BitmapDescriptor> bitmapDescriptorList = new ArrayList<>();
                  // Loads twelve animation frames, icon_aircraft1 to icon_aircraft12, by resource
                  // name. The period(5) call below sets how quickly the marker cycles through
                  // them, and the anchor centres the icon on the position.
                  for (int j = 1; j <= 12; j++) {
                    bitmapDescriptorList.add(BitmapDescriptorFactory.fromResource(
                        getResources().getIdentifier("icon_aircraft" + j, "mipmap", appInfo.packageName)));
                  }
                  MarkerOptions options = new MarkerOptions()
                      .position(latLng)
                      .period(5)
                      .anchor(0.5f, 0.5f)
                      .icons(bitmapDescriptorList);
                  Marker lastMarker = aMap.addMarker(options);
                  markerList.add(lastMarker);
                  // The camera animates to each new fix, so the view follows the drone.
                  aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
              }

            }
          } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
          }
        }
      }
    });
  }

  @OnClick({R.id.iv_zoom})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_zoom:
        IntentUtils.getInstance().readyGo(this, AircraftMapActivity.class);
        break;
    }
  }
}
