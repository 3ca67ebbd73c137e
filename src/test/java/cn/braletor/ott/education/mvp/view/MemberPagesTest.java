/*
 * Opens each of the member's own pages against a fresh BackendServer logged in as M00000001. It
 * checks both what the screen shows and what the server's member record holds afterwards. open
 * builds and sets up an activity and lets looper and server run for 1.5 s. list, texts and
 * menuChoose read rows, flatten visible text and drive the MENU delete popup. Server-side effects
 * are read through member(), which returns the member's JsonArray for a key straight from
 * backend.members.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.service.DownWallService;
import cn.braletor.ott.education.utils.YkSPUtil;

import backend.BackendServer;
import backend.MyPagesApi;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The member's own pages against the backend stand-in, logged in as M00000001 (seeded in catalogue.json "memberPages").
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        app = RuntimeEnvironment.getApplication();
        AppConstant.memberCode = "M00000001";
        AppConstant.hqhy_token = backend.login("M00000001");
        AppConstant.comboCode = "EDU_TV";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void favouritesListOpenDeleteOneAndAll() throws Exception {
        PersonalActivity a = open(PersonalActivity.class, null);
        // Two favourites, shown in the order the server returns them.
        assertEquals("英语儿歌 拼音启蒙", texts(list(a)));
        list(a).getChildAt(0).performClick();
        assertEquals("S0003", nextStarted(DetailPlayerActivity.class).getStringExtra("code"));

        // The single delete leaves S0001 as the only favourite on the server, so the removed one
        // is S0003, the row the list starts on.
        menuChoose(a, R.id.collection_delect_rl);
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals("S0001", member(MyPagesApi.FAVOURITES).get(0).getAsJsonObject().get("productCode").getAsString());

        // Delete all empties the server list and brings up the no-data text.
        menuChoose(a, R.id.collection_delectall_rl);
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, member(MyPagesApi.FAVOURITES).size());
    }

    @Test
    public void playHistoryOpensAtItsPointAndDeletes() throws Exception {
        PlayHistoryActivity a = open(PlayHistoryActivity.class, null);
        assertEquals("古诗新唱 趣味数学", texts(list(a)));
        // Focus is moved to row 1 first, so the later single delete removes that row (S0002) and
        // leaves S0004.
        list(a).getChildAt(1).requestFocus();
        list(a).getChildAt(1).performClick();
        Intent detail = nextStarted(DetailPlayerActivity.class);
        assertEquals("S0002", detail.getStringExtra("code"));
        // The resume point travels with the intent: 95000 ms is 1 min 35 s, shown as "00:01:35",
        // in episode 1.
        assertEquals(95000, detail.getIntExtra("position", 0));
        assertEquals(1, detail.getIntExtra("episode", 0));
        assertEquals("00:01:35", detail.getStringExtra("currentStr"));

        menuChoose(a, R.id.collection_delect_rl);
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals("S0004", member(MyPagesApi.PLAY_HISTORY).get(0).getAsJsonObject().get("seriesCode").getAsString());
    }

    @Test
    public void myCoursesOpenTheCourse() throws Exception {
        MyCourseActivity a = open(MyCourseActivity.class, null);
        assertEquals("趣味数学 科学小实验", texts(list(a)));
        list(a).getChildAt(1).performClick();
        assertEquals("S0005", nextStarted(DetailPlayerActivity.class).getStringExtra("code"));
    }

    @Test
    public void messageOkOpensItsActionAndMarksItRead() throws Exception {
        MyMessageActivivy a = open(MyMessageActivivy.class, null);
        assertTrue(texts(list(a)).startsWith("学习提醒"));
        RecyclerView rv = list(a);
        rv.getChildAt(1).performClick();
        assertEquals("S0005", nextStarted(DetailPlayerActivity.class).getStringExtra("code"));
        // Marking a message read is a server call after the click, so it is waited for. The flag
        // is a string: "1" once read, while MSG0002 stays "0".
        waitFor(() -> "1".equals(message("MSG0001")));
        assertEquals("0", message("MSG0002"));
    }

    @Test
    public void bookmarksPlayFromTheirPointAndDelete() throws Exception {
        MyLikeVideoActivity a = open(MyLikeVideoActivity.class, null);
        // Two bookmarks of one series. The second plays S0001E03 from 62000 ms.
        assertEquals("第1集 字母歌 第3集 声母b p m f", texts(list(a)));
        list(a).getChildAt(1).performClick();
        Intent detail = nextStarted(DetailPlayerActivity.class);
        assertEquals("S0001E03", detail.getStringExtra("programCode"));
        assertEquals(62000, detail.getIntExtra("position", 0));

        menuChoose(a, R.id.collection_delectall_rl);
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // 全部删除只删书签，截图还在
        assertEquals(2, member(MyPagesApi.VIDEO_INFOS).size());
    }

    @Test
    public void photoAlbumShowsOneFullScreenAndDeletes() throws Exception {
        MyPhotoAlbumActivity a = open(MyPhotoAlbumActivity.class, null);
        // Album rows are labelled by capture time, newest first.
        assertEquals("2026-12-06 20:10:00 2026-12-05 20:10:00", texts(list(a)));
        list(a).getChildAt(1).performClick();
        // The full-screen pager appears after layout, so settle gives it time before it is
        // checked.
        settle(300);
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.vp_photo_full);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The full-screen pager opens on the clicked photo, index 1.
        assertEquals(1, pager.getCurrentItem());

        // Deleting also closes the full-screen view. The remaining screenshot, SN0002, then sits
        // at index 2 of VIDEO_INFOS, a list it shares with the bookmarks.
        menuChoose(a, R.id.collection_delect_rl);
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals("SN0002", member(MyPagesApi.VIDEO_INFOS).get(2).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void studyRecordsAndOrdersShow() throws Exception {
        DataStatisticsActivity stats = open(DataStatisticsActivity.class, null);
        // The first argument is the assertion message, so a failure prints the whole list text.
        assertTrue(texts(stats.findViewById(R.id.rv_data_statistics)), texts(stats.findViewById(R.id.rv_data_statistics)).contains("古诗新唱"));
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        assertTrue(texts(orders.findViewById(R.id.rv)).startsWith("年度会员 有效期至：2099-12-31 23:59:59"));
    }

    @Test
    public void wallpaperDownloadsThenBecomesTheBackground() throws Exception {
        // A temp directory with a trailing slash keeps downloaded wallpapers out of any real
        // storage path.
        AppConstant.sdcardPath = Files.createTempDirectory("wall").toString() + "/";
        WallpaperActivity a = open(WallpaperActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        // Clicking a wallpaper that is not yet downloaded starts DownWallService. Robolectric only
        // records the start, so the service is built and started by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownWallService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownWallService.class, service).create().startCommand(0, 1);
        // The wait ends when the wallPagerBg preference for WP0002 reads "3"; the file must then
        // be non-empty.
        waitFor(() -> "3".equals(YkSPUtil.getString(app, "wallPagerBg", "WP0002")));
        assertTrue(new File(AppConstant.sdcardPath, "WP0002.jpg").length() > 0);

        // A second click on the downloaded wallpaper makes it current, stored under currentBg and
        // in AppConstant.bgName.
        rv.getChildAt(1).performClick();
        assertEquals("WP0002", YkSPUtil.getString(app, "wallPagerBg", "currentBg"));
        assertEquals("WP0002", AppConstant.bgName);
    }

    @Test
    public void aboutUsLinksToTheAgreement() throws Exception {
        AboutUsActivity a = open(AboutUsActivity.class, null);
        assertEquals(AppConstant.telePhone, ((TextView) a.findViewById(R.id.phone)).getText().toString());
        a.findViewById(R.id.rl_agreement).performClick();
        nextStarted(AgreementActivity.class);
    }

    @Test
    public void agreementLoadsAndItsReadButtonClosesIt() throws Exception {
        // Set up before the activity is built, so its web page finds a CookieSyncManager instance.
        CookieSyncManager.createInstance(app);
        // With ifShowReadButton, DPAD_CENTER finishes the page.
        AgreementActivity a = open(AgreementActivity.class, new Intent(app, AgreementActivity.class).putExtra("ifShowReadButton", true));
        assertEquals(View.GONE, a.findViewById(R.id.tv_error).getVisibility());
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementOfAnUnknownBusinessLineShowsTheError() throws Exception {
        CookieSyncManager.createInstance(app);
        // 99 is a business line with no agreement, so the error text shows. The finally block
        // restores 0 because the static outlives the test.
        AppConstant.businessLine = 99;
        try {
            AgreementActivity a = open(AgreementActivity.class, null);
            assertEquals(View.VISIBLE, a.findViewById(R.id.tv_error).getVisibility());
        } finally {
            AppConstant.businessLine = 0;
        }
    }

    @Test
    public void withoutASessionTheListsStayEmpty() throws Exception {
        // A token the server does not accept: the page shows no data and the server still holds
        // both favourites.
        AppConstant.hqhy_token = "not-a-session";
        PersonalActivity a = open(PersonalActivity.class, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(2, member(MyPagesApi.FAVOURITES).size());
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // A null intent lets Robolectric build a default one for the class.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 1.5 s of settling covers the page's first requests to the server.
        settle(1500);
        return activity;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView_list);
    }

    private com.google.gson.JsonArray member(String key) {
        // Reads the server's own member record, so these checks see what the server kept rather
        // than what the screen shows.
        return MyPagesApi.list(backend.members.get("M00000001"), key);
    }

    private String message(String code) {
        for (com.google.gson.JsonElement m : member(MyPagesApi.MESSAGES)) {
            if (m.getAsJsonObject().get("code").getAsString().equals(code)) {
                // isReade holds the read flag as a string; the method returns null when no message
                // has that code.
                return m.getAsJsonObject().get("isReade").getAsString();
            }
        }
        return null;
    }

    /** MENU, then one item of the delete popup */
    private void menuChoose(Activity a, int item) throws Exception {
        // Only the DOWN event is sent, and the popup is expected to open on it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        // Choosing an item also closes the popup.
        assertFalse(popup.isShowing());
    }

    private Intent nextStarted(Class<?> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** the visible texts under a view, in order, joined by spaces */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        // Hidden or gone subtrees are skipped whole, so empty-state views and hidden rows add no
        // text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each non-empty text is followed by one space, which texts() trims at the end; for
            // example, two rows give "A B".
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper 50 ms and sleeps 20 ms so the server's threads can
            // reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Gives up after 5 s and then fails through the final assertion rather than inside the
        // loop.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void bookmarksPageOnAfterAReload() throws Exception {
        // 53 bookmarks: a first page of 50 and a second of 3
        com.google.gson.JsonArray infos = member(MyPagesApi.VIDEO_INFOS);
        // Adding 51 copies of the first bookmark, each with its own code, makes 53 bookmarks on
        // the server.
        for (int i = 0; i < 51; i++) {
            com.google.gson.JsonObject copy = infos.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("code", "VP1" + i);
            infos.add(copy);
        }
        MyLikeVideoActivity a = Remote.open(MyLikeVideoActivity.class, null);
        settle(1500);
        // down the rows of four past the 25th bookmark loads the second page, the last one
        for (int i = 0; i < 7; i++) {
            Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        waitFor(() -> list(a).getAdapter().getItemCount() == 53);

        // back from a detail where a video was liked: the list reloads its first page, and pages on again
        AppConstant.isLikeVideo = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // The count falling back to 50 shows that the reload replaced the list rather than
        // appending to it.
        waitFor(() -> list(a).getAdapter().getItemCount() == 50);
        for (int i = 0; i < 7; i++) {
            Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // Paging on again reaches all 53 entries, so the reload also reset the paging position.
        waitFor(() -> list(a).getAdapter().getItemCount() == 53);
    }
}
