// Stand-in for GSYVideoPlayer's IPlayerManager: a decoding engine behind the player views.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {

    /** Stops and frees the engine. */
    void release();
}
