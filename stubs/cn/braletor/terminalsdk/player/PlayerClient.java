// Stands in for the maker's terminal SDK (cn.braletor.terminalsdk: CIBN licence init, AMS authorisation and the
// player data collector), not served by any registry. Its AMS authorisation always refuses.
package cn.braletor.terminalsdk.player;

import android.util.Log;

import cn.braletor.terminalsdk.bean.PlayerClientBean;

/**
 * The player data collector: it keeps the programme being played and logs its start, position ticks and end
 * (there is no collection server here).
 */
public class PlayerClient {

    private static final String TAG = "PlayerClient";
    private static final PlayerClient instance = new PlayerClient();

    private PlayerClientBean videoDisc;

    public static PlayerClient getInstance() {
        return instance;
    }

    public void setVideoDisc(PlayerClientBean videoDisc) {
        this.videoDisc = videoDisc;
        Log.d(TAG, "play " + videoDisc);
    }

    /**
     * Position in ms, reported about once a minute while playing.
     */
    public void setTimeTick(long position) {
        Log.d(TAG, "tick " + position + " " + videoDisc);
    }

    public void onPlayerDestroy(long position) {
        Log.d(TAG, "end at " + position + " " + videoDisc);
        videoDisc = null;
    }
}
