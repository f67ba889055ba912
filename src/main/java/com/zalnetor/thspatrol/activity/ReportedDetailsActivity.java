/*
 * Shows one reported event, found by the eventId extra, and lets the user act on it. getData
 * starts getReportDetails. Its response fills the text fields, the attachment grid, a map marker
 * and a newest-first list of processing steps. It also sets isReport and isDeal, which decide
 * whether the report and deal buttons appear. Either button opens a CustomPopup whose typed text
 * goes into the shared solutionStr, and submitting it calls auditEvent with the popup's type. A
 * successful audit closes the screen after 1.5 seconds with result 200 and an EventBus refresh
 * event, while a failed one restores the buttons from isReport and isDeal.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.DealRecordAdapter;
import com.zalnetor.thspatrol.adapter.PictureVideoVoiceAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.DealProcessBean;
import com.zalnetor.thspatrol.bean.ReportRecordDetailsBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * MyBaseActivity calls the overridden hooks below (getLayoutId, initView, initData, getData,
 * initMap); ReportedDetailsActivity_ViewBinding fills the annotated view fields.
 */
public class ReportedDetailsActivity extends MyBaseActivity {
    @BindView(R.id.mgv_lable)
    MultiGridView mgvLable;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rb_map1)
    RadioButton rbMap1;
    @BindView(R.id.rb_map2)
    RadioButton rbMap2;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.mgv_picture_video)
    RecyclerView recyclePictureVideo;
    @BindView(R.id.recycler_record)
    RecyclerView recycler;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;
    @BindView(R.id.layout_but)
    LinearLayout layoutBut;
    @BindView(R.id.layout_picture)
    LinearLayout layoutPicture;

    /**
     * Set only in initMap; onDestroy checks it to tell whether the map was ever created.
     */
    private AMap aMap;
    private PictureVideoVoiceAdapter pictureVideoVoiceAdapter;
    /**
     * Preview items built from the same attachments as DataBean at the same indexes, so a grid
     * position maps straight to its preview; null until the details response arrives.
     */
    private ArrayList<LocalMedia> selectPictureList;
    /**
     * Attachments shown in the picture grid; starts empty and is replaced by the response's list,
     * or by a new empty list when the response has none.
     */
    private List<ReportRecordDetailsBean.EventUploadBean.EventAttachEntitiesBean> DataBean = new ArrayList<>();
    private String eventId;
    /**
     * Filled from the details response; isReport governs but2 and isDeal governs but1, and only
     * the value yes shows a button.
     */
    private String isReport;
    private String isDeal;
    private String createTime;//事件上报时间
    /**
     * Last text typed into a solution popup; it must be non-empty to submit, and auditEvent sends
     * it as memo.
     */
    private String solutionStr;
    private String sourceType;
    /**
     * Markers added to the map, kept so onDestroy can remove them.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * The open or last dismissed popup; popups are built with isDestroyOnDismiss(false), so this
     * reference is what lets onViewClicked and onDestroy destroy them.
     */
    private BasePopupView popupView;
    /**
     * Created only after a successful audit to close the screen later; onDestroy cancels it.
     */
    private Timer timer;
    private DealRecordAdapter dealRecordAdapter;
    private List<DealProcessBean.DealDataBean> dealData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reported_details;
    }

    @Override
    protected void initView() {
        setModuleTitle("上报详情");
        //垂直布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(mLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0, 10));
    }

    @Override
    protected void initData() {
        // The record list starts on the empty dealData and receives the built steps through upData
        // once the details load.
        dealRecordAdapter = new DealRecordAdapter(dealData);
        recycler.setAdapter(dealRecordAdapter);

        //九宫格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclePictureVideo.setLayoutManager(gridLayoutManager);
        recyclePictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), false));
        //拍照，视频适配器
        pictureVideoVoiceAdapter = new PictureVideoVoiceAdapter(context, DataBean);
        recyclePictureVideo.setAdapter(pictureVideoVoiceAdapter);
        pictureVideoVoiceAdapter.setOnItemClickListener(new PictureVideoVoiceAdapter.OnItemClickListener() {
            // Opens the preview at the same position in selectPictureList, which getReportDetails
            // builds in step with the adapter's list; before data arrives the grid is empty, so no
            // click reaches the still-null list.
            @Override
            public void onItemClick(View v, int position) {
                //预览图片
                BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList);
            }
        });
    }

    @Override
    protected void getData() {
        //获取Extra
        eventId = getIntent().getStringExtra("eventId");
        // Without an eventId no request is made; the screen keeps its empty views and only a toast
        // is shown.
        if (!StringUtils.isEmpty(eventId)) {
            //获取上报详情数据
            getReportDetails();
        } else {
            ToastUtils.showLong("数据获取有误！");
        }

        sourceType = getIntent().getStringExtra("sourceType");//sourceType=0 时显示操作按钮
        // An absent or empty sourceType leaves layoutBut at its layout visibility; only "0" shows
        // it and any other value hides it, while but1 and but2 inside it are shown or hidden later
        // by the details response.
        if (!StringUtils.isEmpty(sourceType)) {
            if (sourceType.equals("0")) {
                layoutBut.setVisibility(View.VISIBLE);
            } else {
                layoutBut.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // The map view must receive onCreate with the saved state before getMap is used; onDestroy
        // forwards the matching onDestroy call.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//设置普通地图模式
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //缩放级别
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        //移动到指定缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        //给单选框组添加监听器
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Checking rb_map1 returns to the normal type set above, and rb_map2 switches to
                // satellite tiles; any other id changes nothing.
                switch (id) {
                    case R.id.rb_map1:
                        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//设置普通地图模式
                        break;
                    case R.id.rb_map2:
                        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//设置卫星地图模式
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All cleanup sits in one try, so an exception in an early step skips the later steps and
        // is only printed.
        try {
            for (Marker marker : markers) {
                marker.remove();
            }

            // Cancelling stops a pending close task when the screen is left before the 1.5 second
            // delay ends.
            if (timer != null) {
                timer.cancel();
            }
            if (popupView != null) {
                popupView.destroy();
            }
            //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
            if (aMap != null) {
                // Guarded by aMap, which initMap sets right after mapView.onCreate, so onDestroy
                // reaches only a map that was created.
                mapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.but1, R.id.but2})
    public void onViewClicked(View view) {
        // Any earlier popup is destroyed first, because popups stay alive after dismissal and each
        // click builds a new one.
        if (popupView != null) {
            popupView.destroy();
        }
        switch (view.getId()) {
            case R.id.but1://处理
                // Both cases build the same popup and differ only in the type later handed to
                // auditEvent: 1 for but1, 2 for but2.
                popupView = new XPopup.Builder(this)
                        .isDestroyOnDismiss(false)
                        .hasShadowBg(true)     //  是否显示阴影背景，默认为true
                        .dismissOnTouchOutside(true) //  点击外部是否消失，默认为true
                        .asCustom(new CustomPopup(this, 1))
                        .show();
                break;
            case R.id.but2://上报
                popupView = new XPopup.Builder(this)
                        .isDestroyOnDismiss(false)
                        .hasShadowBg(true)     //  是否显示阴影背景，默认为true
                        .dismissOnTouchOutside(true) //  点击外部是否消失，默认为true
                        .asCustom(new CustomPopup(this, 2))
                        .show();
                break;
        }
    }

    /**
     * 获取上报详情数据
     */
    private void getReportDetails() {
        // The id goes both in the JSON body and at the end of the request path.
        HashMap<String, String> reportDetailsMap = new HashMap<>();
        reportDetailsMap.put("id", eventId);
        String reportDetailsJson = GsonUtils.toJson(reportDetailsMap);

        OkGo.<String>post("https://service.example/jz-api/app/api/eventUploadDetail/" + eventId)//
                .tag(this)//
                .upJson(reportDetailsJson)//
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            // An empty body is ignored. Any exception below, such as a missing
                            // eventUpload or a lat or lng that is not a number, is caught and
                            // printed, and the steps after it are left undone.
                            try {
                                Gson gson = GsonFactory.getSingletonGson();

                                ReportRecordDetailsBean reportRecordDetailsBean = gson.fromJson(json, ReportRecordDetailsBean.class);
                                ReportRecordDetailsBean.EventUploadBean eventUpload = reportRecordDetailsBean.getEventUpload();
                                isReport = eventUpload.getIsReport();
                                isDeal = eventUpload.getIsDeal();
                                eventUpload.getStatus();
                                // Replaces the list the adapter started with; a null becomes an
                                // empty list so the size checks and loop below still work.
                                DataBean = eventUpload.getEventAttachEntities();//上报附件信息
                                if (DataBean == null) {
                                    DataBean = new ArrayList<>();
                                }
                                selectPictureList = new ArrayList<>();
                                // The picture section is hidden unless there is at least one
                                // attachment.
                                layoutPicture.setVisibility(View.GONE);
                                if (DataBean != null && DataBean.size() > 0) {
                                    layoutPicture.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0; i < DataBean.size(); i++) {
                                    // Each attachment URL becomes a preview item at the same index
                                    // as in DataBean, which the grid click relies on.
                                    LocalMedia media = LocalMedia.generateHttpAsLocalMedia(DataBean.get(i).getAttachUrl());
                                    selectPictureList.add(media);
                                }
                                pictureVideoVoiceAdapter.upData(DataBean);

                                String eventCode = eventUpload.getEventCode();
                                createTime = eventUpload.getCreateTime();
                                String address = eventUpload.getAddress();
                                String eventDesc = eventUpload.getEventDesc();
                                String tag = eventUpload.getTag();
                                String lat = eventUpload.getLat();
                                String lng = eventUpload.getLng();
                                // The marker is drawn and the camera centred only when both
                                // coordinates are present; the zoom set in initMap is kept.
                                if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
                                    //画位置
                                    LatLng latLng1 = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                    MarkerOptions markerOption1 = new MarkerOptions().position(latLng1)
                                            // 将Bitmap设置为MarkerOptions对象的icon
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
                                    // Each successful load adds one marker to markers so onDestroy
                                    // can remove it.
                                    Marker marker1 = aMap.addMarker(markerOption1);
                                    markers.add(marker1);

                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng1));
                                }
                                // Concatenating with "" shows a null field as the text null
                                // instead of throwing.
                                tvCode.setText(eventCode + "");
                                tvTime.setText(createTime + "");
                                tvAddress.setText(address + "");
                                tvDescribe.setText(eventDesc + "");
                                tvType.setText(tag + "");

                                //组装处理过程
                                String createUserName = eventUpload.getName();
                                String auditTime = eventUpload.getAuditTime();//审核时间
                                String auditUserName = eventUpload.getAuditUserName();//审核人
                                String finishTime = eventUpload.getFinishTime();//处理完成时间
                                String finishUserName = eventUpload.getFinishUserName();//处理完成人
                                // Steps are built oldest first. The report step is always added,
                                // while the audit and finish steps are added only when both their
                                // time and user name are non-empty.
                                List<Map<String, String>> mapList = new ArrayList<>();
                                Map<String, String> dealMap1 = new HashMap<>();
                                dealMap1.put("dealTime", createTime);
                                dealMap1.put("dealInfo", createUserName + "上报了【" + tag + "】事件");
                                mapList.add(dealMap1);
                                if (!StringUtils.isEmpty(auditTime) && !StringUtils.isEmpty(auditUserName)) {
                                    Map<String, String> dealMap2 = new HashMap<>();
                                    dealMap2.put("dealTime", auditTime);
                                    dealMap2.put("dealInfo", auditUserName + "提交了上级处理");
                                    mapList.add(dealMap2);
                                }
                                if (!StringUtils.isEmpty(finishTime) && !StringUtils.isEmpty(finishUserName)) {
                                    Map<String, String> dealMap3 = new HashMap<>();
                                    dealMap3.put("dealTime", finishTime);
                                    dealMap3.put("dealInfo", finishUserName + "处理了此问题");
                                    mapList.add(dealMap3);
                                }
                                // Reversed so the newest step is listed first: with all three
                                // present the order becomes finish, audit, report, and with only
                                // the report it is that single entry.
                                Collections.reverse(mapList);//反转List
                                Map<String, List<Map<String, String>>> dealProcessMap = new HashMap<>();
                                dealProcessMap.put("dealData", mapList);
                                // The maps are turned into JSON and read back as DealProcessBean,
                                // so the keys dealData, dealTime and dealInfo must match the names
                                // that bean reads.
                                String dealProcessJson = GsonUtils.toJson(dealProcessMap);

                                DealProcessBean dealProcessBean = gson.fromJson(dealProcessJson, DealProcessBean.class);
                                List<DealProcessBean.DealDataBean> dealDataBeans = dealProcessBean.getDealData();
                                dealRecordAdapter.upData(dealDataBeans);

                                if (isReport.equals("yes")) {
                                    but2.setVisibility(View.VISIBLE);
                                } else {
                                    but2.setVisibility(View.GONE);
                                }
                                if (isDeal.equals("yes")) {
                                    but1.setVisibility(View.VISIBLE);
                                } else {
                                    but1.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String json = response.body();
                        // A failed details request is only logged; the views keep what they showed
                        // before.
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }

    /**
     * type:type = 1 【处理完成】  type = 2 【上报】
     * dealResult:1 处理完成
     */
    private void auditEvent(final int type) {
        // Both buttons are hidden before the request so the action cannot be sent twice. They come
        // back when the server does not answer "success" or the request fails.
        but1.setVisibility(View.GONE);
        but2.setVisibility(View.GONE);

        // dealResult is always 1, type is the 1 or 2 chosen by the popup, and memo carries the
        // solution text stored in solutionStr.
        HashMap<String, Object> auditEventMap = new HashMap<>();
        auditEventMap.put("dealResult", 1);
        auditEventMap.put("id", eventId);
        auditEventMap.put("type", type);
        auditEventMap.put("memo", solutionStr);
        String auditEventJson = GsonUtils.toJson(auditEventMap);

        OkGo.<String>post("https://service.example/jz-api/app/api/auditEvents")//
                .tag(this)//
                .upJson(auditEventJson)//
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            // Success is decided by the msg field being exactly success; any other
                            // msg shows a failure toast and restores the buttons.
                            JSONObject jsonObject = JSON.parseObject(json);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("success")) {
                                if (type == 1) {
                                    ToastUtils.showLong("处理完成！");
                                } else if (type == 2) {
                                    ToastUtils.showLong("上报成功！");
                                }
                                // Timer(true) runs on a daemon thread. The 1500 ms delay leaves
                                // the toast visible; then the task sets result 200, posts the
                                // refresh_reported_record_data event and removes this activity.
                                timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        setResult(200);
                                        EventBus.getDefault().post(new MyEventBus("refresh_reported_record_data"));
                                        ActivityUtil.removeActivity(ReportedDetailsActivity.this);
                                    }
                                }, 1500);
                            } else {
                                if (type == 1) {
                                    ToastUtils.showLong("处理失败！");
                                } else if (type == 2) {
                                    ToastUtils.showLong("上报失败！");
                                }

                                // Restores the buttons from the flags of the last details load; an
                                // empty flag leaves its button hidden, as auditEvent left it.
                                if (!StringUtils.isEmpty(isReport)) {
                                    if (isReport.equals("yes")) {
                                        but2.setVisibility(View.VISIBLE);
                                    } else {
                                        but2.setVisibility(View.GONE);
                                    }
                                }
                                if (!StringUtils.isEmpty(isDeal)) {
                                    if (isDeal.equals("yes")) {
                                        but1.setVisibility(View.VISIBLE);
                                    } else {
                                        but1.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request brings back only the buttons whose flag is yes; the
                        // others stay hidden as auditEvent left them.
                        if (!StringUtils.isEmpty(isReport) && isReport.equals("yes")) {
                            but2.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtils.isEmpty(isDeal) && isDeal.equals("yes")) {
                            but1.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Dialog shared by both actions; myType, 1 unless the second constructor sets it, is the type
     * passed to auditEvent on submit.
     */
    private class CustomPopup extends CenterPopupView {
        private int myType = 1;

        public CustomPopup(@NonNull Context context) {
            super(context);
        }

        public CustomPopup(@NonNull Context context, int myType) {
            super(context);
            this.myType = myType;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_solution;
        }

        @Override
        protected int getPopupWidth() {
            return 0;
        }

        @Override
        protected int getPopupHeight() {
            return 0;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Every change in the text field is written to the activity's solutionStr, so the
            // submit check and auditEvent read the latest text.
            Button butSubmit = findViewById(R.id.but_submit);
            ContainsEmojiEditText editSolution = findViewById(R.id.edit_solution);
            editSolution.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                    solutionStr = MyUtills.getEditText(editSolution);//输入内容
                    //光标移到末尾
                    editSolution.setSelection(solutionStr.length());
                }
            });

            butSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input keeps the popup open with a toast; otherwise the popup is
                    // dismissed before auditEvent hides the buttons and sends the request.
                    if (StringUtils.isEmpty(solutionStr)) {
                        ToastUtils.showLong("请输入您的解决方案！");
                    } else {
                        dismiss();
                        auditEvent(myType);
                    }
                }
            });
        }

        @Override
        protected int getMaxWidth() {
            return super.getMaxWidth();
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }
    }
}
