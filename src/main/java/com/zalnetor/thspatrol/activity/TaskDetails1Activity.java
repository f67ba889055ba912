/*
 * Shows one supervised task: its title, start and end times, content and recipients, plus two
 * lists of assignees split by status, with a radio group choosing which list is visible. The data
 * comes from a single POST in getTaskDetails. getData starts it from the launching intent's taskId
 * and taskType, and onReturnSceneData starts it when a MobLink scene carries an id. The parsed
 * response fills the shared fields taskMemo and peopleArray, which the share button and the eye
 * icon read later. myPath records whether the screen was reached through a scene, and it changes
 * both the launch fetch and the back button.
 */
package com.zalnetor.thspatrol.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.CustomDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.TaskCarryOut1Adapter;
import com.zalnetor.thspatrol.adapter.TaskCarryOut2Adapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.TemporaryTaskBean;
import com.zalnetor.thspatrol.share.BottomPopupShare;
import com.mob.MobSDK;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TaskDetails1Activity extends MyBaseActivity implements SceneRestorable {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.empty_layout1)
    EmptyDataLayout emptyLayout1;
    @BindView(R.id.empty_layout2)
    EmptyDataLayout emptyLayout2;
    @BindView(R.id.layout_finish)
    FrameLayout layoutFinish;
    @BindView(R.id.layout_unfinish)
    FrameLayout layoutUnfinish;
    @BindView(R.id.iv_eyes)
    ImageView ivEyes;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_task_content)
    TextView tvTaskContent;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TaskCarryOut1Adapter taskCarryOut1Adapter;
    private TaskCarryOut2Adapter taskCarryOut2Adapter;

    /**
     * Empty lists given to the adapters when they are created; a response passes fresh lists to
     * the adapters' upData instead of filling these.
     */
    private List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> DataBean1 = new ArrayList<>();
    private List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> DataBean2 = new ArrayList<>();
    /**
     * taskId comes from the intent extras or from scene params; taskType is read only from the
     * intent.
     */
    private String taskId, taskType;

    /**
     * Share bottom sheet. Its item listener dismisses it, and this field is assigned only after
     * that listener exists, so it is set by the time an item can be clicked.
     */
    private BasePopupView popupView;
    /**
     * Every assignee name from the last response, in list order. It stays null until a response
     * lists at least one assignee, and while null the eye popup will not open.
     */
    private String[] peopleArray = null;
    /**
     * Task memo from the response, shown as the content and reused as share text; it starts empty
     * and is replaced by a fixed slogan if still empty when sharing.
     */
    private String taskMemo = "";
    /**
     * Scene path from MobLink; empty means the screen was opened by a normal intent.
     */
    private String myPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details1;
    }

    @Override
    protected void initView() {
        setModuleTitle("任务详情");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        // The icon is the title bar's right button, whose click is handled in
        // onClickTitlebarRight.
        showTopRightImg(R.mipmap.icon_share_black);
    }

    @Override
    protected void initData() {
        // Each RecyclerView gets its own LayoutManager, because one instance cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler1.setLayoutManager(layoutManager);
        recycler1.addItemDecoration(new CustomDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.shape_dive_line, 0));

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        recycler2.setLayoutManager(layoutManager1);
        recycler2.addItemDecoration(new CustomDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.shape_dive_line, 0));

        // Adapters are attached once, here; later responses update them in place instead of
        // creating new adapters.
        taskCarryOut1Adapter = new TaskCarryOut1Adapter(context, DataBean1);//任务处理
        recycler1.setAdapter(taskCarryOut1Adapter);

        taskCarryOut2Adapter = new TaskCarryOut2Adapter(context, DataBean2);//未开始
        recycler2.setAdapter(taskCarryOut2Adapter);

        // Checking the finished button shows the first list's frame and checking the other shows
        // the second; any other id leaves the frames as they are.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_finish:
                        setTabSelect(0);
                        break;
                    case R.id.rb_unfinish:
                        setTabSelect(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void getData() {
        // When myPath is already set, the screen came from a scene and onReturnSceneData does the
        // fetch, so the intent extras are skipped.
        if (StringUtils.isEmpty(myPath)) {
            taskId = getIntent().getStringExtra("taskId");
            taskType = getIntent().getStringExtra("taskType");
            // Only taskId is checked; a null taskType is still put into the request.
            if (!StringUtils.isEmpty(taskId)) {
                getTaskDetails();
            } else {
                ToastUtils.showLong(getResources().getString(R.string.data_error));
            }
        }
    }

    private void getTaskDetails() {
        // The request body is the JSON form of this map, holding the keys id and type.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", taskId);
        hashMap.put("type", taskType);
        String data = GsonUtils.toJson(hashMap);
        // Tagged with this activity, so OkGo can cancel the request by that tag.
        OkGo.<String>post("https://www.patrol-host.example/jz-api/app/assignment/superviseDetail")
                .tag(this)
                .upJson(data)
                .execute(new StringDialogCallback(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body is ignored, and the views keep their layout text.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                TemporaryTaskBean taskBean = gson.fromJson(body, TemporaryTaskBean.class);
                                TemporaryTaskBean.DataBean data = taskBean.getData();
                                // With no data object nothing on screen changes, not even the
                                // empty-list placeholders.
                                if (data == null) {
                                    return;
                                }

                                List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> assignmentUserEntityList = data.getAssignmentUserEntityList();
                                List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> dataBean1 = new ArrayList<>();//任务已处理
                                List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> dataBean2 = new ArrayList<>();//未开始

                                String name = data.getName();
                                // Kept in a field instead of a local because the share flow reads
                                // it later.
                                taskMemo = data.getMemo();
                                String createTime = data.getCreateTime();
                                String finishTime = data.getFinishTime();

                                // Each view keeps its existing text when the matching value is
                                // empty.
                                if (!StringUtils.isEmpty(name)) {
                                    tvTitle.setText(name);
                                }
                                if (!StringUtils.isEmpty(createTime)) {
                                    tvTimeStart.setText(createTime);
                                }
                                if (!StringUtils.isEmpty(finishTime)) {
                                    tvTimeEnd.setText(finishTime);
                                }
                                if (!StringUtils.isEmpty(taskMemo)) {
                                    tvTaskContent.setText(taskMemo);
                                }

                                if (assignmentUserEntityList != null) {
                                    int size = assignmentUserEntityList.size();
                                    if (size > 0) {
                                        String peopleName = "";
                                        // Rebuilt on each response and sized to every assignee,
                                        // whatever their status.
                                        peopleArray = new String[size];
                                        for (int i = 0; i < size; i++) {
                                            TemporaryTaskBean.DataBean.AssignmentUserEntityListBean assignmentUserEntityListBean = assignmentUserEntityList.get(i);
                                            int status = assignmentUserEntityListBean.getStatus();
                                            String name1 = assignmentUserEntityListBean.getName();
                                            peopleArray[i] = name1;
                                            // Status 0 goes to the not-started list and status 1
                                            // to the handled list; any other status appears only
                                            // among the names, in neither list.
                                            if (status == 0) {
                                                dataBean2.add(assignmentUserEntityListBean);
                                            } else if (status == 1) {
                                                dataBean1.add(assignmentUserEntityListBean);
                                            }
                                        }
                                        // Summary text by count. One name shows as is. Two names A
                                        // and B become "A，B". Five names show only the first
                                        // three, "A，B，C", and then add the count to give
                                        // "A，B，C等5人".
                                        if (size == 1) {
                                            peopleName = peopleArray[0];
                                        }
                                        if (size > 1 && size <= 3) {
                                            for (int i = 0; i < size; i++) {
                                                String str = peopleArray[i];
                                                // Adds a full-width comma after every name except
                                                // the last.
                                                if (i < peopleArray.length - 1) {
                                                    str = str + "，";
                                                }
                                                peopleName = peopleName + str;
                                            }
                                        }

                                        if (size > 3) {
                                            // The end index is exclusive, so this copies elements
                                            // 0, 1 and 2.
                                            String[] first3 = Arrays.copyOfRange(peopleArray, 0, 3);
                                            for (int i = 0; i < first3.length; i++) {
                                                String str = first3[i];
                                                if (i < first3.length - 1) {
                                                    str = str + "，";
                                                }
                                                peopleName = peopleName + str;
                                            }
                                        }

                                        if (size > 3) {
                                            // The eye icon is only ever made visible here and is
                                            // never hidden again in this class, so it opens the
                                            // full name list once there are more than three.
                                            ivEyes.setVisibility(View.VISIBLE);
                                            tvPeople.setText(peopleName + "等" + size + "人");
                                        } else {
                                            tvPeople.setText(peopleName);
                                        }

                                    }
                                }

                                // An empty list shows its placeholder instead. A later non-empty
                                // response updates the adapter but does not hide a placeholder
                                // that is already shown.
                                if (dataBean1.size() > 0) {
                                    taskCarryOut1Adapter.upData(dataBean1);
                                } else {
                                    emptyLayout1.setIsShowView(true);//无数据
                                }
                                if (dataBean2.size() > 0) {
                                    taskCarryOut2Adapter.upData(dataBean2);
                                } else {
                                    emptyLayout2.setIsShowView(true);//无数据
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @OnClick({R.id.iv_eyes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eyes:
                // Needs a response with at least one assignee, because peopleArray is null before
                // that.
                if (peopleArray != null && peopleArray.length > 0) {
                    new XPopup.Builder(this)
                            .maxHeight(1000)
                            .isDarkTheme(false)
                            .isDestroyOnDismiss(true)
                            .asCenterList("接收人员", peopleArray,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {

                                        }
                                    }).show();
                }

                break;
        }
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        // When opened through a scene, back first starts MainActivity and then runs the normal
        // back handling.
        if (!StringUtils.isEmpty(myPath)) {
            IntentUtils.getInstance().readyGo(this, MainActivity.class);
        }
        super.onClickedTopLeftButtton(v);
    }

    @Override
    protected void onClickTitlebarRight(View view) {
        super.onClickTitlebarRight(view);
        BottomPopupShare bottomPopupShare = new BottomPopupShare(this);
        bottomPopupShare.setOnItemClickListener(new BottomPopupShare.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Closes the share sheet assigned further down before the link is resolved.
                popupView.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                // The link carries only the task id, and onReturnSceneData reads the same "id" key
                // back.
                params.put("id", taskId);
                Scene scene = new Scene();
                scene.path = "/main/taskdetails";
                scene.params = params;
                // The scene is resolved to a mob id asynchronously. The share is built only in
                // onResult, so if onError runs nothing is shared.
                MobLink.getMobID(scene, new ActionListener<String>() {
                    @Override
                    public void onResult(String mobId) {
                        // The fallback is written into the field, so later shares and the field
                        // keep the slogan.
                        if (StringUtils.isEmpty(taskMemo)) {
                            taskMemo = "绿水青山就是金山银山";
                        }
                        Bitmap bitmap = MyUtills.drawable2Bitmap(context.getResources().getDrawable(R.drawable.bg_shared_img));
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitleUrl("https://www.patrol-host.example");
                        oks.setText(taskMemo);
                        oks.setImageData(bitmap);
                        oks.setUrl("https://www.patrol-host.example/jzApp/task_share.html?mobid=" + mobId);
                        // Position 0 shares to WeChat friends with a fixed title, 1 to Moments and
                        // 2 to Favorites with the memo as the title; any other position builds the
                        // share but never shows it.
                        if (position == 0) {
                            oks.setTitle("下发任务");
                            oks.setPlatform(Wechat.NAME);//微信好友
                            oks.show(MobSDK.getContext());
                        } else if (position == 1) {
                            oks.setTitle(taskMemo);
                            oks.setPlatform(WechatMoments.NAME);//微信朋友圈
                            oks.show(MobSDK.getContext());
                        } else if (position == 2) {
                            oks.setTitle(taskMemo);
                            oks.setPlatform(WechatFavorite.NAME);//微信收藏
                            oks.show(MobSDK.getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        });
        // Shown at once; the listener above uses this reference to dismiss it.
        popupView = new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isDarkTheme(true)
                .navigationBarColor(getResources().getColor(R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(bottomPopupShare)
                .show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so MobLink reads scene data from it and
        // not from the launch intent.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // A null scene is ignored, and so are params without an id; in both cases no request is
        // sent.
        if (scene != null) {
            myPath = scene.getPath();
            HashMap<String, Object> params = scene.getParams();
            if (params != null && params.containsKey("id")) {
                // String.valueOf turns the param into text, so a number 12 becomes "12". taskType
                // is not set here, so the request sends whatever value it already holds.
                taskId = String.valueOf(params.get("id"));
                getTaskDetails();
            }
        }
    }

    /**
     * Shows one of the two list frames and hides the other: 0 shows the finished frame and 1 the
     * unfinished one; any other index changes nothing.
     */
    public void setTabSelect(int index) {
        if (index == 0) {
            layoutFinish.setVisibility(View.VISIBLE);
            layoutUnfinish.setVisibility(View.GONE);
        } else if (index == 1) {
            layoutFinish.setVisibility(View.GONE);
            layoutUnfinish.setVisibility(View.VISIBLE);
        }
    }

}
