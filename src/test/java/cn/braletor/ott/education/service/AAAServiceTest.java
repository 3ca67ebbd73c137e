/*
 * Starts the local backend and logs in a member, then builds MainActivity and the AAAService and
 * checks what reaches Main: the network icon after a connectivity broadcast, the minute clock
 * tick, a CRM popup with its red-dot count and stored message, a pushed wallpaper and a hot-fix
 * patch. Messages go in through publish, which posts to the backend's push endpoint; CRM messages
 * sent before the service connects arrive as channel history. Each test polls with runUntil, and
 * the After method destroys the service and resets the static popup flag.
 */
package cn.braletor.ott.education.service;

import static cn.braletor.ott.education.mvp.view.GuideActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;
import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.event.CardKeyMessageEvent;
import cn.braletor.ott.education.mvp.view.MainActivity;
import cn.braletor.ott.education.mvp.view.UpgradeActivityTest;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.dao.DaoManager;

/**
 * The background service: clock and network state on Main, and push messages (CRM popup and red-dot count,
 * operating wallpaper, hot fix) from the push stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AAAServiceTest {

    private static final String BASE = "http://127.0.0.1:18099";

    private BackendServer backend;
    /**
     * Kept so the After method can destroy the service a test created.
     */
    private ServiceController<AAAService> service;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        AppConstant.memberCode = "M00000001";
        AppConstant.hqhy_token = backend.login(AppConstant.memberCode);
        AppConstant.userCode = "U00000001";
    }

    @After
    public void stop() {
        // Null in a test that never built the service, as each test gets a new instance.
        if (service != null) {
            service.destroy();
        }
        // A static flag that would otherwise carry into the next test.
        AAAService.messageIsClose = false;
        backend.stop();
    }

    @Test
    public void clockAndNetworkReachMain() throws Exception {
        // Main is built first so it exists when the service starts sending to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(AAAService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ImageView net = main.findViewById(R.id.iv_net_state);
        assertTrue(runUntil(() -> net.getDrawable() != null, 2000));
        // After the connectivity broadcast the icon must be drawn from the Ethernet selector.
        assertEquals(R.drawable.network_state_eth_selector, shadowOf(net.getDrawable()).getCreatedFromResId());
        TextView clock = main.findViewById(R.id.tv_time);
        // Snapshot taken before the tick; exactly one tick must add 60000 ms, and the 7 s limit
        // leaves 2 s past the first tick.
        long serverTime = AppConstant.serverTime;
        // the first minute tick comes 5 s after the start
        assertTrue(runUntil(() -> AppConstant.serverTime == serverTime + 60000, 7000));
        // The clock text must match the device's current time as HH:mm.
        assertTrue(runUntil(() -> clock.getText().toString().equals(new SimpleDateFormat("HH:mm").format(new Date())), 1000));
    }

    @Test
    public void pushMessagesReachMainAndTheHotFix() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sent before the connection: it comes as the channel's history
        JsonObject crm = new JsonObject();
        crm.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        crm.addProperty("actionType", "OPEN_MESSAGE");
        crm.addProperty("title", "新课上线");
        crm.addProperty("content", "拼音启蒙第二季开课了");
        publish(AppConstant.SAAS_TENAT + "_CRM_M00000001", crm); // the member's own CRM channel

        service = Robolectric.buildService(AAAService.class).create();
        EventBus.getDefault().post(new CardKeyMessageEvent(true)); // connects now and stays connected
        View popup = main.findViewById(R.id.mmv_message);
        assertTrue("message popup", runUntil(() -> popup.getVisibility() == View.VISIBLE, 10000));
        assertEquals("新课上线", ((TextView) main.findViewById(R.id.tv_message_title)).getText().toString());
        // The red-dot count for other messages is 1 after the single CRM message.
        assertEquals(1, YkSPUtil.getInt(app, "MESSAGE_OTHER"));
        // The message is also stored, and the nearest stored one has its content.
        assertEquals("拼音启蒙第二季开课了", DaoManager.getInstance().queryNearDataBean().getContent());

        // live messages on the combo's system channel
        String wallMd5 = md5(BASE + "/img/WP0001.jpg");
        JsonObject wall = new JsonObject();
        wall.addProperty("status", "0");
        wall.addProperty("md5", wallMd5);
        wall.addProperty("httpUrl", BASE + "/img/WP0001.jpg");
        publish("SYS_EDU_TV", message("PAPPER", wall));
        // bgName must come to equal the wallpaper's md5, and Main's home background must then be a
        // bitmap.
        assertTrue("wallpaper", runUntil(() -> wallMd5.equals(AppConstant.bgName), 10000));
        assertTrue(runUntil(() -> main.findViewById(R.id.home_bg).getBackground() instanceof BitmapDrawable, 2000));

        JsonObject fix = new JsonObject();
        fix.addProperty("url", BASE + "/patch/patch-V2.8.6-1.apk");
        // The patch names the running app's version as its base.
        fix.addProperty("baseVersion", AppConstant.versionName);
        fix.addProperty("fix", "1");
        fix.addProperty("md5", "fe3db85925cff9787cc74a81a95e279e");
        fix.addProperty("restart", false);
        publish("SYS_EDU_TV", message("HOTFIX", fix));
        String path = AppConstant.sdcardPath + "/" + AppConstant.downPatchPath;
        // The same check the upgrade page test uses, on the same download path.
        assertTrue("Tinker received the patch", runUntil(() -> UpgradeActivityTest.tinkerReceived(path), 10000));
    }

    @Test
    public void messagesThatLastAMonthAreKept() throws Exception {
        // Lines the service's clock up with the wall clock, from which the message's serverTime is
        // taken.
        AppConstant.serverTime = System.currentTimeMillis();
        JsonObject crm = new JsonObject();
        crm.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        crm.addProperty("actionType", "OPEN_MESSAGE");
        crm.addProperty("content", "历史消息");
        crm.addProperty("lifeCycle", "720"); // hours: 30 days
        publish(AppConstant.SAAS_TENAT + "_CRM_M00000001", crm);
        service = Robolectric.buildService(AAAService.class).create();
        EventBus.getDefault().post(new CardKeyMessageEvent(true));
        assertTrue("history message", runUntil(() -> "历史消息".equals(nearContent()), 10000));

        // a later message of another type: a late re-store of the first by an open popup doesn't replace it
        crm.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
        crm.addProperty("actionType", "OPEN_FAVOR");
        crm.addProperty("content", "实时消息");
        publish(AppConstant.SAAS_TENAT + "_CRM_M00000001", crm);
        assertTrue("live message", runUntil(() -> "实时消息".equals(nearContent()), 10000));
    }

    /**
     * Null-safe read of the nearest stored message's content; the query runs twice when one
     * exists.
     */
    private static String nearContent() {
        return DaoManager.getInstance().queryNearDataBean() == null ? null : DaoManager.getInstance().queryNearDataBean().getContent();
    }

    /**
     * msgContent holds the payload serialized as a JSON string, not as a nested object.
     */
    private static JsonObject message(String type, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", type);
        m.addProperty("msgContent", content.toString());
        return m;
    }

    private static void publish(String channel, JsonObject data) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("channel", channel);
        body.add("data", data);
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/push/publish").openConnection();
        // setDoOutput turns the request into a POST carrying the channel and data as JSON.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request; anything other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
        // The response body is closed unread so the connection is released.
        c.getInputStream().close();
    }

    private static String md5(String url) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[8192];
            // Reads 8 KiB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) {
                digest.update(b, 0, n);
            }
        }
        // The positive BigInteger and %032x keep leading zeros: a digest starting with byte 0x0a
        // prints as 0a..., 32 hex digits in all.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
