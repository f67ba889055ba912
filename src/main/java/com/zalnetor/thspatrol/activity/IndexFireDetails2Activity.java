/*
 * Shows the details of one fire warning, fetched by its id, and lets the user mark it as handled.
 * getData reads the fireId and title extras and starts the detail request. The success callback
 * fills the text fields, keeps the raw longitude and latitude for the map button, shows either the
 * finish button or the finish section based on status, and splits the attachments into report and
 * confirmation lists. lookPicVideoEvent turns each list into adapter data plus a matching
 * LocalMedia list, which the grid click listeners set up in initData pass to the previewer.
 * sureEvent posts the finish request and, when the reply message is "success", closes the screen
 * and posts a refresh event.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FireNoticePictureAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.FireNoticeDetailsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class IndexFireDetails2Activity extends MyBaseActivity {

    @BindView(R.id.tv_warning_type)
    TextView tvWarningType;
    @BindView(R.id.tv_warning_time)
    TextView tvWarningTime;
    @BindView(R.id.tv_fire_location)
    TextView tvFireLocation;
    @BindView(R.id.layout_fire_location)
    LinearLayout layoutFireLocation;
    @BindView(R.id.tv_fire_lng_lat)
    TextView tvFireLngLat;
    @BindView(R.id.report_picture_video)
    RecyclerView reportPictureVideo;
    @BindView(R.id.tv_fire_level)
    TextView tvFireLevel;
    @BindView(R.id.tv_fire_type)
    TextView tvFireType;
    @BindView(R.id.tv_resource_type)
    TextView tvResourceType;
    @BindView(R.id.tv_fire_memo)
    TextView tvFireMemo;
    @BindView(R.id.tv_fire_status)
    TextView tvFireStatus;
    @BindView(R.id.layout_sure_pic)
    LinearLayout layoutSurePic;
    @BindView(R.id.sure_picture_video)
    RecyclerView surePictureVideo;
    @BindView(R.id.but_sure)
    Button butSure;
    @BindView(R.id.tv_confirm_person)
    TextView tvConfirmPerson;
    @BindView(R.id.tv_confirm_time)
    TextView tvConfirmTime;
    @BindView(R.id.iv_fire_location)
    ImageView ivFireLocation;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.layout_finish)
    LinearLayout layoutFinish;

    /**
     * Id taken from the launching intent. It is used both as a URL path segment and as the JSON
     * body field of the detail and finish requests.
     */
    private String fireId;
    private String createTime;
    /**
     * Attachments whose type is "1", shown in the report grid. A fresh list replaces it on every
     * detail response.
     */
    private List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> ReportDataBean = new ArrayList<>();
    /**
     * Attachments whose type is "2", shown in the confirmation grid and its section.
     */
    private List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> SureDataBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_fire_details2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both grids use three columns, with 15 dp spacing converted to pixels, for example 30 px
        // on a screen with density 2.0.
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(context, 3);
        int spacingInPixels = SizeUtils.dp2px(15);
        reportPictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        reportPictureVideo.setLayoutManager(layoutManager1); //设置适配器
        // The adapter starts with the empty list. The loaded attachments reach it later through
        // upData in lookPicVideoEvent.
        fireNoticePictureAdapter1 = new FireNoticePictureAdapter(context, ReportDataBean);
        reportPictureVideo.setAdapter(fireNoticePictureAdapter1);
        //预览照片、视频
        fireNoticePictureAdapter1.setOnItemClickListener(new FireNoticePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes selectPictureList1, which lookPicVideoEvent fills in the
                // same order as the adapter data, so the tapped item opens at the matching place
                // in the previewer.
                BaseApplication.initPreviewModel()
                        .startActivityPreview(position, false, selectPictureList1);
            }
        });


        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(context, 3);
        surePictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        surePictureVideo.setLayoutManager(layoutManager2); //设置适配器
        fireNoticePictureAdapter2 = new FireNoticePictureAdapter(context, SureDataBean);
        surePictureVideo.setAdapter(fireNoticePictureAdapter2);
        //预览照片、视频
        fireNoticePictureAdapter2.setOnItemClickListener(new FireNoticePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same as the report grid, but reads from selectPictureList2.
                BaseApplication.initPreviewModel()
                        .startActivityPreview(position, false, selectPictureList2);
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // The fireId must be set before the request below, because the request builds its URL from
        // it.
        fireId = intent.getStringExtra("fireId");
        String title = intent.getStringExtra("title");
        setModuleTitle(title);
        //获取详情数据
        getFireNoticetDetails();
    }

    /**
     * Raw longitude and latitude text from the lnglat field, kept for the map button. Both stay
     * null until a detail response arrives with a comma in lnglat.
     */
    private String lngStr;
    private String latStr;

    @OnClick({R.id.but_sure, R.id.iv_fire_location})
    public void onViewClicked(View view) {
        // The bundle is filled only in the location branch.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.but_sure:
                //完成处置
                sureEvent();
                break;
            case R.id.iv_fire_location:
                // Passes the unconverted decimal strings, not the sexagesimal text shown on
                // screen.
                bundle.putString("lng", lngStr);
                bundle.putString("lat", latStr);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(),
                        NaviMapActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取详情数据
     */
    private void getFireNoticetDetails() {
        // The id is sent twice: appended to the URL and as the only field of the JSON body.
        Map<String, String> params = new HashMap<>();
        params.put("fireId", fireId);
        String upJson = GsonUtils.toJson(params);
        // tag(this) ties the request to this activity, which is the key OkGo uses when requests
        // are cancelled by tag.
        OkGo.<String>post("https://api.example/jz-api/app/fire/fireDetail/" + fireId)
                .tag(this)
                .upJson(upJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                // Parses the whole body as FireNoticeDetailsBean and keeps only
                                // its data part. Malformed JSON throws JsonSyntaxException, which
                                // is caught below and leaves the screen unchanged.
                                FireNoticeDetailsBean.DataBean dataBean = gson.fromJson(data, FireNoticeDetailsBean.class).getData();
                                if (dataBean != null) {
                                    //上报方式 预警方式
                                    String uploadType = dataBean.getUploadType();
                                    //预警时间
                                    createTime = dataBean.getCreateTime();
                                    //预警位置
                                    String address = dataBean.getAddress();
                                    //经纬度
                                    String lnglat = dataBean.getLnglat();
                                    //火灾等级
                                    String GradeType = dataBean.getGradeType();
                                    //火灾类型
                                    String FireType = dataBean.getFireType();
                                    //资源类型
                                    String ResourceType = dataBean.getResourceType();
                                    //备注
                                    String memo = dataBean.getMemo();
                                    //火灾现场情况
                                    String FireStatus = dataBean.getFireStatus();
                                    //确认人
                                    String ConfirmUserName = dataBean.getConfirmUserName();
                                    //确认时间
                                    String ConfirmTime = dataBean.getConfirmTime();
                                    //处置完成时间
                                    String finishTime = dataBean.getFinishTime();
                                    //处置状态
                                    String status = dataBean.getStatus();
                                    //附件
                                    List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean>
                                            FireInfoAttachEntityList = dataBean.getFireInfoAttachEntityList();

                                    // Each text view is set only when its value is non-empty, so a
                                    // missing field keeps whatever text the layout gave it.
                                    if (!StringUtils.isEmpty(uploadType)) {
                                        tvWarningType.setText(uploadType);
                                    }
                                    if (!StringUtils.isEmpty(createTime)) {
                                        tvWarningTime.setText(createTime);
                                    }
                                    if (!StringUtils.isEmpty(address)) {
                                        tvFireLocation.setText(address);
                                    }
                                    if (!StringUtils.isEmpty(lnglat)) {
                                        // Expects "lng,lat". For example, "120.5,30.25" gives
                                        // lngStr "120.5" and latStr "30.25"; each is parsed to a
                                        // double, converted with convertToSexagesimal and joined
                                        // again with a comma for display. Without a comma nothing
                                        // is stored or shown.
                                        if (lnglat.indexOf(",") != -1) {
                                            String[] split = lnglat.split(",");
                                            lngStr = split[0];
                                            latStr = split[1];
                                            double latDouble = Double.parseDouble(latStr);
                                            double lngDouble = Double.parseDouble(lngStr);
                                            String lng = ConvertLatlng.getInstance().convertToSexagesimal(lngDouble);
                                            String lat = ConvertLatlng.getInstance().convertToSexagesimal(latDouble);

                                            tvFireLngLat.setText(lng + "," + lat);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(ConfirmUserName)) {
                                        tvConfirmPerson.setText(ConfirmUserName);
                                    }
                                    if (!StringUtils.isEmpty(ConfirmTime)) {
                                        tvConfirmTime.setText(ConfirmTime);
                                    }

                                    if (!StringUtils.isEmpty(GradeType)) {
                                        tvFireLevel.setText(GradeType);
                                    }
                                    if (!StringUtils.isEmpty(FireType)) {
                                        tvFireType.setText(FireType);
                                    }

                                    if (!StringUtils.isEmpty(ResourceType)) {
                                        tvResourceType.setText(ResourceType);
                                    }

                                    if (!StringUtils.isEmpty(FireStatus)) {
                                        tvFireStatus.setText(FireStatus);
                                    }

                                    if (!StringUtils.isEmpty(memo)) {
                                        tvFireMemo.setText(memo);
                                    }
                                    if (!StringUtils.isEmpty(finishTime)) {
                                        tvFinishTime.setText(finishTime);
                                    }
                                    //1 未处置
                                    if (status.equals("1")) {
                                        // Status "1" means not yet handled: the finish button is
                                        // shown and the finish section hidden. Any other status
                                        // does the opposite.
                                        butSure.setVisibility(View.VISIBLE);
                                        layoutFinish.setVisibility(View.GONE);
                                    } else {
                                        butSure.setVisibility(View.GONE);
                                        layoutFinish.setVisibility(View.VISIBLE);
                                    }
                                    //附件
                                    if (FireInfoAttachEntityList != null
                                            && FireInfoAttachEntityList.size() > 0) {
                                        // Fresh lists are created for each response, so a reload
                                        // does not append to the attachments from an earlier load.
                                        ReportDataBean = new ArrayList<>();
                                        SureDataBean = new ArrayList<>();
                                        for (int i = 0; i < FireInfoAttachEntityList.size(); i++) {
                                            //1-上报附件 2-确认附件
                                            String type = FireInfoAttachEntityList.get(i).getType();
                                            // An attachment whose type is neither "1" nor "2" is
                                            // dropped.
                                            if (type.equals("1")) {
                                                ReportDataBean.add(FireInfoAttachEntityList.get(i));
                                            } else if (type.equals("2")) {
                                                SureDataBean.add(FireInfoAttachEntityList.get(i));
                                            }
                                        }
                                        // A grid, and the confirmation section, is made visible
                                        // only when it has items. Its preview list is rebuilt here
                                        // so that it matches the new adapter data.
                                        if (ReportDataBean.size() > 0) {
                                            reportPictureVideo.setVisibility(View.VISIBLE);
                                            selectPictureList1 = new ArrayList<>();
                                            lookPicVideoEvent(ReportDataBean, selectPictureList1, fireNoticePictureAdapter1);
                                        }
                                        if (SureDataBean.size() > 0) {
                                            surePictureVideo.setVisibility(View.VISIBLE);
                                            layoutSurePic.setVisibility(View.VISIBLE);
                                            selectPictureList2 = new ArrayList<>();
                                            lookPicVideoEvent(SureDataBean, selectPictureList2, fireNoticePictureAdapter2);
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
     * Two adapter and preview-list pairs: index i of selectPictureList1 is the media for item i of
     * fireNoticePictureAdapter1, and the same holds for the second pair.
     */
    private FireNoticePictureAdapter fireNoticePictureAdapter1;//图片 视频
    private FireNoticePictureAdapter fireNoticePictureAdapter2;//图片 视频
    private ArrayList<LocalMedia> selectPictureList1;
    private ArrayList<LocalMedia> selectPictureList2;

    /**
     * 展示图片和视频
     */
    private void lookPicVideoEvent(List<FireNoticeDetailsBean.DataBean
            .FireInfoAttachEntityListBean> attachList,
                                   List<LocalMedia> selectPictureList,
                                   FireNoticePictureAdapter pictureAdapter) {
        // Must run after the report/confirmation split, because it overwrites each item's type
        // field with a media type: "3" when PictureMimeType.isUrlHasVideo finds a video URL,
        // otherwise "1". If it ran before the split, the split would sort by media type instead.
        for (int i = 0; i < attachList.size(); i++) {
            String path = attachList.get(i).getUrl();
            String typeVideo;
            if (PictureMimeType.isUrlHasVideo(path)) {
                typeVideo = "3";
            } else {
                typeVideo = "1";
            }
            //按视频或图片设置类型
            attachList.get(i).setType(typeVideo);
            //预览列表
            selectPictureList.add(LocalMedia.generateHttpAsLocalMedia(path));
        }
        // Hands the retyped list to the adapter. selectPictureList was filled from the same loop
        // in the same order, so grid positions map directly to preview indexes.
        pictureAdapter.upData(attachList);
    }

    /**
     * Asks the server to mark the fire as handled, sending the id in both the URL and the body,
     * like the detail request.
     */
    private void sureEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("fireId", fireId);
        String upJson = GsonUtils.toJson(params);
        OkGo.<String>post("https://api.example/jz-api/app/fire/finishFire/" + fireId)
                .tag(this)
                .upJson(upJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            String msg = jsonObject.getString("msg");
                            // Only a msg of exactly "success" counts. Any other reply changes
                            // nothing on screen.
                            if (msg.equals("success")) {
                                ToastUtils.showLong("处理成功！");
                                // Daemon Timer: after 1500 ms its background thread finishes open
                                // instances of this activity and posts "refresh_fire_notice_data"
                                // on the default EventBus so subscribers can reload.
                                Timer timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    public void run() {

                                        ActivityUtils.finishActivity(IndexFireDetails2Activity.class);
                                        EventBus.getDefault().post(new MyEventBus("refresh_fire_notice_data"));

                                    }
                                }, 1500);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String data = response.body();
                        // Errors are only logged with the response body, and the screen stays
                        // open.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + data);
                    }
                });


    }
}
