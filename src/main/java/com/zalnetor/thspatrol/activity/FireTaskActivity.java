/*
 * Shows the detail of one fire task. It reads the task id and type from the launching intent,
 * posts them as JSON to the assignment-detail endpoint, and fills the bound text views from the
 * parsed FireTaskBean. Attachments whose type is "1" are tagged as image or video by URL and shown
 * in a three-column grid. The same attachments are mirrored into a LocalMedia list that the grid's
 * click handler hands to the previewer. Coordinates taken from the response are kept in fields so
 * the location icon can pass them to NaviMapActivity, while the submit button forwards only the
 * task id to FireTaskSureActivity.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FirePictureVideoAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.FireTaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FireTaskActivity extends MyBaseActivity {

    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_fire_status)
    TextView tvFireStatus;
    @BindView(R.id.tv_warning_type)
    TextView tvWarningType;
    @BindView(R.id.tv_warning_time)
    TextView tvWarningTime;
    @BindView(R.id.tv_fire_location)
    TextView tvFireLocation;
    @BindView(R.id.iv_fire_location)
    ImageView ivFireLocation;
    @BindView(R.id.tv_fire_lng_lat)
    TextView tvFireLngLat;
    @BindView(R.id.tv_map_grid)
    TextView tvMapGrid;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.recycler_picture_video)
    RecyclerView recyclerPictureVideo;
    @BindView(R.id.but_submit)
    Button butSubmit;

    /**
     * Raw decimal strings split from the response's lnglat, longitude first; they are what the
     * navigation click sends and stay null until a response carries a lnglat containing a comma.
     */
    private String latStr,lngStr;

    private String taskId;//待办id
    private String taskType;//待办类型
    private FirePictureVideoAdapter firePictureVideoAdapter;
    /**
     * Attachments shown in the grid; getTaskDetails replaces this reference with a newly filtered
     * list on each load and hands that list to the adapter through upData.
     */
    private List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> DataBean  = new ArrayList<>();
    private String createTime;
    /**
     * Remote media built in the same order as DataBean, so a grid position also indexes the
     * matching preview item; rebuilt on each load that finds at least one type "1" attachment.
     */
    private ArrayList<LocalMedia> selectPictureList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fire_task;
    }

    @Override
    protected void initView() {
        setModuleTitle("任务详情");
    }

    @Override
    protected void initData() {
        // Both values come from the launching intent's extras, and taskType is sent in the request
        // exactly as read, even when the extra is absent.
        taskId = getIntent().getStringExtra("taskId");
        taskType = getIntent().getStringExtra("taskType");
        // With an empty id no request is made and a data-error toast is shown, but the grid and
        // adapter below are still set up, so the screen opens without task data.
        if (!StringUtils.isEmpty(taskId)){
            //获取任务详细
            getTaskDetails();
        }else {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
        }

        // Three columns with 15dp spacing between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        GridSpacingItemDecoration spacesItemDecoration = new GridSpacingItemDecoration(3, SizeUtils.dp2px(15),false);

        recyclerPictureVideo.addItemDecoration(spacesItemDecoration);
        recyclerPictureVideo.setLayoutManager(gridLayoutManager);

        // The adapter starts on the empty DataBean list and only gets content once a response has
        // been parsed.
        firePictureVideoAdapter = new FirePictureVideoAdapter(context,DataBean);
        recyclerPictureVideo.setAdapter(firePictureVideoAdapter);

        // The clicked position is passed straight to the previewer as an index into
        // selectPictureList, which works because both lists are filled in the same loop.
        firePictureVideoAdapter.setOnItemClickListener(new FirePictureVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
//图片预览
                BaseApplication.initPreviewModel().startActivityPreview(position,false,selectPictureList);
            }
        });
    }

    @Override
    protected void getData() {
        // Reloads the detail with the taskId read in initData.
        getTaskDetails();
    }

    @OnClick({R.id.iv_fire_location, R.id.but_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //导航
            case R.id.iv_fire_location:
                Bundle bundle = new Bundle();
                // These are the raw decimal strings from the response, not the sexagesimal text
                // shown in tvFireLngLat.
                bundle.putString("lng",lngStr);
                bundle.putString("lat",latStr);
                IntentUtils.getInstance().readyGo(this, NaviMapActivity.class,bundle);
                break;
                //确认
            case R.id.but_submit:
                Bundle submitBundle = new Bundle();
                // Only the id is forwarded; nothing else loaded on this screen reaches the
                // confirmation screen.
                submitBundle.putString("taskId",taskId);
                IntentUtils.getInstance().readyGo(this,FireTaskSureActivity.class,submitBundle);
                break;
        }
    }

    /**
     * Sends {"id": taskId, "type": taskType} as the JSON body; tag(this) ties the request to this
     * activity so it can be cancelled by tag, and StringDialogCallback is built with this activity
     * before onSuccess fills the views.
     */
    private void getTaskDetails() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("id",taskId);
        stringObjectMap.put("type",taskType);
        String json = GsonUtils.toJson(stringObjectMap);

        OkGo.<String>post("https://patrol.example/jz-api/app/assignment/superviseDetail")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(FireTaskActivity.this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)){
                            try {
                                Gson singletonGson = GsonFactory.getSingletonGson();
                                FireTaskBean fireTaskBean = new FireTaskBean();

                                // A body that is not valid JSON for FireTaskBean throws
                                // JsonSyntaxException, which is caught at the end, so on that path
                                // no view is touched, not even the grid's visibility.
                                fireTaskBean = singletonGson.fromJson(body, FireTaskBean.class);
                               FireTaskBean.DataBean data = fireTaskBean.getData();

                               // The grid is hidden on every successful parse and shown again only
                               // when at least one type "1" attachment is found, so a reload that
                               // brings none removes it from view.
                               recyclerPictureVideo.setVisibility(View.GONE);
                                //基本信息
                                if (data!=null){
                                    String taskTitle = data.getName();
                                    createTime = data.getCreateTime();
                                    String endTime = data.getFinishTime();
                                    FireTaskBean.DataBean.FireInfoEntityBean fireInfoEntity = data.getFireInfoEntity();

                                    // Each text view is set only when its value is non-empty, so a
                                    // missing field keeps whatever text the layout or an earlier
                                    // load left there.
                                    if (!StringUtils.isEmpty(taskTitle)){
                                        tvTaskTitle.setText(taskTitle);
                                    }
                                    if (!StringUtils.isEmpty(createTime)){
                                        tvStartTime.setText(createTime);
                                    }
                                    if (!StringUtils.isEmpty(endTime)){
                                        tvEndTime.setText(endTime);
                                    }

                                    if (fireInfoEntity!=null){
                                        String uploadType = fireInfoEntity.getUploadType();
                                        String fireWarningTime = fireInfoEntity.getCreateTime();
                                        String fireLocation = fireInfoEntity.getAddress();
                                        String lnglat = fireInfoEntity.getLnglat();
                                        String mapGrid = fireInfoEntity.getGridId();
                                        String deptName = fireInfoEntity.getDeptName();
                                        String manager = fireInfoEntity.getManager();
                                        //负责人电话
                                        String mobile = fireInfoEntity.getMobile();
                                        //图片、视频
                                        List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> fireInfoAttachEntityList = fireInfoEntity.getFireInfoAttachEntityList();

                                        //经纬度转换
                                        int index = lnglat == null ? -1 : lnglat.indexOf(",");
                                        if (index !=-1){
                                            String[] split = lnglat.split(",");
                                            lngStr = split[0];
                                            latStr = split[1];
                                            double latitude = Double.parseDouble(latStr);
                                            double longitude = Double.parseDouble(lngStr);
                                            String lng = ConvertLatlng.getInstance().convertToSexagesimal(longitude);
                                            String lat = ConvertLatlng.getInstance().convertToSexagesimal(latitude);
                                            tvFireLngLat.setText(lng+","+lat);
                                        }
                                        if (!StringUtils.isEmpty(uploadType)){
                                            tvWarningType.setText(uploadType);
                                        }
                                        if (!StringUtils.isEmpty(fireWarningTime)){
                                            tvWarningTime.setText(fireWarningTime);
                                        }
                                        if (!StringUtils.isEmpty(fireLocation)){
                                            tvFireLocation.setText(fireLocation);
                                        }
                                        if (!StringUtils.isEmpty(mapGrid)){
                                            tvMapGrid.setText(mapGrid);
                                        }
                                        if (!StringUtils.isEmpty(deptName)){
                                            tvDeptName.setText(deptName);
                                        }
                                        if (!StringUtils.isEmpty(manager)){
                                            tvPerson.setText(manager);
                                        }
                                        if (!StringUtils.isEmpty(mobile)){
                                            tvPersonPhone.setText(mobile);
                                        }
                                        //图片、视频
                                        if (fireInfoAttachEntityList!=null&&fireInfoAttachEntityList.size()>0){
                                            // A new list is built on every load instead of
                                            // appending to the old one, so repeated loads do not
                                            // duplicate attachments; only entries whose type
                                            // equals "1" are kept.
                                            DataBean  = new ArrayList<>();
                                            for (int i = 0; i < fireInfoAttachEntityList.size(); i++) {
                                                if (fireInfoAttachEntityList.get(i).getType().equals("1")){
                                                    DataBean.add(fireInfoAttachEntityList.get(i));
                                                }
                                            }
                                            if (DataBean.size()>0){
                                                recyclerPictureVideo.setVisibility(View.VISIBLE);
                                                selectPictureList = new ArrayList<>();
                                                for (int i = 0; i < DataBean.size(); i++) {
                                                    String file = DataBean.get(i).getUrl();
                                                    String assessType="";
                                                    // resType becomes "3" when
                                                    // PictureMimeType.isUrlHasVideo recognises the URL
                                                    // as a video, otherwise "1", and the adapter
                                                    // receives this tag on each item.
                                                    if (PictureMimeType.isUrlHasVideo(file)){
                                                        assessType="3";
                                                    }else {
                                                        assessType="1";
                                                    }

                                                    DataBean.get(i).setResType(assessType);
                                                    //使用远程地址
                                                    LocalMedia media = LocalMedia.generateHttpAsLocalMedia(file);
                                                    selectPictureList.add(media);

                                                }

                                                // upData is given the new list because DataBean now
                                                // refers to a different object from the one the
                                                // adapter was built with.
                                                firePictureVideoAdapter.upData(DataBean);
                                            }
                                        }

                                    }

                                }

                            } catch (JsonSyntaxException e) {
                                // Parse failures are only printed to the log; the user sees no
                                // message.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
