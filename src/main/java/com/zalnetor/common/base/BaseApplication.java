/*
 * Configures the app's shared libraries when the process starts and holds objects that other code
 * reads through static and instance getters. The multidex install in attachBaseContext runs before
 * onCreate. onCreate then builds the Glide options and stores the context and instance. After that
 * it sets up pull-to-refresh defaults, the OkGo HTTP client, XUpdate, ARouter, PictureSelector
 * registration and style, the crash handler, video rendering, activity tracking, statistics, the
 * popup colour and three Room databases. A lifecycle callback keeps the resumed BaseActivity in a
 * field, and uploadAppLogs needs that activity before it will post the error text that XUpdate's
 * failure listener and logger pass to it. Static builders create gallery, camera and preview
 * models on the top activity, using the style made in setDefaultStyle and optional compression and
 * watermark engines.
 */
package com.zalnetor.common.base;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.boost_multidex.BoostMultiDex;
import com.bytedance.boost_multidex.Result;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.VideoQuality;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.R;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.engine.ExoPlayerEngine;
import com.zalnetor.common.engine.IjkPlayerEngine;
import com.zalnetor.common.http.OKHttpUpdateHttpService;
import com.zalnetor.common.photo.GlideEngine;
import com.zalnetor.common.photo.PictureSelectorEngineImp;
import com.zalnetor.common.room.ReportedEventDao;
import com.zalnetor.common.room.ReportedEventDatabase;
import com.zalnetor.common.room.TrackEventDao;
import com.zalnetor.common.room.TrackEventDatabase;
import com.zalnetor.common.room.TrackHistoryEventDao;
import com.zalnetor.common.room.TrackHistoryEventDatabase;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.MyLogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.logs.ILogger;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Is both the Android Application and PictureSelector's IApp, so the picker library gets its
 * context and engine from this instance once initPictureSelector has registered it.
 */
public class BaseApplication extends MultiDexApplication implements IApp {
  /**
   * Assigned in onCreate, so it is null for any caller that runs before onCreate, including code
   * reached from attachBaseContext.
   */
  private static Context mContext;
  private static BaseApplication application;
  /**
   * Built once in onCreate and shared by every caller of getRequestOptions; null before that.
   */
  private static RequestOptions requestOptions;
  /**
   * Process-wide value that starts as "10001" and changes only through setUID; this class does not
   * persist it.
   */
  private static String uid = "10001";
  /**
   * The same interceptor that initOkGo adds to the OkGo client; null until initOkGo runs.
   */
  private static HttpLoggingInterceptor loggingInterceptor;
  private static Boolean isDebug = true;
  /**
   * Holds the currently resumed BaseActivity, or null; only myActivityLifecycleCallbacks writes
   * it.
   */
  private BaseActivity baseActivity;
  private String HWMeetinAppId = "YOUR_HW_MEETING_APP_ID";
  private String BuglayAppId = "YOUR_BUGLY_APP_ID";
  /**
   * Returns the application context, which setDefaultStyle and the watermark listener use to
   * resolve colours and inflate views.
   */
  public static Context getContext() {
    return mContext;
  }

  public static BaseApplication getBaseApplication() {
    return application;
  }

  public static RequestOptions getRequestOptions() {
    return requestOptions;
  }

  public static String getUID() {
    return uid;
  }

  /**
   * Replaces the id for all later readers of getUID; nothing here synchronizes it.
   */
  public static void setUID(String uid) {
    BaseApplication.uid = uid;
  }

  /**
   * The call order below matters: several steps read statics that earlier steps assign.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    // Shared Glide options: centre crop, an error image, memory cache on, and
    // DiskCacheStrategy.ALL, which keeps both the source data and the transformed result on disk.
    requestOptions = new RequestOptions()
        .centerCrop()
        .error(R.mipmap.img_data_error)
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.ALL);
    // Set before setDefaultStyle runs, because that method resolves colours and sizes through
    // getContext().
    mContext = getApplicationContext();
    // Must be set before initPictureSelector() registers this instance, since getAppContext() returns
    // this field.
    application = this;
    // 初始化SmartRefreshLayout
    initSmartRefresh();
    //OkGo
    initOkGo();
    //软件更新
    initUpdate();
    initARouter();
    //图片选择器
    initPictureSelector();
    //图片选择器Style
    setDefaultStyle();
    //UncaughtException
    Thread.setDefaultUncaughtExceptionHandler(new OwnUncaughtExceptionHandler());
    //视频引擎
    GSYVideoType.setRenderType(1);
    // From this point baseActivity follows the resumed activity, which getTopActivity and
    // uploadAppLogs depend on.
    registerActivityLifecycleCallbacks(new myActivityLifecycleCallbacks());
    // The authorized state is set before start is called, so the statistics SDK begins with
    // collection marked as not authorized.
    StatService.setAuthorizedState(this, false);
    StatService.autoTrace(this, true, true);
    StatService.start(this);
    // All XPopup dialogs take colorPrimary from the resources as their primary colour.
    XPopup.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
    //Room
    initRoom();
  }

  /**
   * Both DAO fields are filled by initRoom at the end of onCreate and stay null until then.
   */
  private TrackEventDao trackEventDao;
  private TrackHistoryEventDao trackHistoryEventDao;

  /**
   * Opens three separate database files. allowMainThreadQueries lets DAO calls run on the UI
   * thread without Room throwing. fallbackToDestructiveMigration drops and rebuilds the tables,
   * losing stored events, when the schema version changes without a migration.
   */
  private void initRoom() {
    ReportedEventDatabase eventDatabase = Room
        .databaseBuilder(this, ReportedEventDatabase.class,
            "reported_event_database").allowMainThreadQueries()
        .fallbackToDestructiveMigration().build();
    // reportedEventDao is declared further down the class; Java field order does not affect this
    // assignment.
    reportedEventDao = eventDatabase.getReportedEventDao();


    TrackEventDatabase trackEventDatabase =
        Room.databaseBuilder(this, TrackEventDatabase.class, "track_event_database")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build();

    trackEventDao = trackEventDatabase.getTrackEventDao();

    TrackHistoryEventDatabase trackHistoryEventDatabase =
        Room.databaseBuilder(this, TrackHistoryEventDatabase.class, "track_history_event_database")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build();

    trackHistoryEventDao = trackHistoryEventDatabase.getTrackHistoryEventDao();
  }

  private void initARouter() {
    ARouter.init(this);
  }

  /**
   * Filled by initRoom; the setter below can swap it for every later caller.
   */
  private ReportedEventDao reportedEventDao;
  @Override
  protected void attachBaseContext(Context base) {
    // attachBaseContext runs before onCreate, so multidex must be installed here, before classes
    // from secondary dex files load.
    super.attachBaseContext(base);
    long start = System.currentTimeMillis();
    Result result = BoostMultiDex.install(base);
    // The install result may be null. A fatal throwable is only logged under tag "BMD", and
    // startup continues.
    if (result != null && result.fatalThrowable != null) {
      Log.e("BMD", "exception occored " + result.fatalThrowable);
    }
  }

  @Override
  public Context getAppContext() {
    // Returns the application field, which onCreate assigns, so it is null if the library asks
    // before then.
    return application;
  }

  @Override
  public PictureSelectorEngine getPictureSelectorEngine() {
    // Makes a new engine on every call; nothing is cached.
    return new PictureSelectorEngineImp();
  }
  public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
    return loggingInterceptor;
  }
  /**
   * Sets global creators that every SmartRefreshLayout without its own header or footer calls, so
   * these settings reach every layout created after onCreate.
   */
  private void initSmartRefresh() {
    //设置全局的Header构建器
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(
        new DefaultRefreshHeaderCreator() {
          @Override
          public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
            // Runs once for each header that is created: the layout background takes colorPrimary
            // and the header text and icons take white.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context);
          }
        });
    //设置全局的Footer构建器
    SmartRefreshLayout.setDefaultRefreshFooterCreator(
        new DefaultRefreshFooterCreator() {
          @Override
          public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
            // Classic footer with its arrow and progress drawables scaled to 20.
            return new ClassicsFooter(context).setDrawableSize(20);
          }
        });
  }

  /**
   * Builds the shared OkHttpClient that every OkGo request uses.
   */
  private void initOkGo() {
    //header不支持中文，不允许有特殊字符
    HttpHeaders headers = new HttpHeaders();
    headers.put("commonHeaderKey1", "commonHeaderValue1");
    headers.put("commonHeaderKey2", "commonHeaderValue2");
    HttpParams params = new HttpParams();
    params.put("commonParamsKey1", "commonParamsValue1");
    params.put("commonParamsKey2", "这里支持中文参数");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    //log相关
    loggingInterceptor = new HttpLoggingInterceptor("wkk");
    //log打印级别，决定了log显示的详细程度
    loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
    //log颜色级别，决定了log在控制台显示的颜色
    loggingInterceptor.setColorLevel(Level.INFO);
    builder.addInterceptor(loggingInterceptor);
    // Read, write and connect each time out after 3000 ms, so a slow server fails after 3 s at
    // each stage.
    builder.readTimeout(3000L, TimeUnit.MILLISECONDS);
    builder.writeTimeout(3000L, TimeUnit.MILLISECONDS);
    builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
    //使用数据库保持cookie，如果cookie不过期，则一直有效
    builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
    // Retry count 2 lets OkGo repeat a failed request up to two more times before the callback's
    // onError runs.
    OkGo.getInstance().init(this)                           //必须调用初始化
        .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
        .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
        .setCacheTime(-1L)    //全局统一缓存时间，默认永不过期，可以不传
        .setRetryCount(2);
  }

  //LogUtils 初始化
  private void initLog() {
    LogUtils.i(LogUtils.getConfig()
        .setLogSwitch(isDebug)// 设置 log 总开关，包括输出到控制台和文件
        .setConsoleSwitch(isDebug)// 设置是否输出到控制台开关
        .setGlobalTag(null)// 设置 log 全局标签
        .setLogHeadSwitch(true)// 设置 log 头信息开关
        .setLog2FileSwitch(false)// 打印 log 时是否存到文件的开关
        .setDir("")
        .setFilePrefix("")
        .setFileExtension(".log")// 设置日志文件后缀
        .setBorderSwitch(true)// 输出日志是否带边框开关
        .setSingleTagSwitch(true)
        .setConsoleFilter(LogUtils.V)// log 的控制台过滤器
        .setFileFilter(LogUtils.V)// log 文件过滤器
        .setStackDeep(1)// log 栈深度
        .setStackOffset(0)// 设置栈偏移
        .setSaveDays(3)// 设置日志可保留天数
        // 新增 ArrayList 格式化器
        .addFormatter(new LogUtils.IFormatter<ArrayList>() {
          @Override
          public String format(ArrayList list) {
            return "LogUtils Formatter ArrayList { " + list.toString() + " }";
          }
        })
        .setFileWriter(null)
        .toString());
  }

  /**
   * Configures XUpdate once. Checks run only when triggered (isAutoMode false) and use GET on any
   * network. Each check sends versionCode and the package name as appKey. Failures and logged
   * exceptions are passed to uploadAppLogs.
   */
  public void initUpdate() {
    XUpdate.get()
        .debug(true)
        .isWifiOnly(false)
        .isGet(true)
        .isAutoMode(false)
        .param("versionCode", UpdateUtils.getVersionCode(this))
        .param("appKey", getPackageName())
        .setOnUpdateFailureListener(new OnUpdateFailureListener() {
          @Override
          public void onFailure(UpdateError error) {
            // Only codes above CHECK_NO_NEW_VERSION (2004) are uploaded; lower codes are ignored.
            if (error.getCode() > UpdateError.CHECK_NO_NEW_VERSION) {
              // The message joins the numeric code and the error's toString.
              String errorStr =
                  "XUpdate onFailure:error=" + error.getCode() + "," + error.toString();
              // Caps the uploaded text at 1000 characters; a 1500-character message keeps only its
              // first 1000.
              if (errorStr.length() > 1000) {
                errorStr = errorStr.substring(0, 1000);
              }
              uploadAppLogs(errorStr);
            }
          }
        })
        .supportSilentInstall(true)                     //支持静默安装
        .setIUpdateHttpService(new OKHttpUpdateHttpService())           //这个必须设置！实现网络请求功能。
        .init(this);
    // 输出更新日志，带异常时上报
    XUpdate.get().setILogger(new ILogger() {
      // Every XUpdate log line goes to MyLogUtil.e whatever its priority; only lines that carry a
      // throwable are uploaded.
      @Override
      public void log(int priority, String tag, String msg, Throwable tr) {
        MyLogUtil.e("XUpdate", "tag==" + tag + "\n message==" + msg + "\n priority==" + priority);

        if (tr != null) {
          String logErrStr = "XUpdate log:priority="
              + priority
              + ",tag="
              + tag
              + ",message="
              + msg
              + ",throwable="
              + tr;
          // Same 1000-character cap as the failure listener.
          if (logErrStr.length() > 1000) {
            logErrStr = logErrStr.substring(0, 1000);
          }
          uploadAppLogs(logErrStr);
        }
      }
    });
  }

  /**
   * Returns null between an activity's pause and the next resume, and while the resumed activity
   * is not a BaseActivity.
   */
  public BaseActivity getTopActivity() {
    return baseActivity;
  }
  /**
   * Builds a JSON body from the app version with a "v" prefix, the Bluetooth adapter name as
   * mobileModel (null when the device has no adapter), "Android" joined with no space to the SDK
   * version name, and the given text. For example, version name 1.2.0 becomes "v1.2.0". The body
   * is posted only while a BaseActivity is resumed; otherwise nothing is sent.
   */
  public void uploadAppLogs(String errorLogs) {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    String mobileModel = bluetoothAdapter != null ? bluetoothAdapter.getName() : null;
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put("appVersion", "v" + AppUtils.getAppVersionName());
    paramMap.put("mobileModel", mobileModel);
    paramMap.put("osVersion", "Android" + DeviceUtils.getSDKVersionName());
    paramMap.put("errorLog", errorLogs);
    String params = GsonUtils.toJson(paramMap);
    if (baseActivity != null) {
      // Tagging with this Application lets callers cancel pending uploads through OkGo by that
      // tag; the callback is bound to the resumed activity.
      OkGo.<String>post(Constant.getInstance().POST_APP_LOGS).tag(this)
          .upJson(params)
          .execute(new StringDialogCallback(baseActivity) {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
              // The error response body can be null, so the log may read "onError==null".
              String errorMsg = response.body();
              MyLogUtil.e(getClass().getSimpleName(),"onError=="+errorMsg);
            }
          });
    }
  }
  public ReportedEventDao getReportedEventDao() {
    return reportedEventDao;
  }

  /**
   * Replaces the DAO that every later getReportedEventDao caller receives; the other two setters
   * work the same way.
   */
  public void setReportedEventDao(ReportedEventDao reportedEventDao) {
    this.reportedEventDao = reportedEventDao;
  }

  public TrackEventDao getTrackEventDao() {
    return trackEventDao;
  }

  public void setTrackEventDao(TrackEventDao trackEventDao) {
    this.trackEventDao = trackEventDao;
  }

  public TrackHistoryEventDao getTrackHistoryEventDao() {
    return trackHistoryEventDao;
  }

  public void setTrackHistoryEventDao(TrackHistoryEventDao trackHistoryEventDao) {
    this.trackHistoryEventDao = trackHistoryEventDao;
  }

  /**
   * Installed as the process-wide default handler in onCreate. It does not chain to the handler
   * that was set before it.
   */
  public class OwnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
      // Builds the throwable's toString followed by one line per stack frame.
      StackTraceElement[] stackArray = throwable.getStackTrace();
      StringBuilder builder = new StringBuilder(throwable.toString());
      if (stackArray != null && stackArray.length > 0) {
        for (StackTraceElement element : stackArray) {
          builder.append("\n");
          builder.append(element.toString());
        }
      }
      MyLogUtil.e("uncaughtException", builder.toString());
      // Ends the process right after logging, so no further code runs on any thread.
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }
  /**
   * Each model field holds the last model built by its init method and is null until that method
   * is first called.
   */
  private static PictureSelectionModel selectionModel;
  private static PictureSelectionCameraModel cameraModel;
  private static PictureSelectionPreviewModel previewModel;
  private static PictureSelectionModel pictureSelector;

  /**
   * PictureSelector 全局初始化
   */
  private void initPictureSelector() {
    // Registers this instance with the picker library, which then calls getAppContext and
    // getPictureSelectorEngine.
    PictureAppMaster.getInstance().setApp( this);

  }
  /**
   * Returns the model last built by initPhotoSelector, or null if it has never run.
   */
  public static PictureSelectionModel getPictureSelectionModel()  {
    return selectionModel;
  }

  public static PictureSelectionCameraModel getPictureSelectionCameraModel() {
    return cameraModel;
  }

  public static PictureSelectionPreviewModel getPictureSelectionPreviewModel(){
    return previewModel;
  }

  // 是否压缩
  private static boolean isCompress = true;
  /**
   * Defaults to all media types. The gallery and camera builders read it when they are called, so
   * setChooseMode affects only models built afterwards.
   */
  private static int chooseMode = SelectMimeType.ofAll();

  public static int getChooseMode() {
    return chooseMode;
  }

  public static void setChooseMode(int chooseMode) {
    BaseApplication.chooseMode = chooseMode;
  }
  /**
   * While false, both builders pass a null watermark listener, so the picker adds no watermark.
   */
  private static boolean isAddWatermark = false;
  /**
   * 单独初始化相册 可以搭配PictureSelector.create()使用
   */
  public static PictureSelectionModel initPhotoSelector(int num, boolean isMultiModel) {
    // 压缩
    CompressFileEngine compressFileEngine = (isCompress ? new ImageFileCompressEngine() : null);

    // 水印
    MeBitmapWatermarkEventListener mark =
        isAddWatermark ? new MeBitmapWatermarkEventListener(PathUtils.getExternalAppPicturesPath()) : null;

    // Opens the gallery on ActivityUtils' top activity and allows between 1 and num images, at
    // most one video, four columns and no GIFs. isDirectReturnSingle returns at once in single
    // mode, and the minimum recording length is 15 s. The style is read from the static set by
    // setDefaultStyle.
    selectionModel = PictureSelector.create(ActivityUtils.getTopActivity())
        .openGallery(getChooseMode())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setCompressEngine(compressFileEngine)
        .setVideoPlayerEngine(new IjkPlayerEngine())
        .setSelectorUIStyle(selectorStyle)
        .isMaxSelectEnabledMask(true)
        .setMaxSelectNum(num)
        .setMinSelectNum(1)
        .setMaxVideoSelectNum(1)
        .setMinVideoSelectNum(1)
        .setImageSpanCount(4)
        .isEmptyResultReturn(false)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        .setSelectionMode(isMultiModel ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
        .isDirectReturnSingle(true)
        .isPreviewImage(true)
        .isPreviewVideo(true)
        .isPreviewAudio(false)
        .isGif(false)
        .setRecordVideoMinSecond(15)
        .setAddBitmapWatermarkListener(mark)
        .isSelectZoomAnim(true)
        .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)
        .isOpenClickSound(false)
    ;
    // Stores the model and returns it; the caller still has to start it.
    return selectionModel;
  }

  /**
   * 初始化相机 可以搭配PictureSelector.create()使用
   */
  public static PictureSelectionCameraModel initCameraModel() {
    // 压缩
    CompressFileEngine compressFileEngine = (isCompress?new ImageFileCompressEngine():null);

    // 水印
    MeBitmapWatermarkEventListener mark =
        isAddWatermark ? new MeBitmapWatermarkEventListener(PathUtils.getExternalAppPicturesPath()) : null;

    // Camera model with no image engine. It reuses the compression and watermark choices and caps
    // recording at 15 s.
    cameraModel = PictureSelector.create(ActivityUtils.getTopActivity())
        .openCamera(getChooseMode())
        .setCompressEngine (compressFileEngine)
        .setAddBitmapWatermarkListener(mark)
        .setRecordVideoMaxSecond(15)
    ;
    return cameraModel;
  }

  /**
   * 初始化单独预览 可以搭配PictureSelector.create()使用
   */
  public static PictureSelectionPreviewModel initPreviewModel() {
    // Preview uses the ExoPlayer engine, while the gallery model uses the Ijk engine, and it opens
    // full screen with videos playing automatically but not looping.
    previewModel= PictureSelector.create(ActivityUtils.getTopActivity())
        .openPreview()
        .setImageEngine(GlideEngine.createGlideEngine())
        .setVideoPlayerEngine(new ExoPlayerEngine())
        .setSelectorUIStyle(selectorStyle)
        .isAutoVideoPlay(true)
        .isEnableVideoSize(false)
        .isLoopAutoVideoPlay(false)
        .isPreviewFullScreenMode(true)
        .isVideoPauseResumePlay(true);
    return previewModel;
  }

  /**
   * Built once by setDefaultStyle during onCreate; any builder called before that passes a null
   * style.
   */
  private static PictureSelectorStyle selectorStyle;

  public static PictureSelectorStyle getSelectorStyle() {
    return selectorStyle;
  }

  /**
   * 设置PictureSelector初始风格
   */
  private void setDefaultStyle() {
    // Puts the main, title bar and bottom bar styles into the static selectorStyle. It must run
    // after mContext is set, because every colour and size here goes through getContext().
    selectorStyle = new PictureSelectorStyle();
    // 相册主体风格
    SelectMainStyle mainStyle = new SelectMainStyle();
    mainStyle.setSelectNumberStyle(true);
    mainStyle.setPreviewSelectNumberStyle(false);
    mainStyle.setPreviewDisplaySelectGallery(true);
    mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
    mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
    mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
    mainStyle.setSelectNormalTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_53575e));
    mainStyle.setSelectNormalText(getString(R.string.ps_send));
    mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
    // 52 dp is converted to pixels for the screen's density; at density 3.0 that is 156 px.
    mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(getContext(), 52));
    mainStyle.setPreviewSelectText(getString(R.string.ps_select));
    mainStyle.setPreviewSelectTextSize(14);
    mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
    mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(getContext(), 6));
    mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
    mainStyle.setSelectText(getString(R.string.ps_send_num));
    mainStyle.setSelectTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
    mainStyle.setMainListBackgroundColor(ContextCompat.getColor(getContext(), R.color.ps_color_black));
    // Places the complete-selection button on top and the preview select control at the bottom.
    mainStyle.setCompleteSelectRelativeTop(true);

    mainStyle.setPreviewSelectRelativeBottom(true);
    mainStyle.setAdapterItemIncludeEdge(false);

    // 头部TitleBar 风格
    TitleBarStyle titleBarStyle = new TitleBarStyle();

    titleBarStyle.setHideCancelButton(true);
    titleBarStyle.setAlbumTitleRelativeLeft(true);
    titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
    titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
    titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
    titleBarStyle.setPreviewDeleteBackgroundResource(R.mipmap.icon_download);

    //底部NavBar 风格
    BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
    bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.ps_color_half_grey));
    bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
    bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_9b));
    bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
    bottomNavBarStyle.setCompleteCountTips(false);
    bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
    bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
    // The three sub-styles are attached last, once they are fully configured.
    selectorStyle.setTitleBarStyle(titleBarStyle);
    selectorStyle.setBottomBarStyle(bottomNavBarStyle);
    selectorStyle.setSelectMainStyle(mainStyle);
  }

  /**
   * 给本地图片加上时间和经纬度水印
   */
  private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
    /**
     * Directory where the watermarked JPEG files are written.
     */
    private final String targetPath;

    public MeBitmapWatermarkEventListener(String targetPath) {
      this.targetPath = targetPath;
    }

    /**
     * Skips paths that contain http and video MIME types. Other images load at reduced size, get a
     * time, date and coordinate overlay, and are saved as JPEG. The callback gets srcPath with the
     * new file path, or an empty string when loading fails or is cleared.
     */
    @Override
    public void onAddBitmapWatermark(Context context, String srcPath, String mimeType,
        OnKeyValueResultCallbackListener call) {
      if (!PictureMimeType.isHasHttp(srcPath) && !PictureMimeType.isHasVideo(mimeType)) {
        // sizeMultiplier 0.6 scales the decoded size, so a 4000x3000 image loads at about
        // 2400x1800.
        Glide.with(context).asBitmap().sizeMultiplier(0.6F).load(srcPath)
            .into(new CustomTarget<Bitmap>() {
              @Override
              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                TimeUtils.getNowString();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, so one is added to show 1 to 12.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The coordinates are read as strings from shared preferences; while a string is
                // empty, its TextView keeps the layout's text.
                String lat = SPStaticUtils.getString("lat");
                String lng = SPStaticUtils.getString("lng");
                String resultPath = null;
                FileOutputStream fos = null;
                View markView = View.inflate(getContext(), R.layout.layout_water_mark, null);
                TextView tvHour = markView.findViewById(R.id.tv_hour);
                TextView tvMinute = markView.findViewById(R.id.tv_minute);
                TextView tvDate = markView.findViewById(R.id.tv_date);
                TextView tvLng = markView.findViewById(R.id.tv_lng);
                TextView tvLat = markView.findViewById(R.id.tv_lat);
                tvHour.setText(String.valueOf(hour));
                // Minutes are zero-padded and hours are not: 9:07 shows "9" and "07".
                if (minute < 10) {
                  tvMinute.setText("0" + minute);
                } else {
                  tvMinute.setText(String.valueOf(minute));
                }
                // The date has no padding, so month 3 and day 5 appear as "/3/5" after the year.
                tvDate.setText(year + "/" + month + "/" + day);
                if (!StringUtils.isEmpty(lng)) {
                  // Double.parseDouble throws NumberFormatException if the stored value is not
                  // numeric.
                  tvLng.setText(ConvertLatlng.getInstance().convertToSexagesimal(Double.parseDouble(lng)));
                }
                if (!StringUtils.isEmpty(lat)) {
                  tvLat.setText(ConvertLatlng.getInstance().convertToSexagesimal(Double.parseDouble(lat)));
                }
                // Overlays the rendered view 15 dp from the top-left corner with alpha 255, which
                // is fully opaque.
                Bitmap watermarkBitmap = ImageUtils.addImageWatermark(resource, ImageUtils.view2Bitmap(markView),
                    SizeUtils.dp2px(15), SizeUtils.dp2px(15), 255);
                // Encodes at JPEG quality 60 into memory. The bitmap is recycled afterwards and is
                // not used again.
                watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                watermarkBitmap.recycle();
                try {
                  // The file gets a "Mark_" prefix and the ".jpg" extension inside targetPath.
                  File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                  fos = new FileOutputStream(file);
                  fos.write(stream.toByteArray());
                  fos.flush();
                  // Set only after a successful write; if an IOException occurs, the callback
                  // receives null.
                  resultPath = file.getAbsolutePath();
                } catch (IOException e) {
                  e.printStackTrace();
                } finally {
                  PictureFileUtils.close(fos);
                  PictureFileUtils.close(stream);
                }
                if (call != null) {
                  call.onCallback(srcPath, resultPath);
                }
              }

              @Override
              public void onLoadCleared(Drawable placeholder) {
                if (call != null) {
                  // An empty result path tells the picker that no watermarked file was produced.
                  call.onCallback(srcPath, "");
                }
              }

              @Override
              public void onLoadFailed(Drawable errorDrawable) {
                if (call != null) {
                  call.onCallback(srcPath, "");
                }
              }
            });
      } else {
        // 网络图片和视频不加水印
        call.onCallback(srcPath, "");
      }
    }
  }

  /**
   * 拷贝文件到沙盒
   */
  private static class MeSandboxFileEngine implements UriToFileTransformEngine {
    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mimeType,
        OnKeyValueResultCallbackListener call) {
      if (call != null) {
        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
      }
    }
  }

  /**
   * Luban 图片压缩
   */
  private static class ImageFileCompressEngine implements CompressFileEngine {
    /**
     * Luban compresses each URI and leaves files of 100 KB or less unchanged. Each compressed file
     * is renamed with a "CMP_" prefix and keeps its extension.
     */
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> sourceList, OnKeyValueResultCallbackListener call) {
      Luban.with(context).load(sourceList).ignoreBy(100).setRenameListener(new OnRenameListener() {
        @Override
        public String rename(String filePath) {
          // Takes everything from the last dot, so "photo.png" keeps ".png"; a name with no dot
          // gets ".jpg".
          int indexOf = filePath.lastIndexOf(".");
          String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
          return DateUtils.getCreateFileName("CMP_") + postfix;
        }
      }).setCompressListener(new OnNewCompressListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String source, File compressFile) {
          if (call != null) {
            // Maps the source to the absolute path of the compressed file.
            call.onCallback(source, compressFile.getAbsolutePath());
          }
        }

        @Override
        public void onError(String source, Throwable e) {
          if (call != null) {
            // A null result for a source marks that its compression failed.
            call.onCallback(source, null);
          }
        }
      }).launch();
    }
  }

  /**
   * Tracks which BaseActivity is in the foreground so that uploadAppLogs has an activity for its
   * dialog callback.
   */
  private class myActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
      // Only BaseActivity instances are stored; resuming any other activity leaves the field null
      // from the pause before it.
      if (activity instanceof BaseActivity) {
        baseActivity = (BaseActivity) activity;
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {
      // Any pause clears the field. When activity A hands over to B, A's pause sets null and then
      // B's resume sets B.
      baseActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  }
}
