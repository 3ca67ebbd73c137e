/*
 * Builds GuideActivity against a fresh BackendServer and checks which activity it starts: Login
 * for a device with no saved token, and Main when a token from backend.login is saved in both the
 * static and the preference. launch() polls for up to 20 s, idling the main looper and sleeping in
 * turn. It drains the started intents, passes over AgreementActivity, and rejects the result if an
 * error dialog is showing.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.utils.YkSPUtil;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher runs against the backend stand-in and goes on to Login or Main as its routing says.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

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
    public void newDeviceEndsOnLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void savedTokenTheBackendKnowsEndsOnMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConstant.hqhy_token = backend.login("M00000001");
        // The token is stored in both the static and the preference, since the launcher's routing
        // is checked with both set.
        YkSPUtil.put(app, "hqhy_token", AppConstant.hqhy_token);
        assertEquals(MainActivity.class.getName(), launch());
    }

    /** starts GuideActivity and lets it run until it starts its next screen; returns that screen's class */
    private String launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(GuideActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            // Drains all intents started so far. The first one that isn't AgreementActivity is
            // returned, but only if no error dialog is showing, otherwise the test fails with
            // "error popup".
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                String cls = next.getComponent().getClassName();
                if (!cls.equals(AgreementActivity.class.getName())) {
                    Dialog popup = ShadowDialog.getLatestDialog();
                    assertFalse("error popup", popup != null && popup.isShowing());
                    return cls;
                }
            }
            Thread.sleep(20);
        }
        // The timeout gives a string that no class name matches, so the caller's assertEquals
        // fails and shows it.
        return "nothing started";
    }
}
