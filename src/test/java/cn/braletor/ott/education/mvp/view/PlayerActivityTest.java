/*
 * Opens the player with a stream URL and a title, waits until its video view reports playback,
 * checks full-screen mode, duration and title, then presses BACK and expects the activity to
 * finish.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.widget.media.ZkVideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The full-screen player plays the URL it is given and BACK leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheGivenUrlFullScreenAndBackLeaves() throws Exception {
        // Set before the activity is built, so the value is already in place during setup.
        AppConstant.playerCode = 3;
        // The URL's duration=120 matches the 120000 ms, 120 s, that the video view must report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("code", "http://127.0.0.1:18099/vod/S0004E01.mp4?duration=120").putExtra("title", "静夜思");
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ZkVideoView video = a.findViewById(R.id.videoView);
        // Polls for up to 5 s of wall time, advancing the main looper 50 ms per pass; on timeout
        // the assertion below fails.
        long end = System.currentTimeMillis() + 5000;
        while (!video.isPlaying() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(video.isPlaying() && video.isFullPlay());
        assertEquals(120000, video.getDuration());
        assertEquals("静夜思", ((TextView) a.findViewById(R.id.title)).getText().toString());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
