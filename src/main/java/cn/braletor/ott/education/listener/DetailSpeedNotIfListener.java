package cn.braletor.ott.education.listener;

/**
 * Callback that reports the chosen item as a float value.
 */
public interface DetailSpeedNotIfListener {

    void clickItem(float itemStr);
}
