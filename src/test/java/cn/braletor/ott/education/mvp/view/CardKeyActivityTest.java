/*
 * Starts an in-process BackendServer, logs member M00000002 in to get a token, and stores the
 * token and member code in AppConstant. It then drives the real CardKeyActivity: it types the card
 * code and activation code, clicks exchange and polls the result text. The same card is tried with
 * a wrong code, then the right code, then the right code again. After the success the server's
 * member record must hold exactly one VIP record.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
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
 * A card key is verified and activated on the backend (the member gets the card's VIP record);
 * a wrong activation code, and a card used twice, get the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class CardKeyActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // The token and member code are set before the activity is built in the test.
        AppConstant.hqhy_token = backend.login("M00000002");
        AppConstant.memberCode = "M00000002";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void keyIsVerifiedAndActivatedWrongOrUsedKeyGetsItsMessage() throws Exception {
        CardKeyActivity page = Robolectric.buildActivity(CardKeyActivity.class).setup().get();
        // A wrong activation code must give exactly the backend's wrong-code message.
        assertEquals("卡号或激活码错误", exchange(page, "CK20260001", "000000", "卡号或激活码错误"));
        String done = exchange(page, "CK20260001", "816352", "兑换成功");
        // The success text has a fixed prefix followed by an expiry date that depends on the
        // current day, so only the prefix is checked.
        assertTrue(done, done.startsWith("兑换成功\nVIP会员 月卡，有效期至 "));
        // Read from the server's member data, not from the screen.
        assertEquals(1, backend.members.get("M00000002").getAsJsonArray("vipRecords").size());
        // A second exchange of the same card must get the already-activated message.
        assertEquals("该卡已激活", exchange(page, "CK20260001", "816352", "该卡已激活"));
    }

    /**
     * until is the prefix that ends the wait: up to 200 rounds of a 50 ms sleep plus 50 ms of
     * looper time. The text is returned whatever it is, so a timeout shows up in the caller's
     * assert. Consecutive calls wait for different prefixes, so text left over from the previous
     * exchange never ends a wait early.
     */
    private static String exchange(CardKeyActivity page, String code, String activateCode, String until) throws Exception {
        ((EditText) page.findViewById(R.id.et_card_code)).setText(code);
        ((EditText) page.findViewById(R.id.et_activate_code)).setText(activateCode);
        page.findViewById(R.id.tv_exchange).performClick();
        TextView result = page.findViewById(R.id.tv_result);
        for (int i = 0; i < 200 && !result.getText().toString().startsWith(until); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return result.getText().toString();
    }
}
