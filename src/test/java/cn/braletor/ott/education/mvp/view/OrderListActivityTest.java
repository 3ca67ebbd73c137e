/*
 * Checks OrderListActivity and OrderDetailActivity against a local BackendServer. Two orders are
 * created over HTTP with OkHttp and one is paid through OrderApi.payForTest. The list is then
 * driven by selection changes and MENU key events. await keeps the main looper running for at
 * least about one second and until its condition holds, so both an expected change and an expected
 * lack of change can be tested.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;

import backend.BackendServer;
import backend.OrderApi;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order list shows the member's orders, newest first; MENU cancels an unpaid one (a paid one stays),
 * OK opens the order's detail, which shows it from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // Only the token is set here; AppConstant.memberCode is left as it is.
        AppConstant.hqhy_token = backend.login("M00000002");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listCancelsUnpaidOrdersAndOpensDetails() throws Exception {
        String paid = order("PKG_MATH");
        order("PKG_VIP");
        // The MATH order is paid and the VIP order stays unpaid; the VIP order, created second, is
        // expected first in the list.
        OrderApi.payForTest(backend, "M00000002", paid);
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_order);
        await(() -> list.getCount() == 2);
        // startsWith allows further text after the status in the item's string.
        assertTrue(String.valueOf(list.getItemAtPosition(0)).startsWith("VIP会员 月卡  25.0元  未支付"));

        // Position 1 is the paid order, and MENU on it must leave both rows in place.
        list.setSelection(1);
        menu(list);
        // An always-true condition still runs await's minimum 20 rounds, giving any cancel request
        // time to reach the server and the list before the count is checked.
        await(() -> true);
        assertEquals(2, list.getCount());
        list.setSelection(0);
        menu(list);
        await(() -> list.getCount() == 1);
        assertTrue(String.valueOf(list.getItemAtPosition(0)).startsWith("趣味数学单课 永久  99.0元  已支付"));

        // performItemClick is given a null view, so the listener must work from the position
        // alone.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(paid, detail.getStringExtra("code"));
        // The captured Intent is replayed into a real OrderDetailActivity, which loads the detail
        // for the code it carries.
        OrderDetailActivity detailPage = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView text = detailPage.findViewById(R.id.tv_detail);
        await(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString(), text.getText().toString().contains("状态：已支付"));
    }

    private static void menu(ListView list) {
        // Only a down event is dispatched, with no matching up event.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }

    private String order(String packageCode) throws Exception {
        // Creates an order for packageCode with the member token in Authorization and returns
        // data.orderCode from the JSON reply.
        Request request = new Request.Builder().url(AppConstant.BMS_BASE_URL + "bms_api/member/createPreOrder?productCode=" + packageCode)
                .header("Authorization", AppConstant.hqhy_token).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("orderCode").getAsString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is evaluated only once i reaches 20, and the loop then runs until it holds
        // or i hits 200. Each round sleeps 50 ms of real time for the server threads and advances
        // the paused main looper by 50 ms, so a wait lasts from about 1 s to about 10 s.
        for (int i = 0; i < 20 || (i < 200 && !done.getAsBoolean()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
