/*
 * Shows one post: its title, text, author, time, an optional expert identification block, an image
 * banner and a comment list with nested replies. The user can reply to a comment, delete a comment
 * or a reply, and use floating buttons to open the identify or reply screens. getData reads the
 * post id from the intent and calls getDetailsData, which fills the views and refills DataBean,
 * the list the comment adapter shows. Reply and delete handlers change DataBean and commentNum
 * locally after the server reports success. Returning from either launched screen with result 200
 * reloads everything.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.CustomDecoration;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.CommentAdapter;
import com.zalnetor.thspatrol.adapter.PostBannerAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.PostDetailsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子详情界面
 */
public class PostDetailsActivity extends MyBaseActivity {
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Shown only when all four expert fields in the response are non-empty; getDetailsData sets
     * isAlreadyAuth to match.
     */
    @BindView(R.id.layout_expert)
    LinearLayout layoutExpert;
    @BindView(R.id.tv_expert_name)
    TextView tvExpertName;
    @BindView(R.id.tv_species_name)
    TextView tvSpeciesName;
    @BindView(R.id.tv_expert_time)
    TextView tvExpertTime;
    @BindView(R.id.tv_expert_explain)
    TextView tvExpertExplain;
    /**
     * Shows "共N条回复" and is rewritten by each load, each successful reply and each deleted reply.
     */
    @BindView(R.id.tv_comment_num)
    TextView tvCommonNum;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Shown in place of the recycler when the loaded comment list is null or empty.
     */
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    /**
     * speciesId comes from the launching intent, officalUserId from each detail response, and
     * userId from the "userId" preference; the floating identify button compares the last two.
     */
    private String speciesId, officalUserId, userId;
    private CommentAdapter commentAdapter;
    private List<LocalMedia> pictureList;
    /**
     * Starts at the server's count on each load, then goes up by one per successful reply and down
     * by one per deleted reply, without a reload.
     */
    private int commentNum;
    /**
     * The same list instance is handed to CommentAdapter, so adapter positions index straight into
     * it; each load clears and refills it rather than replacing it.
     */
    private List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean> DataBean = new ArrayList<>();
    /**
     * isAlreadyAuth is rewritten on every successful load; isExpert is filled from the "expert"
     * preference or the user-info request.
     */
    private boolean isExpert, isAlreadyAuth = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("帖子详情");
    }

    /**
     * Builds the comment list before the floating view. The click handlers read DataBean when
     * clicked, so they always see the latest loaded data. commentAdapter must exist before
     * getDetailsData's response arrives, because the response handler calls upData on it.
     */
    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new CustomDecoration(context, 1, R.drawable.shape_dive_line, 0));
        commentAdapter = new CommentAdapter(context, DataBean);
        recycler.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used as a direct index into DataBean, so it is only
                // valid while the list keeps the order the adapter shows.
                PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean data = DataBean.get(position);
                final String commentId = data.getId();//评论id
                final String commentUserName = data.getCommentUserName();//评论人名称
                // The same listener serves two child views: layout_num opens the reply input, and
                // tv_delete asks for confirmation before deleting the comment.
                switch (view.getId()) {
                    case R.id.layout_num://回复
                        // The popup keeps the position so that a successful reply can be appended
                        // to the reply list of the right comment.
                        new XPopup.Builder(PostDetailsActivity.this).autoOpenSoftInput(true)
                                .isDestroyOnDismiss(true)
                                .asCustom(new ReplyEditTextBottomPopup(PostDetailsActivity.this, commentId,
                                        commentUserName, position))
                                .show();
                        break;
                    case R.id.tv_delete://删除
                        //设置确定按钮背景颜色
                        XPopup.setPrimaryColor(getResources().getColor(R.color.red_fc));
                        new XPopup.Builder(PostDetailsActivity.this)
                                .isDestroyOnDismiss(true)
                                .dismissOnTouchOutside(true)
                                .hasShadowBg(true)
                                .asConfirm("提示！", "是否删除？", "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The callback gets true only when the server's
                                                // "msg" is "success". On failure deleteCommen has
                                                // already shown a toast, and nothing local changes.
                                                deleteCommen(commentId, new ResultCallback() {
                                                    @Override
                                                    public void result(Object obj) {
                                                        boolean res = Boolean.parseBoolean(obj.toString());
                                                        if (res) {
                                                            // Removal is by index, so later comments shift down
                                                            // by one: deleting position 2 of 5 moves the items
                                                            // at 3 and 4 to 2 and 3. upData then redraws from
                                                            // the shortened list.
                                                            DataBean.remove(position);
                                                            commentAdapter.upData(DataBean);
                                                        }
                                                    }
                                                });
                                            }
                                        }, null, false).show();
                        break;
                }
            }
        });
        // groupPosition indexes DataBean, and childPosition indexes that comment's reply list.
        commentAdapter.setOnSonItemClickListener(new CommentAdapter.OnItemSonClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int childPosition) {
                PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean data = DataBean.get(groupPosition);
                PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean speciesReplyEntitiesBean = data.getSpeciesReplyEntities().get(childPosition);
                final String replyId = speciesReplyEntitiesBean.getId();//回复id

                //设置确定按钮背景颜色
                XPopup.setPrimaryColor(getResources().getColor(R.color.red_fc));
                new XPopup.Builder(PostDetailsActivity.this)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(true)
                        .hasShadowBg(true)
                        .asCustom(new BottomPopup(PostDetailsActivity.this, replyId, groupPosition, childPosition)).show();
            }
        });
        initFloat();
    }

    /**
     * Bottom sheet that confirms deleting one reply. It keeps the reply id and the comment and
     * reply indices from the moment it was opened.
     */
    private class BottomPopup extends BottomPopupView {
        public VerticalRecyclerView recyclerView;
        public String replyId;
        public int parent, son;

        /**
         * With this constructor replyId stays null and both indices stay 0.
         */
        public BottomPopup(Context context) {
            super(context);
        }

        public BottomPopup(Context context, String replyId, int parent, int son) {
            super(context);
            this.replyId = replyId;
            this.parent = parent;
            this.son = son;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvDelete = (TextView) findViewById(R.id.tv_delete);
            TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local list changes and the sheet closes only on success. On failure
                    // deleteReply shows a toast and the sheet stays open.
                    deleteReply(replyId, new ResultCallback() {
                        @Override
                        public void result(Object obj) {
                            boolean res = Boolean.parseBoolean(obj.toString());
                            if (res) {
                                PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean data = DataBean.get(parent);
                                List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean> listSon = data.getSpeciesReplyEntities();
                                // son is an int, so List.remove(int) removes by index, not by
                                // matching an object.
                                listSon.remove(son);
                                // Writes the shortened list back to the comment and the comment
                                // back into DataBean before the adapter redraws.
                                data.setSpeciesReplyEntities(listSon);
                                DataBean.set(parent, data);
                                commentAdapter.upData(DataBean);
                                // For example, a count of 5 becomes 4 and the header reads
                                // "共4条回复".
                                commentNum = commentNum - 1;
                                tvCommonNum.setText("共" + commentNum + "条回复");
                                dismiss();
                            }
                        }
                    });
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.delete_bottom_popup;
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
        }

    }


    /**
     * Bottom sheet with a text field for replying to one comment. commentUserName fills the hint,
     * commentId goes into the request, and position picks which DataBean entry gets the new reply.
     */
    public class ReplyEditTextBottomPopup extends BottomPopupView {
        String commentId = null;
        String commentUserName = "";
        int position = 0;

        /**
         * With this constructor commentId stays null, the hint name is empty and position is 0.
         */
        public ReplyEditTextBottomPopup(Context context) {
            super(context);
        }

        public ReplyEditTextBottomPopup(Context context, String commentId, String commentUserName, int position) {
            super(context);
            this.commentId = commentId;
            this.commentUserName = commentUserName;
            this.position = position;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.reply_edittext_bottom_popup;
        }

        /**
         * The views are looked up and the send listener is attached when the sheet is shown, not
         * when it is created.
         */
        @Override
        protected void onShow() {
            super.onShow();
            ContainsEmojiEditText editReply = (ContainsEmojiEditText) findViewById(R.id.edit_reply);
            editReply.setHint("回复：" + commentUserName);
            View tvSend = findViewById(R.id.tv_send);
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = getComment();
                    // StringUtils.isEmpty only rejects null or zero-length text, so a reply of
                    // only spaces is still sent.
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.showLong("请输入回复内容");
                        return;
                    } else {
                        replyCommon(content, commentId, new ResultCallback() {
                            @Override
                            public void result(Object obj) {
                                boolean res = Boolean.parseBoolean(obj.toString());
                                if (res) {
                                    // The sheet closes first. A reply entry is then built locally
                                    // from the stored "userName" preference and the sent text;
                                    // only those two fields are set on it.
                                    dismiss();
                                    final String name = SPStaticUtils.getString("userName");
                                    PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean data = DataBean.get(position);
                                    List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean> speciesReplyEntities = data.getSpeciesReplyEntities();//回复的数据集合
                                    PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean replyEntitiesBean = new PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean();
                                    replyEntitiesBean.setReplyUserName(name);
                                    replyEntitiesBean.setReplyContent(content);
                                    // The new reply goes to the end of that comment's reply list,
                                    // matching the order the adapter draws.
                                    speciesReplyEntities.add(replyEntitiesBean);
                                    data.setSpeciesReplyEntities(speciesReplyEntities);
                                    DataBean.set(position, data);
                                    commentAdapter.upData(DataBean);//刷新适配器

                                    // For example, 4 becomes 5 and the header reads "共5条回复".
                                    commentNum = commentNum + 1;
                                    tvCommonNum.setText("共" + commentNum + "条回复");
                                } else {
                                    ToastUtils.showLong("回复失败！");
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
        }

        /**
         * Looks up the field again on each call and returns its current text.
         */
        public String getComment() {
            ContainsEmojiEditText editReply = (ContainsEmojiEditText) findViewById(R.id.edit_reply);
            return editReply.getText().toString();
        }
    }

    /**
     * If the intent has no "speciesId", the method shows a data_error toast and returns before
     * loading, so pull-to-refresh is never wired. Otherwise it caches userId, loads the post and
     * then attaches the refresh listener.
     */
    @Override
    protected void getData() {
        speciesId = getIntent().getStringExtra("speciesId");
        if (StringUtils.isEmpty(speciesId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
            return;
        }
        userId = SPStaticUtils.getString("userId");
        getDetailsData();
        initListener();
    }

    /**
     * Both screens launched from the floating view use request code 100. Only result code 200
     * triggers a reload; any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 200:
                        getDetailsData();
                        break;
                }
                break;
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        initPullRefresh();
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        // Only pull-down is active. Load-more is disabled because the whole post arrives in one
        // request.
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a 1500 ms delay, whatever the outcome of
                // the reload started right after.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
                getDetailsData();
            }
        });
    }

    /**
     * 显示浮动视图
     */
    private void initFloat() {
        // The floating view is tagged with the activity's simple class name. Its layout holds the
        // identify and reply buttons, whose clicks both open screens for result with code 100.
        EasyFloat.with(this).setTag(this.getClass().getSimpleName())
                .setLayout(R.layout.layout_drag_post, view -> {
                    // Identifying is blocked only when the post is already identified and the
                    // logged-in user is not the one who identified it. For example, with
                    // isAlreadyAuth true and officalUserId "b", user "a" gets the notice and user
                    // "b" still reaches IdentifyActivity.
                    view.findViewById(R.id.iv_identify).setOnClickListener(v -> {
                        //跳转到鉴别或者鉴别提示
                        if (isAlreadyAuth && !userId.equals(officalUserId)) {
                            //已经有其他官方机构鉴定过了，并且当前登陆人不是鉴定人
                            new XPopup.Builder(PostDetailsActivity.this)
                                    .isDestroyOnDismiss(true)
                                    .dismissOnTouchOutside(true)
                                    .hasShadowBg(true)
                                    .asConfirm("提示！", "已经有专家鉴定过了哦~",
                                            "取消", "确定",
                                            new OnConfirmListener() {
                                                // The notice only informs, so confirming does
                                                // nothing.
                                                @Override
                                                public void onConfirm() {
                                                }
                                            }, null, false)
                                    .show();
                        } else {
                            //尚未有其他人鉴定过，可以进行鉴别了
                            Bundle bundle = new Bundle();
                            bundle.putString("speciesId", speciesId);//帖子id
                            IntentUtils.getInstance().readyGoForResult(PostDetailsActivity.this, IdentifyActivity.class, 100, bundle);
                        }
                    });
                    view.findViewById(R.id.iv_reply).setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("speciesId", speciesId);//帖子id
                        IntentUtils.getInstance().readyGoForResult(PostDetailsActivity.this, ReplyPostActivity.class, 100, bundle);
                    });
                })
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setDragEnable(true)
                //设置浮动View的初始位置：右下角，向上偏移90dp
                .setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, -SizeUtils.dp2px(90))
                .registerCallbacks(new OnFloatCallbacks() {
                    // Decides whether the identify button is visible. If the "expert" preference
                    // exists it is used directly. Otherwise getUserInfo fetches the user's roles,
                    // stores the flag and reports it back, so the request runs only while the key
                    // is absent.
                    @Override
                    public void createdResult(boolean b, String s, View view) {
                        boolean isExit = SPStaticUtils.contains("expert");
                        ImageView ivIdentify = view.findViewById(R.id.iv_identify);
                        if (isExit) {
                            //存在
                            isExpert = SPStaticUtils.getBoolean("expert");
                            ivIdentify.setVisibility(isExpert ? View.VISIBLE : View.GONE);
                        } else {
                            getUserInfo(new ResultCallback() {
                                @Override
                                public void result(Object obj) {
                                    // getUserInfo passes a Boolean, so toString gives "true" or
                                    // "false" for parseBoolean.
                                    boolean res = Boolean.parseBoolean(obj.toString());
                                    ivIdentify.setVisibility(res ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void show(View view) {

                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                }).show();
    }

    /**
     * 获取帖子详情数据
     */
    private void getDetailsData() {
        // The post id is sent twice, as the "id" field of the JSON body and as the last path
        // segment of the request address.
        HashMap<String, String> object = new HashMap<>();
        object.put("id", speciesId);
        final String json = GsonUtils.toJson(object);
        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_SPECIES_INFO_DETAILS + "/" + speciesId)//
                .tag(this)//
                .upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body or a JsonSyntaxException leaves the screen and DataBean unchanged;
                // the exception is only printed.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        PostDetailsBean postDetailsBean = GsonFactory.getSingletonGson().fromJson(result, PostDetailsBean.class);
                        if (postDetailsBean != null) {
                            PostDetailsBean.SpeciesInfoEntityBean speciesInfoEntityBean = postDetailsBean.getSpeciesInfoEntity();
                            String name = speciesInfoEntityBean.getName();//标题
                            String memo = speciesInfoEntityBean.getMemo();//内容
                            String postUser = speciesInfoEntityBean.getUserName();//发布人名称
                            String postTime = speciesInfoEntityBean.getCreateTime();//发布时间
                            commentNum = speciesInfoEntityBean.getCommentNum();//评论总数
                            String expertName = speciesInfoEntityBean.getOfficalUserName();//鉴别专家
                            String expertSpeciesName = speciesInfoEntityBean.getOfficalResult();//鉴别物种
                            String expertExplain = speciesInfoEntityBean.getOfficalMemo();//鉴别专家意见
                            String expertTime = speciesInfoEntityBean.getOfficalTime();//鉴别时间
                            officalUserId = speciesInfoEntityBean.getOfficalUserId();//专家id
                            // All four expert values must be non-empty. For example, a name and
                            // result with an empty memo hides the block and sets isAlreadyAuth to
                            // false, which lets the identify button navigate.
                            if (!StringUtils.isEmpty(expertName) && !StringUtils.isEmpty(expertSpeciesName) && !StringUtils.isEmpty(expertExplain) && !StringUtils.isEmpty(expertTime)) {
                                //显示
                                layoutExpert.setVisibility(View.VISIBLE);
                                isAlreadyAuth = true;
                            } else {
                                //隐藏
                                layoutExpert.setVisibility(View.GONE);
                                isAlreadyAuth = false;
                            }
                            List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean> commentEntities = speciesInfoEntityBean.getSpeciesCommentEntities();//评论集合
                            List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean> picList = speciesInfoEntityBean.getSpeciesInfoAttachEntities();//图片数据集合
                            // The banner is configured only when there is at least one picture;
                            // with none, it is not touched on this load.
                            if (picList != null) {
                                int picListSize = picList.size();
                                if (picListSize > 0) {
                                    // Preview items are built from the same URLs in the same order
                                    // as the banner's list, so a banner position maps to the same
                                    // image in the preview.
                                    ArrayList<LocalMedia> selectPictureList = new ArrayList<>();
                                    for (int i = 0; i < picListSize; i++) {
                                        selectPictureList.add(LocalMedia.generateHttpAsLocalMedia(picList.get(i).getUrl()));
                                    }
                                    //指示器本来尺寸
                                    int indicatorWidth = SizeUtils.dp2px(7);
                                    int indicatorHeight = SizeUtils.dp2px(7);
                                    if (DeviceUtils.isTablet()) {
                                        //平板的指示器
                                        indicatorWidth = SizeUtils.dp2px(14);
                                        indicatorHeight = SizeUtils.dp2px(14);
                                    }
                                    //设置指示器
                                    IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
                                    margins.bottomMargin = SizeUtils.dp2px(15);
                                    PostBannerAdapter bannerImageAdapter = new PostBannerAdapter(context.getApplicationContext(), picList);
                                    banner.setAdapter(bannerImageAdapter)
                                            .addBannerLifecycleObserver(PostDetailsActivity.this)//添加生命周期观察者
                                            .setIndicator(new CircleIndicator(context.getApplicationContext()), true)
                                            .setIndicatorNormalColor(context.getResources().getColor(R.color.black))
                                            .setIndicatorSelectedColor(context.getResources().getColor(R.color.white))
                                            .setIndicatorNormalWidth(indicatorWidth)
                                            .setIndicatorSelectedWidth(indicatorHeight)
                                            .setIndicatorMargins(margins)
                                            .setIndicatorSpace(SizeUtils.dp2px(10))
                                            .setOnBannerListener(new OnBannerListener() {
                                                // Opens the preview at the clicked index over the
                                                // whole picture list.
                                                @Override
                                                public void OnBannerClick(Object data, int position) {
                                                    //预览图片
                                                    BaseApplication.initPreviewModel()
                                                            .startActivityPreview(position, false, selectPictureList);
                                                }
                                            });
                                }
                            }
                            //赋值
                            if (!StringUtils.isEmpty(name)) {
                                tvTitle.setText(name);
                            }
                            if (!StringUtils.isEmpty(memo)) {
                                tvContent.setText(memo);
                            }
                            if (!StringUtils.isEmpty(postUser)) {
                                tvUserName.setText(postUser);
                            }
                            if (!StringUtils.isEmpty(postTime)) {
                                tvTime.setText("发表于：" + postTime);
                            }
                            if (!StringUtils.isEmpty(expertName)) {
                                tvExpertName.setText("鉴别专家：" + expertName);
                            }
                            if (!StringUtils.isEmpty(expertSpeciesName)) {
                                tvSpeciesName.setText("鉴别物种：" + expertSpeciesName);
                            }
                            if (!StringUtils.isEmpty(expertExplain)) {
                                tvExpertExplain.setText(expertExplain);
                            }
                            if (!StringUtils.isEmpty(expertTime)) {
                                tvExpertTime.setText("鉴定于：" + expertTime);
                            }
                            tvCommonNum.setText("共" + commentNum + "条回复");
                            // The empty layout is hidden and the recycler shown first. DataBean is
                            // then cleared, and a null or empty comment list switches back to the
                            // empty layout with the recycler hidden.
                            try {
                                emptyLayout.setIsShowView(false);
                                recycler.setVisibility(View.VISIBLE);
                                DataBean.clear();
                                if (commentEntities != null) {
                                    if (commentEntities.size() > 0) {
                                        DataBean.addAll(commentEntities);
                                        commentAdapter.upData(DataBean);
                                    } else {
                                        emptyLayout.setIsShowView(true);
                                        recycler.setVisibility(View.GONE);
                                    }
                                } else {
                                    emptyLayout.setIsShowView(true);
                                    recycler.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * 获取当前登录人信息
     */
    private void getUserInfo(ResultCallback resultCallback) {
        // Fetches the logged-in user and stores their userId. The expert flag is true only when
        // the first role's menu paths include "expert". If the user has no roles the flag is not
        // written, and the stored or default value is read back.
        GetRequest<String> request = OkGo.<String>get(Constant.getInstance().GET_USER_INFO)//
                .tag(this);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        UserInfoBean userInfoBean = GsonFactory.getSingletonGson().fromJson(result, UserInfoBean.class);
                        UserInfoBean.UserBean userBean = userInfoBean.getUser();
                        List<UserInfoBean.UserBean.RoleListBean> roleListBeans = userBean.getRoleList();
                        SPStaticUtils.put("userId", userBean.getUserId());
                        // Only the first role is checked; paths from any other role are ignored.
                        if (roleListBeans.size() > 0) {
                            //只要有角色就可以，取第一个角色的信息即可
                            UserInfoBean.UserBean.RoleListBean roleListBean = roleListBeans.get(0);
                            List<UserInfoBean.UserBean.RoleListBean.MenuAppListBean> menuAppListBeans = roleListBean.getMenuAppList();
                            if (menuAppListBeans != null) {
                                if (menuAppListBeans.size() > 0) {
                                    List<String> functions = new ArrayList<>();
                                    for (int i = 0; i < menuAppListBeans.size(); i++) {
                                        String path = menuAppListBeans.get(i).getPath();
                                        functions.add(path);
                                    }
                                    // The path must equal "expert" exactly, because List.contains
                                    // compares whole strings.
                                    if (functions.contains("expert")) {
                                        SPStaticUtils.put("expert", true);
                                    } else {
                                        SPStaticUtils.put("expert", false);
                                    }
                                } else {
                                    SPStaticUtils.put("expert", false);
                                }
                            } else {
                                SPStaticUtils.put("expert", false);
                            }
                        }
                        // The value is read back from preferences, so the caller gets whatever is
                        // stored even when this response wrote nothing.
                        isExpert = SPStaticUtils.getBoolean("expert");
                        resultCallback.result(isExpert);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are only logged, so resultCallback is never called and the identify button
            // keeps its layout visibility.
            @Override
            public void onError(Response<String> response) {
                String result = response.body();
                MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + result);
            }
        });
    }

    /**
     * 对评论进行回复
     */
    private void replyCommon(String content, String commentId, ResultCallback resultCallback) {
        HashMap<String, String> object = new HashMap<>();
        object.put("commentId", commentId);
        object.put("replyContent", content);
        object.put("speciesId", speciesId);//帖子id
        final String json = GsonUtils.toJson(object);
        String addReply = "https://api.example/jz-api/app/species/addReply";
        PostRequest<String> request = OkGo.<String>post(addReply)//
                .tag(this)//
                .upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String status = jsonObject.getString("msg");
                    if (status.equals("success")) {
                        resultCallback.result(true);
                    } else {
                        ToastUtils.showLong("回复失败！");
                        resultCallback.result(false);
                    }
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteCommen(String commentId, ResultCallback resultCallback) {
        HashMap<String, String> object = new HashMap<>();
        object.put("commendId", commentId);
        final String json = GsonUtils.toJson(object);
        String deleteCommen = "https://api.example/jz-api/app/species/deleteComment/" + commentId;
        PostRequest<String> request = OkGo.<String>post(deleteCommen)//
                .tag(this)//
                .upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String status = jsonObject.getString("msg");
                    if (status.equals("success")) {
                        resultCallback.result(true);
                    } else {
                        ToastUtils.showLong("删除失败！");
                        resultCallback.result(false);
                    }
                }
            }
        });
    }

    /**
     * 删除回复
     */
    private void deleteReply(String replyId, ResultCallback resultCallback) {
        HashMap<String, String> object = new HashMap<>();
        object.put("replayId", replyId);
        final String json = GsonUtils.toJson(object);
        String deleteReplyUrl = "https://api.example/jz-api/app/species/deleteReplay/" + replyId;
        PostRequest<String> request = OkGo.<String>post(deleteReplyUrl)//
                .tag(this)//
                .upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String status = jsonObject.getString("msg");
                    if (status.equals("success")) {
                        resultCallback.result(true);
                    } else {
                        ToastUtils.showLong("删除失败！");
                        resultCallback.result(false);
                    }
                }
            }
        });
    }
}
