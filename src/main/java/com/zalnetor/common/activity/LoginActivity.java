/*
 * Runs the login screen: it restores the saved account and agreement state, sizes the header
 * artwork to the screen width, and checks the input before signing in. When the network is up, a
 * click posts the credentials and stores the returned token. It then fetches the user profile,
 * turns its roles and menu paths into shared-preference flags, and routes to the main screen. When
 * the network is down, the click stores the credentials and routes there directly. All steps share
 * state through SPStaticUtils keys and through the account and password fields that are set on
 * click, while three private routines look up, create or remove a track-service entry named after
 * the account and report back through ResultCallback.
 */
package com.zalnetor.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.R;
import com.zalnetor.common.R2;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.bean.LoginBean;
import com.zalnetor.common.bean.TrackServiceListBean;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.common.utils.StrValidate;
import com.zalnetor.common.view.MyClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view fields below are filled by LoginActivity_ViewBinding from their ids, so they are null
 * before binding and again after unbind.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R2.id.edit_account)
    MyClearEditText editAccount;
    @BindView(R2.id.edit_password)
    MyClearEditText editPassword;
    @BindView(R2.id.button_login)
    Button buttonLogin;
    @BindView(R2.id.iv_top)
    ImageView ivTop;
    @BindView(R2.id.view_block)
    View viewBlock;
    @BindView(R2.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R2.id.checkbox)
    CheckBox checkbox;
    @BindView(R2.id.tv_app_name)
    TextView tvAppName;
    @BindView(R2.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R2.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R2.id.layout_statement)
    LinearLayout layoutStatement;
    private long firstPressedTime; // 记录2s前的时间，用于实现再次点击两次才退出功能
    /**
     * These are read from the edit fields, trimmed, on each login click, and login() reads them
     * later, so a request always sends the values from the most recent click.
     */
    private String account;
    private String password;
    /**
     * This is set when queryTrackServiceList finds an entry whose name equals the account, and it
     * decides whether an entry must be created before login.
     */
    private boolean trackServiceFlag = false;
    private boolean isPublish;                   //外网发布状态（影响界面布局）
    /**
     * This starts true and is overwritten by onNetChange; the login click reads it to choose
     * between the server login and the offline shortcut.
     */
    private boolean netWorkState = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        hideTopLeftButton();
        setModuleTitle("登录");
        // The saved account is copied into a local before the preferences are cleared below, so
        // the field still shows it even though the stored key is wiped.
        String account = SPStaticUtils.getString("account");
        if (!StringUtils.isEmpty(account)) {
            editAccount.setText(account);
            // This puts the cursor after the last character, so typing continues the restored
            // account.
            editAccount.setSelection(account.length());
        }
        //设置输入类型
        editAccount.setTextLength(20);
        editAccount.setTypeClassTextNumber();
        editPassword.setTypeTextPassword();
        // The app label replaces the layout's text only when it is non-empty.
        String appName = AppUtils.getAppName();
        if (!StringUtils.isEmpty(appName)) {
            tvAppName.setText(appName);
        }
        // Each change of the box writes isAgree2 at once, so the choice survives a restart even
        // without a login. The listener is registered before setChecked below, so restoring the
        // saved state passes through it and writes the same value back.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyLogUtil.e("testtest", isChecked + "========");
                SPStaticUtils.put("isAgree2", isChecked);
            }
        });
        // Both flags read false when absent, so on a first launch the box is unchecked.
        boolean isAgree = SPStaticUtils.getBoolean("isAgree");
        boolean isAgree2 = SPStaticUtils.getBoolean("isAgree2");
        checkbox.setChecked(isAgree2);
        // This removes every stored preference, including token, account and the permission flags
        // from an earlier session, then writes back only the two agreement flags read just above.
        // Any other value needed later must be saved again by the login flow.
        SPStaticUtils.clear();
        SPStaticUtils.put("isAgree", isAgree);
        SPStaticUtils.put("isAgree2", isAgree2);

    }

    @Override
    protected void initView() {
        // Tablets only hide the header view. Phones scale three views from the screen width by
        // fixed ratios that all divide by 375 dp.
        if (ScreenUtils.isTablet()) {
            hideHeadView();
        } else {
            ViewGroup.LayoutParams layoutParams = ivTop.getLayoutParams();
            ViewGroup.LayoutParams blockLayoutParams = viewBlock.getLayoutParams();
            ViewGroup.LayoutParams loginLayoutParams = layoutLogin.getLayoutParams();
            // This is fully qualified because the ScreenUtils imported above is the project's own
            // class, used for isTablet.
            int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // The multiplication comes before the division so integer division cannot truncate the
            // ratio to zero. For example, at density 3 on a 1080-px-wide screen, 1080 * 1089 /
            // 1125 gives a header height of 1045 px.
            int height = width * SizeUtils.dp2px(363) / SizeUtils.dp2px(375);
            layoutParams.width = width;
            layoutParams.height = height;
            ivTop.setLayoutParams(layoutParams);
            blockLayoutParams.width = width;
            // The block uses the same scaling with a 160/375 ratio; in the 1080-px example, 1080 *
            // 480 / 1125 gives 460 px.
            blockLayoutParams.height = width * SizeUtils.dp2px(160) / SizeUtils.dp2px(375);
            viewBlock.setLayoutParams(blockLayoutParams);
            // The panel is 40 dp narrower than the screen, and its height keeps a 292:335 ratio to
            // that width. At density 3, a 960-px width gives 960 * 876 / 1005 = 836 px.
            loginLayoutParams.width = width - SizeUtils.dp2px(40);
            loginLayoutParams.height = loginLayoutParams.width * SizeUtils.dp2px(292) / SizeUtils.dp2px(335);
            layoutLogin.setLayoutParams(loginLayoutParams);
        }
        // The agreement row is shown only in the published configuration, and the login click
        // requires the checkbox only then.
        isPublish = Constant.getInstance().IS_PUBLISH;
        if (isPublish) {
            layoutStatement.setVisibility(View.VISIBLE);
        } else {
            layoutStatement.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {

    }

    @OnClick({R2.id.button_login, R2.id.tv_agreement, R2.id.tv_privacy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.button_login) {
            // Both values are trimmed, so input made only of spaces counts as empty and is
            // rejected below.
            account = editAccount.getText().toString().trim();
            password = editPassword.getText().toString().trim();
            //合法性校验
            if (StringUtils.isEmpty(account)) {
                // The checks run in this order: account, then password, then agreement. The first
                // failure shows its toast and stops the click.
                ToastUtils.showLong("请输入账号！");
                return;
            }
            if (StringUtils.isEmpty(password)) {
                ToastUtils.showLong("请输入密码！");
                return;
            }
            // Outside the published configuration the agreement row is hidden, so an unchecked box
            // does not block login.
            if (!checkbox.isChecked() && isPublish) {
                ToastUtils.showLong("请先同意协议声明哦~");
                return;
            }
            if (netWorkState) {
                // Statistics consent is granted only after all checks pass, and again on every
                // online attempt.
                initPolicy();
                login();
            } else {
                // When offline, the credentials are kept in preferences and the main screen opens
                // with no server check; this screen is then removed through ActivityUtil.
                SPStaticUtils.put("account", account);
                SPStaticUtils.put("password", password);
                ARouter.getInstance().build("/app/MainActivity").navigation();
                ActivityUtil.removeActivity(LoginActivity.this);
            }
        } else if (view.getId() == R.id.tv_agreement) {
            // Both links open WebActivity, passing a title and a URL taken from Constant under the
            // keys "title" and "url".
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户协议");
            bundle.putString("url", Constant.getInstance().getURL_AGREEMENT());
            IntentUtils.getInstance().readyGo(this, WebActivity.class, bundle);
        } else if (view.getId() == R.id.tv_privacy) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "隐私政策");
            bundle.putString("url", Constant.getInstance().getURL_PRIVACY());
            IntentUtils.getInstance().readyGo(this, WebActivity.class, bundle);
        }
    }

    /***
     * 百度统计授权开启
     */
    private void initPolicy() {
        // This marks the user as consenting for Baidu Mobile Stats collection.
        StatService.setAuthorizedState(this, true);
    }

    /**
     * 按2s时间内间隔两次才能退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondPressedTime = System.currentTimeMillis();// 记录用户第二次点击返回键的时间
            if (secondPressedTime - firstPressedTime < 2000) {// 如果前后两次点击按钮的时间差小于2s，则退出App
                // This closes every activity tracked by ActivityUtil. For example, presses at
                // 10,000 ms and 11,500 ms differ by 1,500 ms, which is under 2,000, so the app
                // exits; the very first press compares against 0 and only shows the hint.
                ActivityUtil.removeAllActivity();
            } else {// 如果前后点击按钮的时间差大于2s，则不退出App，使用提示实现此功能
                ToastUtils.showLong("再按一次退出");
                firstPressedTime = System.currentTimeMillis();// 更新firstPressedTime的值
            }
        }
        // False is returned for every key, back included, whichever branch ran.
        return false;
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        // The base handler runs first; the stored state then lets the next login click pick the
        // online or offline path.
        super.onNetChange(netWorkState);
        this.netWorkState = netWorkState;
    }

    private void login() {
        // The body is JSON with mobile, password and loginType 2. The request is tagged with this
        // activity, so OkGo can cancel it by that tag.
        HashMap map = new HashMap<>();
        map.put("mobile", account);
        map.put("password", password);
        map.put("loginType", 2);
        String params = GsonUtils.toJson(map);
        PostRequest postRequest = OkGo.<String>post(Constant.getInstance().POST_LOGIN).tag(this).upJson(params);
        postRequest.execute(new StringDialogCallback(LoginActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // An empty body ends the flow silently, with no toast.
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson mGson = GsonFactory.getSingletonGson();
                        LoginBean loginBean = mGson.fromJson(body, LoginBean.class);
                        String token = loginBean.getToken();
                        // A missing token counts as failure. The server's msg is shown, or a
                        // default text when msg is empty.
                        if (StringUtils.isEmpty(token)) {
                            String msg = loginBean.getMsg();
                            ToastUtils.showLong(StringUtils.isEmpty(msg) ? "登录失败，请检查账号密码！" : msg);
                            return;
                        }
                        // The token and account are saved before the profile request, so they stay
                        // saved even if that request then reports failure.
                        SPStaticUtils.put("token", token);
                        SPStaticUtils.put("account", account);
                        getUserInfo(new ResultCallback() {
                            @Override
                            public void result(Object object) {
                                // The callback passes a Boolean, so toString yields "true" or
                                // "false" for parseBoolean; only true opens the main screen and
                                // drops this activity.
                                if (Boolean.parseBoolean(object.toString())) {
                                    ARouter.getInstance().build("/app/MainActivity").navigation();
                                    ActivityUtil.removeActivity(LoginActivity.this);
                                } else {
                                    ToastUtils.showLong("用户信息获取失败！");
                                }
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        // A body that Gson cannot parse shows a generic failure toast.
                        e.printStackTrace();
                        ToastUtils.showLong("登录失败！");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                // Transport errors are only logged; no toast is shown.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * 查询绑定关系
     */
    private void queryTrackServiceList(String account) {
        // This fetches every track-service entry and looks for one whose name equals the account.
        GetRequest getRequest = OkGo.<String>get("https://tsapi.amap.com/v1/track/service/list").tag(this)
                .params("key", "YOUR_AMAP_KEY", new boolean[0]);
        getRequest.execute(new StringDialogCallback(LoginActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson mGson = GsonFactory.getSingletonGson();
                        TrackServiceListBean trackServiceListBean = mGson.fromJson(body, TrackServiceListBean.class);
                        List<TrackServiceListBean.DataBean.ResultsBean> list = trackServiceListBean.getData().getResults();
                        // The whole list is scanned; each match saves its sid and name, so a later
                        // match overwrites an earlier one.
                        for (int i = 0; i < list.size(); i++) {
                            int sid = list.get(i).getSid();
                            String name = list.get(i).getName();
                            if (name.equals(account)) {
                                trackServiceFlag = true;
                                SPStaticUtils.put("serviceSid", sid + "");
                                SPStaticUtils.put("serviceName", name);
                            }
                        }
                        // With no match, an entry is created first and login runs only when
                        // creation reports true. With a match, login runs at once.
                        if (!trackServiceFlag) {
                            addTrackService(account, new ResultCallback() {
                                @Override
                                public void result(Object object) {
                                    if (Boolean.parseBoolean(object.toString())) {
                                        login();
                                    }
                                }
                            });
                        } else {
                            login();
                        }
                    } catch (JsonSyntaxException e) {
                        // Parse errors are only printed, so neither creation nor login follows.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * 新建用户时创建绑定关系
     */
    private void addTrackService(String account, ResultCallback callback) {
        HashMap map = new HashMap<>();
        map.put("key", "YOUR_AMAP_KEY");
        map.put("name", account);
        map.put("desc", "记录运动轨迹");
        String params = GsonUtils.toJson(map);
        // Key, name and description are sent as form parameters on the request.
        PostRequest postRequest = OkGo.<String>post("https://tsapi.amap.com/v1/track/service/add").tag(this)
                .params("key", "YOUR_AMAP_KEY", new boolean[0])
                .params("name", account, new boolean[0])
                .params("desc", "记录运动轨迹", new boolean[0]);
        postRequest.execute(new StringDialogCallback(LoginActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(body);
                    int errcode = jsonObject.getInteger("errcode");
                    // Only errcode 10000 is handled as success here. Any other code shows a toast,
                    // and the callback is never called.
                    if (errcode == 10000) {
                        // The data value is parsed again from its string form to read sid and
                        // name.
                        JSONObject data = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"));//二次解析字符串
                        Integer sid = data.getInteger("sid");
                        String name = data.getString("name");
                        SPStaticUtils.put("serviceSid", sid + "");
                        SPStaticUtils.put("serviceName", name);
                        callback.result(true);
                    } else {
                        ToastUtils.showLong("轨迹服务创建失败！");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * 删除绑定关系
     */
    private void deleteTrackService(String sid, ResultCallback callback) {
        PostRequest postRequest = OkGo.<String>post("https://tsapi.amap.com/v1/track/service/add").tag(this)
                .params("key", "YOUR_AMAP_KEY", new boolean[0])
                .params("sid", sid, new boolean[0]);
        postRequest.execute(new StringDialogCallback(LoginActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(body);
                    int errcode = jsonObject.getInteger("errcode");
                    // On errcode 10000 the saved sid and name are set to empty strings and the
                    // stored token is removed before the callback reports true. Other codes do
                    // nothing.
                    if (errcode == 10000) {
                        MyLogUtil.e("service", "删除轨迹服务成功");
                        SPStaticUtils.put("serviceSid", "");
                        SPStaticUtils.put("serviceName", "");
                        SPStaticUtils.remove("token");
                        callback.result(true);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(ResultCallback callback) {
        // This fetches the profile and spreads it over preference keys. The callback gets false
        // when the user object or its name is missing, and true when the name is present. It is
        // not called when the body is empty or cannot be parsed.
        GetRequest getRequest = OkGo.<String>get(Constant.getInstance().GET_USER_INFO).tag(this);
        getRequest.execute(new StringDialogCallback(LoginActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson mGson = GsonFactory.getSingletonGson();
                        UserInfoBean userInfoBean = mGson.fromJson(body, UserInfoBean.class);
                        UserInfoBean.UserBean userBean = userInfoBean.getUser();
                        if (userBean == null) {
                            callback.result(false);
                            return;
                        }
                        String userName = userBean.getName();
                        // The username is saved as alias in raw form, before the prefix below is
                        // applied.
                        String phone = userBean.getUsername();
                        String userId = userBean.getUserId();
                        String mobile = userBean.getMobile();
                        String deptName = userBean.getDeptName();
                        String meetingPwd = userBean.getMeetingPwd();
                        String meetingOwner = userBean.getMeetingOwner();
                        SPStaticUtils.put("acceptFire", userBean.getAcceptFire());
                        if (!StringUtils.isEmpty(phone)) {
                            SPStaticUtils.put("alias", phone);
                        }
                        // An all-digit username gets the prefix "hw"; for example, "12345" becomes
                        // "hw12345". Only this prefixed form is later saved as meetingAccount.
                        if (StrValidate.isDigit(phone)) {
                            phone = "hw" + phone;
                        }
                        // A missing mobile, department or meeting password is stored as an empty
                        // string, so an earlier user's value does not remain.
                        if (!StringUtils.isEmpty(mobile)) {
                            SPStaticUtils.put("mobile", mobile);
                        } else {
                            SPStaticUtils.put("mobile", "");
                        }
                        if (!StringUtils.isEmpty(deptName)) {
                            SPStaticUtils.put("deptName", deptName);
                        } else {
                            SPStaticUtils.put("deptName", "");
                        }
                        if (!StringUtils.isEmpty(meetingPwd)) {
                            SPStaticUtils.put("meetingPwd", meetingPwd);
                        } else {
                            SPStaticUtils.put("meetingPwd", "");
                        }
                        // isLeader is collected from every role, and the user counts as a leader
                        // when any role reports "1".
                        List<String> leaderFlags = new ArrayList<>();
                        List<UserInfoBean.UserBean.RoleListBean> roleList = userBean.getRoleList();
                        if (roleList != null) {
                            if (roleList.size() > 0) {
                                for (int i = 0; i < roleList.size(); i++) {
                                    leaderFlags.add(roleList.get(i).getIsLeader());
                                }
                                // Only the first role supplies roleName and the menu checked
                                // below.
                                String roleName = roleList.get(0).getRoleName();
                                SPStaticUtils.put("roleName", roleName);
                            } else {
                                SPStaticUtils.put("roleName", "");
                            }
                        } else {
                            SPStaticUtils.put("roleName", "");
                        }
                        // The first role's menu paths become five boolean flags, and a missing or
                        // empty menu list sets all five to false. With no roles at all this block
                        // is skipped, and the flags are left unwritten.
                        if (roleList != null && roleList.size() > 0) {
                            List<UserInfoBean.UserBean.RoleListBean.MenuAppListBean> menuAppList = roleList.get(0).getMenuAppList();
                            if (menuAppList != null) {
                                if (menuAppList.size() > 0) {
                                    List<String> menu = new ArrayList<>();
                                    for (int i = 0; i < menuAppList.size(); i++) {
                                        menu.add(menuAppList.get(i).getPath());
                                    }
                                    if (menu.contains("task")) {
                                        SPStaticUtils.put("sendAuth", true);
                                    } else {
                                        SPStaticUtils.put("sendAuth", false);
                                    }
                                    if (menu.contains("deptAll")) {
                                        SPStaticUtils.put("recordAuth", true);
                                    } else {
                                        SPStaticUtils.put("recordAuth", false);
                                    }
                                    if (menu.contains("speciesInfo")) {
                                        // Having the speciesInfo path also makes the user a
                                        // leader, by adding "1" to the collected flags.
                                        leaderFlags.add("1");
                                    }
                                    if (menu.contains("/voice")) {
                                        SPStaticUtils.put("voice", true);
                                    } else {
                                        SPStaticUtils.put("voice", false);
                                    }
                                    if (menu.contains("download")) {
                                        SPStaticUtils.put("download", true);
                                    } else {
                                        SPStaticUtils.put("download", false);
                                    }
                                    if (menu.contains("expert")) {
                                        SPStaticUtils.put("expert", true);
                                    } else {
                                        SPStaticUtils.put("expert", false);
                                    }
                                } else {
                                    SPStaticUtils.put("sendAuth", false);
                                    SPStaticUtils.put("recordAuth", false);
                                    SPStaticUtils.put("voice", false);
                                    SPStaticUtils.put("download", false);
                                    SPStaticUtils.put("expert", false);
                                }
                            } else {
                                SPStaticUtils.put("sendAuth", false);
                                SPStaticUtils.put("recordAuth", false);
                                SPStaticUtils.put("voice", false);
                                SPStaticUtils.put("download", false);
                                SPStaticUtils.put("expert", false);
                            }
                        }
                        if (leaderFlags.contains("1")) {
                            SPStaticUtils.put("isLeader", true);
                        } else {
                            SPStaticUtils.put("isLeader", false);
                        }
                        // meetingOwner is true only for the exact text "1"; null or any other
                        // value gives false.
                        if (meetingOwner != null) {
                            if (meetingOwner.equals("1")) {
                                SPStaticUtils.put("meetingOwner", true);
                            } else {
                                SPStaticUtils.put("meetingOwner", false);
                            }
                        } else {
                            SPStaticUtils.put("meetingOwner", false);
                        }
                        // The name alone decides success, and userId and meetingAccount are
                        // written only in that case.
                        if (!StringUtils.isEmpty(userName)) {
                            SPStaticUtils.put("userName", userName);
                            SPStaticUtils.put("userId", userId);
                            SPStaticUtils.put("meetingAccount", phone);
                            callback.result(true);
                        } else {
                            callback.result(false);
                        }
                    } catch (JsonSyntaxException e) {
                        // On a parse failure the error is printed and the callback never fires, so
                        // the caller neither navigates nor shows its failure toast.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }
}
