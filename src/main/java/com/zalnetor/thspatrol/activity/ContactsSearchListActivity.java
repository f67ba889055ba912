/*
 * Shows a searchable staff directory and starts phone, audio or video calls to a chosen entry. The
 * name in the search box, or the "searchKey" extra, is posted to the org query endpoint, and the
 * returned list replaces the adapter's data. The call icon opens the system dialer once the
 * call-phone permission is granted. The video icon looks up the calling user, shows a bottom sheet
 * to pick audio or video, then starts the call and runs a chain (admin signature, receiver online
 * status, push message). The fields mobile, receiveUserName, mSearchModel and mType carry state
 * between these asynchronous steps.
 */
package com.zalnetor.thspatrol.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.liteav2.basic.UserModel;
import com.zalnetor.offlineliteav.trtccalling.TUICalling;
import com.zalnetor.offlineliteav.trtccalling.TUICallingImpl;
import com.zalnetor.offlineliteav.trtccalling.model.impl.base.CallingInfoManager;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.ContactsPeopleAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.ContactsPeopleBean;
import com.zalnetor.thspatrol.bean.TIMOnlineBean;
import com.zalnetor.thspatrol.callback.MyStringDialogCallback;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Description: 通讯录列表
 */
public class ContactsSearchListActivity extends MyBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.edit_search)
    ContainsEmojiEditText editSearch;

    //适配
    private ContactsPeopleAdapter contactsPeopleAdapter;

    //拨打电话的手机号码
    private String mobile;
    /**
     * Initial query from the launching intent; may be null, which getData checks before prefilling
     * the box.
     */
    private String searchKey;
    /**
     * Set only by a successful lookup in callAvEvent and read by startCallSomeone; the bottom
     * sheet that leads to startCallSomeone opens only after it is set.
     */
    private UserModel mSearchModel;
    /**
     * Read once from shared preferences in initData and never refreshed, so checkUserStatus sees
     * the values from when the screen opened.
     */
    private boolean mIsKickedOffline = false;
    private boolean mIsUserSigExpired = false;
    /**
     * Chosen by the bottom sheet buttons before startCallSomeone; also picks the push text in
     * sendJpushMessage.
     */
    private TUICalling.Type mType;

    /**
     * Built with destroy-on-dismiss off, so it survives dismissal and must be destroyed explicitly
     * before it is replaced and in onDestroy.
     */
    private BasePopupView popupView;
    /**
     * Each tipPop overwrites this; earlier dialogs destroy themselves on dismiss, and only the
     * latest is destroyed in onDestroy.
     */
    private BasePopupView tipPopupView;
    /**
     * Username of the last tapped entry, used as the push audience alias.
     */
    private String receiveUserName;

    @Override
    protected void initView() {
        setModuleTitle("通讯录");
        super.initView();
    }

    @Override
    protected void initData() {
        searchKey = getIntent().getStringExtra("searchKey");
        mIsKickedOffline = SPStaticUtils.getBoolean("mIsKickedOffline");
        mIsUserSigExpired = SPStaticUtils.getBoolean("mIsUserSigExpired");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(linearLayoutManager);
        TopSpaceItemDecoration decoration = new TopSpaceItemDecoration();
        recycler.addItemDecoration(decoration);
        BottomSpaceItemDecoration itemDecoration = new BottomSpaceItemDecoration();
        recycler.addItemDecoration(itemDecoration);
        contactsPeopleAdapter = new ContactsPeopleAdapter();
        if (MyConstant.isOpenLoadAnimation) {
            contactsPeopleAdapter.isFirstOnly(MyConstant.isFirstOnly);
            contactsPeopleAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // Shown whenever the adapter holds no rows, e.g. after an empty search result clears the
        // data.
        contactsPeopleAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(contactsPeopleAdapter);
        // Fires only for child views the adapter registers; the handler acts on the iv_call and
        // iv_video ids.
        contactsPeopleAdapter.setOnItemChildClickListener(new MyOnItemClickListener());
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key from a hardware keyboard; returning true consumes
                // the event so the editor does nothing more with it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    KeyboardUtils.hideSoftInput(ActivityUtil.getTopActivity());
                    getSearchPeople();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // Prefill before the first search so that request uses the passed key; otherwise the
        // search runs with whatever the box holds, possibly empty.
        if (!StringUtils.isEmpty(searchKey)) {
            editSearch.setText(searchKey);
        }
        // Runs on open even with an empty box, sending an empty name.
        getSearchPeople();
        // The pull-refresh listener is attached only after the first search has been issued.
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both popups may still exist here: the call sheet is never auto-destroyed and the tip
        // dialog may still be showing.
        if (popupView != null) popupView.destroy();
        if (tipPopupView != null) tipPopupView.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials the mobile stored by the last item tap; ACTION_DIAL only opens the dialer with the
        // number filled in, it does not place the call.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            //检测是否有这个权限
            if (XXPermissions.isGranted(context, Manifest.permission.CALL_PHONE)) {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(phoneIntent);
            } else {
                ToastUtils.showLong("拨打电话权限获取失败");
            }
        }
    }

    /**
     * 设置按钮的监听器
     */
    private void initListener() {
        initPullRefresh();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        //设置主题
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Only pull-to-refresh is offered; each refresh replaces the whole list, so there is no
        // paging.
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override//刷新
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh indicator after 1500 ms whether or not the request has
                // returned.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getSearchPeople();
            }
        });
    }

    /**
     * 根据搜索条件请求接口
     */
    private void getSearchPeople() {
        // Request body is a one-key JSON object, e.g. typing Li sends {"name":"Li"}.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("name", UIUtils.getEditText(editSearch));
        //转换成jsonStr
        String param = GsonUtils.toJson(hashMap);
        OkGo.<String>post("https://api.patrol.example/jz-api/app/org/queryUserBydeptId")//
                .tag(this)//
                .upJson(param)//可以是String类型，可以是对象
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String dataStr = response.body();
                        // An empty body leaves the current list and gives no message.
                        if (!StringUtils.isEmpty(dataStr)) {
                            try {
                                //用Gson把String转换为实体类
                                Gson gson = GsonFactory.getSingletonGson();
                                ContactsPeopleBean contactsPeopleBean = gson.fromJson(dataStr, ContactsPeopleBean.class);
                                List<ContactsPeopleBean.ListBean> beanList = contactsPeopleBean.getList();
                                try {
                                    //给适配器设置数据
                                    if (beanList != null && beanList.size() > 0) {
                                        contactsPeopleAdapter.replaceData(beanList);
                                    } else {
                                        contactsPeopleAdapter.getData().clear();
                                        contactsPeopleAdapter.notifyDataSetChanged();
                                        ToastUtils.showLong("抱歉，没有收到相关工作人员哦~");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                ToastUtils.showLong(ContactsSearchListActivity.this.getResources().getString(R.string.text_json_error));
                            }
                        }

                    }
                });

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        //收起软键盘并搜索
        if (view.getId() == R.id.tv_search) {
            KeyboardUtils.hideSoftInput(ActivityUtil.getTopActivity());
            getSearchPeople();
        }
    }

    /**
     * Both toasts can show together; the result is true only when neither flag is set.
     */
    private boolean checkUserStatus() {
        if (mIsKickedOffline) {
            ToastUtils.showShort(getString(R.string.trtccalling_user_kicked_offline));
        }
        if (mIsUserSigExpired) {
            ToastUtils.showShort(getString(R.string.trtccalling_user_sig_expired));
        }
        return !mIsKickedOffline && !mIsUserSigExpired;
    }

    /**
     * Handles the call and video icons on a row. It stores the row's mobile and username before
     * checking them, so a row with no mobile still overwrites the previous values. An empty mobile
     * stops both call paths with a tip dialog.
     */
    private class MyOnItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ContactsPeopleBean.ListBean listBean = contactsPeopleAdapter.getData().get(position);
            mobile = listBean.getMobile();
            receiveUserName = listBean.getUsername();
            if (StringUtils.isEmpty(mobile)) {
                tipPop("抱歉,对方暂无联系电话！");
                return;
            }
            int id = view.getId();
            if (id == R.id.iv_call) {//拨打电话
                XXPermissions.with(ContactsSearchListActivity.this)
                        //申请单个权限
                        .permission(Permission.CALL_PHONE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Dials only if the granted list includes CALL_PHONE.
                                if (permissions.contains(Permission.CALL_PHONE)) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + mobile);
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Only a permanent denial opens the app's permission settings; an
                                // ordinary denial is silent.
                                if (never) {
                                    ToastUtils.showLong("请手动授予拨打电话权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(ContactsSearchListActivity.this, permissions);
                                }
                            }
                        });
            } else if (id == R.id.iv_video) {//拨打视频电话
                // The row's mobile number is what is used as the calling user id.
                callAvEvent(mobile);
            }
        }
    }

    /**
     * Looks up the calling user by id. On success it copies the id into a local UserModel, using
     * the id as name when the name is empty, and opens the audio/video bottom sheet. On failure
     * two specific error codes get an explanatory dialog and any other code toasts the error
     * message.
     */
    private void callAvEvent(String id) {
        CallingInfoManager.getInstance().getUserInfoByUserId(id, new CallingInfoManager.UserCallback() {
            @Override
            public void onSuccess(com.zalnetor.offlineliteav.trtccalling.model.impl.UserModel model) {
                //开始音视频通话
                mSearchModel = new UserModel();
                mSearchModel.userId = model.userId;
                mSearchModel.userName = TextUtils.isEmpty(model.userName) ? model.userId : model.userName;
                // The previous sheet survives dismissal, so it is destroyed before a new one
                // replaces it.
                if (popupView != null) popupView.destroy();
                popupView = new XPopup.Builder(ContactsSearchListActivity.this)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .isDarkTheme(true)
                        .isDestroyOnDismiss(false)
                        .asCustom(new BottomPopup(ContactsSearchListActivity.this))
                        .show();
                KeyboardUtils.hideSoftInput(ContactsSearchListActivity.this);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                MyLogUtil.e("testtest", "code ==" + errCode + ",msg==" + errMsg);
                if (errCode == 6013) {
                    tipPop("当前登录账号没有联系电话，不能进行音视频通话哦！");
                } else if (errCode == 70107) {
                    tipPop("对方还未拥有视音频通话功能，不能进行音视频通话哦！");
                } else {
                    ToastUtils.showLong(getString(R.string.trtccalling_toast_call_fail, errMsg));
                }
            }
        });
    }

    /**
     * Bottom sheet with three buttons. Audio and video first dismiss the sheet, then stop if
     * checkUserStatus fails, otherwise set mType and start the call; cancel only dismisses. The
     * sheet is dismissed before the status check, so it closes even when the call is refused.
     */
    public class BottomPopup extends BottomPopupView implements View.OnClickListener {
        public BottomPopup(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tv_audio_type = findViewById(R.id.tv_audio_type);
            TextView tv_video_type = findViewById(R.id.tv_video_type);
            TextView tv_cancel_call = findViewById(R.id.tv_cancel_call);
            tv_audio_type.setOnClickListener(this);
            tv_video_type.setOnClickListener(this);
            tv_cancel_call.setOnClickListener(this);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.liteav_bottom_popup;
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {

        }

        // 最大高度为屏幕高度的0.7
        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 70% of screen height, e.g. a 2000 px screen gives 1400.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_audio_type) {
                popupView.dismiss();
                if (!checkUserStatus()) {
                    return;
                }
                mType = TUICalling.Type.AUDIO;
                startCallSomeone();
            } else if (id == R.id.tv_video_type) {
                popupView.dismiss();
                if (!checkUserStatus()) {
                    return;
                }
                mType = TUICalling.Type.VIDEO;
                startCallSomeone();
            } else if (id == R.id.tv_cancel_call) {
                popupView.dismiss();
            }
        }
    }

    /**
     * Calls a single user id, then starts the push chain without waiting for the call. The push is
     * sent only if the receiver turns out to be push-online.
     */
    private void startCallSomeone() {
        String[] s = {mSearchModel.userId};
        TUICallingImpl.sharedInstance(this).call(s, mType);
        getAdminUserSign(mSearchModel.userId);
    }

    /**
     * Confirm dialog whose two buttons have no listeners, so both just close it; touching outside
     * does not dismiss it.
     */
    private void tipPop(String tip) {
        tipPopupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .dismissOnTouchOutside(false)
                .hasShadowBg(true) // 显示半透明背景
                .asConfirm("提示！", tip, "取消", "确定",
                        null, null, true);
        tipPopupView.show();
    }

    /**
     * 获取Admin用户的sign
     *
     * @param receiverUserId 接收方用户id
     */
    private void getAdminUserSign(String receiverUserId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("message", MyConstant.ADMIN);
        String param = GsonUtils.toJson(hashMap);
        OkGo.<String>post("https://api.patrol.example/jz-api/app/im/genUserSig2/" + MyConstant.ADMIN)//
                .tag(this)//
                .upJson(param)//
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        if (!StringUtils.isEmpty(s)) {
                            JSONObject object = JSON.parseObject(s);
                            String msg = object.getString("msg");
                            if (msg.equals("success")) {
                                String sign = object.getString("sign");
                                getUserTIMOnlineStatus(receiverUserId, sign, new ResultCallback() {
                                    @Override
                                    public void result(Object o) {
                                        if (Boolean.parseBoolean(o.toString())) {
                                            sendJpushMessage();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String s = response.body();
                        // Failure is only logged; no push is attempted.
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + s);
                    }
                });
    }

    /**
     * 获取用户在线状态
     */
    private void getUserTIMOnlineStatus(String receiverUserId, String adminUserSign, ResultCallback callback) {
        String appid = SPStaticUtils.getString("tui_appid");
        List<String> list = new ArrayList<>();
        list.add(receiverUserId);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("To_Account", list);
        String param = GsonUtils.toJson(hashMap);
        OkGo.<String>post("https://console.tim.qq.com/v4/openim/query_online_status")
                .tag(this)
                .isSpliceUrl(true)
                .params("sdkappid", appid)
                .params("identifier", MyConstant.ADMIN)
                .params("usersig", adminUserSign)
                .params("random", getRandom())
                .params("contenttype", "json")
                .upJson(param)
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        try {
                            //用Gson把String转换为实体类
                            Gson gson = GsonFactory.getSingletonGson();
                            TIMOnlineBean timOnlineBean = gson.fromJson(s, TIMOnlineBean.class);
                            if (timOnlineBean.getActionStatus().equals("OK")) {
                                List<TIMOnlineBean.QueryResultBean> queryResult = timOnlineBean.getQueryResult();
                                TIMOnlineBean.QueryResultBean query1 = queryResult.get(0);
                                if (query1.getStatus().equals("PushOnline")) {
                                    callback.result(true);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the nested push request. It has platform android, a notification with alert text and
     * an Android part (title is the sender's stored userName), an audience alias of
     * receiveUserName, and options with per-vendor channel settings and classification 1. For
     * AUDIO the alert is the voice-call request text; if mType is neither type, the alert is
     * empty.
     */
    private void sendJpushMessage() {
        String userName = SPStaticUtils.getString("userName");
        String message = "";
        if (mType == TUICalling.Type.AUDIO) {
            message = "请求语音通话";
        } else if (mType == TUICalling.Type.VIDEO) {
            message = "请求视频通话";
        }
        //推送参数
        Map<String, Object> hashMap = new HashMap<>();
        //点击通知后的跳转，url需包含;才能跳转
        Map<String, String> hashMapIntent = new HashMap<>();
        // Tapping the notification fires an intent with action MAIN.
        hashMapIntent.put("url", "intent:#Intent;action=android.intent.action.MAIN;end");

        //发送的内容、标题和intent
        Map<String, Object> hashMapAndroid = new HashMap<>();
        hashMapAndroid.put("alert", message);
        hashMapAndroid.put("title", userName);
        hashMapAndroid.put("intent", hashMapIntent);

        //推送内容
        Map<String, Object> hashMapNotification = new HashMap<>();
        hashMapNotification.put("alert", message);
        hashMapNotification.put("android", hashMapAndroid);

        //别名hashMapAudience
        List<String> list = new ArrayList<>();
        list.add(receiveUserName);
        Map<String, Object> hashMapAudience = new HashMap<>();
        hashMapAudience.put("alias", list);

        //厂商的设置
        //华为
        Map<String, String> hashMapHuawei = new HashMap<>();
        hashMapHuawei.put("importance", "HIGH");
        hashMapHuawei.put("category", "VOIP");
        //荣耀
        Map<String, String> hashMapHonor = new HashMap<>();
        hashMapHonor.put("importance", "NORMAL");
        //vivo
        Map<String, String> hashMapVivo = new HashMap<>();
        hashMapVivo.put("category", "IM");
        Map<String, Object> hashMapThirdParty = new HashMap<>();
        hashMapThirdParty.put("huawei", hashMapHuawei);
        hashMapThirdParty.put("honor", hashMapHonor);
        hashMapThirdParty.put("vivo", hashMapVivo);
        //options
        Map<String, Object> hashMapOptions = new HashMap<>();
        hashMapOptions.put("third_party_channel", hashMapThirdParty);
        hashMapOptions.put("classification", 1);

        //最外面的配置
        Map<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("platform", "android");
        hashMap2.put("notification", hashMapNotification);
        hashMap2.put("audience", hashMapAudience);
        hashMap2.put("options", hashMapOptions);
        String param = GsonUtils.toJson(hashMap2);
        OkGo.<String>post("https://api.jpush.cn/v3/push")
                .tag(this)
                .upJson(param)//
                .execute(new MyStringDialogCallback(ActivityUtil.getTopActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        StringUtils.isEmpty(s);
                    }
                });
    }

    /**
     * Builds 8 digits, each 1 to 9, so the string never has a zero, e.g. "38172945".
     */
    private String getRandom() {
        Random r = new Random();
        String number = "";
        for (int i = 0; i < 8; i++) {
            number += r.nextInt(9) + 1;
        }
        return number;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_search_list;
    }
}
