// Stand-in for GSYVideoPlayer's GSYVideoManager: the shared state of the player views (engine options,
// the player now in use). No decoding engine runs here, so getPlayer() is always null.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYVideoPlayer currentPlayer;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Options for the next playback's engine. */
    public void setOptionModelList(List<VideoOptionModel> list) {
        optionModelList.clear();
        if (list != null) {
            optionModelList.addAll(list);
        }
        Log.d("GSYVideoManager", "options " + optionModelList);
    }

    @Override
    public IPlayerManager getPlayer() {
        return null;
    }

    public void setCurrentPlayer(GSYVideoPlayer player) {
        currentPlayer = player;
    }

    public void clearCurrentPlayer(GSYVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /** Releases the player now in use. */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = INSTANCE.currentPlayer;
        INSTANCE.currentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    /** Closes a full-window player in the activity behind context; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = GSYVideoPlayer.contentOf(context);
        if (content == null) {
            return false;
        }
        View full = content.findViewWithTag(GSYVideoPlayer.FULL_WINDOW_TAG);
        if (full instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) full).quitWindowFullscreen();
            return true;
        }
        return false;
    }
}
