/*
 * Shows one place passed in through intent extras: its picture, name, type, address, and
 * coordinates as strings. The screen puts a map marker on the place, shows its distance from the
 * last saved position, and has a button that hands a route to an external map app found by package
 * name. initMap creates the map and sets aMap, which initData then uses to add the marker, so
 * initMap must run first. The lifecycle callbacks forward resume, pause and destroy to the
 * MapView. The saved position is read from the SPStaticUtils keys "lat" and "lng", and navigation
 * only goes ahead once both it and the destination have been parsed.
 */
package com.zalnetor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.view.RoundAngleImageView;
import com.zalnetor.home.R;
import com.zalnetor.home.R2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchDetailsActivity extends BaseActivity {


    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.raiv_img)
    RoundAngleImageView raivImg;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_mileage)
    TextView tvMileage;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.iv_nav)
    ImageView ivNav;
    /**
     * Set only in initMap; onResume and onPause call mapView without a null check, so initMap must
     * have run before them.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Holds the markers added in initData so that onDestroy can remove them.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * endLatLng comes from the extras and currentLatLng from saved preferences; the navigation
     * click needs both to be non-null.
     */
    private LatLng endLatLng;
    private LatLng currentLatLng;

    /**
     * The extras are kept in fields because the picture click and the navigation URL read pic and
     * address after initData returns.
     */
    private String pic = null;
    private String name = null;
    private String type = null;
    private String address = null;
    private String lat = null;
    private String lng = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_details;
    }

    @Override
    protected void initView() {
        hideHeadView();
        // The header is hidden, so the back icon is pushed down by the status bar height to stay
        // clear of it.
        StatusBarUtil.addStatusBarHeightMarginTop(ivBack);
    }

    /**
     * A missing saved position only leaves the distance out. Any exception here, such as a missing
     * or non-numeric destination coordinate, is caught below. Every step after the failing one is
     * then skipped, leaving the remaining views unset and no marker placed.
     */
    @Override
    protected void initData() {
        List<LatLng> latLngs = new ArrayList<>();
        try {
            pic = getIntent().getStringExtra("pic");
            name = getIntent().getStringExtra("name");
            type = getIntent().getStringExtra("type");
            address = getIntent().getStringExtra("address");
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
            String currentLat = SPStaticUtils.getString("lat");
            String currentLng = SPStaticUtils.getString("lng");
            // endLatLng is set before the saved position is parsed, so a bad saved value still
            // leaves it set while currentLatLng stays null, and navigation then does nothing.
            endLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // Without a saved position yet (no fix so far) the distance is left out.
            if (!StringUtils.isEmpty(currentLat) && !StringUtils.isEmpty(currentLng)) {
                currentLatLng = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng));
                // getDistance sums consecutive pairs, so these two points give one straight-line
                // distance in metres.
                latLngs.add(endLatLng);
                latLngs.add(currentLatLng);
                float distance = getDistance(latLngs);
                // Worked example: 1234.567 m gives v = 1.234567, which rounds half-up to 1.23 and
                // shows as "距离：1.23公里". Building the BigDecimal from String.valueOf rounds the
                // float's printed digits rather than its exact binary value.
                float v = distance / 1000;
                BigDecimal b = new BigDecimal(String.valueOf(v));
                double doubleValue = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvMileage.setText("距离：" + doubleValue + "公里");
            }
            tvTitle.setText(name);
            tvType.setText(type);
            tvAddress.setText("地址：" + address);
            Glide.with(this.context)
                    .load(pic)
                    .apply(BaseApplication.getRequestOptions())
                    .into(raivImg);
            // The remote picture URL is wrapped as a single LocalMedia, and the preview opens at
            // index 0 of that one-item list.
            raivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    selectList.add(LocalMedia.generateHttpAsLocalMedia(pic));
                    //查看大图
                    BaseApplication.initPreviewModel().startActivityPreview(0, false, selectList);
                }
            });

            MarkerOptions markerOption = new MarkerOptions()
                    .position(endLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            // The marker is kept for removal in onDestroy, and the camera is then centred on the
            // place while keeping the zoom level 15 set in initMap.
            Marker marker = aMap.addMarker(markerOption);
            markers.add(marker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(endLatLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        if (null != aMap) {
            mapView.onDestroy();
        }

        for (Marker marker : markers) {
            marker.remove();
        }
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // mapView.onCreate must receive the saved state before getMap is called, and the zoom is
        // fixed at 15 for the first view.
        mapView = (MapView) findViewById(R.id.mapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        aMap = mapView.getMap();
        //定义地图风格
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //放大缩小的加减按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @OnClick({R2.id.iv_back, R2.id.iv_nav})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            ActivityUtil.removeActivity(SearchDetailsActivity.this);
        } else if (i == R.id.iv_nav) {
            // The saved aoiName is used as the route's start name, next to the place's address as
            // its destination name.
            String aoiName = SPStaticUtils.getString("aoiName");
            // Without a saved position or a parsed destination the tap does nothing and shows no
            // message.
            if (currentLatLng == null || endLatLng == null) {
                return;
            }
            double currentLat = currentLatLng.latitude;
            double currentLng = currentLatLng.longitude;
            double endLat = endLatLng.latitude;
            double endLng = endLatLng.longitude;
            boolean isAMap = isPackageInstalled(context, "com.autonavi.minimap");
            if (isAMap) {
                // slat/slon carry the current position and dlat/dlon the place; dev and t are
                // passed through unchanged.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?" +
                        "sourceApplication=" + AppUtils.getAppPackageName() +
                        "&slat=" + currentLat +
                        "&slon=" + currentLng +
                        "&sname=" + aoiName +
                        "&dlat=" + endLat +
                        "&dlon=" + endLng +
                        "&dname=" + address +
                        "&dev=0&t=2"));
                startActivity(intent);
            } else {
                ToastUtils.showLong("未安装高德地图，请安装后重新导航");
            }
        }
    }

    /**
     * Adds up the straight-line distances in metres between each point and the next. A null or
     * empty list, or a single point, gives 0. For A, B, C the result is d(A,B) + d(B,C),
     * accumulated as a float.
     */
    private float getDistance(List<LatLng> pointList) {
        float distance = 0;
        if (pointList == null || pointList.size() == 0) {
            return distance;
        }
        for (int i = 0; i < pointList.size() - 1; i++) {
            LatLng firstLatLng = pointList.get(i);
            LatLng secondLatLng = pointList.get(i + 1);
            double betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng);
            distance = (float) (distance + betweenDis);
        }
        return distance;
    }

    /**
     * 判断是否安装app
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
        // comparison means the package was found; any other Throwable also yields false.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
