// Stand-in for GSYVideoPlayer's GSYVideoType: the global render and picture-scale settings, kept as given.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {

    private static int renderType;
    private static int showType;

    private GSYVideoType() {
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
