/*
 * Abstract base for the app's screens: it wraps each subclass layout in a shared shell with a
 * status-bar spacer, a swappable title bar and overlays for loading, error and empty states, then
 * runs the subclass hooks initView, initData and getData in that order from onCreate. Title-bar
 * clicks arrive at onClick and are routed to overridable hooks. Each instance listens for network
 * changes in two ways, and when the connection returns while it is the top activity it uploads
 * track records cached in the Room DAO. Before uploading, it logs in again with the stored account
 * if no token is saved and refreshes the cached user profile and permission flags. Requests are
 * tagged with the activity so onDestroy can cancel them.
 */
package com.zalnetor.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapsInitializer;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.R;
import com.zalnetor.common.activity.LoginActivity;
import com.zalnetor.common.api.AppConfig;
import com.zalnetor.common.bean.LoginBean;
import com.zalnetor.common.bean.UserInfoBean;
import com.zalnetor.common.broadcast.NetBroadcastReceiver;
import com.zalnetor.common.callback.ResultCallback;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.manager.ScreenManager;
import com.zalnetor.common.room.TrackEvent;
import com.zalnetor.common.room.TrackEventDao;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.DialogUtils;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.common.utils.StrValidate;
import com.zalnetor.common.view.LoadingDialog;
import com.zalnetor.common.view.MyDialog;
import com.zalnetor.common.view.ProgressBarLayout;
import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能 基类
 */

public abstract class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetChangeListener, View.OnClickListener,
        NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * These three flags are read inside onCreate, so a subclass must assign them before calling
     * super.onCreate for them to take effect.
     */
    protected boolean isStatusBar = false;//是否显示状态栏
    protected boolean isFullScreen = false;//是否全屏显示
    protected boolean isScreenPortrait = true; //屏幕是否横竖屏：
    /**
     * Title-bar layout inflated into the head frame by setContentView; changing it after onCreate
     * has no effect on the screen already built.
     */
    private int titlebarResId = R.layout.top_titlebar_base;
    private LoadingDialog mLoadingDialog;
    private FrameLayout mFraLayoutContent, mFraLayoutHeadView;
    private Dialog mProgressDialog;
    private Dialog mProgressDialogCancle;
    private TextView moduleTextView;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    /**
     * Registered in onCreate and released in onDestroy through unregisterReceiver(); it reports
     * connectivity broadcasts back to onNetChange.
     */
    private NetBroadcastReceiver networkChangeReceiver;
    private TextView mResetButton;
    private TextView tvEmtyHit;
    private TrackEventDao trackEventDao;
    private ImageView topRightShare;
    private RelativeLayout mRelLayoutBase;
    private TextView rightText;
    private ImageView topLeftButton;
    private ImageView topRightImg;
    private LinearLayout layoutTop;
    private ScreenManager screenManager;//屏幕管理
    private Unbinder unbinder;
    private View statusBarView;
    private MyDialog myDialog = null;
    /**
     * Snapshot of cached track rows loaded in onNetChange and consumed by uploadTask; cleared only
     * after every row's upload reports success.
     */
    private List<TrackEvent> trackEvents;
    /**
     * Last state reported by onNetChange; uploadTask checks it again, so an upload started just
     * after a disconnect is skipped.
     */
    public boolean netWorkState;
    /**
     * Holds the application context, not this activity, so it is used only where no window is
     * needed, such as the map privacy calls.
     */
    public Context context;
    public RelativeLayout clTitlebar;
    /**
     * Hook order in onCreate is getLayoutId (to build the shell), then initView, initData and
     * getData, so views exist before data code touches them.
     */
    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData();
    protected abstract void getData();
    public ProgressBar topProgressBar;
    private ProgressBar pbLoading;
    private ProgressBarLayout mLoadingBar;
    private RelativeLayout relTitleBar;
    /**
     * Counts disconnect events for this instance so the no-network toast is shown only on every
     * tenth one.
     */
    private int netNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the base layout must exist before title-bar lookups, and the
        // subclass hooks run only after the shell, orientation and map privacy are set up.
        super.onCreate(savedInstanceState);
        // Goes through the override below, which inflates the shell and places the subclass layout
        // inside fraLayoutContent.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        context = BaseApplication.getContext();
        // The shell supplies its own title bar, so any theme action bar is hidden to avoid a
        // second one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        screenManager = ScreenManager.getInstance();
        screenManager.setStatusBar(isStatusBar, this);//设置是否隐藏状态栏
        screenManager.setFullScreen(isFullScreen, this);//设置是否全屏显示
        // Portrait goes through the project's ScreenUtils helper, landscape is requested directly;
        // either way the choice is fixed at creation.
        if (isScreenPortrait) {
            ScreenUtils.setPortrait(this);//设置屏幕方向
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Registers this screen in ActivityUtil so the top-activity lookup in onNetChange and the
        // logout flow that removes all activities can see it.
        ActivityUtil.getInstance().addActivity(this);
        // Called before initView so a subclass can still hide the back button or swap its icon in
        // its own setup; this first lookup also attaches the click listener.
        showTopLeftButton();
        // Map privacy consent must be reported before any subclass code in initView creates map
        // objects.
        initMap(savedInstanceState);//地图隐私合规设置
        // Subclass hooks run in this fixed order; getData is meant for loading content once views
        // and initial state are ready.
        initView();
        initData();
        getData();//执行完initView和initData方法后执行及时更新
        checkUpdate();
        //注册广播监听网络状态变化
        NetworkUtils.registerNetworkStatusChangedListener(this);
        // Connectivity is tracked twice: the NetworkUtils listener above feeds
        // onConnected/onDisconnected, while this receiver feeds onNetChange, which does the upload
        // work.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.networkChangeReceiver = new NetBroadcastReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        // The listener is attached after registration; a broadcast delivered in between would
        // reach the receiver with no listener set yet.
        networkChangeReceiver.setNetChangeListener(this);
        
    }


    @Override
    protected void onStart() {

        MyLogUtil.e("offline","BaseActivity onStart==");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLogUtil.e("offline","BaseActivity onResume==");
        // Forces fontScale back to 1.0 on every resume so the system font-size setting does not
        // enlarge text in these fixed-size layouts.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.fontScale = 1.0f;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // Paired with StatService.onPause in onPause so the analytics SDK can measure time spent
        // on each page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }




    @Override
    protected void onDestroy() {
        // Releases everything registered in onCreate: the ActivityUtil entry, ButterKnife
        // bindings, tagged requests and both network listeners.
        ActivityUtil.getInstance().removeActivity(this);
        unbinder.unbind();
        // Every request in this class is tagged with this activity, so cancelling the tag stops
        // pending uploads and logins whose callbacks would otherwise touch a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        unregisterReceiver();//注销广播
        NetworkUtils.unregisterNetworkStatusChangedListener(BaseActivity.this);//注销网络变化监听
        // Restores portrait when a landscape screen closes so the screen underneath is not left
        // rotated.
        if (ScreenUtils.isLandscape() == true) {
            ScreenUtils.setPortrait(this);
        }
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//屏幕方向发生改变调用此方法
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first runs the onKeyDownEvnet hook, then removes this screen from
        // ActivityUtil; the super call still performs the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            onKeyDownEvnet();
            ActivityUtil.getInstance().removeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }


    //加载基础布局，并把标题栏和页面布局填入其中
    @Override
    public void setContentView(int layoutResID) {
        // Adaptation runs before any layout is inflated so the shell and the subclass layout are
        // both built with the adapted display metrics.
        initScreenAdaption();
        super.setContentView(R.layout.activity_base);
        mRelLayoutBase = (RelativeLayout) this.findViewById(R.id.relLayoutBase);
        mFraLayoutContent = (FrameLayout) this.findViewById(R.id.fraLayoutContent);
        layoutTop = (LinearLayout) this.findViewById(R.id.layoutTop);
        statusBarView = findViewById(R.id.statusBarView);
        mFraLayoutHeadView = (FrameLayout) this.findViewById(R.id.fraLayoutHeadView);
        // The title bar comes from titlebarResId, which setHeadView can replace only if called
        // before super.onCreate.
        LayoutInflater.from(this).inflate(titlebarResId, mFraLayoutHeadView, true);
        // The subclass layout is attached under fraLayoutContent, so its IDs are found by
        // findViewById just like the shell's own views.
        LayoutInflater.from(this).inflate(layoutResID, mFraLayoutContent, true);
        mLoadingBar = (ProgressBarLayout) findViewById(R.id.load_bar_layout);
        topProgressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        mResetButton = (TextView) findViewById(R.id.reset_button);
        // The reset button on the error overlay is wired here; its clicks reach
        // onClickFailureResetButton through onClick.
        mResetButton.setOnClickListener(this);
        // Sizes the spacer view to the status bar height so content starts below the bar when the
        // window draws behind it.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        //必须在setContentView之后调用
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * 初始化屏幕适配方案
     */
    protected void initScreenAdaption() {
        // Tablets adapt to a fixed design width in portrait or a fixed design height in landscape
        // through AdaptScreenUtils; phones use the project's ScreenUtils helpers with the phone
        // design sizes from AppConfig.
        if (Constant.getInstance().isScreenAdaption) {
          if (ScreenUtils.isPortrait()) { //竖屏
              if (ScreenUtils.isTablet()) { // 平板超大屏
                  AdaptScreenUtils.adaptWidth(BaseApplication.getBaseApplication().getResources(), AppConfig.widthInPxTable);
              }else { //手机
                  ScreenUtils.adaptScreen4VerticalSlide(this, AppConfig.widthInPx);
              }
          } else { //横屏
              if(ScreenUtils.isTablet()){ // 平板超大屏
                  AdaptScreenUtils.adaptHeight(BaseApplication.getBaseApplication().getResources(), AppConfig.heightInPxTable);
              }else { //手机
                  ScreenUtils.adaptScreen4HorizontalSlide(this, AppConfig.heightInPx);
              }
          }
        }
    }

    /**
     * Default back-arrow behaviour just removes this screen via ActivityUtil; subclasses override
     * it to add their own handling.
     */
    protected void onClickedTopLeftButtton(View view) {

        ActivityUtil.getInstance().removeActivity(BaseActivity.this);
    }

    /**
     * Empty click hooks reached through onClick; each one fires only after the matching show/set
     * method has attached the listener to its view.
     */
    protected void onClickTitlebarShare(View view) {

    }
    protected void onClickTitlebarRight(View view) {

    }
    protected void onClickTitlebarRightText(View  view) {

    }
    protected void onClickFailureResetButton(View view) {

    }

    /**
     * Called from onKeyDown before the screen is removed from ActivityUtil; override to react to
     * the back key.
     */
    protected void onKeyDownEvnet() {

    }

    /**
     * Reports to the AMap SDK that the privacy notice was shown and agreed to, which the SDK
     * requires before its map features are used.
     */
    protected void initMap(Bundle savedInstanceState){//同意地图隐私政策
        MapsInitializer.updatePrivacyShow(context,true,true);
        MapsInitializer.updatePrivacyAgree(context,true);
    }

    //权限
    public boolean hasPermission(String... perms) {
        // Returns true only if every listed permission is granted; with no permissions passed it
        // returns true. For example, one granted and one denied gives false.
        boolean has = true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                has = false;
            }
        }
        return has;
    }

    public void requestPermission(int requestCode, String... perms) {
        // The result comes back through onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Subclasses override doRequestPermissionsResult; the permission names are not forwarded,
        // only the code and the grant results in request order.
        doRequestPermissionsResult(requestCode, grantResults);
    }

    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {

    }

    //取消广播接收
    public void unregisterReceiver()
    {
        // Overload without arguments that releases the receiver registered in onCreate; called
        // once from onDestroy.
        unregisterReceiver(this.networkChangeReceiver);
    }


    @Override
    public void onDisconnected() {//网络断开调用此方法
        // Both NetworkUtils callbacks only log; the offline upload is driven from onNetChange
        // instead.
        MyLogUtil.e("NetworkUtils", this.getClass().getSimpleName()+",onDisconnected====");
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        //网络连接时调用此方法
        MyLogUtil.e("NetworkUtils", this.getClass().getSimpleName()+",onConnected====");

    }

    @Override
    public void onNetChange(boolean netWorkState)//网络发生改变时调用此方法
    {

        MyLogUtil.e("onNetChange", this.getClass().getSimpleName()+" netWorkState=="+netWorkState);
        // Stores the state on the instance and in shared preferences so other code can read the
        // last known network state.
        this.netWorkState = netWorkState;
       SPStaticUtils.put("netWorkState",netWorkState);
        if (netWorkState) {//网络连接时调用此方法
            boolean isMobile = NetworkUtils.isMobileData();//是否使用移动数据
            try {
                // Every living BaseActivity gets this broadcast, so only the instance whose class
                // matches the top activity goes on to upload, and the cache is sent once rather
                // than once per open screen.
                Activity topActivity = ActivityUtil.getTopActivity();
                String topClassName=topActivity.getPackageName()+"."+topActivity.getLocalClassName();
                // getLocalClassName is relative to the package name, so this rebuilt name matches
                // getClass().getName() for activities inside the app package.
                if (this.getClass().getName().equals(topClassName)){
                    String token = SPStaticUtils.getString("token");
                    trackEventDao = BaseApplication.getBaseApplication().getTrackEventDao();
                    //获取本地缓存的轨迹信息
                    trackEvents = trackEventDao.getAll();
                    // With a saved token the rows go straight to uploadTask; without one, login()
                    // gets a new token and the user info, and then calls uploadTask itself.
                    if (trackEvents.size() > 0) {//有离线的轨迹需要上传
                        if (!StringUtils.isEmpty(token)) {//上传轨迹
                            uploadTask();
                        } else {//登录
                            login();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 无网络时每10次提示一次
            if (++netNum%10 ==0){
                // netNum is incremented before the modulo check, so disconnects 1 to 9 stay silent
                // and the 10th, 20th and so on show the toast.
                ToastUtils.showLong(getResources().getString(R.string.text_no_net));
            }
        }
    }
    protected void checkUpdate() {
        // Runs only when the shared Constant enables it; XUpdate checks the configured URL and
        // shows its update prompt with the app's colours and header image.
        if (Constant.getInstance().isXUpdate) {
            XUpdate.newBuild(this)
                    .updateUrl(Constant.getInstance().GET_UPDATE)
                    .supportBackgroundUpdate(true) //支持后台下载更新
                    .promptThemeColor(getResources().getColor(R.color.update_theme_Color))//设置提示主题颜色
                    .promptButtonTextColor(getResources().getColor(R.color.color_white))
                    .promptTopResId(R.mipmap.img_update_top)
                    .update();
        }
    }
    protected void setHeadView(int titlebarReId) {
        // Must be called before super.onCreate, because the title bar is inflated once inside
        // setContentView.
        this.titlebarResId = titlebarReId;
    }

    protected void hideHeadView() {
        // Hides the whole top block, status-bar spacer included, letting content use that space.
        layoutTop.setVisibility(View.GONE);
    }

    protected void showHeadView() {
        layoutTop.setVisibility(View.VISIBLE);
    }

    protected void showLoadingBar() {
        // The no-argument form uses the opaque main background so the content underneath is
        // covered while loading.
        showLoadingBar(false);
    }
    public void hideLoadingBar() {
        mLoadingBar.hide();
    }
    public void showLoadingBar(boolean transparent) {
        // A transparent background keeps the content visible under the spinner; otherwise main_bg
        // hides it.
        mLoadingBar.setBackgroundColor(transparent ? Color.TRANSPARENT : getResources().getColor(R.color.main_bg));
        mLoadingBar.show();
    }
    public void hideTopProgressBar() {
        topProgressBar.setVisibility(View.GONE);

    }
    public void showTopProgressBar() {
        topProgressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    public boolean isLoadingBarShow() {
        return mLoadingBar.getVisibility() == View.VISIBLE;
    }

    protected void showErrorLayout() {

        // The error overlay comes from the shell layout; its reset button reports clicks through
        // onClickFailureResetButton.
        errorLayout.setVisibility(View.VISIBLE);
    }

    protected void hideErrorLayout() {

        errorLayout.setVisibility(View.GONE);
    }

    public void showEmptyLayout(String str) {

        emptyLayout.setVisibility(View.VISIBLE);
        // The hint view is looked up on first use and reused afterwards.
        if(tvEmtyHit == null){
            tvEmtyHit = (TextView) findViewById(R.id.tvEmtyHit);
        }
        tvEmtyHit.setText(str);
    }

    public void hideEmptyLayout() {

        emptyLayout.setVisibility(View.GONE);
    }

    protected RelativeLayout getErrorLayout() {

        return errorLayout;
    }

    protected void setModuleTitleColor(int color) {

        // The title TextView is resolved lazily and cached; the setModuleTitle variants and
        // hideModuleTitle share this cached reference.
        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.tvTitlebarTitle);
        }
        // Takes a colour resource ID, not a colour value, and resolves it through getResources().
        moduleTextView.setTextColor(getResources().getColor(color));
    }

    protected void setModuleTitle(int stringResId) {

        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.tvTitlebarTitle);
        }
        // Unlike the String overload, this one does not force the title visible, so a title hidden
        // earlier stays hidden.
        moduleTextView.setText(stringResId);
    }

    protected void setModuleTitle(String string) {

        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.tvTitlebarTitle);
        }
        moduleTextView.setVisibility(View.VISIBLE);
        moduleTextView.setText(string);
    }

    protected void setModuleTitleSize(int titleSize) {

        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.tvTitlebarTitle);
        }
        moduleTextView.setVisibility(View.VISIBLE);
        // The size is given in dp, converted to pixels and applied in pixel units, so 18 means
        // 18dp whatever the font scale.
        moduleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(titleSize));
    }

    /**
     * showHeadLoading resolves the spinner on first call; hideHeadLoading does nothing until that
     * has happened.
     */
    public void showHeadLoading() {
        if (pbLoading == null) {
            pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        }
        pbLoading.setVisibility(View.VISIBLE);
    }

    public void hideHeadLoading() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    protected void setRightTextSize(int size) {
        // rightText is looked up only by setRightText, showRightText or hideRightText, so one of
        // them must run before this method or setRightTextColor.
        rightText.setTextSize(size);
    }

    protected void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }
    protected void setRightText(String string) {
        if (rightText == null) {
            rightText = (TextView) findViewById(R.id.tv_right_text);
            // The click listener is attached on first lookup, routing taps to
            // onClickTitlebarRightText through onClick.
            rightText.setOnClickListener(this);
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(string);
    }
    protected void showRightText() {
        if (rightText == null) {
            rightText = (TextView) findViewById(R.id.tv_right_text);
            rightText.setOnClickListener(this);
        }
        rightText.setVisibility(View.VISIBLE);
    }

    protected void hideRightText(){
        if (rightText == null) {
            rightText = (TextView) findViewById(R.id.tv_right_text);
            rightText.setOnClickListener(this);
        }
        // GONE rather than INVISIBLE, so the right side of the title bar gives up the text's
        // space.
        rightText.setVisibility(View.GONE);
    }
    protected void setModuleTitleImg(int modulResId) {
        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.tvTitlebarTitle);
        }
        moduleTextView.setVisibility(View.VISIBLE);
        // Text is cleared so only the left compound drawable shows, turning the title into an
        // image.
        moduleTextView.setText("");
        moduleTextView.setCompoundDrawablesWithIntrinsicBounds(modulResId,0,0,0);
    }


    protected void hideModuleTitle() {

        if (moduleTextView == null) {
            moduleTextView = (TextView) findViewById(R.id.tvTitlebarTitle);
        }
        moduleTextView.setVisibility(View.GONE);
    }

    protected void hideTopLeftButton() {

        if (topLeftButton == null) {
            topLeftButton = (ImageView) findViewById(R.id.ivTitlebarLeft);
        }
        // Looks the view up without attaching a listener; onCreate has already resolved and wired
        // it through showTopLeftButton.
        topLeftButton.setVisibility(View.GONE);
    }

    protected void showTopLeftButton() {

        if (topLeftButton == null) {
            topLeftButton = (ImageView) findViewById(R.id.ivTitlebarLeft);
            // The listener is attached only when the view is first resolved; onCreate's call does
            // this for every screen.
            topLeftButton.setOnClickListener(this);
        }
        topLeftButton.setVisibility(View.VISIBLE);
    }

    protected void setTopLeftButton(int mResId) {

        // Relies on topLeftButton having been resolved, which onCreate's showTopLeftButton
        // guarantees.
        topLeftButton.setImageResource(mResId);
    }

    protected void showTopRightShare() {

        if (topRightShare == null) {
            topRightShare = (ImageView) findViewById(R.id.ivTitlebarShare);
            topRightShare.setOnClickListener(this);
        }
        // Showing the share icon is what wires its click to onClickTitlebarShare.
        topRightShare.setVisibility(View.VISIBLE);
    }

    protected RelativeLayout getlayoutBase() {

        return mRelLayoutBase;
    }

    protected View getHeadView() {

        return mFraLayoutHeadView;
    }

    protected ImageView getTopLeftButton() {

        // Returns the cached back button, looking it up if nothing has resolved it yet.
        if (topLeftButton == null) {
            topLeftButton = (ImageView) findViewById(R.id.ivTitlebarLeft);
        }
        return topLeftButton;
    }

    protected void showTopRightImg(int mResId) {

        if (topRightImg == null) {
            topRightImg = (ImageView) findViewById(R.id.ivTitlebarRight);
            topRightImg.setOnClickListener(this);
        }
        topRightImg.setVisibility(View.VISIBLE);
        // Showing the right icon also sets its image and wires clicks to onClickTitlebarRight.
        topRightImg.setImageResource(mResId);
    }

    protected void hideTopRightImg() {
        if (topRightImg == null) {
            topRightImg = (ImageView) findViewById(R.id.ivTitlebarRight);
            topRightImg.setOnClickListener(this);
        }
        // INVISIBLE keeps the icon's space, so the title-bar layout does not shift when the icon
        // is hidden.
        topRightImg.setVisibility(View.INVISIBLE);
    }

    //有取消按钮
    protected void showLoadingDialogCancle() {

        if (mProgressDialogCancle == null) {
            // The cancelable dialog is created once with the third argument true and reused for
            // later shows.
            mProgressDialogCancle = DialogUtils.createProgressDiaolg(this, "加载中...", true);
        }
        if (!mProgressDialogCancle.isShowing()) {
            mProgressDialogCancle.show();
        }
    }

    protected void hideLoadingDialogCancle() {

        // Both cancelable-dialog methods create the dialog on demand before checking isShowing.
        if (mProgressDialogCancle == null) {
            mProgressDialogCancle = DialogUtils.createProgressDiaolg(this, "加载中...", true);
        }
        if (mProgressDialogCancle.isShowing()) {
            mProgressDialogCancle.dismiss();
        }
    }

    //有滚动条，不带文字提示
    protected void showLoadingDialog() {

        if (mProgressDialog == null) {
            // Both showLoadingDialog overloads share mProgressDialog; the message is fixed when it
            // is first created, so a later call with different text reuses the first message.
            mProgressDialog = DialogUtils.createProgressDiaolg(this, "加载中...", false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideLoadingDialog() {

        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg(this, "加载中...", false);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //有滚动条，带文字提示
    protected void showLoadingDialog(String str) {

        if (mProgressDialog == null) {
            // The text passed here is used only if no dialog has been created yet by either
            // overload.
            mProgressDialog = DialogUtils.createProgressDiaolg(this, str, false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideLoadingDialog(String str) {

        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg(this, str, false);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void showDownLoadDialog() {
        try {
            // Skips showing while the activity is finishing, since showing a dialog on a closing
            // window throws; an already visible dialog is dismissed and shown again.
            if (!isFinishing()) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(this, "下载中...");
                }
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void hideDownLoadDialog() {

        try {
            if (!isFinishing()) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // After a failed dismiss the reference is dropped so the next showDownLoadDialog
            // builds a fresh LoadingDialog.
            mLoadingDialog = null;
            e.printStackTrace();
        }

    }

    //标题栏背景
    protected void setTitleBarBackground(Drawable drawable) {
        // Resolves the title bar container from the current layout and applies the drawable, using
        // setBackground from API 16 and setBackgroundDrawable below that.
        if (clTitlebar == null) {
            clTitlebar = (RelativeLayout) findViewById(R.id.clTitlebar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                clTitlebar.setBackground(drawable);
            } else {
                clTitlebar.setBackgroundDrawable(drawable);
            }
        }
    }


    /**
     * Colour overload: takes a colour value, not a resource ID, and applies it to the same
     * container as the drawable overload.
     */
    protected void setTitleBarBackground(int  color) {
        if (clTitlebar == null) {
            clTitlebar = (RelativeLayout) findViewById(R.id.clTitlebar);
            clTitlebar.setBackgroundColor(color);
        }
    }

    //状态栏背景
    protected void setStatusBarBackground(Drawable drawable) {

        // Colours the spacer view sized in setContentView, which stands in for the status bar
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            statusBarView.setBackground(drawable);
        } else {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }
    protected void setStatusBarBackground(int  color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            statusBarView.setBackgroundColor(color);
        } else {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Gives subclasses the frame that holds their own layout, for example to add views on top of
     * it.
     */
    public View getmFraLayoutContent() {
        return mFraLayoutContent;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view ID to the overridable hooks; views are wired here only after their
        // show/set methods attached this activity as listener.
        int id = v.getId();
        if (id == R.id.ivTitlebarLeft) {
            onClickedTopLeftButtton(v);
        } else if (id == R.id.ivTitlebarShare) {
            onClickTitlebarShare(v);
        } else if (id == R.id.ivTitlebarRight) {
            onClickTitlebarRight(v);
        } else if (id == R.id.reset_button) {
            onClickFailureResetButton(v);
        } else if (id == R.id.tv_right_text) {
            onClickTitlebarRightText(v);
        }
    }
    public void showLogoutDialog(Handler myHandler) {
        // A new dialog is built on each call and kept in myDialog so getLogoutDialog can reach the
        // latest one.
        myDialog = new MyDialog(this);
        myDialog.setOnSureClickListener(new MyDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                myDialog.dismiss();
                // Pending messages on the caller's handler are dropped first, then the token is
                // removed so the next network-restore pass goes through login() again.
                myHandler.removeCallbacksAndMessages(null);
                //清空sp里面存储的值
                SPStaticUtils.remove("token");
                //跳转登录页面
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), LoginActivity.class);
                //结束所有Activity
                ActivityUtil.removeAllActivity();
            }
        });

        myDialog.show();
    }
    public MyDialog getLogoutDialog() {
        return myDialog;
    }

    //上传离线轨迹
    private void uploadTask() {
        // Sends one POST per cached row, in parallel, and relies on trackEvents having been filled
        // by onNetChange.
        if (netWorkState) {//有网络
            if (trackEvents != null && trackEvents.size() > 0) {
                final int size = trackEvents.size();
                // One-element array so the anonymous callbacks can increment a shared success
                // count; with three rows and three successes it reaches 3 and the cache is
                // cleared.
                final int[] num = {0};
                for (int i = 0; i < size; i++) {
                    TrackEvent trackEvent = trackEvents.get(i);
                    String duration = trackEvent.getDuration();
                    String beginTime = trackEvent.getBeginTime();
                    String endTime = trackEvent.getEndTime();
                    String mileage = trackEvent.getMileage();
                    String dataList = trackEvent.getDataList();
                    double validMileage = trackEvent.getValidMileage();
                    ArrayList<String> areaList = trackEvent.getAreaList();
                    List<HashMap<String,Object>> taskPointsEntities = trackEvent.getTaskPointsEntities();
                    HashMap<String,Object> paramMap = new HashMap<>();
                    paramMap.put("beginTime",beginTime);
                    paramMap.put("endTime",endTime);
                    paramMap.put("duration",duration);
                    // For endpoints whose URL contains "dbs-api", the valid mileage is sent as
                    // mileage and the raw mileage is left out; otherwise both values are sent.
                    if (Constant.getInstance().POST_UPLOAD_TASK.contains("dbs-api")) {
                        paramMap.put("mileage",validMileage);
                    } else {
                        paramMap.put("mileage",mileage);
                        paramMap.put("validMileage",validMileage);
                    }

                    paramMap.put("dataList",dataList);
                    paramMap.put("areaList",areaList);
                    paramMap.put("taskPointsEntities",taskPointsEntities);
                    // GsonUtils serialises the map as the JSON body; areaList and
                    // taskPointsEntities become nested arrays.
                    String json = GsonUtils.toJson(paramMap);
                    // Tagged with this activity so onDestroy's cancelTag stops uploads still
                    // pending.
                    OkGo.<String>post(Constant.getInstance().POST_UPLOAD_TASK).tag(this).upJson(json)
                            .execute(new StringDialogCallback(this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    if (!StringUtils.isEmpty(body)) {

                                        // Success is decided by the msg field equalling "success",
                                        // not by the HTTP status alone.
                                        String msg = JSON.parseObject(body).getString("msg");
                                        if (msg.equals("success")) {
                                            // Each success also posts a refresh event so screens
                                            // showing the user's tracks can reload.
                                            num[0]++;
                                            EventBus.getDefault().post(new MyEventBus("refresh_my_track_data"));
                                            //全部上传成功后清空本地缓存
                                            if (num[0] == size) {
                                                // Both the in-memory list and the Room table are
                                                // cleared only when the count matches the number of
                                                // rows sent.
                                                trackEvents.clear();
                                                trackEventDao.removeAll();
                                            }
                                        } else {
                                            // A failed row leaves num short of size, so the cache
                                            // is kept for the next network-restore pass.
                                            MyLogUtil.e("BaseActivity", "离线的数据上传失败");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    MyLogUtil.e(getClass().getSimpleName(), "离线的数据上传失败");

                                }
                            });
                }

            }

        }
    }
    private void login() {
        // Reuses the account and password saved in preferences to get a new token before uploading
        // cached tracks.
        String account = SPStaticUtils.getString("account");
        String password = SPStaticUtils.getString("password");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile",account);//手机号
        paramMap.put("password",password);//密码
        // loginType is sent as the fixed value 2 with the mobile and password fields.
        paramMap.put("loginType",2);
        String jsonParamMap = GsonUtils.toJson(paramMap);
        OkGo.<String>post(Constant.getInstance().POST_LOGIN).tag(this).upJson(jsonParamMap).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                        // The new token is saved before getUserInfo runs, since the user-info
                        // request depends on being logged in.
                        String token = loginBean.getToken();
                        SPStaticUtils.put("token",token);
                        // Uploading starts only if the user-info callback reports true, which
                        // happens when the profile has a non-empty name.
                        getUserInfo(new ResultCallback() {
                            @Override
                            public void result(Object obj) {
                                // The callback passes a Boolean, so parsing its string form yields
                                // the same value.
                                boolean status = Boolean.parseBoolean(obj.toString());
                                if(status){//登录成功，数据上传
                                    uploadTask();
                                }else{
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
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);

            }
        });
    }
    /**
     * 获取用户信息的接口
     */
    private void getUserInfo(ResultCallback resultCallback) {
        // Fetches the profile, stores its fields and role-derived permission flags in preferences,
        // then reports through resultCallback; on a parse error or request failure the callback is
        // never called.
        OkGo.<String>get(Constant.getInstance().GET_USER_INFO).tag(this)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                UserInfoBean userInfoBean = gson.fromJson(body, UserInfoBean.class);
                                UserInfoBean.UserBean user = userInfoBean.getUser();
                                String name = user.getName();
                                String username = user.getUsername();
                                String userId = user.getUserId();
                                String mobile = user.getMobile();
                                String deptName = user.getDeptName();
                                String meetingPwd = user.getMeetingPwd();
                                String meetingOwner = user.getMeetingOwner();
                                // The alias is saved only when present; mobile, deptName and
                                // meetingPwd below fall back to empty strings instead.
                                if (!StringUtils.isEmpty(username)) {
                                    SPStaticUtils.put("alias",username);
                                }

                                // All-digit usernames get an "hw" prefix for the meeting account,
                                // so "12345" becomes "hw12345" while "alice" stays "alice".
                                String account = StrValidate.isDigit(username) ? "hw" + username : username;
                                if (!StringUtils.isEmpty(mobile)) {
                                    SPStaticUtils.put("mobile",mobile);
                                } else {
                                    SPStaticUtils.put("mobile","");
                                }
                                if (!StringUtils.isEmpty(deptName)) {
                                    SPStaticUtils.put("deptName",deptName);
                                } else {
                                    SPStaticUtils.put("deptName","");
                                }
                                if (!StringUtils.isEmpty(meetingPwd)) {
                                    SPStaticUtils.put("meetingPwd",meetingPwd);
                                } else {
                                    SPStaticUtils.put("meetingPwd","");
                                }
                                // Gathers each role's isLeader value; a "1" from any role, or the
                                // speciesInfo menu path below, makes isLeader true.
                                List<String> satusList = new ArrayList<>();
                                List<UserInfoBean.UserBean.RoleListBean> roleList = user.getRoleList();
                                if (roleList != null) {
                                    if (roleList.size() > 0) {
                                        for (int i = 0; i < roleList.size(); i++) {
                                            satusList.add(roleList.get(i).getIsLeader());
                                        }
                                        // Only the first role's name is stored; with a null or
                                        // empty list roleName becomes an empty string.
                                        SPStaticUtils.put("roleName",roleList.get(0).getRoleName());
                                    } else {
                                        SPStaticUtils.put("roleName","");
                                    }
                                } else {
                                    SPStaticUtils.put("roleName","");
                                }
                                if (roleList != null) {
                                    if (roleList.size() > 0) {
                                        // Menu permissions are read from the first role only; menu
                                        // paths such as "task" or "/voice" are matched exactly
                                        // against this list.
                                        List<UserInfoBean.UserBean.RoleListBean.MenuAppListBean> menuAppList = roleList.get(0).getMenuAppList();
                                        if(menuAppList !=null) {
                                            if(menuAppList.size()>0) {
                                                List<String> autCodes = new ArrayList<>();
                                                for (int i = 0; i < menuAppList.size(); i++) {
                                                    String authCode = menuAppList.get(i).getPath();
                                                    autCodes.add(authCode);
                                                }
                                                // Each flag is written as true when its path is
                                                // present and false otherwise, so flags from an
                                                // earlier login are replaced.
                                                if (autCodes.contains("task")) {
                                                    SPStaticUtils.put("sendAuth",true);
                                                } else {
                                                    SPStaticUtils.put("sendAuth",false);
                                                }
                                                if (autCodes.contains("deptAll")) {
                                                    SPStaticUtils.put("recordAuth",true);
                                                } else {
                                                    SPStaticUtils.put("recordAuth",false);
                                                }
                                                if (autCodes.contains("speciesInfo")) {
                                                    // Adding "1" here lets the speciesInfo menu path
                                                    // grant isLeader through the same check as the role
                                                    // flags.
                                                    satusList.add("1");
                                                }
                                                if (autCodes.contains("/voice")) { //开启录音权限
                                                    SPStaticUtils.put("voice", true);
                                                } else {
                                                    SPStaticUtils.put("voice", false);
                                                }
                                                if (autCodes.contains("download")) {
                                                    SPStaticUtils.put("download", true);
                                                } else {
                                                    SPStaticUtils.put("download", false);
                                                }
                                                if (autCodes.contains("expert")) {
                                                    SPStaticUtils.put("expert", true);
                                                } else {
                                                    SPStaticUtils.put("expert", false);
                                                }
                                            }else{
                                                // An empty or missing menu list sets every
                                                // permission flag to false.
                                                SPStaticUtils.put("sendAuth",false);
                                                SPStaticUtils.put("recordAuth",false);
                                                SPStaticUtils.put("voice", false);
                                                SPStaticUtils.put("download", false);
                                                SPStaticUtils.put("expert", false);
                                            }
                                        }else{
                                            SPStaticUtils.put("sendAuth",false);
                                            SPStaticUtils.put("recordAuth",false);
                                            SPStaticUtils.put("voice", false);
                                            SPStaticUtils.put("download", false);
                                            SPStaticUtils.put("expert", false);
                                        }
                                    }
                                }
                                // For example, roles with isLeader "0" and "1" give true; roles
                                // with only "0" and no speciesInfo path give false.
                                if (satusList.contains("1")) {
                                    SPStaticUtils.put("isLeader",true);
                                } else {
                                    SPStaticUtils.put("isLeader",false);
                                }

                                // meetingOwner is true only for the exact string "1"; null or any
                                // other value gives false.
                                if (meetingOwner != null) {
                                    if (meetingOwner.equals("1")) {
                                        SPStaticUtils.put("meetingOwner",true);
                                    } else {
                                        SPStaticUtils.put("meetingOwner",false);
                                    }
                                } else {
                                    SPStaticUtils.put("meetingOwner",false);
                                }
                                // A non-empty name counts as success: name, userId and meeting
                                // account are stored and true is reported; otherwise false is
                                // reported and those keys stay unchanged.
                                if (!StringUtils.isEmpty(name)) {
                                    SPStaticUtils.put("userName",name);
                                    SPStaticUtils.put("userId",userId);
                                    SPStaticUtils.put("meetingAccount",account);
                                    resultCallback.result(true);
                                } else {
                                    resultCallback.result(false);
                                }

                            } catch (JsonSyntaxException e) {
                                // On malformed JSON the exception is only printed and
                                // resultCallback is never called, so login() neither uploads nor
                                // shows its failure toast.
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
