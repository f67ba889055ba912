/*
 * Base activity that styles the title bar and, when the network comes back, sends two locally
 * stored tables (reported events and sign-ins) to the server. Only the activity on top of the
 * stack acts. It reads both tables and logs in first if no token is stored. It then uploads each
 * attachment file in its own request, and once an item has all its URLs it posts that item to the
 * shared handler. The handler sends the item's JSON and counts successes in num or num2. The
 * cached lists and DAOs are fields shared by onNetChange, the upload methods, the handler and the
 * login chain.
 */
package com.zalnetor.thspatrol.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.bean.LoginBean;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.room.ReportedEvent;
import com.zalnetor.common.room.ReportedEventDao;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StrValidate;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.room.SignInEvent;
import com.zalnetor.thspatrol.room.SignInEventDao;
import com.zalnetor.uploadevent.bean.UploadFileResultBean;
import com.zalnetor.uploadevent.callback.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyBaseActivity extends BaseActivity {
    /**
     * Pending reported events read from the DAO; the handler deletes exactly this list once every
     * item of the pass has succeeded, then clears it.
     */
    private List<ReportedEvent> reportedEventList;
    private ReportedEventDao reportedEventDao;
    /**
     * One-element array so the anonymous response callbacks can raise the count of successful
     * event posts; uploadReport resets it to zero at the start of each pass.
     */
    private int[] num;
    /**
     * Sign-in rows loaded in onNetChange; uploadSignInData works from this list without re-reading
     * the DAO, and the handler deletes it as a whole.
     */
    private List<SignInEvent> signInEventList;
    private SignInEventDao signInEventDao;
    /**
     * Counter of successful sign-in posts, reset by uploadSignInData and used the same way as num.
     */
    private int[] num2;
    private boolean flag = false;

    @Override
    protected void initView() {
        // The status bar and the title bar get the same drawable, so the two show as one band.
        setStatusBarBackground(getResources().getDrawable(R.drawable.shape_bg_title));
        setTitleBarBackground(getResources().getDrawable(R.drawable.shape_bg_title));

        setTopLeftButton(R.mipmap.icon_back_white);
        setModuleTitleColor(R.color.white);
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        //设置状态栏颜色是否为深色
        mImmersionBar.statusBarDarkFont(false);
        // Applies the settings above, including light status-bar icons over the title background.
        mImmersionBar.init();
    }

    /**
     * 不同的activity交互，设置各种的数据
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    /**
     * activity 的填充布局
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void onPause() {
        MyLogUtil.e(this.getClass().getSimpleName(), "onPause======");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyLogUtil.e(this.getClass().getSimpleName(), "onResume======");
        super.onResume();
    }

    @Override
    protected void onStop() {
        MyLogUtil.e(this.getClass().getSimpleName(), "onStop======");
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        MyLogUtil.e(this.getClass().getSimpleName(), "onStop======");
        super.onDestroy();
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        // Only a reconnect starts uploads; losing the network does nothing here beyond the base
        // class.
        if (netWorkState) {
            //判断当前activity 是不是 当前顶层的页面。
            Activity topActivity = ActivityUtil.getTopActivity();
            String name = getClass().getName();
            // getLocalClassName is relative to the package, so joining the two rebuilds the full
            // name. For example, package com.zalnetor.thspatrol with local name ui.MainActivity
            // gives com.zalnetor.thspatrol.ui.MainActivity. Only the top activity uploads, so
            // stacked activities do not each start a pass.
            if (topActivity != null && name.equals(topActivity.getPackageName() + "." + topActivity.getLocalClassName())) {
                // The stored token decides between uploading right away and logging in first.
                String token = SPStaticUtils.getString("token");
                //上报数据
                reportedEventDao = BaseApplication.getBaseApplication().getReportedEventDao();
                reportedEventList = reportedEventDao.getAll();
                if (reportedEventList.size() > 0) {
                    if (!StringUtils.isEmpty(token)) {
                        uploadReport();
                    } else {
                        // login ends by calling both uploadReport and uploadSignInData, so one
                        // login covers both tables.
                        login();
                    }
                }
                //我的签到
                signInEventDao = Application.getApplication().getSignInEventDao();
                signInEventList = signInEventDao.getAll();
                // This branch runs whatever happened in the event branch above, so both uploads
                // can be in flight at once.
                if (signInEventList.size() > 0) {
                    if (!StringUtils.isEmpty(token)) {
                        uploadSignInData();
                    } else if (reportedEventList.size() == 0) {
                        login();
                    }
                }

            }
        }
    }

    /**
     * 上传数据库中的离线事件数据
     */
    private void uploadReport() {
        // The DAO is set only by onNetChange; a call before that returns without doing anything.
        if (reportedEventDao == null) {
            return;
        }
        // Re-reads the table, so rows added since onNetChange are part of this pass.
        reportedEventList = reportedEventDao.getAll();
        num = new int[]{0};
        if (netWorkState && reportedEventList.size() > 0) {
            int size = reportedEventList.size();
            // Each event gets its own picVideoArray; the upload callbacks capture it together with
            // the event and its attachment list.
            for (int i = 0; i < size; i++) {
                ArrayList<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<>();
                ReportedEvent reportedEvent = reportedEventList.get(i);
                List<ReportedEvent.MyattachVOSBean> myattachVOSBeans = reportedEvent.getMyattachVOS();
                int length = myattachVOSBeans.size();
                for (int j = 0; j < length; j++) {
                    ReportedEvent.MyattachVOSBean myattachVOSBean = myattachVOSBeans.get(j);
                    String pathName = myattachVOSBean.getPathName();
                    String type = myattachVOSBean.getType();
                    //上传文件
                    ArrayList<File> files = new ArrayList<>();
                    File file = new File(pathName);
                    files.add(file);
                    // One request per file. The callbacks can finish in any order, so the URL
                    // order in picVideoArray follows completion order, not stored order.
                    uploadFile(files, new UploadCallback() {
                        @Override
                        public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                            // A null result adds nothing. That event then never reaches its
                            // attachment count and no message is sent for it. The success counter
                            // stays below the pass size, and the rows stay in the table.
                            if (urlBeans != null) {
                                int size = urlBeans.size();
                                if (size > 0) {
                                    for (int k = 0; k < size; k++) {
                                        UploadFileResultBean.DataBean.UrlBean urlBean = urlBeans.get(k);
                                        String url = urlBean.getUrl();
                                        LinkedHashMap<String, Object> attachVO = new LinkedHashMap<>();
                                        attachVO.put("type", type);
                                        attachVO.put("url", url);
                                        picVideoArray.add(attachVO);
                                        // Fires once the URL count equals the attachment count; an
                                        // event with 2 attachments is posted after its second URL
                                        // is added.
                                        if (myattachVOSBeans.size() == picVideoArray.size()) {
                                            reportedEvent.setPicVideoArray(picVideoArray);
                                            Message obtain = Message.obtain();
                                            obtain.obj = reportedEvent;
                                            obtain.what = 200;
                                            // arg1 carries the pass size so the handler knows how
                                            // many successes complete the pass; 3 pending events
                                            // give arg1 = 3.
                                            obtain.arg1 = reportedEventList.size();
                                            handler.sendMessage(obtain);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * 上传数据库中的签到数据
     */
    private void uploadSignInData() {
        if (signInEventDao == null) {
            return;
        }
        // Reset for this pass, before any response can arrive.
        num2 = new int[]{0};
        // Uses the list loaded in onNetChange rather than re-reading the table.
        if (netWorkState && signInEventList.size() > 0) {
            int size = signInEventList.size();
            for (int i = 0; i < size; i++) {
                ArrayList<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<>();
                SignInEvent signInEvent = signInEventList.get(i);
                List<SignInEvent.MyattachVOSBean> myattachVOSBeans = signInEvent.getMyattachVOS();
                int length = myattachVOSBeans.size();
                for (int j = 0; j < length; j++) {
                    SignInEvent.MyattachVOSBean myattachVOSBean = myattachVOSBeans.get(j);
                    String pathName = myattachVOSBean.getPathName();
                    //上传文件
                    ArrayList<File> files = new ArrayList<>();
                    File file = new File(pathName);
                    files.add(file);
                    // Same per-file upload as for events, but each attachment map holds only the
                    // URL and no type.
                    uploadFile(files, new UploadCallback() {
                        @Override
                        public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                            if (urlBeans != null) {
                                int size = urlBeans.size();
                                if (size > 0) {
                                    for (int k = 0; k < size; k++) {
                                        UploadFileResultBean.DataBean.UrlBean urlBean = urlBeans.get(k);
                                        String url = urlBean.getUrl();
                                        LinkedHashMap<String, Object> attachVO = new LinkedHashMap<>();
                                        attachVO.put("url", url);
                                        picVideoArray.add(attachVO);
                                        if (myattachVOSBeans.size() == picVideoArray.size()) {
                                            signInEvent.setPicVideoArray(picVideoArray);
                                            Message obtain = Message.obtain();
                                            obtain.obj = signInEvent;
                                            // what 300 routes the item to the sign-in branch of
                                            // the handler; events use 200.
                                            obtain.what = 300;
                                            obtain.arg1 = signInEventList.size();
                                            handler.sendMessage(obtain);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that constructs the activity. Upload callbacks hand items here, and each message becomes one
     * POST.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The pass size is kept in a local so the response callback can compare the
                    // counter with it.
                    int mySize = msg.arg1;
                    ReportedEvent reportedEvent = (ReportedEvent) msg.obj;
                    String address = reportedEvent.getAddress();
                    String lat = reportedEvent.getLat();
                    String lng = reportedEvent.getLng();
                    String memo = reportedEvent.getMemo();
                    String reportedTag = reportedEvent.getTag();
                    String uploadType = reportedEvent.getUploadType();
                    // createTime is stored as a stamp and converted with MyUtills.stampToDateTime2
                    // before sending.
                    String createTime = MyUtills.stampToDateTime2(reportedEvent.getCreateTime());
                    ArrayList<LinkedHashMap<String, Object>> picVideoArray = reportedEvent.getPicVideoArray();
                    //请求
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("address", address);
                    map.put("lat", lat);
                    map.put("lng", lng);
                    map.put("eventDesc", memo);
                    // tag is added only when non-empty.
                    if (!StringUtils.isEmpty(reportedTag)) {
                        map.put("tag", reportedTag);
                    }
                    // attachVOS holds the type/url maps built while the files were uploaded.
                    map.put("attachVOS", picVideoArray);
                    map.put("type", uploadType);
                    map.put("createTime", createTime);
                    String json = GsonUtils.toJson(map);
                    OkGo.<String>post(Constant.getInstance().POST_UPLOAD_EVENT)
                            .tag(this)
                            .upJson(json)
                            .execute(new StringDialogCallback(ActivityUtil.getTopActivity()) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    if (!StringUtils.isEmpty(body)) {
                                        JSONObject jsonObject = JSON.parseObject(body);
                                        String msg = jsonObject.getString("msg");
                                        // Any reply other than msg "success" only logs and leaves
                                        // the counter unchanged, so the pass does not complete and
                                        // its rows stay stored.
                                        if (msg.equals("success")) {
                                            num[0]++;
                                            // For example, with mySize 3 the rows are deleted only
                                            // on the third success.
                                            if (num[0] == mySize) {
                                                EventBus.getDefault().post(new MyEventBus("refresh_my_report_data"));
                                                // This deletes the rows of this pass in one step,
                                                // so it has to wait for the last success. An event
                                                // stored meanwhile stays for the next pass.
                                                reportedEventDao.removeEvents(reportedEventList);
                                                // The next pass reloads the table through
                                                // uploadReport.
                                                reportedEventList.clear();
                                            }
                                        } else {
                                            MyLogUtil.e("BaseActivity", "离线的数据上传失败");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    String body = response.body();
                                    // A failed request only logs; the counter does not move, so
                                    // this pass's rows stay until the next reconnect.
                                    MyLogUtil.e(this.getClass().getSimpleName(), "离线的数据上传失败");
                                }
                            });
                    break;
                case 300:
                    int mySize2 = msg.arg1;
                    SignInEvent signInEvent = (SignInEvent) msg.obj;
                    String lat1 = signInEvent.getLat();
                    String lng1 = signInEvent.getLng();
                    String content = signInEvent.getContent();
                    String clockTime = signInEvent.getClockTime();
                    ArrayList<LinkedHashMap<String, Object>> picVideoArray1 = signInEvent.getPicVideoArray();
                    //请求
                    HashMap<String, Object> map1 = new HashMap<>();
                    // Adding a char to a String joins it as text: lng "120.1" and lat "30.2" give
                    // "120.1,30.2", with longitude first.
                    map1.put("lnglat", lng1 + ',' + lat1);
                    map1.put("content", content);
                    // The sign-in list of url-only maps goes under its own key, unlike attachVOS
                    // for events.
                    map1.put("taskClockAttachVOList", picVideoArray1);
                    map1.put("clockTime", clockTime);
                    String json1 = GsonUtils.toJson(map1);
                    OkGo.<String>post("https://api.example/jz-api/app/api/clockTask")
                            .tag(this)
                            .upJson(json1)
                            .execute(new StringDialogCallback(ActivityUtil.getTopActivity()) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    if (!StringUtils.isEmpty(body)) {
                                        JSONObject jsonObject = JSON.parseObject(body);
                                        String msg = jsonObject.getString("msg");
                                        // Same success test as for events; any other msg only
                                        // logs, and the sign-in rows of this pass stay.
                                        if (msg.equals("success")) {
                                            num2[0]++;
                                            // The same all-or-nothing rule as for events applies:
                                            // the rows of this pass are deleted only after every
                                            // one of them got "success".
                                            if (num2[0] == mySize2) {
                                                EventBus.getDefault().post(new MyEventBus("refresh_my_sign_in_data"));
                                                signInEventDao.removeEvents(signInEventList);
                                                signInEventList.clear();
                                            }
                                        } else {
                                            MyLogUtil.e("BaseActivity", "离线的数据上传失败");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    String body = response.body();
                                    // As for events, an error only logs and the rows stay for the
                                    // next reconnect.
                                    MyLogUtil.e(this.getClass().getSimpleName(), "离线的数据上传失败");
                                }
                            });

                    break;
            }
        }
    };

    /**
     * 上传文件
     */
    private void uploadFile(ArrayList<File> files, UploadCallback uploadCallback) {
        // Files are sent under the part name "files". The callback receives null on an empty or
        // unreadable body or on a request error; otherwise it receives the list under data.url.
        OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE)
                .tag(this)
                .addFileParams("files", files)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            UploadFileResultBean uploadFileResultBean = new UploadFileResultBean();
                            try {
                                uploadFileResultBean = gson.fromJson(body, UploadFileResultBean.class);
                            } catch (JsonSyntaxException e) {
                                uploadFileResultBean = null;
                            }
                            // A body that parses but has no data object also reaches the callback
                            // as null.
                            if (uploadFileResultBean != null && uploadFileResultBean.getData() != null) {
                                List<UploadFileResultBean.DataBean.UrlBean> url = uploadFileResultBean.getData().getUrl();
                                uploadCallback.result(url);
                            } else {
                                uploadCallback.result(null);
                            }

                        } else {
                            uploadCallback.result(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);
                        uploadCallback.result(null);
                    }
                });
    }

    /**
     * 登录
     */
    private void login() {
        // Account and password come from the values stored under these keys.
        String account = SPStaticUtils.getString("account");
        String password = SPStaticUtils.getString("password");
        //请求
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", account);
        map.put("password", password);
        map.put("loginType", 2);//前台的适配移动端传2（数字）

        String json = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_LOGIN)
                .tag(this)
                .upJson(json).execute(new StringDialogCallback(this) {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                        String token = loginBean.getToken();
                        // Storing the token means a later onNetChange uploads directly instead of
                        // logging in again.
                        SPStaticUtils.put("token", token);
                        getUserInfo(new ResultCallback() {
                            @Override
                            public void result(Object data) {
                                // getUserInfo passes a Boolean; parsing its text gives back true
                                // or false.
                                boolean success = Boolean.parseBoolean(data.toString());
                                if (success) {
                                    // Both tables are uploaded only after the user info has
                                    // loaded; each upload returns early if its DAO is not set.
                                    uploadReport();//上传事件上报数据
                                    uploadSignInData();//上传签到数据

                                } else {
                                    ToastUtils.showLong("用户信息获取失败！");
                                }
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(ResultCallback resultCallback) {
        OkGo.<String>get(Constant.getInstance().GET_USER_INFO)
                .tag(this)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                UserInfoBean userInfoBean = gson.fromJson(body, UserInfoBean.class);
                                // A missing user object counts as failure, so the caller shows its
                                // toast and uploads nothing.
                                UserInfoBean.UserBean user = userInfoBean == null ? null : userInfoBean.getUser();
                                if (user == null) {
                                    resultCallback.result(false);
                                    return;
                                }
                                String userName = user.getName();
                                String username = user.getUsername();
                                String userId = user.getUserId();//用户ID
                                String mobile = user.getMobile();//用户电话
                                String deptName = user.getDeptName();//部门名
                                String meetingPwd = user.getMeetingPwd();//密码
                                String meetingOwner = user.getMeetingOwner();
                                if (!StringUtils.isEmpty(username)) {
                                    // alias keeps the username as received, before any prefix.
                                    SPStaticUtils.put("alias", username);
                                }
                                // An all-digit username gets a "hw" prefix for meetingAccount:
                                // "12345" is stored as alias "12345" and as meetingAccount
                                // "hw12345".
                                if (StrValidate.isDigit(username)) {//查看账号是不是数字
                                    username = "hw" + username;
                                }
                                // Empty values are written as empty strings, so a value stored
                                // earlier is always replaced.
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

                                //从数据中解析角色
                                List<String> roles = new ArrayList<String>();
                                List<UserInfoBean.UserBean.RoleListBean> roleList = user.getRoleList();
                                if (roleList != null) {
                                    if (roleList.size() > 0) {
                                        for (int i = 0; i < roleList.size(); i++) {
                                            String isLeader = roleList.get(i).getIsLeader();
                                            roles.add(isLeader);
                                        }
                                        // roleName comes from the first role only.
                                        SPStaticUtils.put("roleName", roleList.get(0).getRoleName());
                                    } else {
                                        SPStaticUtils.put("roleName", "");
                                    }

                                } else {
                                    SPStaticUtils.put("roleName", "");
                                }
                                // Menu rights also come from the first role only. If roleList is
                                // null or empty this block is skipped, and the five permission
                                // keys keep whatever was stored before.
                                if (roleList != null && roleList.size() > 0) {
                                    List<UserInfoBean.UserBean.RoleListBean.MenuAppListBean> menuAppList = roleList.get(0).getMenuAppList();
                                    if (menuAppList != null) {
                                        if (menuAppList.size() > 0) {
                                            List<String> pathList = new ArrayList<>();
                                            // For example, paths [task, speciesInfo] set sendAuth
                                            // true and recordAuth, voice, download and expert
                                            // false, and add "1" to roles.
                                            for (int i = 0; i < menuAppList.size(); i++) {
                                                String path = menuAppList.get(i).getPath();
                                                pathList.add(path);
                                            }
                                            if (pathList.contains("task")) {
                                                SPStaticUtils.put("sendAuth", true);
                                            } else {
                                                SPStaticUtils.put("sendAuth", false);
                                            }
                                            if (pathList.contains("deptAll")) {
                                                SPStaticUtils.put("recordAuth", true);
                                            } else {
                                                SPStaticUtils.put("recordAuth", false);
                                            }
                                            if (pathList.contains("speciesInfo")) {
                                                roles.add("1");
                                            }
                                            // The voice path is matched with a leading slash,
                                            // unlike the other paths.
                                            if (pathList.contains("/voice")) {
                                                SPStaticUtils.put("voice", true);
                                            } else {
                                                SPStaticUtils.put("voice", false);
                                            }
                                            if (pathList.contains("download")) {
                                                SPStaticUtils.put("download", true);
                                            } else {
                                                SPStaticUtils.put("download", false);
                                            }
                                            if (pathList.contains("expert")) {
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
                                if (roles.contains("1")) {
                                    SPStaticUtils.put("isLeader", true);
                                } else {
                                    SPStaticUtils.put("isLeader", false);
                                }
                                // Only the text "1" sets meetingOwner; null or any other value
                                // stores false.
                                if (meetingOwner != null) {
                                    if (meetingOwner.equals("1")) {
                                        SPStaticUtils.put("meetingOwner", true);
                                    } else {
                                        SPStaticUtils.put("meetingOwner", false);
                                    }
                                } else {
                                    SPStaticUtils.put("meetingOwner", false);
                                }
                                // Success needs a non-empty display name. userId and
                                // meetingAccount are stored only then, while the keys above are
                                // written either way.
                                if (!StringUtils.isEmpty(userName)) {
                                    SPStaticUtils.put("userName", userName);
                                    SPStaticUtils.put("userId", userId);
                                    SPStaticUtils.put("meetingAccount", username);
                                    resultCallback.result(true);
                                } else {
                                    resultCallback.result(false);
                                }

                            } catch (JsonSyntaxException e) {
                                // On a parse error the callback is never called, so login starts
                                // no upload.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        // A request error only logs; the callback is not called, so no upload
                        // follows.
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);
                    }
                });
    }

}
