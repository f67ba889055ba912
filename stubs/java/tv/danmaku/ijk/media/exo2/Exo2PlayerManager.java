// Stand-in for GSYVideoPlayer's ExoPlayer engine: keeps the seek parameters it is given. The plain
// player views here start no engine, so none is ever handed out by GSYVideoManager.getPlayer().
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {

    private SeekParameters seekParameters = SeekParameters.DEFAULT;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }

    @Override
    public void release() {
        seekParameters = SeekParameters.DEFAULT;
    }
}
