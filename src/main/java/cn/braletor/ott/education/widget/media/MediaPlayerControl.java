/*
 * Extends the platform player-control contract with a playback-state check, screenshot, sign and
 * speed hooks called by MediaController; clickSign receives "-1" when logged out, otherwise an
 * HH:MM:SS time.
 */
package cn.braletor.ott.education.widget.media;

import android.graphics.Bitmap;

public interface MediaPlayerControl extends android.widget.MediaController.MediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    boolean isInPlaybackState();

    void clickScreenshot();

    void clickSign(String programCode);

    Bitmap getScreenshot();

    void setSpeed(float speed);
}
