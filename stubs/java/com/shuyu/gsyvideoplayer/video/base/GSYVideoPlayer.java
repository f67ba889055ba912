// Stand-in for GSYVideoPlayer's player view: a FrameLayout that keeps the play list it is given and
// shows the current title and url. There is no decoding engine here, so starting playback reports a
// play error instead of a picture.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * setUp stores the list, startPlayLogic registers this view with GSYVideoManager, and
 * startWindowFullscreen lays a tagged copy over the activity content, which
 * GSYVideoManager.backFromWindowFull later removes.
 */
public class GSYVideoPlayer extends FrameLayout {

    /** Tag of a full-window copy added to an activity's content view. */
    public static final String FULL_WINDOW_TAG = "gsy_full_window_player";

    protected final List<GSYVideoModel> playList = new ArrayList<>();
    protected int playPosition;
    protected VideoAllCallBack videoAllCallBack;
    /**
     * Never called in this stub; the library reports lock presses and playback progress through
     * these listeners.
     */
    protected LockClickListener lockClickListener;
    protected GSYVideoProgressListener progressListener;
    /**
     * These flags are only stored and nothing here reads them, while the library uses them for
     * touch gestures, rotation and locking.
     */
    protected boolean touchWidget = true;
    protected boolean rotateViewAuto = true;
    protected boolean onlyRotateLand;
    protected boolean autoFullWithSize;
    protected boolean showFullAnimation = true;
    protected boolean needLockFull;
    protected boolean cacheWithPlay;
    protected boolean paused;
    // The player this full-window copy was made from; null for a normal player.
    protected GSYVideoPlayer originPlayer;

    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private final TextView stateTextView;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);

        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        stateTextView.setGravity(Gravity.CENTER);
        stateTextView.setPadding(pad, pad, pad, pad);
        addView(stateTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(pad, 0, 0, 0);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        showState("");
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        this.onlyRotateLand = onlyRotateLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Keeps the list and the entry to start from; false when position is outside the list. */
    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position) {
        if (urls == null || position < 0 || position >= urls.size()) {
            return false;
        }
        playList.clear();
        playList.addAll(urls);
        this.playPosition = position;
        this.cacheWithPlay = cacheWithPlay;
        titleTextView.setText(getCurrentTitle());
        showState(getCurrentUrl());
        return true;
    }

    public String getCurrentUrl() {
        return playList.isEmpty() ? "" : playList.get(playPosition).getUrl();
    }

    public String getCurrentTitle() {
        return playList.isEmpty() ? "" : playList.get(playPosition).getTitle();
    }

    /** Starts the current entry: without an engine this ends in onPlayError. */
    public void startPlayLogic() {
        String url = getCurrentUrl();
        if (url == null || url.isEmpty()) {
            showState("播放地址为空");
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartError(url, getCurrentTitle(), this);
            }
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        paused = false;
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, getCurrentTitle(), this);
        }
        showState("无法播放该视频\n" + url);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(url, getCurrentTitle(), this);
        }
    }

    /**
     * Only sets the flag; the library also pauses the engine.
     */
    public void onVideoPause() {
        paused = true;
    }

    /**
     * The seek argument is ignored; the library uses it to return to the saved position.
     */
    public void onVideoResume(boolean seek) {
        paused = false;
    }

    /** Drops the play list and leaves the shared manager. */
    public void release() {
        // Unlike the library, this frees no engine: it resets only the list, the shown text and
        // the manager's link.
        playList.clear();
        playPosition = 0;
        paused = false;
        titleTextView.setText("");
        showState("");
        GSYVideoManager.instance().clearCurrentPlayer(this);
    }

    /** The full-window copy made from this player, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup content = contentOf(getContext());
        if (content == null) {
            return null;
        }
        View full = content.findViewWithTag(FULL_WINDOW_TAG);
        if (full instanceof GSYVideoPlayer && ((GSYVideoPlayer) full).originPlayer == this) {
            return (GSYVideoPlayer) full;
        }
        return null;
    }

    /** Puts a copy of this player over the whole content of the activity. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored, whereas the library hides the action bar and status
        // bar according to them.
        ViewGroup content = contentOf(context);
        if (content == null) {
            return null;
        }
        GSYVideoPlayer existing = getFullWindowPlayer();
        if (existing != null) {
            return existing;
        }
        GSYVideoPlayer full = createFullWindowPlayer(context);
        full.originPlayer = this;
        full.setTag(FULL_WINDOW_TAG);
        full.playList.addAll(playList);
        full.playPosition = playPosition;
        full.videoAllCallBack = videoAllCallBack;
        full.progressListener = progressListener;
        full.lockClickListener = lockClickListener;
        full.titleTextView.setText(titleTextView.getText());
        full.stateTextView.setText(stateTextView.getText());
        full.backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        full.fullscreenButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        content.addView(full, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(getCurrentUrl(), getCurrentTitle(), this);
        }
        return full;
    }

    /** A new player of the same kind, used as the full-window copy. */
    protected GSYVideoPlayer createFullWindowPlayer(Context context) {
        return new GSYVideoPlayer(context);
    }

    /** Removes this full-window copy; called by GSYVideoManager.backFromWindowFull. */
    public void quitWindowFullscreen() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(getCurrentUrl(), getCurrentTitle(), this);
        }
    }

    protected void showState(String text) {
        stateTextView.setText(text);
    }

    /** The content view of the activity behind context, or null. */
    public static ViewGroup contentOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).findViewById(android.R.id.content);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
