/*
 * Collects an event report made of a tag, a description, a location and attached pictures or
 * videos, and posts it as JSON to the server. If the device is offline or the post fails, it
 * offers to keep the report in a local database instead. initData loads the saved address and
 * coordinates, and reverse-geocodes them when no address was stored. initMap centres the map on
 * the same coordinates, and getData fetches the tag list that feeds the option picker. On submit,
 * onViewClicked validates the inputs and copies the attachment entries into mylist; uploadEvent
 * then builds the payload, and saveReportedEventData turns the same fields into a ReportedEvent
 * for showPopup to store.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.room.ReportedEvent;
import com.zalnetor.common.room.ReportedEventDao;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.home.adapter.LabelAdapter;
import com.zalnetor.home.bean.TagBean;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上报事件界面
 */
public class ReportedEventActivity extends MyBaseActivity {
    @BindView(R.id.but_submit)
    Button butSubmit;
    //上报图片视频
    @BindView(R.id.report_picture_video)
    ReportPictureVideo2 reportPictureVideo;
    @BindView(R.id.tv_type)
    TextView tvType;
    private AMap aMap;
    private MapView mapView;
    private List<TagBean.TagsBean> DataBean = new ArrayList<>();
    //标签值
    private String tagValue = "";
    /**
     * Every marker added to the map is kept here so that onDestroy can remove it.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Rebuilt from the picture/video entries on each submit, sent as "attachVOS", and copied into
     * the saved record when the report is stored locally.
     */
    private ArrayList<HashMap<String, Object>> mylist = new ArrayList<>();
    private int totalTextCount = 200;//总的字数
    /**
     * A running count that the text watcher below keeps and shows in tvTotalTextCount.
     */
    private int textNum = 0;//已编辑的字数
    @BindView(R.id.edit_describe)
    EditText editDescribe;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    //位置信息
    private String lat, lng, address;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    private LabelAdapter labelAdapter;

    @BindView(R.id.iv_location_event)
    ImageView ivLocationEvent;

    /**
     * Tag values in server order; the picker's first-level index selects from this list.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private OptionsPickerView pvOptions;
    /**
     * Local path and type of each chosen media item, stored as myattachVOS when the report is
     * saved locally.
     */
    private List<HashMap<String, String>> hashMapList = new ArrayList<>();
    /**
     * The description text captured at submit time, used both in the upload payload and in the
     * local record.
     */
    private String editContent;
    @BindView(R.id.edit_address)
    ContainsEmojiEditText editAddress;
    private List<HashMap<String, Object>> offlineInfoList = new ArrayList<>();
    private HashMap<String, Object> offlineInfoHashMap = new HashMap<>();
    private ReportedEventDao reportedEventDao;
    /**
     * Starts true and is updated through onNetChange; when false, uploadEvent goes straight to the
     * local save.
     */
    private boolean netWorkState = true;
    // 上报类型 (1 正常巡护, 2 异常行为, 3 疫源疫病, 4 紧急事件), passed by ReportTypeActivity
    private String uploadType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reported;
    }

    @Override
    protected void initView() {
        setModuleTitle("上报事件");
        setTitleBarBackground(getResources().getDrawable(R.drawable.line_bottom));
        //对软键盘的响应事件的监听
        editDescribe.addTextChangedListener(new TextWatcher() {
            //编辑框输入之前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                //对一个字符的删除做出的响应
                textNum = textNum - count;
                // beforeTextChanged subtracts the chars about to be replaced and onTextChanged
                // adds the chars inserted, so the count tracks the net change; for example,
                // replacing 2 chars with 5 gives -2 + 5 = +3.
                tvTotalTextCount.setText("" + textNum);
            }

            //编辑框输入之后文字发生改变时
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //对一个字符的输入做出的响应
                textNum = textNum + count;
                tvTotalTextCount.setText("" + textNum);
            }

            // The selection is clamped to [0, text length], so the cursor can never point past the
            // end of the edited text.
            @Override
            public void afterTextChanged(Editable s) {
                //在文字改变后调用
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                //光标留在原处，不超出文字长度
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });

        int screenWidth = ScreenUtils.getScreenWidth();//屏幕宽度
        int itemLeft = SizeUtils.dp2px(5);//每个item左右间隔
        int itemPadding = SizeUtils.dp2px(15);//每个item左右间隔
        int numberColumn = 4;
        // Item width is the screen width minus the two outer margins and four item paddings, split
        // three ways; for example, at 1080 px and 3x density: 1080 - 2*15 - 4*45 = 870, and 870 /
        // 3 = 290 px.
        int itemWidth = (screenWidth - itemLeft * 2 - itemPadding * numberColumn) / 3;
        reportPictureVideo.setItemWidth(itemWidth);

    }

    @Override
    protected void initData() {
        // Null when the intent has no "uploadType" extra; otherwise the extra's int as decimal
        // text, for example 3 becomes "3". The default of 1 is used only when the extra is not an
        // int.
        uploadType = getIntent().hasExtra("uploadType") ? "" + getIntent().getIntExtra("uploadType", 1) : null;
        address = SPStaticUtils.getString("address");
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");
        // A stored address fills both the label and the editable field. Without one, a
        // reverse-geocode lookup is made, but only when both coordinates are present.
        if (!StringUtils.isEmpty(address)) {
            tvAddress.setText(address);
            editAddress.setText(address);
        } else {
            if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
                // The privacy show and agree flags are set before GeocodeSearch is constructed;
                // its constructor can throw AMapException, which is caught below.
                ServiceSettings.updatePrivacyShow(context, true, true);
                ServiceSettings.updatePrivacyAgree(context, true);
                try {
                    GeocodeSearch geocoderSearch = new GeocodeSearch(context);
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                        }

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            MyLogUtil.e("formatAddress", "rCode:" + rCode);
                            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                    String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    MyLogUtil.e("formatAddress", "formatAddress:" + formatAddress);
                                    address = formatAddress;
                                    tvAddress.setText(address);
                                    editAddress.setText(address);
                                }
                            }
                        }
                    });
                    double lat1 = Double.parseDouble(lat);
                    double lon2 = Double.parseDouble(lng);
                    LatLonPoint latLonPoint = new LatLonPoint(lat1, lon2);
                    float radius = 200.0F; //范围
                    // Searches within a 200 m radius of the stored point, with "autonavi"
                    // selecting the AMap coordinate system.
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, radius, "autonavi");// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示为高德坐标系还是WGS84坐标系
                    geocoderSearch.getFromLocationAsyn(regeocodeQuery);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        }
        // The DAO is used only by the background insert that runs when the user confirms the save
        // dialog.
        reportedEventDao = BaseApplication.getBaseApplication().getReportedEventDao();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        // mapView.onCreate receives the saved state and must run before getMap, which returns the
        // map that the rest of this method configures.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();//初始化map对象
        aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);//最大系数
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置缩放级别
        //修改地图
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_map1 selects the vector map and rb_map2 selects satellite imagery; any other
                // id leaves the map type unchanged.
                switch (checkedId) {
                    case R.id.rb_map1:
                        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.rb_map2:
                        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                        break;
                }
            }
        });
        //标记当前位置（这个根据自己需求设置）
        String lng = SPStaticUtils.getString("lng");
        String lat = SPStaticUtils.getString("lat");
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOption = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));//标记覆盖物图标;
            Marker marker = aMap.addMarker(markerOption);
            markers.add(marker);
            //移动至标记点
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    @Override
    protected void getData() {
        /**
         * 获取标签
         */
        getEventTags();
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        // Stored so that the next uploadEvent can choose between posting and saving locally.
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
            // aMap is set only once initMap has run, so mapView.onDestroy is called only on a map
            // view that was created.
            if (aMap != null) {
                mapView.onDestroy();
            }
            // 销毁Maker对象
            for (Marker marker : markers) {
                marker.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code used when opening the map picker. The picked values are read
        // from SPStaticUtils whatever resultCode is, and the cursor is placed after the address
        // text.
        if (requestCode == 300) {//位置信息确认
            lat = SPStaticUtils.getString("upload_lat");
            lng = SPStaticUtils.getString("upload_lng");
            String upload_address = SPStaticUtils.getString("upload_address");
            editAddress.setText(upload_address);
            editAddress.setSelection(upload_address.length());

        }
    }

    @OnClick({R.id.but_submit, R.id.iv_location_event, R.id.layout_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order: tag, coordinates, description, then at least one media item.
            // The first check that fails shows a toast and stops the submit.
            case R.id.but_submit://提交
                KeyboardUtils.hideSoftInput(this);
                editContent = MyUtills.getEditText(editDescribe);
                if (StringUtils.isEmpty(tagValue)) {
                    ToastUtils.showLong("请选择标签");
                    return;
                }
                if ((StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng))) {
                    ToastUtils.showLong("地址获取失败！");
                    return;
                }
                if (StringUtils.isEmpty(editContent)) {
                    ToastUtils.showLong("请填写上报内容！");
                    return;
                }
                // hashMapList holds every chosen item, while picVideoUrl holds the entries
                // returned by getPicVideoUrl; the two counts are compared later in uploadEvent.
                hashMapList = reportPictureVideo.getHashMapList();
                List<LinkedHashMap<String, Object>> picVideoUrl = reportPictureVideo.getPicVideoUrl();
                if (hashMapList.size() == 0) {
                    ToastUtils.showLong("请上传视频、图片相关文件！");
                    return;
                }
                localMediaList = reportPictureVideo.getLocalMedisList();
                // A fresh list on every tap, so repeated submits never add the same attachment
                // twice.
                mylist = new ArrayList<>();
                for (int i = 0; i < picVideoUrl.size(); i++) {
                    LinkedHashMap<String, Object> maps = picVideoUrl.get(i);
                    mylist.add(maps);
                }
                uploadEvent();
                break;
            case R.id.iv_location_event://获取位置信息
                // Opens the map picker; its result comes back through onActivityResult with code
                // 300.
                IntentUtils.getInstance().readyGoForResult(this, ReportMapActivity.class, 300);
                break;
            case R.id.layout_type://选择类别
                // typeList is empty when the tag request failed or returned no tags. pvOptions is
                // built only after tags arrive, so this guard also keeps show from being called
                // before the picker exists.
                if (typeList.size() == 0) {
                    ToastUtils.showLong("未获取到标签数据！");
                    return;
                }
                pvOptions.show();
                break;
        }
    }

    private List<LocalMedia> localMediaList;

    private void uploadEvent() {
        // Disabled so that a second tap cannot send a duplicate report. It is enabled again after
        // a successful post, in onError, and in showPopup.
        butSubmit.setEnabled(false);
        String editAddressStr = UIUtils.getEditText(editAddress);
        // A typed or map-picked address wins; an empty field falls back to the stored or geocoded
        // address.
        String address1 = StringUtils.isEmpty(editAddressStr) ? address : editAddressStr;
        HashMap<String, Object> map = new HashMap<>();
        map.put("address", address1);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("eventDesc", editContent);
        map.put("tag", tagValue);
        map.put("attachVOS", mylist);
        map.put("type", uploadType);
        //将map转成json字符串
        String json = GsonUtils.toJson(map);
        // Posts only when online and when mylist has one entry per local media item. For example,
        // 3 picked items with 2 entries gives 2 != 3, so the report goes to the local save
        // instead.
        if (netWorkState && mylist.size() == localMediaList.size()) {//视频可能没有上传到服务器，需要保存到本地
            PostRequest<String> request = OkGo.<String>post("https://patrol.example/jz-api/app/api/uploadEvent").tag(this);
            request.upJson(json).execute(new StringDialogCallback(ReportedEventActivity.this) {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    // A 400 status that reaches onSuccess is handled as a failed upload, which
                    // offers the local save.
                    if (response.code() == 400) {
                        saveReportedEventData(json);
                        return;
                    }
                    // The report counts as accepted only when the JSON "success" field contains
                    // "ok". Acceptance triggers a refresh event for the record list and closes
                    // this screen; any other reply offers the local save.
                    if (!StringUtils.isEmpty(body)) {
                        JSONObject object = JSON.parseObject(body);
                        String success = object.getString("success");
                        if (success != null && success.indexOf("ok") != -1) {
                            ToastUtils.showLong("上报成功！");
                            butSubmit.setEnabled(true);
                            EventBus.getDefault().post(new MyEventBus("refresh_reported_record_data"));
                            ActivityUtil.removeActivity(ReportedEventActivity.this);
                        } else {
                            saveReportedEventData(json);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A network or server error re-enables submit and offers the local save.
                    String body = response.body();
                    MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                    butSubmit.setEnabled(true);
                    saveReportedEventData(json);
                }
            });
        } else {
            saveReportedEventData(json);
        }

    }

    /**
     * <p>初始化标签</p>
     **/
    private void initOptionPicker() {//条件选择器初始化
        // options1 indexes typeList; the chosen value becomes tagValue, which satisfies the tag
        // check on submit, and the label switches to the normal text colour.
        pvOptions = new OptionsPickerBuilder(ReportedEventActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = typeList.get(options1);
                tagValue = tx;
                tvType.setText(tx);
                tvType.setTextColor(getResources().getColor(R.color.text_color333));
            }
        })
                .setContentTextSize(20)//设置字体大小
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.black_eee))
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(getResources().getColor(R.color.translucence))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        // The picker starts on the first tag and has a single level, filled from typeList.
        pvOptions.setSelectOptions(0);
        pvOptions.setPicker(typeList);//一级选择器
    }

    /**
     * <p>获取事件标签</p>
     **/
    private void getEventTags() {
        // Posts an empty JSON body. With REQUEST_FAILED_READ_CACHE the network is tried first and
        // a cached response is used only if the request fails; both paths feed getTagsCommon.
        PostRequest<String> request = OkGo.<String>post("https://patrol.example/jz-api/app/api/selectTags").tag(this);
        request.upJson("").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                getTagsCommon(response);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                getTagsCommon(response);
            }

            @Override
            public void onError(Response<String> response) {
                // Only logs the error; typeList stays empty, so tapping the type row shows the
                // no-tags toast.
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * Parses the body into TagBean and appends each tag value as text to typeList. The picker is
     * built only when at least one tag came back, and an empty body changes nothing.
     */
    private void getTagsCommon(Response<String> response) {
        String body = response.body();
        if (!StringUtils.isEmpty(body)) {
            Gson gson = GsonFactory.getSingletonGson();
            TagBean bean = gson.fromJson(body, TagBean.class);
            List<TagBean.TagsBean> tagsBeanList = bean.getTags();
            if (tagsBeanList != null && tagsBeanList.size() > 0) {
                for (int i = 0; i < tagsBeanList.size(); i++) {
                    String value = tagsBeanList.get(i).getValue();
                    typeList.add("" + value);
                }
                //初始化标签
                initOptionPicker();
            }
        }
    }

    /**
     * <p>弹出窗</p>
     **/
    private void showPopup(String json, ReportedEvent reportedEvent) {
        // Submit is re-enabled first so that the user can still try again after cancelling the
        // dialog.
        butSubmit.setEnabled(true);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asConfirm("提示！", "网络不好，上报内容是否保存到本地？", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 在子线程中写入数据库
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        reportedEventDao.insertEvent(reportedEvent);
                                        ActivityUtil.removeActivity(ReportedEventActivity.this);
                                    }
                                }).start();
                            }
                        }, null, false)
                .show();
    }

    /**
     * <p>保存上报内容到本地</p>
     **/
    private void saveReportedEventData(String json) {
        // The creation time is stored as epoch milliseconds in string form.
        long currentTimeMillis = System.currentTimeMillis();
        ReportedEvent reportedEvent = new ReportedEvent();
        // A typed or map-picked address takes precedence, as in uploadEvent.
        String editAddressStr = UIUtils.getEditText(editAddress);
        reportedEvent.setAddress(StringUtils.isEmpty(editAddressStr) ? address : editAddressStr);
        reportedEvent.setLat(lat);
        reportedEvent.setLng(lng);
        reportedEvent.setTag(tagValue);
        reportedEvent.setMemo(editContent);
        reportedEvent.setUploadType(uploadType);
        reportedEvent.setCreateTime("" + currentTimeMillis);//创建时间
        // Each mylist entry must hold String values under "type" and "url", because the casts
        // below would throw ClassCastException on anything else.
        List<ReportedEvent.AttachVOSBean> list = new ArrayList<>();
        for (int k = 0; k < mylist.size(); k++) {
            HashMap<String, Object> hashMap = mylist.get(k);
            String typeK = (String) hashMap.get("type");
            String urlK = (String) hashMap.get("url");
            ReportedEvent.AttachVOSBean attachVOSBean = new ReportedEvent.AttachVOSBean();
            attachVOSBean.setType(typeK);
            attachVOSBean.setUrl(urlK);
            list.add(attachVOSBean);
        }
        reportedEvent.setAttachVOS(list);
        List<ReportedEvent.MyattachVOSBean> myattachVOS = new ArrayList<>();
        // Keeps each chosen item's local "pathName" and "type" next to the attachVOS entries in
        // the saved record.
        for (int m = 0; m < hashMapList.size(); m++) {
            HashMap<String, String> map1 = hashMapList.get(m);
            String pathName = map1.get("pathName");
            String type = map1.get("type");
            ReportedEvent.MyattachVOSBean myattachVOSBean = new ReportedEvent.MyattachVOSBean();
            myattachVOSBean.setPathName(pathName);
            myattachVOSBean.setType(type);
            myattachVOS.add(myattachVOSBean);
        }
        reportedEvent.setMyattachVOS(myattachVOS);
        showPopup(json, reportedEvent);
    }


}
