/*
 * Shows the details of one fire task: initData reads the task id and type from the launching
 * intent, sets up two three-column attachment grids, and posts a JSON request whose response fills
 * the text views. The response handler splits the attachment list into report items and disposal
 * items by their type. lookPicVideoEvent then turns each group into preview media and refreshes
 * the matching adapter. The raw coordinates parsed from the response are kept in fields, so a tap
 * on the location row can hand them to NaviMapActivity. Each grid's adapter items and its preview
 * list must stay index-aligned, because a tap passes the adapter position straight to the preview.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

public class FireTaskDetailsActivity extends MyBaseActivity {

    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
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
    @BindView(R.id.tv_map_grid)
    TextView tvMapGrid;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.layout_sure_pic)
    LinearLayout layoutSurePic;
    @BindView(R.id.report_picture_video)
    RecyclerView reportPictureVideo;

    @BindView(R.id.sure_picture_video)
    RecyclerView surePictureVideo;
    /**
     * taskId and stype come from the intent extras "taskId" and "taskType" and are sent unchanged as
     * the request's "id" and "type".
     */
    private String taskId;
    private String stype;
    private String createTime;
    /**
     * Raw longitude and latitude text split from the response's "lng,lat" value. They stay null
     * until such a value arrives, and a tap on the location row forwards whatever they hold at
     * that moment.
     */
    private String lngStr;
    private String latStr;
    /**
     * Attachments whose type is "1" (report) and "2" (disposal). getTaskDetails replaces both
     * lists whenever a response carries attachments, so the adapters see the new lists only
     * through upData.
     */
    private List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> ReportDataBean = new ArrayList<>();
    private List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> SureDataBean = new ArrayList<>();
    private FirePictureVideoAdapter firePictureVideoAdapter1, firePictureVideoAdapter2;
    /**
     * Preview lists with one LocalMedia per attachment, in the same order as the adapter's items,
     * so an adapter position is also an index here. Each stays null until a response supplies
     * attachments for its group.
     */
    private ArrayList<LocalMedia> selectPictureList1;
    private ArrayList<LocalMedia> selectPictureList2;

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fire_task_details;
    }

    @Override
    protected void initView() {
        setModuleTitle("任务详情");
    }

    @Override
    protected void initData() {
        // Both extras are read before the request is made. An empty task id shows a data-error
        // toast and sends nothing, but the grids below are still set up, left empty.
        taskId = getIntent().getStringExtra("taskId");
        stype = getIntent().getStringExtra("taskType");
        if (!StringUtils.isEmpty(taskId)) {
            // OkGo delivers the callback later on the main thread, after this method has finished
            // creating the adapters that the callback updates.
            getTaskDetails();
        } else {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Each grid shows three items per row, with a 15 dp gap converted to pixels for the
        // current screen density.
        reportPictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), false));
        reportPictureVideo.setLayoutManager(gridLayoutManager);
        // The adapter starts with the field's current list, which is still empty at this point;
        // the items shown later arrive through lookPicVideoEvent.
        firePictureVideoAdapter1 = new FirePictureVideoAdapter(context, ReportDataBean);
        reportPictureVideo.setAdapter(firePictureVideoAdapter1);
        firePictureVideoAdapter1.setOnItemClickListener(new FirePictureVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes selectPictureList1 directly, which works only because
                // lookPicVideoEvent builds that list in the same order as the adapter's items.
                BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList1);
            }
        });

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 3);
        surePictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), false));
        surePictureVideo.setLayoutManager(gridLayoutManager1);
        firePictureVideoAdapter2 = new FirePictureVideoAdapter(context, SureDataBean);
        surePictureVideo.setAdapter(firePictureVideoAdapter2);
        firePictureVideoAdapter2.setOnItemClickListener(new FirePictureVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList2);
            }
        });

    }

    @OnClick({R.id.layout_fire_location})
    public void onViewClicked(View view) {
        // Only the location row is bound to this handler. It passes the raw decimal coordinate
        // strings to the map screen, not the converted sexagesimal text shown on screen.
        if (view.getId() == R.id.layout_fire_location) {
            Bundle bundle = new Bundle();
            bundle.putString("lng", lngStr);
            bundle.putString("lat", latStr);
            IntentUtils.getInstance().readyGo(this, NaviMapActivity.class, bundle);
        }
    }

    /**
     * 任务详情
     */
    private void getTaskDetails() {
        // The body is {"id": taskId, "type": stype} as JSON. The request is tagged with this
        // activity so it can be cancelled by that tag.
        HashMap<String, String> map = new HashMap();
        map.put("id", taskId);
        map.put("type", stype);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://www.patrol-service.example/jz-api/app/assignment/superviseDetail").tag(this).upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // A non-empty body is parsed with the shared Gson instance. A JsonSyntaxException
                // is caught below and only logged, which leaves the screen as it was.
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        FireTaskBean fireTaskBean = gson.fromJson(result, FireTaskBean.class);
                        FireTaskBean.DataBean dataBean = fireTaskBean.getData();
                        // All three gallery views are hidden before filling. Each is shown again
                        // only when its group has at least one attachment, and the disposal grid
                        // is toggled together with layoutSurePic.
                        reportPictureVideo.setVisibility(View.GONE);
                        layoutSurePic.setVisibility(View.GONE);
                        surePictureVideo.setVisibility(View.GONE);
                        if (dataBean != null) {
                            String taskTitle = dataBean.getName();
                            createTime = dataBean.getCreateTime();
                            String endTime = dataBean.getFinishTime();
                            FireTaskBean.DataBean.FireInfoEntityBean fireInfoEntityBean = dataBean.getFireInfoEntity();
                            // Every text field follows the same rule: an empty or null value
                            // leaves the view with the text the layout already had.
                            if (!StringUtils.isEmpty(taskTitle)) {
                                tvTaskTitle.setText(taskTitle);
                            }
                            if (!StringUtils.isEmpty(createTime)) {
                                tvStartTime.setText(createTime);
                            }
                            if (!StringUtils.isEmpty(endTime)) {
                                tvEndTime.setText(endTime);
                            }

                            if (fireInfoEntityBean != null) {
                                String fireLevel = fireInfoEntityBean.getGradeType();
                                String fireType = fireInfoEntityBean.getFireType();
                                String fireStatus = fireInfoEntityBean.getFireStatus();
                                String fireResourceType = fireInfoEntityBean.getResourceType();
                                String fireMemo = fireInfoEntityBean.getMemo();
                                if (!StringUtils.isEmpty(fireLevel)) {
                                    tvFireLevel.setText(fireLevel);
                                }
                                if (!StringUtils.isEmpty(fireType)) {
                                    tvFireType.setText(fireType);
                                }
                                if (!StringUtils.isEmpty(fireStatus)) {
                                    tvFireStatus.setText(fireStatus);
                                }
                                if (!StringUtils.isEmpty(fireResourceType)) {
                                    tvResourceType.setText(fireResourceType);
                                }
                                if (!StringUtils.isEmpty(fireMemo)) {
                                    tvFireMemo.setText(fireMemo);
                                }
                                /**上报信息**/
                                String warningType = fireInfoEntityBean.getUploadType();
                                String warningTime = fireInfoEntityBean.getCreateTime();
                                String warningLocation = fireInfoEntityBean.getAddress();
                                String warningLngLat = fireInfoEntityBean.getLnglat();
                                String warningGrid = fireInfoEntityBean.getGridId();
                                String warningDeptName = fireInfoEntityBean.getDeptName();
                                String warningPerson = fireInfoEntityBean.getManager();
                                String warningPersonPhone = fireInfoEntityBean.getMobile();
                                List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> fireInfoAttachEntityList = fireInfoEntityBean.getFireInfoAttachEntityList();
                                // Expects "lng,lat". For example, "120.15,30.28" gives lngStr
                                // "120.15" and latStr "30.28". Both are parsed to double, and each
                                // is converted separately to sexagesimal form before they are
                                // joined with a comma for display.
                                if (!StringUtils.isEmpty(warningLngLat) && warningLngLat.indexOf(",") != -1) {
                                    String[] strings = warningLngLat.split(",");
                                    lngStr = strings[0];
                                    latStr = strings[1];
                                    double lat = Double.parseDouble(latStr);
                                    double lng = Double.parseDouble(lngStr);
                                    String swLngStr = ConvertLatlng.getInstance().convertToSexagesimal(lng);
                                    String swLatStr = ConvertLatlng.getInstance().convertToSexagesimal(lat);
                                    tvFireLngLat.setText(swLngStr + "," + swLatStr);
                                }

                                if (!StringUtils.isEmpty(warningType)) {
                                    tvWarningType.setText(warningType);
                                }
                                if (!StringUtils.isEmpty(warningTime)) {
                                    tvWarningTime.setText(warningTime);
                                }
                                if (!StringUtils.isEmpty(warningLocation)) {
                                    tvFireLocation.setText(warningLocation);
                                }
                                if (!StringUtils.isEmpty(warningGrid)) {
                                    tvMapGrid.setText(warningGrid);
                                }
                                if (!StringUtils.isEmpty(warningDeptName)) {
                                    tvDeptName.setText(warningDeptName);
                                }
                                if (!StringUtils.isEmpty(warningPerson)) {
                                    tvPerson.setText(warningPerson);
                                }
                                if (!StringUtils.isEmpty(warningPersonPhone)) {
                                    tvPersonPhone.setText(warningPersonPhone);
                                }

                                /**跟据type筛选图片视频 (1-火情上报、2-火情处置)**/
                                if (fireInfoAttachEntityList != null && fireInfoAttachEntityList.size() > 0) {
                                    // Fresh lists are created on each response so that items from
                                    // an earlier call are not carried over. For example, types
                                    // "1","2","1","5" give two report items and one disposal item,
                                    // and the "5" item is dropped.
                                    ReportDataBean = new ArrayList<>();
                                    SureDataBean = new ArrayList<>();
                                    for (int i = 0; i < fireInfoAttachEntityList.size(); i++) {
                                        String type = fireInfoAttachEntityList.get(i).getType();
                                        if (type.equals("1")) {
                                            ReportDataBean.add(fireInfoAttachEntityList.get(i));
                                        } else if (type.equals("2")) {
                                            SureDataBean.add(fireInfoAttachEntityList.get(i));
                                        }
                                    }
                                    // The split must finish before lookPicVideoEvent runs. That
                                    // method overwrites each item's type with a media kind, after
                                    // which the "1"/"2" grouping can no longer be recovered.
                                    if (ReportDataBean.size() > 0) {
                                        reportPictureVideo.setVisibility(View.VISIBLE);
                                        selectPictureList1 = new ArrayList<>();
                                        lookPicVideoEvent(ReportDataBean, selectPictureList1, firePictureVideoAdapter1);
                                    }
                                    if (SureDataBean.size() > 0) {
                                        surePictureVideo.setVisibility(View.VISIBLE);
                                        layoutSurePic.setVisibility(View.VISIBLE);
                                        selectPictureList2 = new ArrayList<>();
                                        lookPicVideoEvent(SureDataBean, selectPictureList2, firePictureVideoAdapter2);
                                    }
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
     * 查看图片、视频
     */
    private void lookPicVideoEvent(List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> attachList, List<LocalMedia> selectList, FirePictureVideoAdapter adapter) {
        // Sets each attachment's type to "3" when PictureMimeType recognises its URL as a video,
        // and to "1" otherwise. It also appends one LocalMedia built from the same URL, so
        // selectList grows in step with attachList. Both callers pass a new, empty selectList,
        // which keeps the two lists index-aligned.
        for (int i = 0; i < attachList.size(); i++) {
            String url = attachList.get(i).getUrl();
            boolean isVideo = PictureMimeType.isUrlHasVideo(url);
            String type = "1";
            if (isVideo) {
                type = "3";
            } else {
                type = "1";
            }
            attachList.get(i).setType(type);
            selectList.add(LocalMedia.generateHttpAsLocalMedia(url));
        }
        // upData is how the adapter receives the replacement list built in getTaskDetails,
        // together with the type values just rewritten.
        adapter.upData(attachList);
    }
}
