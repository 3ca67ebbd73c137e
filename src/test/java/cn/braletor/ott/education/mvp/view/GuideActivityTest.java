/*
 * Runs GuideActivity against a local BackendServer and checks the screen it starts next. The cases
 * are a failed init with its retries and error popup, a reset token, the boot-ad pager, deep links
 * given as a data URI or a param extra, and upgrade or patch screens. Each test changes the
 * server's data or the AppConstant statics before building the activity. It then polls with
 * runUntil, which alternates main-looper idling with real sleeps. nextScreen drains the queue of
 * started intents, skips AgreementActivity, and fails if nothing else starts in time.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.event.NetStateEvent;
import cn.braletor.ott.education.utils.YkSPUtil;

/**
 * The splash: device init with its retries and error popup, the boot ads, and the deep links it hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void initFailingShowsPopupAndNetworkBackRunsInitAgain() throws Exception {
        // With this combo code and the network flag off, every init attempt is expected to fail
        // until the popup shows.
        AppConstant.comboCode = "NO_SUCH_COMBO";
        AppConstant.isNetConnect = false;
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(GuideActivity.class).setup();
        // the first try and three more, 5 s apart, then the popup
        assertTrue("error popup", runUntil(() -> popupShowing(), 30000));
        // Fifteen seconds is three retries 5 s apart after the first try; the 30 s limit of
        // runUntil leaves room beyond that.
        assertTrue(System.currentTimeMillis() - start >= 15000);

        // Restores a valid combo and posts the network event. The popup must already be closed
        // right after the post, with no idling, and init must then run through to Login.
        AppConstant.comboCode = "EDU_TV";
        AppConstant.isNetConnect = true;
        EventBus.getDefault().post(new NetStateEvent(1));
        assertFalse(popupShowing());
        assertEquals(LoginActivity.class.getName(), nextScreen(20000).getComponent().getClassName());
    }

    @Test
    public void tokenTheStandInNoLongerKnowsMakesAVisitor() throws Exception {
        AppConstant.hqhy_token = "M00000001.ended";
        // The token is saved in both the static and the preference; the test then expects both to
        // be cleared to the empty string.
        YkSPUtil.put(app, "hqhy_token", AppConstant.hqhy_token);
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen(20000).getComponent().getClassName());
        assertEquals("", AppConstant.hqhy_token);
        assertEquals("", YkSPUtil.getString(app, "hqhy_token"));
    }

    @Test
    public void bootAdsShowInTurnAndOkOpensTheShownOne() throws Exception {
        // Adds S0002 to the boot box's items, so the pager has a later page for the second-ad
        // check to reach.
        bootBox().getAsJsonArray("items").add("S0002");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        TextView countdown = guide.findViewById(R.id.tv_time);
        assertTrue(runUntil(() -> guide.findViewById(R.id.rl_recommend).getVisibility() == View.VISIBLE, 10000));
        // Waits for the countdown text before checking that the pager is still on its first ad.
        assertTrue(runUntil(() -> "倒计时：1".equals(countdown.getText().toString()), 5000));
        assertEquals(0, pager.getCurrentItem());
        assertTrue("second ad after the first one's 2 s", runUntil(() -> pager.getCurrentItem() == 1, 5000));

        // Once the pager has turned to index 1, OK on the focused countdown opens that ad's
        // course: S0002, with secondAction OPEN_DETAIL.
        assertTrue(countdown.hasFocus());
        countdown.performClick();
        Intent next = nextScreen(1000);
        assertEquals(DetailPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S0002", next.getStringExtra("code"));
        assertEquals("OPEN_DETAIL", next.getStringExtra("secondAction"));
    }

    @Test
    public void deepLinkOpensItsTargetAndBackFromItOpensMain() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "cn.braletor.ott.senyu.happykid://open?action=OPEN_DETAIL&code=S0003&programCode=S0003E02&back=1"));
        // setClass points the ACTION_VIEW link at GuideActivity. Its query gives the action, the
        // course and episode codes, and back=1.
        Robolectric.buildActivity(GuideActivity.class, link.setClass(app, GuideActivity.class)).setup();
        Intent next = nextScreen(20000);
        assertEquals(DetailPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S0003", next.getStringExtra("code"));
        assertEquals("S0003E02", next.getStringExtra("programCode"));
        // BACK on the detail page opened by the link must start MainActivity within 1 s.
        Remote.key(Remote.open(DetailPlayerActivity.class, next), KeyEvent.KEYCODE_BACK);
        assertEquals(MainActivity.class.getName(), nextScreen(1000).getComponent().getClassName());
    }

    @Test
    public void loginOnlyDeepLinkGoesToLoginFirst() throws Exception {
        // The link arrives as a param extra instead of a URI. Because OPEN_FAVOR goes to Login
        // first, the test expects that intent to carry the action on.
        Intent link = new Intent(app, GuideActivity.class).putExtra("param", "action=OPEN_FAVOR&code=S0001");
        Robolectric.buildActivity(GuideActivity.class, link).setup();
        Intent next = nextScreen(20000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OPEN_FAVOR", next.getStringExtra("secondAction"));
        // The default of true means this check passes only if the extra is set explicitly to
        // false.
        assertFalse(next.getBooleanExtra("isShowBtnVisitor", true));
    }

    @Test
    public void newerVersionOpensUpgrade() throws Exception {
        // A version code below the one the server publishes leads to UpgradeActivity with type 0,
        // the apk URL and its md5.
        AppConstant.versionCode = 10004; // the stand-in publishes 10005
        Robolectric.buildActivity(GuideActivity.class).setup();
        Intent next = nextScreen(20000);
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals("http://127.0.0.1:18099/apk/happykid-V2.8.6.apk", next.getStringExtra("code"));
        assertEquals("4cf8e28e30ab8d4ac5ffc4124d125b6b", next.getStringExtra("md5"));
    }

    @Test
    public void restartPatchOpensUpgradeForTheFix() throws Exception {
        JsonObject patch = new JsonObject();
        patch.addProperty("comboCode", "EDU_TV");
        patch.addProperty("baseVersion", AppConstant.versionName);
        patch.addProperty("fix", "1");
        patch.addProperty("url", "http://127.0.0.1:18099/patch/patch-V2.8.6-1.apk");
        patch.addProperty("md5", "fe3db85925cff9787cc74a81a95e279e");
        patch.addProperty("restart", true);
        // A patch for the same combo and the running versionName, with restart set, leads to
        // UpgradeActivity with type 1 and the patch URL.
        backend.data.getAsJsonArray("patches").add(patch);
        Robolectric.buildActivity(GuideActivity.class).setup();
        Intent next = nextScreen(20000);
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("http://127.0.0.1:18099/patch/patch-V2.8.6-1.apk", next.getStringExtra("code"));
    }

    private JsonObject bootBox() {
        // Returns the first recommend box whose boxType is 1. If there is none, it throws
        // AssertionError, which fails the test.
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("recommendBoxes")) {
            if (e.getAsJsonObject().get("boxType").getAsInt() == 1) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no boot box");
    }

    private boolean popupShowing() {
        // getLatestDialog is null when no dialog has been shown, so this gives false.
        Dialog popup = ShadowDialog.getLatestDialog();
        return popup != null && popup.isShowing();
    }

    /** the next screen started (the service agreement Login opens over itself aside) */
    private Intent nextScreen(long ms) throws Exception {
        // The one-element array lets the lambda hand its result out, because a lambda can't assign
        // a local variable.
        Intent[] found = new Intent[1];
        runUntil(() -> {
            // Drains every queued intent and drops AgreementActivity ones. It stops at the first
            // other intent, so any later intents stay queued.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (!next.getComponent().getClassName().equals(AgreementActivity.class.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, ms);
        // If runUntil timed out, found[0] is still null and this fails with "nothing started".
        assertNotNull("nothing started", found[0]);
        return found[0];
    }

    /** idles the main looper while background work runs, until the condition holds */
    public static boolean runUntil(BooleanSupplier done, long ms) throws Exception {
        // Idles before checking, so a condition that already holds still costs one 50 ms idle. On
        // timeout it returns false instead of failing, and each caller asserts as it needs.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
