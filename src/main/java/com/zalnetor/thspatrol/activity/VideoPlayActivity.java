/*
 * Plays one or more video streams whose URLs arrive in the launching intent, with fullscreen and
 * rotation handling, a picker for switching streams, sharing to WeChat targets and downloading the
 * current stream. initData stores the raw URL string and title, and getData splits that string on
 * commas into arrayUrl and the parallel urls playlist before handing both to playVideo. The fields
 * position, arrayUrl and urls are shared by playback, the stream picker popup, the share menu and
 * downVideo, and gsySampleCallBack writes position back each time a stream is prepared. Lifecycle
 * methods pause, resume and release whichever player is on screen, inline or fullscreen.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.SeekParameters;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.VideoSubAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.share.BottomPopupShare2;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayActivity extends MyBaseActivity {
    private final String TAG = "video";
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_multi)
    ImageView ivMulti;

    private ListGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private BasePopupView popupView;

    private String[] arrayUrl;
    private String videoRecordUrl;
    private String title;
    private List<String> numberList;
    /**
     * Target folder for downloads; downVideo also checks it for an existing file with the same
     * name before downloading again.
     */
    private String savePath = PathUtils.getExternalMoviesPath();
    private DownloadTask downloadTask;
    private String videoUrl;


    /**
     * Becomes true only in onPrepared, so onDestroy releases the current player only if playback
     * actually got prepared.
     */
    private boolean isPlay;
    private boolean isPause;

    @Override
    protected void initView() {
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        videoPlayer = findViewById(R.id.video_player);
        // The player's built-in back button is hidden here and again in resolveNormalVideoUI; the
        // toolbar's iv_back handles leaving the screen.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Replaces the player's default fullscreen click with FullScreenOnClickListener, which
        // rotates through orientationUtils before entering window fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(new FullScreenOnClickListener());
    }

    @Override
    protected void initData() {
        // The value may hold several URLs joined by commas; getData decides single or multi mode
        // from it.
        videoRecordUrl = getIntent().getStringExtra("vodeoUrl");
        title = getIntent().getStringExtra("title");
        // Defaults to false when the extra is absent, which hides the share button.
        boolean shareFlag = getIntent().getBooleanExtra("shareFlag", false);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (shareFlag) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {
        // With a null or empty URL the player is never set up and arrayUrl stays null, so later
        // clicks see a null videoUrl.
        if (StringUtils.isEmpty(videoRecordUrl)) {
            ToastUtils.showLong("抱歉，未获取到直播链接哦~");
            return;
        }

        //多个地址以逗号分隔
        int commaIndex = videoRecordUrl.indexOf(",");
        // Example: "a,b" gives arrayUrl ["a","b"], two playlist models and picker labels 视频1 and
        // 视频2. String.split drops trailing empty pieces, so "a,b," still yields two entries.
        if ( commaIndex!= -1){
            ivMulti.setVisibility(View.VISIBLE);
            arrayUrl = videoRecordUrl.split(",");
            numberList = new ArrayList<>();
            for (int i = 0; i < arrayUrl.length; i++) {
                urls.add(new GSYVideoModel(arrayUrl[i], title));
                numberList.add("视频" + (i + 1));
            }

        }else {
            ivMulti.setVisibility(View.GONE);
            // The single URL is still wrapped in a one-element array so onViewClicked and
            // onPrepared can index it the same way; numberList stays null in this branch, and the
            // picker button is hidden.
            arrayUrl = new String[1];
            arrayUrl[0] = videoRecordUrl;
            urls.add(new GSYVideoModel(videoRecordUrl, title));
        }

        // Starts at index 0 on first load.
        playVideo(urls, position);
    }



    /**
     * Kept in the same order as arrayUrl, so an index into one also selects the same stream in the
     * other.
     */
    private List<GSYVideoModel> urls = new ArrayList<>();
    /**
     * Index of the stream being played; set by the picker before replaying and recomputed from the
     * URL in onPrepared.
     */
    private int position = 0;
    private VideoSubAdapter videoSubAdapter;

    @Override
    protected void onPause() {
        super.onPause();
        // getCurPlay returns the fullscreen player when one exists, so the visible player is the
        // one paused.
        getCurPlay().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurPlay().onVideoResume(false);
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPlay) {
            getCurPlay().release();
        }
        // Releases every player held by the shared manager, after the current one was released
        // above.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Only non-null after a download was started from the share menu.
        if (null != downloadTask) {
            // Drops the listener registered under the task's own tag, so download callbacks
            // stop reaching this activity.
            downloadTask.unRegister(downloadTask.progress.tag);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyLogUtil.e(TAG, "onConfigurationChanged");
        // Dismisses the stream picker on rotation; the share popup is held separately in
        // popupViewShare.
        if (null != popupView) {
            popupView.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // Restores portrait first; backFromWindowFull then returns true if it closed a
            // fullscreen window, consuming the press, otherwise the normal back runs.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }


    private void playVideo(List<GSYVideoModel> urls, int position) {

        // Options go onto the shared manager instance before setUp, so every player that uses this
        // manager gets them; rtsp_transport tcp makes RTSP run over TCP, and the other two values
        // are passed as given.
        List<VideoOptionModel> list = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        VideoOptionModel videoOptionModel3 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);

        list.add(videoOptionModel3);
        list.add(videoOptionModel);
        list.add(videoOptionModel2);
        GSYVideoManager.instance().setOptionModelList(list);

        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null) {
            // playVideo runs again whenever the picker selects a stream, so the previous
            // OrientationUtils listener is released before a new one replaces it.
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        Map<String, String> header = new HashMap<>();

        videoPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setOnlyRotateLand(true);
        videoPlayer.setAutoFullWithSize(false);
        //是否开启全屏动画
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setNeedLockFull(false);

        videoPlayer.setVideoAllCallBack(gsySampleCallBack);
        videoPlayer.setLockClickListener(new MyLockClickListener());
        videoPlayer.setGSYVideoProgressListener(new MyGSYVideoProgressListener());
        // Loads the whole playlist and starts at the given index; startPlayLogic then begins
        // playback.
        videoPlayer.setUp(urls, true, position);

        videoPlayer.startPlayLogic();


    }

    @OnClick({R.id.iv_back, R.id.iv_more,R.id.iv_multi})
    public void onViewClicked(View view) {

        // Resolved before the switch on every click so that downVideo, called later from the share
        // menu, uses the stream selected at click time.
        videoUrl = arrayUrl != null ? arrayUrl[position] : null;

        // The share image is built from a bundled drawable, not from a video frame.
        Drawable d = context.getResources().getDrawable(R.drawable.bg_shared_img);
        Bitmap bitmap = MyUtills.drawable2Bitmap(d);

        // The share request is filled in for every click, but only the iv_more callbacks below use
        // it.
        cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
        String title2 = title + "视频";
        oks.setText(title2);
        oks.setTitle("绿水青山就是金山银山");
        oks.setTitleUrl("https://www.patrol.example");
        oks.setImageData(bitmap);
        oks.setVideoUrl(videoUrl);

        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtil.removeActivity(this);
                break;
            case R.id.iv_more:
                BottomPopupShare2 share = new BottomPopupShare2(this);
                share.setOnItemClickListener(new BottomPopupShare2.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // popupViewShare is assigned when show returns, before any item in the
                        // popup can be tapped.
                        popupViewShare.dismiss();
                        // Menu indices 0 to 2 share to WeChat friends, moments and favorites;
                        // index 3 downloads the current stream instead of sharing.
                        switch (position) {
                            case 0:
                                oks.setPlatform(Wechat.NAME);
                                oks.show(MobSDK.getContext());
                                break;
                            case 1:
                                oks.setPlatform(WechatMoments.NAME);
                                oks.show(MobSDK.getContext());
                                break;
                            case 2:
                                oks.setPlatform(WechatFavorite.NAME);
                                oks.show(MobSDK.getContext());
                                break;
                            case 3:
                                downVideo();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // isDestroyOnDismiss(true) means a fresh popup is built on each click.
                popupViewShare = new XPopup.Builder(this)
                        .navigationBarColor(getResources().getColor(R.color.white))
                        .isDestroyOnDismiss(true)
                        .asCustom(share)
                        .show();
                break;
            case R.id.iv_multi:
                 // Stored in popupView so onConfigurationChanged can dismiss it.
                 popupView = new XPopup.Builder(this)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .isDarkTheme(true)
                         .navigationBarColor(getResources().getColor(R.color.black))
                       .isDestroyOnDismiss(true)
                        .asCustom(new BottomPopup(this))
                        .show();
                break;
            default:
                break;
        }
    }

    private BasePopupView popupViewShare;

    /**
     * Bottom sheet listing the numbered streams; tapping one replays the playlist from that index.
     */
    private class BottomPopup extends BottomPopupView {
        public VerticalRecyclerView recyclerView;

        public BottomPopup(Context context) {
            super(context);

        }


        @Override
        protected void onCreate() {
            super.onCreate();
            recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            // 添加分割线
            recyclerView.addItemDecoration(MyUtills.getRecyclerViewDivider(context, R.drawable.shape_dive_line));
            // The adapter receives the current position to mark it and is kept in the activity
            // field, so onPrepared can move the mark when playback changes streams.
            videoSubAdapter = new VideoSubAdapter(context, numberList, position);
            recyclerView.setAdapter(videoSubAdapter);
            videoSubAdapter.setOnItemClickListener(new VideoSubAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The parameter shadows the activity field, so the field is written through
                    // VideoPlayActivity.this before playVideo restarts the playlist at that index.
                    if (arrayUrl!=null){
                        VideoPlayActivity.this.position = position;
                        playVideo(urls, VideoPlayActivity.this.position);
                    }
                }
            });
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {

        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 70% of screen height; on a 2000 px screen it returns 1400.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }


        @Override
        protected int getImplLayoutId() {
            return R.layout.video_bottom_popup;
        }


    }


    /**
     * Routes lifecycle calls to the fullscreen player while one exists, otherwise to the inline
     * player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoPlayer.getFullWindowPlayer() != null) {
            return videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    private class FullScreenOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
            videoPlayer.startWindowFullscreen(VideoPlayActivity.this, false, false);
        }
    }

    private class MyLockClickListener implements LockClickListener {
        @Override
        public void onClick(View view, boolean lock) {
            // Locking the controls also stops orientation changes until they are unlocked.
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        }
    }

    private class MyGSYVideoProgressListener implements GSYVideoProgressListener {
        @Override
        public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
            // Logs every progress tick with buffer, position and duration values.
            MyLogUtil.e(TAG, " progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
        }
    }

    private void resolveNormalVideoUI() {
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }


    /**
     * 视频、图片加载中的动画
     */
    private PictureLoadingDialog mLoadingDialog;

    /**
     * 录像下载
     */
    private void downVideo() {
        //下载前判断下文件是否存在
        if (!StringUtils.isEmpty(videoUrl)) {
            String fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
            String filePath = savePath + "/" + fileName;
            // An already downloaded file stops here with a toast and no request is made.
            if (FileUtils.isFileExists(filePath)) {
                ToastUtils.showLong(getResources().getString(R.string.text_already_download));
                return;
            }
        }
        try {
            //使用OkGo下载文件
            GetRequest<File> request = OkGo.<File>get(videoUrl);
            // The URL serves as both the download task tag and the listener tag, so onDestroy can
            // unregister by progress.tag.
            downloadTask = OkDownload.request(videoUrl, request)
                    .folder(savePath);
            downloadTask.register(new DownloadListener(videoUrl) {
                @Override
                public void onStart(Progress progress) {
                    showDownLoadDialog();
                }

                @Override
                public void onProgress(Progress progress) {

                }

                @Override
                public void onError(Progress progress) {
                    hideDownLoadDialog();
                    ToastUtils.showLong(getResources().getString(R.string.text_download_fail));

                }

                @Override
                public void onFinish(File file, Progress progress) {
                    hideDownLoadDialog();
                    // 相册刷新
                    PictureMediaScannerConnection mMediaScanner = new PictureMediaScannerConnection(context, file.getAbsolutePath(), () -> {
                    });
                    ToastUtils.showLong(getResources().getString(R.string.text_download_success));
                }

                @Override
                public void onRemove(Progress progress) {

                }
            });
            // The task is saved to the download store before it starts.
            downloadTask.save();
            downloadTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private GSYSampleCallBack gsySampleCallBack = new GSYSampleCallBack() {
        @Override
        public void onPrepared(String url, Object... objects) {
            // Logs the first two extra arguments, so this expects the player to pass at least two.
            MyLogUtil.e(TAG, url + "***** onPrepared **** " + objects[0]);
            MyLogUtil.e(TAG, url + "***** onPrepared **** " + objects[1]);
            super.onPrepared(url, objects);
            //开始播放了才能旋转和全屏
            orientationUtils.setEnable(true);
            isPlay = true;
            // Only with the ExoPlayer backend, seeks are set to snap to the next sync frame.
            if (videoPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                ((Exo2PlayerManager) videoPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                MyLogUtil.e(TAG, "***** setSeekParameter **** ");
            }
            // 获得url在列表对应的索引，填写播放列表具体对应的名字
            if (arrayUrl != null && arrayUrl.length > 0) {
                // Maps the prepared URL back to its index: with arrayUrl ["a","b"] and url "b",
                // position becomes 1; a URL missing from the array gives -1.
                position = Arrays.asList(arrayUrl).indexOf(url);
                if (videoSubAdapter != null) {
                    videoSubAdapter.upData(position);
                }
            }

        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            super.onEnterFullscreen(url, objects);
            MyLogUtil.e(TAG, "***** onEnterFullscreen **** " + objects[0]);//title
            MyLogUtil.e(TAG, "***** onEnterFullscreen **** " + objects[1]);//当前非全屏player
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            // setShowType is static, so the show type 2 chosen after a video completes also
            // applies to players created later.
            GSYVideoType.setShowType(2);

        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);

        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            MyLogUtil.e(TAG, "***** onQuitFullscreen **** " + objects[0]);//title
            MyLogUtil.e(TAG, "***** onQuitFullscreen **** " + objects[1]);//当前全屏player
            // Returns the screen to portrait when fullscreen ends.
            if (orientationUtils != null) {
                //退出全屏
                orientationUtils.backToProtVideo();
            }
        }


    };


}
