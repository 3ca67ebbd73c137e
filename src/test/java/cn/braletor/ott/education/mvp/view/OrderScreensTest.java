/*
 * Drives the order screens under Robolectric against a local BackendServer, handing each activity
 * the extras its caller would. Those are package beans parsed with Gson from the server's
 * vipPackages data, or order codes created over HTTP. Most tests click a coupon row or package
 * card and check the Intent started next, an OrderQrCodeActivity with a name and a price. The QR
 * screen must start OrderPayDetailActivity only after OrderApi.payForTest marks its order paid.
 * await runs the main looper for at least about 1 s and up to about 10 s, so it also lets time
 * pass when its condition is constant.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.OrderPricesData;

import backend.BackendServer;
import backend.OrderApi;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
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
 * The order screens: single price with its coupons, VIP package choice, all VIPs (activity order), the pay QR polling
 * its order, the pay result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        AppConstant.hqhy_token = backend.login("M00000002");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void priceOffersTheCouponsForItsPriceAndOrdersWithTheChosenOne() throws Exception {
        // pkg(0) is the first vipPackages entry; the coupon text below shows its price as 25.
        Intent intent = new Intent().putExtra("name", "VIP会员").putExtra("orderPriceData", pkg(0));
        OrderPriceActivity page = Robolectric.buildActivity(OrderPriceActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_coupon);
        await(() -> list.getCount() > 0);
        // 25 元的月卡：只有满 20 减 10 的券可用
        assertEquals(2, list.getCount());
        // Row 1 is the coupon under test; row 0 is not checked.
        assertEquals("新人立减10元  减10.0元", list.getItemAtPosition(1));

        // Choosing the 10-off coupon on a price of 2500 starts the QR screen with 2500 - 1000 =
        // 1500.
        list.performItemClick(null, 1, 1);
        // peek leaves the Intent queued, so getNextStartedActivity on the next line can still take
        // it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent qr = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(1500, qr.getIntExtra("price", 0));
    }

    @Test
    public void vipOrdersTheChosenPackage() throws Exception {
        // The list goes through the Serializable overload of putExtra, so the beans it holds must
        // be Serializable too.
        ArrayList<OrderPricesData.PackagePriceListBean> packages = new ArrayList<>();
        packages.add(pkg(0));
        packages.add(pkg(1));
        OrderVipActivity page = Robolectric.buildActivity(OrderVipActivity.class,
                new Intent().putExtra("orderPackageData", packages)).setup().get();
        RecyclerView cards = page.findViewById(R.id.rv_package);
        // getChildCount counts only views attached to the RecyclerView, so this waits until both
        // cards are laid out.
        await(() -> cards.getChildCount() == 2);
        // Card 1 holds pkg(1), whose name and price of 9900 are expected on the QR screen.
        cards.getChildAt(1).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent qr = shadowOf(page).getNextStartedActivity();
        assertEquals("趣味数学单课 永久", qr.getStringExtra("name"));
        assertEquals(9900, qr.getIntExtra("price", 0));
    }

    @Test
    public void allVipsOrdersAnActivityOrderForTheChosenPackage() throws Exception {
        // No extras are passed, so the two cards this screen shows must come from its own request
        // to the server.
        PPTVOrderVipActivity page = Robolectric.buildActivity(PPTVOrderVipActivity.class).setup().get();
        RecyclerView cards = page.findViewById(R.id.rv_package);
        await(() -> cards.getChildCount() == 2);
        cards.getChildAt(0).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent qr = shadowOf(page).getNextStartedActivity();
        assertEquals("VIP会员 月卡", qr.getStringExtra("name"));
        assertEquals(2500, qr.getIntExtra("price", 0));
    }

    @Test
    public void qrCodeWaitsUntilItsOrderIsPaid() throws Exception {
        String order = order();
        OrderQrCodeActivity page = Robolectric.buildActivity(OrderQrCodeActivity.class,
                new Intent().putExtra("orderCode", order).putExtra("price", 2500)).setup().get();
        // The QR drawable must already be set when setup returns.
        assertNotNull(((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable());
        // A condition that is always false runs all 200 rounds, about 10 s, during which the
        // screen must not leave for an unpaid order.
        await(() -> false);
        assertNull(shadowOf(page).peekNextStartedActivity());

        OrderApi.payForTest(backend, "M00000002", order);
        // Once the server holds the order as paid, the screen's next check should start the detail
        // page.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderPayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order, detail.getStringExtra("orderCode"));
    }

    @Test
    public void payDetailShowsTheOrdersPayResult() throws Exception {
        String order = order();
        OrderPayDetailActivity page = Robolectric.buildActivity(OrderPayDetailActivity.class,
                new Intent().putExtra("orderCode", order)).setup().get();
        TextView text = page.findViewById(R.id.tv_detail);
        await(() -> text.getText().length() > 0);
        // The detail text is exact: the order line, a newline, then the status line, which reads
        // unpaid because order() never pays.
        assertEquals("订单号：" + order + "\n状态：未支付", text.getText().toString());
    }

    private OrderPricesData.PackagePriceListBean pkg(int index) {
        // Converts one vipPackages JSON element into the app's bean, so the screens receive the
        // same data the server holds.
        return new Gson().fromJson(backend.data.getAsJsonArray("vipPackages").get(index), OrderPricesData.PackagePriceListBean.class);
    }

    private String order() throws Exception {
        // Creates a PKG_VIP order with the member token in Authorization and returns
        // data.orderCode from the reply.
        Request request = new Request.Builder().url(AppConstant.BMS_BASE_URL + "bms_api/member/createPreOrder?productCode=PKG_VIP")
                .header("Authorization", AppConstant.hqhy_token).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("orderCode").getAsString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Same timing as the order list test: at least 20 rounds, then until done or round 200,
        // each sleeping 50 ms and advancing the main looper by 50 ms.
        for (int i = 0; i < 20 || (i < 200 && !done.getAsBoolean()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
