/*
 * Drives DetailPlayerActivity under Robolectric against a local BackendServer. setUp starts the
 * server and resets the static token, member code, player code and switching flag, because these
 * statics carry over from one test to the next. open() builds the page from a code/programCode
 * intent and waits until the series name is filled. Tests then poll with waitFor until playback
 * starts, the paywall shade shows, the history upload arrives, or the member's lists change, and
 * read the result from views or straight from backend.members. settle and waitFor mix real sleeps
 * with main-looper idling, because requests finish on other threads and post their results to the
 * main looper.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.widget.media.ZkVideoView;

import backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The detail page against the backend stand-in: detail and playback, the player switch, the paywall,
 * history upload, favourite, like, snapshot and bookmark.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPlayerActivityTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        app = RuntimeEnvironment.getApplication();
        // Clears the login state so each test starts as a visitor unless it calls login().
        AppConstant.hqhy_token = "";
        AppConstant.memberCode = "";
        // Player 3 is the starting value. aFailingPlayerSwitchesToTheOtherAndSavesIt overrides it
        // with 1 and expects the page to end back on 3.
        AppConstant.playerCode = 3;
        AppConstant.isAutomaticSwitching = 1;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void detailFillsTheSeriesAndPlaysTheFirstEpisode() throws Exception {
        Activity a = open("S0001", "");
        assertEquals("拼音启蒙", text(a, R.id.movie_name));
        assertEquals("4集  (更新至4集)", text(a, R.id.movie_count));
        ZkVideoView video = a.findViewById(R.id.videoView);
        // isPlaying must turn true within waitFor's 10 s. The duration is read only after that,
        // once the player has prepared the media.
        waitFor(video::isPlaying);
        assertEquals(240000, video.getDuration());
        assertEquals("第1集 单韵母a o e", text(a, R.id.title));
        RecyclerView recom = a.findViewById(R.id.recyclerView_recom); // S0001's recommendations, S0002 first
        waitFor(() -> recom.getChildCount() > 0 && "趣味数学".equals(((TextView) recom.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void aFailingPlayerSwitchesToTheOtherAndSavesIt() throws Exception {
        AppConstant.playerCode = 1; // Android's MediaPlayer knows no media here, so it fails
        ZkVideoView video = open("S0002", "").findViewById(R.id.videoView);
        waitFor(video::isPlaying);
        // Both the static and the PLAYER_CODE preference must hold the new player, so the switch
        // also applies after a restart.
        assertEquals(3, AppConstant.playerCode);
        assertEquals(3, YkSPUtil.getIntDefaultOne(app, "PLAYER_CODE"));
    }

    @Test
    public void chosenPlayerIsSavedAndUsedForTheNextPlayback() throws Exception {
        Activity config = Robolectric.buildActivity(BasisConfigActivity.class).setup().get();
        // Picking this option stores player 1 in the PLAYER_CODE preference, which the next
        // playback reads.
        config.findViewById(R.id.ll_default).performClick();
        assertEquals(1, YkSPUtil.getIntDefaultOne(app, "PLAYER_CODE"));
        // Registers the exact episode URL with ShadowMediaPlayer: 180000 ms long, with no
        // preparation delay. Without it the shadow MediaPlayer fails, as in the previous test, and
        // the page would switch away from player 1.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18099/vod/S0002E01.mp4?duration=180"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        ZkVideoView video = open("S0002", "").findViewById(R.id.videoView);
        waitFor(video::isPlaying);
        assertEquals(1, AppConstant.playerCode);
    }

    @Test
    public void aPricedEpisodeAsksToOrderAndOkOpensTheOrderPage() throws Exception {
        login("M00000002");
        Activity a = open("S0001", "S0001E03"); // trial is 2 episodes, this is the third
        ZkVideoView video = a.findViewById(R.id.videoView);
        // A third episode past the trial shows the shade instead of playing, so the test waits for
        // the shade.
        waitFor(video::isShowShade);
        a.findViewById(R.id.btn_full_play).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.guide_order).getVisibility());
        a.findViewById(R.id.order_btn).performClick();
        // getNextStartedActivity removes the intent from the queue. Only the order URL's prefix
        // with the series code is pinned; the rest of the query is left open.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderPayH5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("code").startsWith("http://127.0.0.1:18099/createOrderSingle.html?code=S0001&"));
        // After a further second of idling, the paywall must still keep the video from playing.
        settle(1000);
        assertFalse(video.isPlaying());
    }

    @Test
    public void leavingUploadsThePlayPoint() throws Exception {
        login("M00000002");
        // Uses the controller instead of open() to get the typed DetailPlayerActivity, which is
        // needed to call onBackKey.
        ActivityController<DetailPlayerActivity> c = Robolectric.buildActivity(DetailPlayerActivity.class, intent("S0002", ""));
        DetailPlayerActivity a = c.setup().get();
        ZkVideoView video = a.findViewById(R.id.videoView);
        waitFor(video::isPlaying);
        // Plays for at least 1.5 s of wall-clock time, which backs the check that the uploaded
        // playPoint is at least 1000.
        settle(1500);
        a.onBackKey();
        waitFor(a::isFinishing);
        // The record is read from the server's in-memory member JSON; the first playHistory entry
        // is the one this test produced.
        JsonObject record = backend.members.get("M00000002").getAsJsonArray("playHistory").get(0).getAsJsonObject();
        assertEquals("S0002E01", record.get("programCode").getAsString());
        assertTrue(Integer.parseInt(record.get("playPoint").getAsString()) >= 1000);
    }

    @Test
    public void favouriteLikeSnapshotAndBookmarkReachTheMembersLists() throws Exception {
        login("M00000002");
        Activity a = open("S0002", "");
        ZkVideoView video = a.findViewById(R.id.videoView);
        waitFor(video::isPlaying);
        JsonObject member = backend.members.get("M00000002");
        // Each button's upload is asynchronous, so every click is followed by polling the member
        // JSON instead of an immediate assertion.
        a.findViewById(R.id.btn_collect).performClick();
        waitFor(() -> member.has("favourites") && member.getAsJsonArray("favourites").size() == 1);
        a.findViewById(R.id.btn_like).performClick();
        waitFor(() -> member.has("likes") && member.getAsJsonArray("likes").size() == 1);
        a.findViewById(R.id.btn_screenshot).performClick();
        // The snapshot and the bookmark land in the same videoInfos array and are told apart by
        // type: 3 after the screenshot button, 2 after the sign button.
        waitFor(() -> count(member, 3) == 1);
        a.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> count(member, 2) == 1);
    }

    /**
     * Counts the videoInfos entries whose type equals the one given, and gives 0 while the array
     * is absent. For example, [{type:3},{type:2}] counted for type 3 gives 1.
     */
    private static int count(JsonObject member, int type) {
        int n = 0;
        if (member.has("videoInfos")) {
            for (JsonElement e : member.getAsJsonArray("videoInfos")) {
                n += e.getAsJsonObject().get("type").getAsInt() == type ? 1 : 0;
            }
        }
        return n;
    }

    private void login(String memberCode) {
        // Sets both the token and the member code, as a real login would, since the page reads
        // both statics.
        AppConstant.hqhy_token = backend.login(memberCode);
        AppConstant.memberCode = memberCode;
    }

    private Intent intent(String code, String programCode) {
        return new Intent(app, DetailPlayerActivity.class).putExtra("code", code).putExtra("programCode", programCode);
    }

    private Activity open(String code, String programCode) throws Exception {
        Activity a = Robolectric.buildActivity(DetailPlayerActivity.class, intent(code, programCode)).setup().get();
        // Returns only once the detail has been filled, so callers can read the series views at
        // once; fails after waitFor's 10 s.
        waitFor(() -> text(a, R.id.movie_name).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** idles the main looper while background work runs, until the condition holds (10 s at most) */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The deadline is checked only while the condition is false, so a condition that already
        // holds returns without idling.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(50);
        }
    }

    private static void settle(long ms) throws Exception {
        // do-while idles at least once, even for a zero or negative ms. Each pass runs 20 ms of
        // main-looper time and sleeps 10 ms of real time, until ms of wall-clock time has passed.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
