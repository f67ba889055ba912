/*
 * Plays a live camera stream from an intent-supplied URL into a zoomable texture view through the
 * Hatom player, and drives the camera's pan-tilt-zoom through JSON posts. The texture callbacks
 * and the lifecycle methods share mPlayerStatus. A destroyed surface moves a playing stream to
 * STOPPING and stops it, and an available surface starts a fresh preview from IDLE or STOPPING. A
 * three-item grid takes snapshots, toggles recording through a format-conversion pre-record
 * callback, and shows a transparent overlay where a dragged rectangle is drawn and then sent,
 * scaled to 0-255, as an area-zoom request. A joystick posts a direction command while moved and a
 * stop when released, and the zoom button switches orientation and resizes the video area, which
 * also sets the size used for that scaling.
 */
package com.zalnetor.hikvideo2.activity;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.formatconversion.HikFormatConversion;
import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.PlayMusicUtils;
import com.zalnetor.hikvideo2.R;
import com.zalnetor.hikvideo2.adapter.HikFucAdapter;
import com.zalnetor.hikvideo2.utils.PlayerStatus;
import com.zalnetor.hikvideo2.utils.RecordTimeUtils;
import com.zalnetor.hikvideo2.view.RockerView;
import com.zalnetor.hikvideo2.widget.window.PlayTextureView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both listeners: the texture callbacks drive playback, and the SurfaceHolder callback
 * serves the drawing overlay.
 */
public class NewPreviewActivity extends BaseActivity implements TextureView.SurfaceTextureListener, SurfaceHolder.Callback {


    private ImageView ivBackLandscape;
    private PlayTextureView playTextureView;
    private FrameLayout layoutTexture;
    private LinearLayout layoutControll;
    private LinearLayout layoutZoom;
    private CheckBox checkZoom;
    private LinearLayout layoutRoot;
    private TextView zoomText;
    private TextView errorText;
    private ProgressBar loadingView;
    private RecyclerView hikRecycle;
    private LinearLayout layoutRecordTime;
    private TextView tvRecordTime;

    /**
     * Handle of the conversion session that the pre-record callback opens on frame type 1 and
     * reuses for later frames; it is written on the player's thread, not the UI thread.
     */
    private long formatHandle = 0;
    /**
     * Set only after startRecord returned 0 and cleared only when stopRecord returns 0; it decides
     * whether the record button starts or stops, and whether pause or destroy must finish a
     * recording.
     */
    private boolean isRecording = false;
    private String recordPath;
    /**
     * Written by the status callback on the player's thread and read by the surface callbacks:
     * SUCCESS gates capture, recording and stopping, while IDLE or STOPPING allow a new preview.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    private HatomPlayer hatomPlayer;
    private HikFucAdapter hikFucAdapter;
    private String url;
    private String cameraIndexCode;
    private RecordTimeUtils recordTimeUtils;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    private boolean flag;
    /**
     * Sent as the PTZ action: 0 when the joystick reports a direction, 1 when it is released.
     */
    private int action;
    /**
     * Last direction chosen by getDirection; it stays set after release, so the stop request
     * carries the same command.
     */
    private String command;

    private String TAG = "VideoPlay";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_new;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).init();
        ivBackLandscape = findViewById(R.id.iv_back_landscape);
        // Leaves the full-screen view: unticks zoom, requests portrait and resizes the layout.
        ivBackLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkZoom.setChecked(false);
                ScreenUtils.setPortrait(NewPreviewActivity.this);
                layoutViews();
            }
        });
        playTextureView = findViewById(R.id.textureView);
        zoomText = findViewById(R.id.zoomText);
        errorText = findViewById(R.id.errorText);
        loadingView = findViewById(R.id.loadingView);
        hikRecycle = findViewById(R.id.hikRecycle);
        layoutRecordTime = findViewById(R.id.layout_record_time);
        tvRecordTime = findViewById(R.id.tv_record_time);

        RockerView rockerView = findViewById(R.id.rocker_view);
        checkBoxTop = findViewById(R.id.checkbox_top);
        checkBoxRight = findViewById(R.id.checkbox_right);
        checkBoxDown = findViewById(R.id.checkbox_down);
        checkBoxleft = findViewById(R.id.checkbox_left);
        checkZoom = findViewById(R.id.check_zoom);
        layoutZoom = findViewById(R.id.layout_zoom);
        layoutControll = findViewById(R.id.layout_controll);
        layoutTexture = findViewById(R.id.layout_texture);
        layoutRoot = findViewById(R.id.layout);
        surfaceView = findViewById(R.id.surface_view);
        layoutSurface = findViewById(R.id.layout_surface);
        initSurfaceView();

        layoutZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state, not the current orientation, decides which way to switch.
                if (checkZoom.isChecked()) {
                    checkZoom.setChecked(false);
                    ScreenUtils.setPortrait(NewPreviewActivity.this);
                    layoutViews();
                } else {
                    checkZoom.setChecked(true);
                    ScreenUtils.setLandscape(NewPreviewActivity.this);
                    layoutViews();
                }
            }
        });

        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
            @Override
            public void direction(RockerView.Direction direction) {
                // getDirection runs inside this log call and sets command and the direction boxes,
                // so this line must stay before PTZControlling, which reads command.
                MyLogUtil.e("direction", "摇动方向 : " + getDirection(direction));
                action = 0;
                PTZControlling();
            }

            @Override
            public void onFinish() {

                // Release clears all direction boxes and sends action 1 with the last command.
                setCheckBox(0);
                action = 1;
                PTZControlling();
            }

            @Override
            public void onStart() {
            }
        });
        playTextureView.setSurfaceTextureListener(this);
        //设置网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Three columns, matching the three positions handled in the click listener below.
        hikRecycle.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(10), true));
        hikRecycle.setLayoutManager(gridLayoutManager);
        hikFucAdapter = new HikFucAdapter(context);
        hikRecycle.setAdapter(hikFucAdapter);
        hikFucAdapter.setOnItemClickListener(new HikFucAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checked state before this click; positions 1 and 2 flip it, and position 0
                // leaves it unchanged.
                boolean checkEvent = hikFucAdapter.getCheckEvent(position);
                if (position == 0) {
                    capture();//抓拍
                } else if (position == 1) {
                    startRecord();//录制

                    // The tick flips on every click, independent of what startRecord did.
                    hikFucAdapter.setCheckEvent(position, !checkEvent);
                } else if (position == 2) {
                    // Shows or hides the drawing overlay; while it is GONE it receives no touches,
                    // so no area-zoom drag can start.
                    if (checkEvent) {
                        layoutSurface.setVisibility(View.GONE);
                    } else {
                        layoutSurface.setVisibility(View.VISIBLE);
                    }
                    hikFucAdapter.setCheckEvent(position, !checkEvent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the url, title and camera code from the launching intent; playback itself starts
        // later from the texture callback, not here.
        url = getIntent().getStringExtra("videoUrl");
        String title = getIntent().getStringExtra("title");
        cameraIndexCode = getIntent().getStringExtra("code");
        setModuleTitle(title);
        // Starts at the 250dp strip size that layoutViews uses for the landscape branch, which
        // keeps the 0-255 scaling valid before the first switch. These values are set before
        // the checks below, so they are set even if initData returns early.
        surfaceWidth = ScreenUtils.getScreenWidth();
        surfaceHeight = SizeUtils.dp2px(250);
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showLong("未获取到播放链接哦~");
            return;
        }

        if (StringUtils.isEmpty(cameraIndexCode)) {
            ToastUtils.showLong("未获取到监控点编号哦~");
            return;
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the player on a worker thread, keeping the player call off the UI thread.
        if (hatomPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    hatomPlayer.stop();
                }
            }).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hatomPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    hatomPlayer.pause();
                }
            }).start();
        }
        // Finishes any running recording before the stream is stopped below.
        if (isRecording) {
            stopRecordResult();
        }


        // Calls the destroyed callback directly: if playing, the status moves to STOPPING and
        // playback stops, which lets onResume restart it.
        if (playTextureView.isAvailable()) {
            onSurfaceTextureDestroyed(playTextureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hatomPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    hatomPlayer.resume();
                }
            }).start();
        }
        // Restarts the preview when the texture is still available after a pause;
        // onSurfaceTextureAvailable only starts from IDLE or STOPPING.
        if (playTextureView != null && playTextureView.isAvailable()) {
            onSurfaceTextureAvailable(playTextureView.getSurfaceTexture(), playTextureView.getWidth(), playTextureView.getHeight());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playTextureView != null && playTextureView.isAvailable()) {
            // The listener is removed first so the system's own destroyed callback no longer
            // reaches this activity.
            playTextureView.setSurfaceTextureListener(null);
            onSurfaceTextureDestroyed(playTextureView.getSurfaceTexture());
        }
        if (isRecording) {
            stopRecordResult();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // STOPPING and IDLE both start a new preview; SUCCESS, FAILED and EXCEPTION do nothing
        // here, so a failed stream is not retried by a new surface.
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            startPreview();
            MyLogUtil.e(TAG, "onSurfaceTextureAvailable: startRealPlay");
        } else if (mPlayerStatus == PlayerStatus.IDLE) {
            startPreview();
        }
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only a playing stream is stopped, and the status is set to STOPPING before stopPlay so a
        // later available surface restarts it.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            stopPlay();
            MyLogUtil.e(TAG, "onSurfaceTextureDestroyed: stopPlay");
        }
        // Returning false leaves releasing the SurfaceTexture to the app rather than the system.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // 检测横竖屏变化
    @Override

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Size of the video area used to scale overlay touches to 0-255; both must be nonzero when an
     * area-zoom drag ends, or the division below fails.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Drag corners in overlay pixels, written by the touch listener and read when the drag ends.
     */
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    private LinearLayout layoutSurface;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        flag = false;
    }

    private void initSurfaceView() {
        //设置背景透明
        surfaceView.setZOrderOnTop(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // Listens on the container; returning true below claims the gesture so MOVE and UP events
        // keep arriving.
        layoutSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN sets both corners to the touch point, so a tap without moving sends
                        // a zero-size area.
                        startX = x;
                        startY = y;
                        endX = x;
                        endY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endX = x;
                        endY = y;
                        // Each move redraws the whole rectangle from the fixed start corner to the
                        // finger.
                        doDraw(startX, startY, endX, endY);
                        MyLogUtil.e("testtest", "ACTION_MOVE======" + startX + "," + startY + "," + endX + "," + endY);

                        break;
                    case MotionEvent.ACTION_UP:
                        // The rectangle is erased before the zoom request is sent.
                        clearDraw();

                        MyLogUtil.e("testtest", "ACTION_UP======" + surfaceWidth + "," + surfaceHeight);
                        MyLogUtil.e("testtest", "========" + startX + "," + startY + "," + endX + "," + endY);
                        // 将触摸坐标换算到 0-255 的区域范围
                        int startX4;
                        int startY4;
                        int endX4;
                        int endY4;
                        // Multiplying before dividing keeps precision: with width 1080, startX 540
                        // gives 540*255/1080 = 127 after integer truncation, and 1080 gives 255.
                        startX4 = startX * 255 / surfaceWidth;
                        startY4 = startY * 255 / surfaceHeight;
                        endX4 = endX * 255 / surfaceWidth;
                        endY4 = endY * 255 / surfaceHeight;
                        PTZSelZoom(startX4, startY4, endX4, endY4);

                        break;
                }
                return true;
            }
        });
    }

    private void doDraw(int startX, int startY, int endX, int endY) {
        // A new Paint each call: red, 4px, stroke only, so just the border of the area is drawn.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);//笔触宽度
        // lockCanvas returns the whole surface; clearing with CLEAR mode wipes the previous
        // rectangle to transparent before the new one is drawn.
        canvas = surfaceHolder.lockCanvas(); //获得画布
        //清楚上一次绘制
        canvas.drawColor(Color.TRANSPARENT,
                PorterDuff.Mode.CLEAR);//清除所有图象区域
        //定义一个矩形区域
        Rect rect = new Rect(startX, startY, endX, endY);
        canvas.drawRect(rect, paint); //绘制该矩形区域
        // Posting unlocks the canvas, which must happen before the next lockCanvas.
        surfaceHolder.unlockCanvasAndPost(canvas);//解锁画布
    }


    /**
     * Wipes the overlay to transparent; errors while locking or drawing, such as a null canvas
     * from a surface not yet created, are caught and printed.
     */
    public void clearDraw() {

        try {
            canvas = surfaceHolder.lockCanvas(null);//获取画布
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清除画布
            surfaceHolder.unlockCanvasAndPost(canvas);//解锁并显示画布内容
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Runs on a new thread each call and skips a null player; used by surface destruction and
        // the EXCEPTION status.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hatomPlayer != null) {
                    hatomPlayer.stop();
                }
            }
        }).start();
    }

    /**
     * 抓图
     */
    private void capture() {
        // Works only while playing; other states show a toast instead.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            if (hatomPlayer != null) {
                PlayMusicUtils.playSound(this, "SnapShot.mp3");
                String rootDir = PathUtils.getExternalPicturesPath();
                // The JPEG is named by the current time in milliseconds and placed in the public
                // pictures folder.
                String fileName = TimeUtils.getNowMills() + ".jpg";
                String path = rootDir + "/" + fileName;
                int resultCode = hatomPlayer.screenshot(path, "");
                // Only a 0 result scans the file into the gallery and shows the success toast;
                // other results show nothing.
                if (resultCode == 0) {
                    MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
                    ToastUtils.showLong("抓拍成功！已保存到相册");
                }
            }
        } else {
            ToastUtils.showLong("没有视频在播放,不能抓拍哦~");
        }
    }

    /**
     * 录像
     */
    private void startRecord() {
        // Acts as a toggle on isRecording; the path is built on every call, but only the start
        // branch uses it.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            if (hatomPlayer != null) {
                final String rootDir = PathUtils.getExternalMoviesPath();
                String fileName = TimeUtils.getNowMills() + ".mp4";
                final String path = rootDir + "/" + fileName;
                if (!isRecording) {
                    // A new timer, reset to zero, shows the elapsed time in tvRecordTime for this
                    // recording.
                    recordTimeUtils = new RecordTimeUtils(tvRecordTime);
                    recordTimeUtils.setTime(0);
                    recordTimeUtils.startTimer();
                    // Registered before startRecord so the first frames reach it; it runs on the
                    // player's thread, so the view change is posted to the UI thread on each call.
                    hatomPlayer.setPreRecordCallback(new PlayCallback.PreRecordCallback() {
                        @Override
                        public int onPreRecord(int frameType, byte[] byteData, int nSize) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutRecordTime.setVisibility(View.VISIBLE);
                                }
                            });
                            // Frame type 1 opens a conversion session with byteData as its
                            // starting data and path as its target; -1 from createHandle or a
                            // failed start ends the call with -1.
                            if (frameType == 1) {
                                long handle = HikFormatConversion.createHandle();
                                if (handle == -1) {
                                    return -1;
                                } else {
                                    formatHandle = handle;
                                }
                                if (!HikFormatConversion.start(formatHandle, byteData, path)) {
                                    HikFormatConversion.stop(formatHandle);
                                    HikFormatConversion.destroyHandle(formatHandle);
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else if (frameType == 2) {
                                // Type 2 feeds nSize bytes into the session opened by type 1.
                                if (!HikFormatConversion.inputSourceData(formatHandle, byteData, nSize)) {
                                    return -1;
                                }
                                return 0;
                            } else {
                                // Any other type closes the session and frees the handle.
                                HikFormatConversion.stop(formatHandle);
                                HikFormatConversion.destroyHandle(formatHandle);
                            }
                            return 0;
                        }
                    });
                    // State changes only when startRecord returns 0; recordPath keeps the file for
                    // the media scan when recording stops.
                    int resultCode = hatomPlayer.startRecord(path);
                    if (resultCode == 0) {
                        isRecording = true;
                        recordPath = path;
                    }
                } else {
                    // On a result of 0 the file is finished, and the media scanner is asked to
                    // index the recorded file so it shows in the gallery.
                    int result = stopRecordResult();
                    if (result == 0) {
                        ToastUtils.showLong("录制成功！已保存到相册");
                        MediaScannerConnection.scanFile(context, new String[]{recordPath}, null, null);
                    } else {
                        ToastUtils.showLong("录制失败！");
                    }
                }
            }
        } else {
            ToastUtils.showLong("没有视频在播放,不能录像哦~");
        }
    }

    /**
     * 录像结束
     */
    private int stopRecordResult() {
        // Returns stopRecord's result; the timer and time banner are cleared whatever it is, while
        // isRecording stays true on a nonzero result so another stop can be tried.
        int ret = 0;
        try {
            ret = hatomPlayer.stopRecord();
            if (ret == 0) {
                isRecording = false;
            }
            if (recordTimeUtils != null) {
                recordTimeUtils.stopTimer();
            }
            layoutRecordTime.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private void startPreview() {
        loadingView.setVisibility(View.VISIBLE);
        // Creates a new player each time; the zoom listeners below read the hatomPlayer field when
        // called, so they act on the latest player.
        hatomPlayer = new DefaultHatomPlayer();
        playTextureView.setOnZoomListener(new PlayTextureView.OnZoomListener() {
            @Override
            public void onZoomChange(Rect srcRect, Rect dstRect) {
                hatomPlayer.openDigitalZoom(srcRect, dstRect);
            }
        });
        final DecimalFormat df = new DecimalFormat("0.0");
        playTextureView.setOnZoomScaleListener(new PlayTextureView.OnZoomScaleListener() {
            @Override
            public void onZoomScale(float scale) {
                // Below 1x digital zoom is closed; from 1x the label shows one decimal place, e.g.
                // a scale of 2.0 gives "2.0X".
                if (scale < 1.0f) {
                    hatomPlayer.closeDigitalZoom();
                }
                if (scale >= 1.0f) {
                    String format = MessageFormat.format("{0}X", df.format(Double.valueOf("" + scale)));
                    zoomText.setText(format);
                }
            }
        });
        // Needs the texture to be available already; the player renders into it.
        SurfaceTexture surfaceTexture = playTextureView.getSurfaceTexture();
        hatomPlayer.setSurfaceTexture(surfaceTexture);
        PlayConfig playConfig = new PlayConfig();
        playConfig.hardDecode = true;
        playConfig.privateData = true;
        hatomPlayer.setPlayConfig(playConfig);
        hatomPlayer.setDataSource(url, null);
        hatomPlayer.setPlayStatusCallback(new PlayCallback.PlayStatusCallback() {

            @Override
            public void onPlayerStatus(PlayCallback.Status status, String detail) {
                // Runs off the UI thread: the loading spinner hides for any status, view changes
                // are posted, and mPlayerStatus is written directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
                if (status == PlayCallback.Status.SUCCESS) {
                    mPlayerStatus = PlayerStatus.SUCCESS;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorText.setVisibility(View.GONE);
                            // The screen is kept on only once the stream succeeds.
                            playTextureView.setKeepScreenOn(true);
                        }
                    });
                } else if (status == PlayCallback.Status.FAILED) {
                    mPlayerStatus = PlayerStatus.FAILED;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText("预览失败，" + detail);
                        }
                    });
                } else if (status == PlayCallback.Status.EXCEPTION) {
                    // An exception also stops the player, leaving the status at EXCEPTION so a new
                    // surface does not restart it.
                    mPlayerStatus = PlayerStatus.EXCEPTION;
                    stopPlay();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText("取流异常,预览失败，" + detail);
                        }
                    });
                }
            }
        });
        // start() runs on its own thread; its outcome arrives through the status callback above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                hatomPlayer.start();
            }
        }).start();
    }


    /**
     * 云台控制
     */
    private void PTZControlling() {
        // Posts the camera code, the current action and command, and a fixed speed of 80 as JSON;
        // the response body is not used beyond the empty check.
        Map<String, Object> params = new HashMap<>();
        params.put("cameraIndexCode", cameraIndexCode);
        params.put("action", action);
        params.put("command", command);
        params.put("speed", 80);
        String jsonData = GsonUtils.toJson(params);

        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_PTZ_CONTROLL)
                .tag(this)
                .upJson(jsonData);

        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (StringUtils.isEmpty(body)) {
                    return;
                }
            }
        });
    }

    /**
     * 区域放大
     */
    private void PTZSelZoom(int startX4, int startY4, int endX4, int endY4) {
        // Sends the dragged area in 0-255 units; a drag from the top-left corner to the centre of
        // the area sends about 0, 0, 127, 127.
        Map<String, Object> params = new HashMap<>();
        params.put("cameraIndexCode", cameraIndexCode);
        params.put("startX", startX4);
        params.put("startY", startY4);
        params.put("endX", endX4);
        params.put("endY", endY4);
        String jsonData = GsonUtils.toJson(params);

        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_PTZ_SEL_ZOOM)
                .tag(this)
                .upJson(jsonData);

        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (StringUtils.isEmpty(body)) {
                    return;
                }
            }
        });
    }


    /**
     * Indicator boxes lit to show the joystick direction.
     */
    private CheckBox checkBoxTop;
    private CheckBox checkBoxRight;
    private CheckBox checkBoxDown;
    private CheckBox checkBoxleft;

    /**
     * Codes are 1 up, 2 right, 3 down, 4 left and 0 none; diagonals join two codes: 12 up-right,
     * 32 down-right, 14 up-left, 34 down-left. Any other code leaves the boxes unchanged.
     */
    private void setCheckBox(int directionCode) {
        if (directionCode == 1) {
            checkBoxTop.setChecked(true);
            checkBoxRight.setChecked(false);
            checkBoxDown.setChecked(false);
            checkBoxleft.setChecked(false);
        } else if (directionCode == 2) {
            checkBoxTop.setChecked(false);
            checkBoxRight.setChecked(true);
            checkBoxDown.setChecked(false);
            checkBoxleft.setChecked(false);
        } else if (directionCode == 3) {
            checkBoxTop.setChecked(false);
            checkBoxRight.setChecked(false);
            checkBoxDown.setChecked(true);
            checkBoxleft.setChecked(false);
        } else if (directionCode == 4) {
            checkBoxTop.setChecked(false);
            checkBoxRight.setChecked(false);
            checkBoxDown.setChecked(false);
            checkBoxleft.setChecked(true);
        } else if (directionCode == 0) {
            checkBoxTop.setChecked(false);
            checkBoxRight.setChecked(false);
            checkBoxDown.setChecked(false);
            checkBoxleft.setChecked(false);
        } else if (directionCode == 12) {
            checkBoxTop.setChecked(true);
            checkBoxRight.setChecked(true);
            checkBoxDown.setChecked(false);
            checkBoxleft.setChecked(false);
        } else if (directionCode == 32) {
            checkBoxTop.setChecked(false);
            checkBoxRight.setChecked(true);
            checkBoxDown.setChecked(true);
            checkBoxleft.setChecked(false);
        } else if (directionCode == 14) {
            checkBoxTop.setChecked(true);
            checkBoxRight.setChecked(false);
            checkBoxDown.setChecked(false);
            checkBoxleft.setChecked(true);
        } else if (directionCode == 34) {
            checkBoxTop.setChecked(false);
            checkBoxRight.setChecked(false);
            checkBoxDown.setChecked(true);
            checkBoxleft.setChecked(true);
        }
    }

    /**
     * Besides returning a label, it sets command and the boxes as side effects; a direction not
     * listed returns null and keeps the previous command.
     */
    private String getDirection(RockerView.Direction direction) {
        String directionString = null;
        switch (direction) {
            case DIRECTION_LEFT://左
                setCheckBox(4);
                command = "LEFT";
                directionString = "左";
                break;
            case DIRECTION_RIGHT://右
                setCheckBox(2);
                command = "RIGHT";
                directionString = "右";
                break;
            case DIRECTION_UP://上
                setCheckBox(1);
                command = "UP";
                directionString = "上";
                break;
            case DIRECTION_DOWN://下
                setCheckBox(3);
                command = "DOWN";
                directionString = "下";
                break;
            case DIRECTION_UP_LEFT://左上
                setCheckBox(14);
                command = "LEFT_UP";
                directionString = "左上";
                break;
            case DIRECTION_UP_RIGHT://右上
                setCheckBox(12);
                command = "RIGHT_UP";
                directionString = "右上";
                break;
            case DIRECTION_DOWN_LEFT://左下
                setCheckBox(34);
                command = "LEFT_DOWN";
                directionString = "左下";
                break;
            case DIRECTION_DOWN_RIGHT://右下
                setCheckBox(32);
                command = "RIGHT_DOWN";
                directionString = "右下";
                break;
        }
        return directionString;
    }

    /**
     * Sizes the video frame from the reported orientation and sets surfaceWidth and surfaceHeight
     * to match, so area-zoom scaling follows the current layout.
     */
    private void layoutViews() {
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = layoutTexture.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            int screenHeight = ScreenUtils.getScreenHeight();
            layoutParams.height = screenHeight;
            // Width is the height divided by 0.618, e.g. a height of 1080 gives 1747.
            int texturewidth = (int) (screenHeight / 0.618);
            layoutParams.width = texturewidth;
            // Full-screen look: controls, header and status bar hidden, and the back arrow shown.
            layoutControll.setVisibility(View.GONE);
            layoutRoot.setBackgroundColor(context.getResources().getColor(R.color.black));
            hideHeadView();
            ivBackLandscape.setVisibility(View.VISIBLE);
            BarUtils.setStatusBarVisibility(this, false);
            surfaceWidth = texturewidth;
            surfaceHeight = screenHeight;
        } else if (ScreenUtils.isLandscape()) {
            // A 250dp strip across the screen width, with controls, header and status bar shown
            // again.
            layoutParams.height = SizeUtils.dp2px(250);
            layoutParams.width = screenWidth;
            layoutControll.setVisibility(View.VISIBLE);
            layoutRoot.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
            showHeadView();
            ivBackLandscape.setVisibility(View.GONE);
            BarUtils.setStatusBarVisibility(this, true);
            surfaceWidth = screenWidth;
            surfaceHeight = SizeUtils.dp2px(250);
        }
        // If neither orientation is reported, the unchanged params are applied again.
        layoutTexture.setLayoutParams(layoutParams);
    }
}
