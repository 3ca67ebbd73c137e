package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.widget.media.ZkVideoView;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Carousel: the first channel's programme at the server time plays; DOWN and UP change the channel and with it
 * the programme.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // The day's start is 1700000000000 − (1700000000000 % 86400000), and 10:12 adds 612 min =
        // 36 720 000 ms. 612 % 25 = 12 falls in the second programme's minutes 10 to 25.
        AppConstant.playerCode = 3; // the IjkMediaPlayer stand-in plays any address
        // 10:12 (UTC) of some day: channel CH01 repeats 10 + 15 minutes, so its second programme is on
        AppConstant.serverTimeCarousel = 1700000000000L - 1700000000000L % 86400000L + (10 * 60 + 12) * 60000L;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void channelsChangeTheProgramme() throws Exception {
        // "R0001" is the carousel code the page requests channels for.
        CarouselActivity a = Remote.open(CarouselActivity.class, new Intent().putExtra("code", "R0001"));
        // The wait covers the channel list, the programme lookup and the player start.
        Remote.settle(1500);
        TextView channel = a.findViewById(R.id.carousel_channel_name);
        TextView programme = a.findViewById(R.id.carousel_programme_name);
        ZkVideoView video = a.findViewById(R.id.carousel_video);
        assertEquals("儿歌频道", channel.getText().toString());
        assertEquals("古诗新唱", programme.getText().toString());
        assertEquals(true, video.isPlaying());

        // DOWN moves to the next channel, and its programme at the same time is shown.
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1000);
        assertEquals("科学频道", channel.getText().toString());
        assertEquals("科学小实验", programme.getText().toString());

        // UP returns to the first channel; the time is unchanged, so the same programme is shown
        // again.
        Remote.key(a, KeyEvent.KEYCODE_DPAD_UP);
        Remote.settle(1000);
        assertEquals("儿歌频道", channel.getText().toString());
        assertEquals("古诗新唱", programme.getText().toString());
    }
}
