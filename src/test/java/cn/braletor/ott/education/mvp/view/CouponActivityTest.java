/*
 * Checks that the coupon page shows the coupons of whichever member is logged in, against a
 * BackendServer started fresh for each test and stopped after it. The test logs in one member,
 * builds a new page and reads its coupon text, then does the same for a member with no coupons.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
 * The coupon page lists the signed-in member's own coupons from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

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
    public void listsTheMembersOwnCoupons() throws Exception {
        // coupons() builds a new page on every call, so the static token set just before it
        // decides which member's list the page asks for; the two different expected texts depend
        // on this.
        AppConstant.hqhy_token = backend.login("M00000002");
        assertEquals("新人立减10元  满20.0元减10.0元  有效期至 2099-12-31 23:59:59\n"
                + "满200减50  满200.0元减50.0元  有效期至 2099-12-31 23:59:59", coupons());
        AppConstant.hqhy_token = backend.login("M00000001");
        assertEquals("暂无优惠券", coupons());
    }

    private static String coupons() throws Exception {
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
        TextView list = page.findViewById(R.id.tv_coupon);
        // Polls at most 200 times, 50 ms each (about 10 s), until the text is not empty. The real
        // sleep gives the background request time to finish, and idleFor lets the main looper run
        // the posted result. If the text never fills, the empty string is returned and the
        // assertion fails.
        for (int i = 0; i < 200 && list.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return list.getText().toString();
    }
}
