// Stand-in for GSYVideoPlayer's GSYVideoViewBridge: what a player view sees of the shared manager.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public interface GSYVideoViewBridge {

    /** The engine now decoding, or null when none runs. */
    IPlayerManager getPlayer();
}
