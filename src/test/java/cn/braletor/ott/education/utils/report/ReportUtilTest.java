package cn.braletor.ott.education.utils.report;

import static cn.braletor.ott.education.mvp.view.GuideActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import xcrash.XCrash;

/**
 * Behaviour reports reach the report path, crash logs the Ding robot path, and the stand-in keeps both.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void reportsArriveWithTheDeviceAndPlayTime() throws Exception {
        ReportUtil r = ReportUtil.getInstance();
        r.PowerOn("00:11:22:33:44:55", "10.0.0.2", "U00000001", "", "TV===APK===AndroidOS===9", "EDU_TV",
                "EDU_AGENT", "V2.8.6===0", "0", "http://127.0.0.1:18099/");
        r.Open("MainActivity", "");
        r.Click("NAV", "N0001", "", 0, 1);
        r.PlayStart("S0001E01", "S0001", "1", 600, true);
        // Main-looper time is what playTime measures: 3 s playing, 2 s paused, then 1 s after
        // resume gives 3 + 1 = 4 s, that is 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        r.Pause(true, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        r.Resume(true, 3, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        r.PlayEnd();
        // Reports arrive on the server's threads, so this polls for up to 10000 ms, and their
        // order is not fixed; the events are sorted before comparing.
        assertTrue(runUntil(() -> reports().size() == 7, 10000));
        List<String> events = new ArrayList<>();
        for (JSONObject report : reports()) {
            events.add(report.getString("event"));
            assertEquals("00:11:22:33:44:55", report.getString("mac"));
            assertEquals("U00000001", report.getString("user"));
            if ("PLAY_END".equals(report.getString("event"))) {
                assertEquals("the pause is not counted", 4000, report.getLongValue("playTime"));
                assertEquals("S0001", report.getString("seriesCode"));
            }
        }
        events.sort(null);
        assertEquals("[CLICK, OPEN, PAUSE, PLAY_END, PLAY_START, POWER_ON, RESUME]", events.toString());
    }

    @Test
    public void crashLogGoesToTheDingRobotAndIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses XCrash's log directory when it has one, otherwise tombstones under the app's files
        // directory.
        File dir = new File(XCrash.getLogDir() == null ? app.getFilesDir() + "/tombstones" : XCrash.getLogDir());
        dir.mkdirs();
        File tombstone = new File(dir, "tombstone_00001700000000000000_V2.8.6__cn.braletor.ott.senyu.happykid.java.xcrash");
        try (FileOutputStream out = new FileOutputStream(tombstone)) {
            out.write("java.lang.IllegalStateException: boom".getBytes(StandardCharsets.UTF_8));
        }
        CrashDingUtil.getInstance().sendDing(app, true);
        String ding = null;
        // received is read as soon as sendDing returns, without waiting, so the test expects the
        // post to be finished by then; the last robot line is kept.
        for (String line : new ArrayList<>(backend.received)) {
            if (line.startsWith("/robot/send ")) {
                ding = line;
            }
        }
        assertTrue(String.valueOf(ding), ding != null && ding.contains("IllegalStateException: boom"));
        assertFalse(tombstone.exists());
    }

    /**
     * Each received line is "path body"; removing the path and its space leaves the JSON report.
     */
    private List<JSONObject> reports() {
        List<JSONObject> list = new ArrayList<>();
        for (String line : new ArrayList<>(backend.received)) {
            if (line.startsWith("/v4/device/report ")) {
                list.add(JSON.parseObject(line.substring("/v4/device/report ".length())));
            }
        }
        return list;
    }
}
