package cn.braletor.ott.education.listener;

/**
 * Callback that reports the chosen playback speed.
 */
public interface DetailSpeedNotIfListener {

    void clickItem(float speed);
}
