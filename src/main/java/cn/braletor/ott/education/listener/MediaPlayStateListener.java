package cn.braletor.ott.education.listener;

/**
 * Player lifecycle callbacks; onError passes the player's what and extra codes unchanged.
 */
public interface MediaPlayStateListener {

    void getSign(String userSign);

    void getScreenshot();

    void onInfo();

    void onError(int what, int extra);

    void onComplet();

    void onPrepared();

    /**
     * The two flags separate a resume caused by the page from one that follows an earlier pause.
     */
    void onResume(boolean isPageResume,boolean isPausedThensResume);

    void onPause();

    void onPlayerError();
}
