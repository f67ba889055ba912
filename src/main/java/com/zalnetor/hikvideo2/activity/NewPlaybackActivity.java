/*
 * Plays recorded video from a HatomPlayer stream into a zoomable TextureView and lets the user
 * seek along a time bar built from the recorded segments passed in the intent. initData reads the
 * stream url and segment list and fills the time bar. The surface listener starts playback when
 * the texture becomes available and stops it when the texture is destroyed, and onResume and
 * onPause call those same callbacks by hand. The field mPlayerStatus is written by the player's
 * status callback and the surface callbacks, and it decides whether playback restarts and whether
 * a seek is allowed. While playing, a runnable reposts itself every 400 ms to move the time bar to
 * the player's OSD time.
 */
package com.zalnetor.hikvideo2.activity;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.hikvideo2.R;
import com.zalnetor.hikvideo2.bean.PlaybackBean;
import com.zalnetor.hikvideo2.model.RecordSegment;
import com.zalnetor.hikvideo2.utils.CalendarUtil;
import com.zalnetor.hikvideo2.utils.PlayerStatus;
import com.zalnetor.hikvideo2.widget.TimeBarView;
import com.zalnetor.hikvideo2.widget.window.PlayTextureView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewPlaybackActivity extends BaseActivity implements TextureView.SurfaceTextureListener{
    private PlayTextureView playTextureView;
    private TimeBarView timeBar;
    private HatomPlayer hatomPlayer;
    /**
     * Starts as IDLE, which together with a null hatomPlayer triggers the first start. STOPPING
     * marks a stop caused by the surface going away, so that the next available surface restarts
     * playback.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    private String TAG = "VideoPlay";
    /**
     * Reused for each accepted seek to turn the picked millis into the string passed to
     * seekPlayback.
     */
    private Calendar mSeekCalendar = Calendar.getInstance();
    private ProgressBar progressBar;
    private TextView errorText,zoomText;
    private DecimalFormat decimalFormat;
    private String url;
    private List<PlaybackBean.DataBean.ListBean> listBeans;
    /**
     * Both stay empty until startPlayback fills them from the segment list. They serve as the
     * stream's time range and as the bounds a picked seek time must fall within.
     */
    private String startTime = "";
    private String stopTime = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_play_back;
    }

    @Override
    protected void initView() {
        playTextureView = findViewById(R.id.textureView);
        timeBar = findViewById(R.id.time_bar);
        playTextureView.setSurfaceTextureListener(this);
        zoomText=findViewById(R.id.zoomText);
        progressBar = findViewById(R.id.loadingView);
        errorText = findViewById(R.id.errorText);
        getTopLeftButton().setImageResource(R.mipmap.icon_back_white);
        setModuleTitleColor(R.color.white);
        setTitleBarBackground(getResources().getColor(R.color.black));
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("videoUrl");
        setModuleTitle(getIntent().getStringExtra("title"));
        try {
            // The extra must be a list whose first element is itself the segment list. A null
            // extra or an empty list throws here, which shows the toast and leaves listBeans null,
            // so playback later runs with empty start and end times.
            ArrayList lists = (ArrayList) getIntent().getSerializableExtra("object");
            listBeans = (List<PlaybackBean.DataBean.ListBean>) lists.get(0);
            initTimeBarView();
        }catch (Exception e) {
            ToastUtils.showLong("暂无回放视频哦~");
            e.printStackTrace();
        }

    }

    @Override
    protected void getData() {
        // Styles the status bar black with dark-mode icons chosen automatically.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.autoStatusBarDarkModeEnable(true);
        immersionBar.barColor(R.color.black);
        immersionBar.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLogUtil.e("textureView",playTextureView.isAvailable()+"");
        // After a pause the texture is usually still alive, so its available callback will not
        // fire again; calling it by hand restarts a stream that onPause stopped. On first launch
        // the texture is not ready yet, and the real callback fires later.
        if (playTextureView.isAvailable()) {
            onSurfaceTextureAvailable(playTextureView.getSurfaceTexture(), playTextureView.getWidth(),
                    playTextureView.getHeight());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the destroyed handler by hand so a playing stream stops and is marked STOPPING,
        // which lets onResume restart it.
        if (playTextureView.isAvailable()) {
            onSurfaceTextureDestroyed(playTextureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player on the main thread, then runs the surface teardown and removes any
        // pending OSD poll.
        if (hatomPlayer != null) {
            hatomPlayer.stop();
        }
        if (playTextureView.isAvailable()) {
            onSurfaceTextureDestroyed(playTextureView.getSurfaceTexture());
        }
        cancelUpdateTime();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // STOPPING means playback was stopped by a surface loss, so a new player is started. IDLE
        // with no player means this is the first start. FAILED, EXCEPTION, FINISH and SUCCESS do
        // not start anything here.
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            startPlayback();
            MyLogUtil.e(TAG, "onSurfaceTextureAvailable: startRealPlay");
        } else if (mPlayerStatus == PlayerStatus.IDLE && hatomPlayer == null) {
            startPlayback();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only a playing stream is stopped. Other states are left unchanged, so a failed or
        // finished stream is not restarted when the surface comes back.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            stopPlay();
            cancelUpdateTime();
            MyLogUtil.e(TAG, "onSurfaceTextureDestroyed: stopPlay");
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Enters fullscreen: hides the action bar, sets sticky immersive flags on KitKat and later,
     * and adds the window fullscreen flag.
     */
    private void hideSystemUI() {
        // for new api versions.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reverses hideSystemUI by showing the action bar and clearing the UI and window fullscreen
     * flags.
     */
    private void showSystemUI() {
        // for new api versions.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.show();

        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void startPlayback() {
        // Every call makes a new player and overwrites the field. An older instance is only
        // stopped through stopPlay, which holds its own reference.
        hatomPlayer = new DefaultHatomPlayer();

        //放大监听
        playTextureView.setOnZoomListener(new PlayTextureView.OnZoomListener() {
            @Override
            public void onZoomChange(Rect region, Rect originRect) {
                // Hands the zoomed region and the full view rectangle to the player for digital
                // zoom.
                hatomPlayer.openDigitalZoom(region, originRect);
            }
        });
        //放大倍数监听
        decimalFormat=new DecimalFormat("0.0");
        playTextureView.setOnZoomScaleListener(new PlayTextureView.OnZoomScaleListener() {
            @Override
            public void onZoomScale(float value) {
                // A scale below 1 turns digital zoom off and leaves the label unchanged. A scale
                // of 1 or more is shown with one decimal, for example 1.5 becomes "1.5X".
                if (value < 1.0f) {
                    hatomPlayer.closeDigitalZoom();
                }
                if (value >= 1.0f) {
                    String scale = MessageFormat.format("{0}X", decimalFormat.format(Double.valueOf("" + value)));
                    zoomText.setText(scale);
                }
            }
        });

        // One segment gives its own begin and end. Several segments give the first begin and the
        // last end, which covers the whole day only if the list is in time order. A null or empty
        // list keeps the previous values.
        if (null != listBeans) {
            int segmentCount = listBeans.size();
            if (segmentCount > 0) {
                if(segmentCount == 1) {
                    startTime = listBeans.get(0).getBeginTime();
                    stopTime = listBeans.get(0).getEndTime();
                }
                if(segmentCount > 1) {
                    startTime = listBeans.get(0).getBeginTime();
                    stopTime = listBeans.get(segmentCount - 1).getEndTime();
                }
            }
        }
        HashMap<String, String> extras = new HashMap<>();
        //YYYY-MM-DDTHH:mm:ss.SSSZ。
        extras.put("startTime",startTime);
        extras.put("endTime", stopTime);
        SurfaceTexture surfaceTexture = playTextureView.getSurfaceTexture();
        hatomPlayer.setSurfaceTexture(surfaceTexture);
        PlayConfig config = new PlayConfig();
        config.hardDecode = true;
        config.privateData = true;
        hatomPlayer.setPlayConfig(config);
        // Points the player at the url with the time range as extras; the stream itself opens when
        // start() runs below.
        hatomPlayer.setDataSource(url, extras);
        hatomPlayer.setPlayStatusCallback(new PlayCallback.PlayStatusCallback() {
            @Override
            public void onPlayerStatus(PlayCallback.Status status, String desc) {
                // Status arrives through a callback, so view changes are posted to the UI thread.
                // The loading spinner is hidden for every status.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                if (status == PlayCallback.Status.SUCCESS) {
                    // 播流开始
                    mPlayerStatus = PlayerStatus.SUCCESS;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorText.setVisibility(View.GONE);
                            playTextureView.setKeepScreenOn(true);
                        }
                    });
                    // Moves the bar to the first OSD time right away, then begins the 400 ms
                    // polling loop.
                    timeBar.setCurrentTime(hatomPlayer.getOSDTime());
                    startUpdateTime();
                }
                // 播放失败
                else if (status == PlayCallback.Status.FAILED) {
                    // On failure the polling is cancelled and the player's description is shown
                    // after the error prefix.
                    cancelUpdateTime();
                    mPlayerStatus = PlayerStatus.FAILED;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText("回放失败，" + desc);
                        }
                    });
                }
                // 播放中断
                else if (status == PlayCallback.Status.EXCEPTION) {
                    // An interruption also stops the player on a background thread and marks
                    // EXCEPTION, which blocks later seeks.
                    if (mGetOSDTimeTask != null) {
                        cancelUpdateTime();
                    }
                    mPlayerStatus = PlayerStatus.EXCEPTION;
                    stopPlay();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText("回放失败，" + desc);
                        }
                    });
                }
                // 播流完成
                else if (status == PlayCallback.Status.FINISH) {
                    // Only the status changes and a toast is shown; the player is not stopped
                    // here.
                    mPlayerStatus = PlayerStatus.FINISH;
                    ToastUtils.showShort("没有录像片段了");
                }
            }
        });
        // start() runs on its own thread, and its result comes back only through the status
        // callback above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                hatomPlayer.start();
            }
        }).start();
    }

    /**
     * Reads the OSD time and moves the bar only when it is -1 or more, then reposts itself through
     * startUpdateTime. The loop runs until cancelUpdateTime removes it.
     */
    private final Runnable mGetOSDTimeTask = new Runnable() {
        @Override
        public void run() {
            long timeInMillSec = hatomPlayer.getOSDTime();
            if (timeInMillSec > -1) {
                timeBar.setCurrentTime(timeInMillSec);
            }
            startUpdateTime();
        }
    };

    private void startUpdateTime() {
        try {
            // Borrows errorText's handler to run on the UI thread. If the view is not attached,
            // getHandler returns null, and the exception is caught and printed, so polling does
            // not start.
            errorText.getHandler().postDelayed(mGetOSDTimeTask, 400);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void cancelUpdateTime() {
        try {
            errorText.getHandler().removeCallbacks(mGetOSDTimeTask);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlay() {
        // Copies the current player so the stop thread stops this instance even if startPlayback
        // assigns a new one in the meantime.
        final HatomPlayer player = hatomPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.stop();
                }
            }
        }).start();

    }

    /**
     * Turns each segment's begin and end strings into a RecordSegment for the bar. The pick
     * callback is registered only when there is at least one segment.
     */
    private void initTimeBarView() {
        List<RecordSegment> mTimeBarFileList = new ArrayList<>();
        if (null != listBeans && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                String st = listBeans.get(i).getBeginTime();
                String et = listBeans.get(i).getEndTime();
                RecordSegment segment = new RecordSegment();
                segment.setBeginTime(st);
                segment.setEndTime(et);
                mTimeBarFileList.add(segment);
            }
            timeBar.addFileInfoList(mTimeBarFileList);
            //timeBar的滑动监听回调
            timeBar.setTimeBarCallback(new TimeBarView.TimePickedCallBack() {
                @Override
                public void onMoveTimeCallback(long timeInMillis) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(timeInMillis);
                    MyLogUtil.e("timeBar", "onMoveTimeCallback==" + CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(ca));
                }

                @Override
                public void onBarMoving(long timeInMillis) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(timeInMillis);
                }

                @Override
                public void onTimePickedCallback(final long timeInMillis) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(timeInMillis);
                    MyLogUtil.e("timeBar", "onTimePickedCallback==" + CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(ca));
                    long s = CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(startTime);
                    long e = CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(stopTime);
                    // The range check includes both ends. For example, with a range of 10:00 to
                    // 11:00, a pick at 10:30 seeks and a pick at 11:05 shows the out-of-range
                    // toast.
                    if (timeInMillis <= e && timeInMillis >= s) {
                        mSeekCalendar.setTimeInMillis(timeInMillis);
                        final String currentTime = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mSeekCalendar);
                        MyLogUtil.e(TAG, "onTimePickedCallback: currentTime = " + currentTime);
                        progressBar.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Polling is removed first so stale OSD times do not move the bar
                                // during the seek; it is not restarted in this method.
                                cancelUpdateTime();
                                // Seeking is refused while EXCEPTION, FAILED or IDLE. SUCCESS,
                                // STOPPING and FINISH are let through to seekPlayback.
                                if (mPlayerStatus == PlayerStatus.EXCEPTION || mPlayerStatus == PlayerStatus.FAILED || mPlayerStatus == PlayerStatus.IDLE) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                    ToastUtils.showLong("播放状态异常，不能拖动回放哦~");
                                    return;
                                }
                                // Seeks to the formatted time on this background thread;
                                // hatomPlayer is the instance most recently made by startPlayback.
                                hatomPlayer.seekPlayback(currentTime);
                            }
                        }).start();
                    }else {
                        ToastUtils.showLong("抱歉，回放时间点不在回放范围哦~");
                    }
                }

                @Override
                public void onMinScale() {

                }

                @Override
                public void onMaxScale() {

                }
            });
        }

    }

}
