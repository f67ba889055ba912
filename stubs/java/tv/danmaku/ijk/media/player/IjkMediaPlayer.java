// Stand-in for ijkplayer's IjkMediaPlayer: only the option categories that VideoOptionModel names.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    /** Options of the demuxer (e.g. rtsp_transport). */
    public static final int OPT_CATEGORY_FORMAT = 1;
    /** Options of the player itself (e.g. mediacodec, packet-buffering). */
    public static final int OPT_CATEGORY_PLAYER = 4;
}
