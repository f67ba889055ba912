/*
 * Loads one approval by the id passed in the intent, then fills the header, the attachment grid
 * and the progress list, and lets the approver agree or reject. getData reads the id and requests
 * the details. The response goes through showDetails, which replaces attachList, previewList and
 * progressList and hands them to the adapters. The grid's click listener depends on attachList and
 * previewList staying index-aligned. A decision posts the result with the opinion text, then
 * broadcasts a refresh and reloads the details so the new progress and button state show.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.ApprovePictureVideoVoiceAdapter;
import com.zalnetor.thspatrol.adapter.ApproveProgressAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.ApproveDetailsBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批详情：the application (type, applicant, time, content, pictures and videos) and its
 * progress. When the server says the signed-in user is the approver it waits for, the agree and
 * reject buttons are shown with an opinion box.
 */
public class ApproveDetailsActivity extends MyBaseActivity {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_picture)
    LinearLayout layoutPicture;
    @BindView(R.id.recycler_picture)
    RecyclerView recyclerPicture;
    @BindView(R.id.recycler_progress)
    RecyclerView recyclerProgress;
    @BindView(R.id.layout_but)
    LinearLayout layoutBut;
    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;

    /**
     * Task id from the intent. Every request sends it as taskId, so it must be set before
     * getApproveDetails or auditSave runs.
     */
    private String approveId;
    private ApprovePictureVideoVoiceAdapter pictureAdapter;
    private ApproveProgressAdapter progressAdapter;
    /**
     * Replaced whole by showDetails. The grid's click handler reads positions from it, so it must
     * be the same list last given to pictureAdapter.
     */
    private List<ApproveDetailsBean.DataBean.AuditTaskAttachEntityListBean> attachList = new ArrayList<>();
    private List<ApproveDetailsBean.DataBean.AuditTaskDetailEntityListBean> progressList = new ArrayList<>();
    // Preview list in the same order as attachList.
    private ArrayList<LocalMedia> previewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("审批详情");
    }

    @Override
    protected void initData() {
        // Attachments show three per row, with 15dp spacing between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerPicture.setLayoutManager(gridLayoutManager);
        recyclerPicture.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), false));
        // The adapter starts with the empty list, and showDetails later swaps in the real one
        // through upData.
        pictureAdapter = new ApprovePictureVideoVoiceAdapter(context, attachList, false);
        recyclerPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new ApprovePictureVideoVoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = attachList.get(position).getUrl();
                // Any URL not recognised as an image is treated as playable media and opened in
                // VideoPlayActivity.
                if (PictureMimeType.isUrlHasImage(url)) {
                    // Only the pictures are previewed, so the index is counted among them.
                    ArrayList<LocalMedia> images = new ArrayList<>();
                    // Example: attachments image, video, image, image and a tap at position 2. The
                    // loop collects indices 0, 2 and 3. When i is 2, images already holds one
                    // entry, so index becomes 1 and the preview opens on the second picture.
                    int index = 0;
                    for (int i = 0; i < previewList.size(); i++) {
                        if (PictureMimeType.isUrlHasImage(attachList.get(i).getUrl())) {
                            if (i == position) {
                                index = images.size();
                            }
                            images.add(previewList.get(i));
                        }
                    }
                    BaseApplication.initPreviewModel().startActivityPreview(index, false, images);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("vodeoUrl", url);
                    bundle.putString("title", "审批附件");
                    IntentUtils.getInstance().readyGo(ApproveDetailsActivity.this, VideoPlayActivity.class, bundle);
                }
            }
        });

        recyclerProgress.setLayoutManager(new LinearLayoutManager(context));
        progressAdapter = new ApproveProgressAdapter(context, progressList);
        recyclerProgress.setAdapter(progressAdapter);
        // Hidden until the server says the user may audit, so no decision can be sent before the
        // details have loaded.
        layoutBut.setVisibility(View.GONE);
    }

    @Override
    protected void getData() {
        approveId = getIntent().getStringExtra("approveId");
        // Without an id nothing is requested, and the screen stays empty apart from the toast.
        if (StringUtils.isEmpty(approveId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
            return;
        }
        getApproveDetails();
    }

    @OnClick({R.id.but1, R.id.but2})
    public void onViewClicked(View view) {
        // but1 maps to 1 (agree) and any other id, which here can only be but2, maps to 2
        // (reject). The same number is sent as status.
        final int result = view.getId() == R.id.but1 ? 1 : 2;
        String tip = result == 1 ? "确定同意该申请吗？" : "确定拒绝该申请吗？";
        // Nothing is sent until the user confirms. The cancel listener is null, so cancelling only
        // closes the dialog.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .asConfirm("提示！", tip, "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        auditSave(result);
                    }
                }, null, false)
                .show();
    }

    /**
     * 审批详情
     */
    private void getApproveDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", approveId);
        // The request is tagged with this activity, so it can be cancelled by that tag.
        OkGo.<String>post(MyConstant.POST_APPROVE_DETAILS)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body ends the callback silently, and neither the fields nor the
                        // buttons change.
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            ApproveDetailsBean bean = GsonFactory.getSingletonGson().fromJson(body, ApproveDetailsBean.class);
                            ApproveDetailsBean.DataBean data = bean.getData();
                            // A body that parses but has no data shows the data-error toast and
                            // leaves the previous contents on screen.
                            if (data == null) {
                                ToastUtils.showLong(getResources().getString(R.string.data_error));
                                return;
                            }
                            showDetails(data);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }
                    }
                });
    }

    private void showDetails(ApproveDetailsBean.DataBean data) {
        // null2Length0 turns a missing field into an empty string, so the labels never show
        // "null".
        tvType.setText("审批类型：" + StringUtils.null2Length0(data.getAuditName()));
        tvName.setText("申请人：" + StringUtils.null2Length0(data.getApplyUserName()));
        tvTime.setText("申请时间：" + StringUtils.null2Length0(data.getCreateTime()));
        tvContent.setText(StringUtils.null2Length0(data.getMemo()));
        String status = data.getStatus();
        // Status "1" is approved and "2" is rejected. Anything else, including null or an unknown
        // code, reads as pending.
        if ("1".equals(status)) {
            tvStatus.setText("已通过");
            tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if ("2".equals(status)) {
            tvStatus.setText("已拒绝");
            tvStatus.setTextColor(getResources().getColor(R.color.red_fc));
        } else {
            tvStatus.setText("审批中");
            tvStatus.setTextColor(getResources().getColor(R.color.text_color666));
        }

        // A null attachment list becomes a new empty one, so the loop, the visibility check and
        // the adapter need no null checks.
        attachList = data.getAuditTaskAttachEntityList() == null
                ? new ArrayList<>() : data.getAuditTaskAttachEntityList();
        // Rebuilt in step with attachList: one LocalMedia per attachment, videos included, so
        // index i in both lists refers to the same item.
        previewList = new ArrayList<>();
        for (ApproveDetailsBean.DataBean.AuditTaskAttachEntityListBean attach : attachList) {
            previewList.add(LocalMedia.generateHttpAsLocalMedia(attach.getUrl()));
        }
        // The whole picture section is hidden when there are no attachments.
        layoutPicture.setVisibility(attachList.isEmpty() ? View.GONE : View.VISIBLE);
        pictureAdapter.upData(attachList);

        progressList = data.getAuditTaskDetailEntityList() == null
                ? new ArrayList<>() : data.getAuditTaskDetailEntityList();
        progressAdapter.upData(progressList);

        // Only the server's canAudit flag decides whether the opinion box and the buttons appear.
        layoutBut.setVisibility(data.isCanAudit() ? View.VISIBLE : View.GONE);
    }

    /**
     * 审批：1 同意，2 拒绝
     */
    private void auditSave(final int result) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", approveId);
        map.put("status", result);
        // The opinion text from the box is sent with each decision.
        map.put("auditMemo", UIUtils.getEditText(editDescribe));
        OkGo.<String>post(MyConstant.POST_APPROVE_SUBMIT)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(body);
                        String msg = jsonObject.getString("msg");
                        // Only a msg of exactly "success" counts as success. Any other non-empty
                        // msg is shown as the error, and an absent msg is ignored.
                        if ("success".equals(msg)) {
                            ToastUtils.showLong(result == 1 ? "已同意！" : "已拒绝！");
                            // Clearing the box keeps the old opinion from being sent with a later
                            // decision.
                            editDescribe.setText("");
                            // The lists of both tabs change, and this screen shows the new progress.
                            EventBus.getDefault().post(new MyEventBus(MyConstant.REFRESH_APPROVE_DATA));
                            getApproveDetails();
                        } else if (!StringUtils.isEmpty(msg)) {
                            ToastUtils.showLong(msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network or server failure the opinion text is left in place, so the
                        // user can retry with it.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + response.body());
                        ToastUtils.showLong(result == 1 ? "同意失败，请重试！" : "拒绝失败，请重试！");
                    }
                });
    }
}
