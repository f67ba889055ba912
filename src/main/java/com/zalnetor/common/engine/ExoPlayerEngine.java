/*
 * Plays PictureSelector video previews in an ExoPlayer PlayerView. The selector first creates the
 * view, then calls the attach hook, which builds a fresh player and hooks in one shared state
 * listener. Only after that do start, pause and resume have a player to act on. That listener fans
 * ExoPlayer's state changes and errors out to every registered OnPlayerListener. Detach and
 * destroy unhook the listener, release the player and clear it from the view, so each
 * attach-detach pair owns exactly one player.
 */
package com.zalnetor.common.engine;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PictureSelector's video preview played by ExoPlayer.
 */
public class ExoPlayerEngine implements VideoPlayerEngine<PlayerView> {
    /**
     * Copy-on-write, so a listener may add or remove listeners while a state change is being
     * delivered.
     */
    private final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * One instance is shared by every player this engine builds, and is removed again on detach.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            for (OnPlayerListener listener : listeners) {
                listener.onPlayerError();
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            for (OnPlayerListener listener : listeners) {
                // STATE_IDLE matches none of the branches, so it reaches no listener.
                if (state == Player.STATE_READY) {
                    listener.onPlayerReady();
                } else if (state == Player.STATE_BUFFERING) {
                    listener.onPlayerLoading();
                } else if (state == Player.STATE_ENDED) {
                    listener.onPlayerEnd();
                }
            }
        }
    };

    @Override
    public View onCreateVideoPlayer(Context context) {
        PlayerView playerView = new PlayerView(context);
        playerView.setUseController(true);
        return playerView;
    }

    @Override
    public void onStarPlayer(PlayerView player, LocalMedia media) {
        // Before onPlayerAttachedToWindow, or after detach, the view holds no player and the call
        // does nothing.
        Player exo = player.getPlayer();
        if (exo == null) {
            return;
        }
        String path = media.getAvailablePath();
        MediaItem item = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
                ? MediaItem.fromUri(Uri.parse(path)) : MediaItem.fromUri(Uri.fromFile(new java.io.File(path)));
        exo.setMediaItem(item);
        // prepare must come before play so the media starts loading; play then begins as soon as
        // it is ready.
        exo.prepare();
        exo.play();
    }

    @Override
    public void onResume(PlayerView player) {
        if (player.getPlayer() != null) {
            player.getPlayer().play();
        }
    }

    @Override
    public void onPause(PlayerView player) {
        if (player.getPlayer() != null) {
            player.getPlayer().pause();
        }
    }

    @Override
    public boolean isPlaying(PlayerView player) {
        return player.getPlayer() != null && player.getPlayer().isPlaying();
    }

    @Override
    public void addPlayListener(OnPlayerListener listener) {
        // Adding the same listener twice is ignored, so it is never notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(OnPlayerListener listener) {
        // Passing null removes every listener at once.
        if (listener == null) {
            listeners.clear();
        } else {
            listeners.remove(listener);
        }
    }

    @Override
    public void onPlayerAttachedToWindow(PlayerView player) {
        // A new player on each attach; the matching detach releases it.
        SimpleExoPlayer exo = new SimpleExoPlayer.Builder(player.getContext()).build();
        player.setPlayer(exo);
        exo.addListener(playerListener);
    }

    @Override
    public void onPlayerDetachedFromWindow(PlayerView player) {
        Player exo = player.getPlayer();
        if (exo != null) {
            // The listener is removed before release, so no further callbacks arrive from a
            // released player.
            exo.removeListener(playerListener);
            exo.release();
            // Clearing the view's player makes later start, pause and isPlaying calls skip it.
            player.setPlayer(null);
        }
    }

    @Override
    public void destroy(PlayerView player) {
        // Destroy runs the same teardown as detach.
        onPlayerDetachedFromWindow(player);
    }
}
