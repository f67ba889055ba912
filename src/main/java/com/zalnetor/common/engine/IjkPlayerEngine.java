/*
 * Plays PictureSelector video previews in the platform VideoView, with a MediaController for the
 * playback controls. Each start installs prepared, completion and error hooks on the view,
 * announces loading, then hands the URI to the view. The hooks forward to every registered
 * OnPlayerListener. Pause, resume and isPlaying go straight to the view, and detach or destroy
 * stop playback.
 */
package com.zalnetor.common.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PictureSelector's video preview in the gallery. The ijk decoder library is not available, so
 * the platform's media player (VideoView) plays the file.
 */
public class IjkPlayerEngine implements VideoPlayerEngine<VideoView> {
    /**
     * Copy-on-write, so listeners can be changed while a callback loop is running.
     */
    private final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public View onCreateVideoPlayer(Context context) {
        VideoView videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        return videoView;
    }

    @Override
    public void onStarPlayer(VideoView player, LocalMedia media) {
        // Each start replaces the view's earlier hooks, since VideoView holds one of each.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerReady();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerEnd();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (OnPlayerListener listener : listeners) {
                    listener.onPlayerError();
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion hook is not called after it.
                return true;
            }
        });
        // Loading is announced before the URI is set, so listeners hear it before prepared or
        // error can fire.
        for (OnPlayerListener listener : listeners) {
            listener.onPlayerLoading();
        }
        player.setVideoURI(Uri.parse(media.getAvailablePath()));
        // VideoView starts playback once preparing completes, so calling start straight after
        // setting the URI is enough.
        player.start();
    }

    @Override
    public void onResume(VideoView player) {
        player.start();
    }

    @Override
    public void onPause(VideoView player) {
        player.pause();
    }

    @Override
    public boolean isPlaying(VideoView player) {
        return player.isPlaying();
    }

    @Override
    public void addPlayListener(OnPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(OnPlayerListener listener) {
        if (listener == null) {
            listeners.clear();
        } else {
            listeners.remove(listener);
        }
    }

    @Override
    public void onPlayerAttachedToWindow(VideoView player) {
    }

    @Override
    public void onPlayerDetachedFromWindow(VideoView player) {
        // stopPlayback stops the media and releases it.
        player.stopPlayback();
    }

    @Override
    public void destroy(VideoView player) {
        player.stopPlayback();
    }
}
