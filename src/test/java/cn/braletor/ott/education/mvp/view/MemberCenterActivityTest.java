/*
 * Opens MemberCenterActivity as member M00000001 against a local BackendServer and checks the VIP
 * record and rule texts. It then clicks a rule the backend refuses and, after it, one the backend
 * accepts, watching the result text and the reloaded record.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member centre shows the member's VIP record and the upgrade rules; a rule that starts from the record's
 * rights package upgrades it (the record shows the new package), one that does not gets the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // Each test gets a fresh server and a fresh login, and the token is placed in AppConstant
        // before any activity is built.
        AppConstant.hqhy_token = backend.login("M00000001");
        AppConstant.memberCode = "M00000001";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void recordAndRulesShowAndARuleUpgradesTheRecord() throws Exception {
        MemberCenterActivity page = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        TextView record = page.findViewById(R.id.tv_vip_record);
        LinearLayout rules = page.findViewById(R.id.ll_rules);
        TextView result = page.findViewById(R.id.tv_result);
        // Two rule rows and a non-empty record mean both first requests have answered.
        waitFor(() -> rules.getChildCount() == 2 && record.length() > 0);
        assertEquals("年度会员 小班课程包，有效期至 2099-12-31 23:59:59", record.getText().toString());
        assertEquals("年度会员：中班课程包 → 大班课程包", ((TextView) rules.getChildAt(1)).getText().toString());

        // Rule 1 starts from a package the record does not hold, so the result shows the backend's
        // refusal.
        rules.getChildAt(1).performClick();
        waitFor(() -> result.length() > 0);
        assertEquals("当前会员不满足升班条件", result.getText().toString());

        // Rule 0 starts from the record's current package. After it succeeds, the record is
        // reloaded; the wait watches for the new package name.
        rules.getChildAt(0).performClick();
        waitFor(() -> record.getText().toString().contains("中班"));
        assertEquals("升班成功：中班课程包", result.getText().toString());
        assertEquals("年度会员 中班课程包，有效期至 2099-12-31 23:59:59", record.getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Runs up to 200 rounds of 50 ms, about 10 s. It returns quietly on timeout, leaving the
        // following assertEquals to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
