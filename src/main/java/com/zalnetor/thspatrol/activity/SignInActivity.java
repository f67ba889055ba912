/*
 * Lets the user submit a sign-in with a description, photo or video attachments and the current
 * location on a map. initData and initMap both read the saved address and the "lng" and "lat"
 * coordinates from shared preferences. The submit click gathers the text and attachment lists into
 * fields, then signInEvent posts them as JSON. Any failed or skipped post goes to
 * saveSignInEventData, which turns the same fields into a SignInEvent row, and showPopup asks
 * before storing it in the local database. The submit button is disabled for each attempt and
 * re-enabled on every path that ends it.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.Application;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.room.SignInEvent;
import com.zalnetor.thspatrol.room.SignInEventDao;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 类描述：签到
 */
public class SignInActivity extends MyBaseActivity {

    @BindView(R.id.edit_describe)
    EditText editDescribe;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.but_submit)
    Button butSubmit;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    //地图定义
    private MapView mapView;
    private AMap aMap;
    /**
     * Markers added in initMap, kept so onDestroy can remove them.
     */
    private List<Marker> markers = new ArrayList<>();
    private String editContent;
    @BindView(R.id.report_picture_video)
    ReportPictureVideo2 reportPictureVideo;
    private List<LocalMedia> localMediaList;
    /**
     * Attachment entries, each with a "url" key, copied from the picker on each submit. They are
     * sent as taskClockAttachVOList and saved as attachment URLs when the sign-in is stored
     * locally.
     */
    private ArrayList<HashMap<String, Object>> mylist = new ArrayList<>();
    private OkHttpClient.Builder builder;
    private int totalTextCount = 100;
    /**
     * Running length of the description text, kept up to date by the TextWatcher and shown in
     * tvTotalTextCount.
     */
    private int textNum = 0;
    private String lat;
    private String lng;
    private String address;
    private SignInEventDao signInEventDao;
    /**
     * Local file entries from the picker, each read by its "pathName" key when the sign-in is
     * stored locally. A submit needs at least one entry.
     */
    private List<HashMap<String, String>> hashMapList = new ArrayList<HashMap<String, String>>();

    /**
     * Last connectivity state reported by onNetChange. When false, signInEvent skips the post and
     * goes straight to the save prompt.
     */
    private boolean netWorkState = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        setModuleTitle("签到");
        setTitleBarBackground(getResources().getDrawable(R.drawable.line_bottom));
        editDescribe.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                    // count is the number of characters about to be
                                                    // replaced, so they leave the total here.
                                                    // onTextChanged then adds the ones that replace
                                                    // them. For example, pasting 3 characters over 1
                                                    // selected character turns 10 into 9 and then 12,
                                                    // which stays equal to the text length.
                                                    textNum = textNum - count;
                                                    tvTotalTextCount.setText(textNum + "");
                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                    textNum = textNum + count;
                                                    tvTotalTextCount.setText(textNum + "");
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                                                }
                                            }
        );
        int screenWidth = ScreenUtils.getScreenWidth();
        int marginViewWidth = SizeUtils.dp2px(5);
        int paddingViewWidth = SizeUtils.dp2px(15) * 4;
        // Splits the width that is left after two 5dp margins and four 15dp paddings into three
        // columns. For example, on a 1080 px screen at density 3 this gives (1080 - 30 - 180) / 3
        // = 290 px per item.
        int widthView = (screenWidth - marginViewWidth * 2 - paddingViewWidth) / 3;
        //配置照片和视频大小
        reportPictureVideo.setItemWidth(widthView);
    }

    @Override
    protected void initData() {
        // A saved address is shown as is. Otherwise the saved coordinates, when both are present,
        // are turned into an address by an asynchronous reverse-geocode lookup.
        address = SPStaticUtils.getString("address");
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");
        if (!StringUtils.isEmpty(address)) {
            tvAddress.setText(address);
        } else {
            if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
                //高德地图解析经纬度转地址
                ServiceSettings.updatePrivacyShow(context, true, true);
                ServiceSettings.updatePrivacyAgree(context, true);
                GeocodeSearch geocoderSearch = null;
                try {
                    geocoderSearch = new GeocodeSearch(context);
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            MyLogUtil.e("formatAddress", "rCode:" + rCode);
                            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                    String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    MyLogUtil.e("formatAddress", "formatAddress:" + formatAddress);
                                    // The address field is written here, asynchronously, so it
                                    // stays empty until the lookup returns.
                                    address = formatAddress;
                                    tvAddress.setText(formatAddress);
                                }
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                        }
                    });
                    // LatLonPoint takes latitude first. The query searches within 200 metres using
                    // AMap coordinates.
                    LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        }

        // The DAO is used by showPopup on a background thread to store sign-ins that could not be
        // posted.
        signInEventDao = Application.getApplication().getSignInEventDao();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        //map
        mapView = (MapView) this.findViewById(R.id.mapView);
        // aMap is set here. onDestroy only calls mapView.onDestroy when aMap is non-null.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        settings.setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        // Zoom 15 is applied first, and the block below then only recentres the camera on the
        // saved point, keeping that zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_map1:
                        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.rb_map2:
                        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                        break;
                    default:
                        break;
                }

            }
        });
        // These coordinates are read again from preferences instead of from the lat and lng
        // fields. LatLng takes latitude first, so a saved "lng" of 120.1 and "lat" of 30.2 become
        // LatLng(30.2, 120.1).
        String longitudeText = SPStaticUtils.getString("lng");
        String latitudeText = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(longitudeText) && !StringUtils.isEmpty(latitudeText)) {
            double longitude = Double.parseDouble(longitudeText);
            double latitude = Double.parseDouble(latitudeText);
            LatLng latLng = new LatLng(latitude, longitude);
            //创建标记
            MarkerOptions markerOption = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker marker = aMap.addMarker(markerOption);
            markers.add(marker);
            //改变中心点
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        // Stores the flag that signInEvent checks before posting.
        this.netWorkState = netWorkState;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (aMap != null) {
                mapView.onDestroy();
            }
            // Markers are removed after the map view is destroyed. Any exception from this
            // teardown is printed and swallowed.
            for (Marker marker : markers) {
                marker.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.but_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_submit:
                KeyboardUtils.hideSoftInput(this);
                editContent = MyUtills.getEditText(editDescribe);
                hashMapList = reportPictureVideo.getHashMapList();
                List<LinkedHashMap<String, Object>> picVideoUrl = reportPictureVideo.getPicVideoUrl();
                // At least one local attachment is required. Without one, nothing is sent and the
                // button stays enabled.
                if (hashMapList.size() == 0) {
                    ToastUtils.showLong("请上传视频、图片相关文件！");
                    return;
                }
                localMediaList = reportPictureVideo.getLocalMedisList();

                // 每次提交都重新收集附件地址，避免重复提交时累加
                mylist.clear();
                for (int i = 0; i < picVideoUrl.size(); i++) {
                    LinkedHashMap<String, Object> myMap = picVideoUrl.get(i);
                    mylist.add(myMap);
                }
                signInEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Disables submit until one of the callbacks, or showPopup, enables it again. The JSON body is
     * built once and shared by both the post and the local save. lnglat is written as "lng,lat",
     * for example "120.1,30.2", which is the order SignInDetailsActivity splits it back into.
     */
    private void signInEvent() {
        butSubmit.setEnabled(false);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lnglat", lng + "," + lat);
        hashMap.put("content", editContent);
        hashMap.put("taskClockAttachVOList", mylist);
        hashMap.put("clockTime", TimeUtils.getNowString());
        String json = GsonUtils.toJson(hashMap);
        // Posts only when online and when the number of uploaded URL entries equals the number of
        // local media items, meaning every picked file has a URL. Any other case goes straight to
        // the local save prompt.
        if (netWorkState && (mylist.size() == localMediaList.size())) {
            // A separate client is built for this request, with 3-second connect, read and write
            // timeouts and one retry.
            builder = new OkHttpClient.Builder();
            builder.addInterceptor(BaseApplication.getHttpLoggingInterceptor());
            builder.readTimeout(3000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            OkGo.<String>post("https://www.patrol.example/jz-api/app/api/clockTask")
                    .tag(this)
                    .upJson(json)
                    .client(builder.build())
                    .retryCount(1)
                    .execute(new StringDialogCallback(SignInActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (!StringUtils.isEmpty(body)) {
                                JSONObject jsonObject = JSON.parseObject(body);
                                String success = jsonObject.getString("success");
                                // A body counts as success only if its "success" field contains
                                // "ok". An empty body, a missing field or any other value falls
                                // through to the local save prompt.
                                if (success != null && success.indexOf("ok") != -1) {
                                    ToastUtils.showLong("签到成功！");
                                    butSubmit.setEnabled(true);
                                    ActivityUtil.removeActivity(SignInActivity.this);
                                    return;
                                }
                            }
                            butSubmit.setEnabled(true);
                            saveSignInEventData(json);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            String body = response.body();
                            MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);
                            butSubmit.setEnabled(true);
                            saveSignInEventData(json);
                        }
                    });
        } else {
            saveSignInEventData(json);
        }
    }

    private void showPopup(String json, SignInEvent signInEvent) {
        // Re-enabled before the dialog opens, so choosing cancel leaves the user free to submit
        // again. Only the confirm button has a listener.
        butSubmit.setEnabled(true);
        new XPopup.Builder(SignInActivity.this).isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asConfirm("提示！", "网络不好，签到内容是否保存到本地？", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming writes the row on a new thread and then closes the
                                // activity from that thread.
                                new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                //数据库操作不能放在主线程
                                                signInEventDao.insertEvent(signInEvent);
                                                ActivityUtil.removeActivity(SignInActivity.this);
                                            }
                                        }
                                ).start();
                            }

                        }, null, false)
                .show();
    }

    private void saveSignInEventData(String json) {
        SignInEvent signInEvent = new SignInEvent();
        signInEvent.setLat(lat);
        signInEvent.setLng(lng);
        signInEvent.setContent(editContent);
        // The clock time is taken again here, so it can differ slightly from the clockTime already
        // written into the JSON.
        signInEvent.setClockTime(TimeUtils.getNowString());
        List<SignInEvent.AttachVOSBean> attachVOSBeans = new ArrayList<>();
        // Uploaded attachments are stored by their "url" entries, and local files below by their
        // "pathName" entries. These are two separate lists on the stored event.
        for (int i = 0; i < mylist.size(); i++) {
            HashMap<String, Object> stringStringHashMap = mylist.get(i);
            String fileName = (String) stringStringHashMap.get("url");
            SignInEvent.AttachVOSBean attachVOSBean = new SignInEvent.AttachVOSBean();
            attachVOSBean.setUrl(fileName);
            attachVOSBeans.add(attachVOSBean);
        }
        signInEvent.setAttachVOS(attachVOSBeans);
        List<SignInEvent.MyattachVOSBean> myattachVOSBeans = new ArrayList<>();
        for (int i = 0; i < hashMapList.size(); i++) {
            HashMap<String, String> stringStringHashMap = hashMapList.get(i);
            String fileName = stringStringHashMap.get("pathName");
            SignInEvent.MyattachVOSBean myattachVOSBean = new SignInEvent.MyattachVOSBean();
            myattachVOSBean.setPathName(fileName);
            myattachVOSBeans.add(myattachVOSBean);
        }
        signInEvent.setMyattachVOS(myattachVOSBeans);
        showPopup(json, signInEvent);
    }
}
