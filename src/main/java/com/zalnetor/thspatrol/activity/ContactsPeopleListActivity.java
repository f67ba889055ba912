/*
 * Lists the staff of one organisation unit and lets the user phone them or start an audio or video
 * call. The unit id arrives in the launching intent; initData builds the list, getData posts the
 * id to the server and fills the adapter, and pull-to-refresh repeats that request. Tapping a
 * row's phone icon asks for CALL_PHONE and opens the dialer. Tapping its video icon looks the
 * mobile number up as a calling user, shows a bottom sheet to choose audio or video, and starts
 * the call. It then fetches an admin signature, asks the IM service whether the callee is online
 * and, only for a push-online callee, sends a push notification. The fields mobile,
 * receiveUserName, mSearchModel and mType carry the tapped row and chosen call type across these
 * asynchronous steps.
 */
package com.zalnetor.thspatrol.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.liteav2.basic.UserModel;
import com.zalnetor.offlineliteav.trtccalling.TUICalling.Type;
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

public class ContactsPeopleListActivity extends MyBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * deptId is read from the intent and sent in every staff query; mobile holds the number of the
     * last tapped row and is read later by both dialer paths, the permission callback and
     * onRequestPermissionsResult.
     */
    private String deptId, mobile;
    private ContactsPeopleAdapter contactsPeopleAdapter;
    /**
     * popupView is the call-type bottom sheet; it is built with isDestroyOnDismiss(false), so it
     * is destroyed by hand before a new one is built and in onDestroy.
     */
    private BasePopupView popupView;
    /**
     * Filled by the calling-user lookup in callAvEvent; startCallSomeone takes the callee id from
     * it.
     */
    private UserModel mSearchModel;
    /**
     * Set by the bottom sheet just before startCallSomeone, and read again in sendJpushMessage to
     * choose the push text.
     */
    private Type mType;
    /**
     * Both flags are read from shared preferences only once, in initData; getBoolean gives false
     * for a missing key, so calls are allowed unless a flag was stored as true.
     */
    private boolean mIsKickedOffline = false;
    private boolean mIsUserSigExpired = false;
    /**
     * The tapped row's username, used as the push alias that addresses the callee.
     */
    private String receiveUserName;
    /**
     * The most recent confirm tip; it destroys itself on dismiss, and onDestroy destroys it if it
     * is still referenced.
     */
    private BasePopupView tipPopupView;

    @Override
    protected void initView() {
        // Cleared before the base setup runs; initData later sets the unit name from the intent as
        // the title.
        setModuleTitle("");

        super.initView();
    }
    @Override
    protected void initData() {

        deptId = getIntent().getStringExtra("deptId");//机构id
        String deptName = getIntent().getStringExtra("deptName");//机构名称
        // A missing or empty name leaves the blank title from initView.
        if (!StringUtils.isEmpty(deptName)){
            setModuleTitle(deptName);
        }
        mIsKickedOffline = SPStaticUtils.getBoolean("mIsKickedOffline");
        mIsUserSigExpired = SPStaticUtils.getBoolean("mIsUserSigExpired");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        contactsPeopleAdapter = new ContactsPeopleAdapter();
        // The scale-in load animation is applied only when the global constant turns it on.
        if (MyConstant.isOpenLoadAnimation) {
            contactsPeopleAdapter.isFirstOnly(MyConstant.isFirstOnly);
            contactsPeopleAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The empty view shows while the adapter holds no rows, so before the first response and
        // when a unit has no staff.
        contactsPeopleAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(contactsPeopleAdapter);
        //点击响应事件
        contactsPeopleAdapter.setOnItemChildClickListener(new MyOnItemClickListener());

    }

    @Override
    protected void getData() {
        // The first load runs before the refresh listener is wired, and a pull repeats the same
        // request.
        getDeptPeople();//获取机构下面的人员
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_people_list;
    }

    @Override
    protected void onDestroy() {
        // The call-type sheet is not destroyed on dismiss, so both popups are released here.
        super.onDestroy();
        if (popupView != null) {
            popupView.destroy();
        }
        if (tipPopupView != null) {
            tipPopupView.destroy();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Results under the permission library's request code dial the stored mobile straight
            // away if CALL_PHONE is now granted.
            case XXPermissions.REQUEST_CODE:
                // 注册监开启拨号权限后。直接去拨号
                if (XXPermissions.isGranted(context, Manifest.permission.CALL_PHONE)) {
                    // DIAL opens the dialer with the number filled in; the user still places the
                    // call.
                    Intent call_intent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + mobile);
                    call_intent.setData(data);
                    startActivity(call_intent);
                    return;
                } else {
                    ToastUtils.showLong("拨打电话权限获取失败");
                }
                break;
        }
    }
    private void initListener() {
        initPullRefresh();
    }

    private void initPullRefresh() {
        // 刷新
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setEnableLoadMore(false);//是否启用上拉加载功能
        srlUp.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 1.5 seconds whatever the request's outcome, and
                // setNoMoreData(false) resets the footer state.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getDeptPeople();
            }
        });
    }

    /**
     * 获取当前机构下面的人员
     */
    private void getDeptPeople() {
        // Sent as the JSON body {"deptId": <id>}.
        Map<String, String> params = new HashMap<>();
        params.put("deptId", deptId);
        String s = GsonUtils.toJson(params);
        // tag(this) files the request under this activity in OkGo, so it can be cancelled by that
        // tag.
        PostRequest<String> request = OkGo.<String>post("https://www.company.example/jz-api/app/org/queryUserBydeptId")
                .tag(this)
                .upJson(s);

        request.execute(new StringDialogCallback(ContactsPeopleListActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
               String res = response.body();
                // An empty body is ignored with no message.
                if (!StringUtils.isEmpty(res)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        ContactsPeopleBean contactsPeopleBean = gson.fromJson(res, ContactsPeopleBean.class);
                        List<ContactsPeopleBean.ListBean> list = contactsPeopleBean.getList();
                        try {
                            // Only a non-empty list replaces the rows; an empty or null list
                            // leaves the previous rows in place and only shows a toast, so a
                            // refresh that returns no staff keeps the old list.
                            if (list != null && list.size() > 0 ){
                                contactsPeopleAdapter.replaceData(list);
                            }else {
                                ToastUtils.showLong("抱歉，该机构下暂时没有工作人员哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JsonSyntaxException e) {
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }

    /**
     * 检测当前状态的合法性
     */
    private boolean checkUserStatus() {

        // Both toasts can appear when both flags are set.
        if (mIsKickedOffline) {
            ToastUtils.showShort(getString(R.string.trtccalling_user_kicked_offline));
        }
        if (mIsUserSigExpired) {
            ToastUtils.showShort(getString(R.string.trtccalling_user_sig_expired));
        }
        // True only when neither flag is set.
        if (mIsKickedOffline || mIsUserSigExpired) {
            return false;
        }else {
            return true;
        }
    }



    /**
     * 开始呼叫某人
     */
    private void startCallSomeone() {
        // The call API takes an array of callee ids; a one-element array makes a one-to-one call.
        String[] userIdList = new String[1];
        userIdList[0] = mSearchModel.userId;
        // The call is started first; the push request chain below runs afterwards and its result
        // does not affect the call.
        TUICallingImpl.sharedInstance(this).call(userIdList, mType);
        //向对方发送请求
        getAdminUserSign(mSearchModel.userId);
    }

    /**
     * 拨打电话进行音视频操作的方法
     */
    private void callAvEvent(String mobile) {
        // The phone number is passed as the user id, so calling accounts are looked up by mobile.
        CallingInfoManager.getInstance().getUserInfoByUserId(mobile, new CallingInfoManager.UserCallback() {
            @Override
            public void onSuccess(com.zalnetor.offlineliteav.trtccalling.model.impl.UserModel model) {
                mSearchModel = new UserModel();
                mSearchModel.userId = model.userId;

                // Falls back to the id when the account has no name, so a nameless account is
                // shown by its number.
                mSearchModel.userName = TextUtils.isEmpty(model.userName) ? model.userId : model.userName;
                // The previous sheet was kept alive on dismiss, so it is destroyed before a new
                // one is built.
                if (popupView != null) {
                    popupView.destroy();
                }
                popupView = new XPopup.Builder(ContactsPeopleListActivity.this)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .isDarkTheme(true)
                        .isDestroyOnDismiss(false)
                        .asCustom(new ContactsPeopleListActivity.BottomPopup(ContactsPeopleListActivity.this))
                        .show();
                KeyboardUtils.hideSoftInput(ContactsPeopleListActivity.this);
            }

            @Override
            public void onFailed(int code, String msg) {
                MyLogUtil.e("testtest","code =="+code+",msg=="+msg);
                // Codes -1, 6013 and 70107 each get their own explanatory tip; any other code
                // shows the generic call-failure toast with the server message.
                if (code == -1){
                    tipPop("对方暂无联系方式，不能进行音视频通话哦！");
                }else if (code == 6013){
                    tipPop("您的账号没有联系电话，不能进行音视频通话哦！");
                }else if (code == 70107){
                    tipPop("对方还未拥有视音频通话功能，不能进行音视频通话哦！");
                }else {
                    ToastUtils.showLong(getString(R.string.trtccalling_toast_call_fail, msg));
                }
            }
        });
    }
    /**
     * 显示弹出的提示
     */
    private void tipPop(String tip) {
        // A new confirm dialog is built for each tip; both button listeners are null, so either
        // button only closes it.
        tipPopupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asConfirm("提示！", tip, "取消", "确定", null,  null,true);
        tipPopupView.show();
    }
    /**
     * 获取管理员帐号的UserSig
     */
    private void getAdminUserSign(String receiverUserId) {
        // The admin account name is sent in the body and also appended to the request path.
        Map<String, String> params = new HashMap<>();
        params.put("message", MyConstant.ADMIN);
        String s = GsonUtils.toJson(params);
        PostRequest<String> request = OkGo.<String>post("https://www.company.example/jz-api/app/im/genUserSig2/" + MyConstant.ADMIN)
                .tag(this)
                .upJson(s);

        request.execute(new StringDialogCallback(ContactsPeopleListActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String res = response.body();
                if (!StringUtils.isEmpty(res)) {
                    //返回数据事例{"msg":"success","sign":"**************"}
                    JSONObject jsonObject = JSON.parseObject(res);
                    String msg = jsonObject.getString("msg");
                    // Only msg "success" carries on to the online check; any other result ends the
                    // chain silently.
                    if (msg.equals("success")){
                        String sign = jsonObject.getString("sign");
                        //如果成功了再去查询对方的在线状态
                        getUserTIMOnlineStatus(receiverUserId, sign, new ResultCallback() {
                            @Override
                            public void result(Object res) {
                                //只有对方在线才进行推送的请求操作
                                if (Boolean.parseBoolean(res.toString())){
                                    sendJpushMessage();
                                }
                            }

                        });
                    }
                }
            }

            // Failures are only logged; the call that was already started carries on.
            @Override
            public void onError(Response<String> response) {
                String res = response.body();
                MyLogUtil.e(getClass().getSimpleName(),"onError=="+res);
            }

        });
    }

    /**
     * 判断在线状态
     */
    private void getUserTIMOnlineStatus(String receiverUserId, String adminUserSign,ResultCallback resultCallback) {
        // The IM app id is read from shared preferences under "tui_appid".
        String sdkappid = SPStaticUtils.getString("tui_appid");
        //填入参数列表
        List<String> To_Account = new ArrayList<>();
        To_Account.add(receiverUserId);
        Map<String, Object> params = new HashMap<>();
        params.put("To_Account", To_Account);
        String s = GsonUtils.toJson(params);
        // isSpliceUrl puts sdkappid, identifier, usersig, random and contenttype in the query
        // string even though the body is JSON.
        PostRequest<String> request = OkGo.<String>post("https://console.tim.qq.com/v4/openim/query_online_status")
                .tag(this)
                .isSpliceUrl(true)//强制把参数拼接到url后面
                .params("sdkappid", sdkappid)
                .params("identifier", MyConstant.ADMIN)
                .params("usersig", adminUserSign)
                .params("random", getRandom())
                .params("contenttype", "json")
                .upJson(s);
        request.execute(new MyStringDialogCallback(ContactsPeopleListActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String res = response.body();
                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    TIMOnlineBean timOnlineBean = gson.fromJson(res, TIMOnlineBean.class);
                    String actionStatus = timOnlineBean.getActionStatus();
                    // The push is triggered only when ActionStatus is "OK" and the first result's
                    // status is exactly "PushOnline"; a status such as "Online" or "Offline" does
                    // nothing.
                    if(actionStatus.equals("OK")){
                        List<TIMOnlineBean.QueryResultBean> queryResult = timOnlineBean.getQueryResult();
                        // Only one account was queried, so the first result belongs to the callee.
                        String status = queryResult.get(0).getStatus();
                        if (status.equals("PushOnline")){
                            //对方在线，回调后执行sendJpushMessage()
                            resultCallback.result(true);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 给极光推送发送请求
     */
    private void sendJpushMessage() {
        // The sender's stored userName becomes the notification title.
        String userName = SPStaticUtils.getString("userName");
        String receiveUser = "";
        // The alert text depends on the chosen call type and stays empty if mType is neither audio
        // nor video.
        if (mType == Type.AUDIO) {
           receiveUser = "请求语音通话";
        } else if (mType == Type.VIDEO) {
           receiveUser = "请求视频通话";
        }
        //构造JSON对象
        Map<String, Object> intent = new HashMap<>();
        // The notification's intent URL launches the app through its MAIN action.
        intent.put("url", "intent:#Intent;action=android.intent.action.MAIN;end");
        //android嵌入
        Map<String, Object> android = new HashMap<>();
        android.put("alert", receiveUser);
        android.put("title", userName);
        android.put("intent", intent);
        //notification_alert下面嵌入android
        Map<String, Object> notification_alert = new HashMap<>();
        notification_alert.put("alert", receiveUser);
        notification_alert.put("android", android);
        //别名下面嵌入对方的名称
        List<String> alias = new ArrayList<>();
        alias.add(receiveUserName);
        //audience下面嵌入别名
        Map<String, Object> audience = new HashMap<>();
        audience.put("alias", alias);

        // Per-vendor channel settings: an importance level and/or a message category for each
        // vendor push channel, grouped under third_party_channel in options.
        Map<String, Object> huawei = new HashMap<>();
        huawei.put("importance", "HIGH");
        huawei.put("category", "VOIP");
        Map<String, Object> honor = new HashMap<>();
        honor.put("importance", "NORMAL");
        Map<String, Object> vivo = new HashMap<>();
        vivo.put("category", "IM");
        Map<String, Object> third_party_channel = new HashMap<>();
        third_party_channel.put("huawei", huawei);
        third_party_channel.put("honor", honor);
        third_party_channel.put("vivo", vivo);
        Map<String, Object> options = new HashMap<>();
        options.put("third_party_channel", third_party_channel);
        options.put("classification", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("notification", notification_alert);
        params.put("audience", audience);
        params.put("options", options);
        String s = GsonUtils.toJson(params);
        PostRequest<String> request = OkGo.<String>post("https://api.jpush.cn/v3/push")
                .tag(this)
                .upJson(s);
        // Whatever activity is on top when the request starts is used as the callback's context.
        request.execute(new MyStringDialogCallback(ActivityUtil.getTopActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String res = response.body();
                // The push response body is not used.
                if (!StringUtils.isEmpty(res)) {
                }
            }

        });
    }
    //生成8位由1~9组成的随机数字串
    private String getRandom() {
        // nextInt(9)+1 yields 1 to 9, never 0, so draws 0, 4 and 8 add "159"; the loop always
        // makes 8 digits.
        Random random = new Random();
        String randomStr = "";
        for (int i = 0; i < 8 ; i++) {
            randomStr += (random.nextInt(9) + 1);
        }
        return randomStr;
    }
    private class MyOnItemClickListener implements BaseQuickAdapter.OnItemChildClickListener{

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's current data list.
            ContactsPeopleBean.ListBean listBean = contactsPeopleAdapter.getData().get(position);
            // Kept in fields because the permission callbacks and onRequestPermissionsResult read
            // them after this method returns.
            mobile = listBean.getMobile();
            receiveUserName = listBean.getUsername();//接收方名称
            // An empty number blocks both the phone and the video action.
            if (StringUtils.isEmpty(mobile)){
                tipPop("抱歉,对方暂无联系电话！");
                return;
            }
            switch (view.getId()){
                case R.id.iv_call:
                    //先判断是否有打电话的权限
                    XXPermissions.with(ContactsPeopleListActivity.this).permission(Manifest.permission.CALL_PHONE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (permissions.contains(Manifest.permission.CALL_PHONE)) {
                                Intent call_intent = new Intent("android.intent.action.DIAL");
                                Uri data = Uri.parse("tel:" + mobile);
                                call_intent.setData(data);
                                startActivity(call_intent);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showLong("请手动授予拨打电话权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(ContactsPeopleListActivity.this, permissions);
                            }
                        }
                    });
                    break;
                case R.id.iv_video:
                    // The mobile number serves as the calling-user id for the lookup.
                    callAvEvent(mobile);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 弹出的布局！！！
     */
    public class BottomPopup extends BottomPopupView implements View.OnClickListener {

        public BottomPopup(@NonNull Context context) {
            super(context);
        }
        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvAudioType = findViewById(R.id.tv_audio_type);
            TextView tvVideoType = findViewById(R.id.tv_video_type);
            TextView tvCancelCall = findViewById(R.id.tv_cancel_call);
            tvAudioType.setOnClickListener(this);
            tvVideoType.setOnClickListener(this);
            tvCancelCall.setOnClickListener(this);
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.liteav_bottom_popup;
        }

        @Override
        protected int getMaxHeight() { // 用于自定义限制高度
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_audio_type:
                    // The sheet is dismissed first, so it closes even when the status check then
                    // refuses the call.
                    popupView.dismiss();
                    // mType is set only when the check passes, and startCallSomeone then reads it.
                    if (checkUserStatus()) {
                        mType = Type.AUDIO;
                        startCallSomeone();
                    }
                    break;
                case R.id.tv_video_type:
                    popupView.dismiss();
                    if (checkUserStatus()) {
                        mType = Type.VIDEO;
                        startCallSomeone();
                    }
                    break;
                case R.id.tv_cancel_call:
                    popupView.dismiss();
                    break;
            }
        }
    }
}
