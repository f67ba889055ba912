// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer: the plain player view for a play list.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class ListGSYVideoPlayer extends GSYVideoPlayer {

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GSYVideoPlayer createFullWindowPlayer(Context context) {
        return new ListGSYVideoPlayer(context);
    }
}
