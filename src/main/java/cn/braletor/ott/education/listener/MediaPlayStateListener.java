package cn.braletor.ott.education.listener;

/**
 * Player lifecycle callbacks; onError passes the player's what and extra codes unchanged.
 */
public interface MediaPlayStateListener {

    void getSign(String userSign);

    void getScreenshot();

    void onInfo();

    void onError(int what, int extra);

    void onCompletion();

    void onPrepared();

    /**
     * isFullScreen: the player is full screen; byButton: the user resumed it with a key, rather
     * than the player coming back into view.
     */
    void onResume(boolean isFullScreen,boolean byButton);

    void onPause();

    void onPlayerError();
}
