/*
 * Calls OrderPayH5Activity's JavaScript bridge methods directly, as the page's script would, with
 * orders created over HTTP against a local BackendServer. tripartitePayment runs for the payment
 * channel set in AppConstant.channel. Outcomes are read from the latest toast, the next started
 * activity, the WebView's last loaded URL and the server's getPayResult. The static switches
 * CcApi.setPaidForTest and FunSdkHelper.setPaidForTest decide whether a payment reports success,
 * and they are reset after each test along with the channel. One more test checks that the WebView
 * client follows links only on the order page's host.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.guttv.edu.R;

import backend.BackendServer;
import backend.OrderApi;

import com.coocaa.ccapi.CcApi;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.funshion.sdk.api.FunSdkHelper;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The H5 order page's bridge: the page creates an order and asks for the TV-store payment; the store stand-in
 * answers unpaid and the page stays; only when a test pays does the page's playSuccess go on to the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayH5ActivityTest {

    private BackendServer backend;
    /**
     * get() sends this token instead of reading AppConstant, so its requests stay tied to the
     * member logged in during setup.
     */
    private String token;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        token = backend.login("M00000002");
        AppConstant.hqhy_token = token;
        // This is the default channel; the multi-channel test overwrites it on each loop round.
        AppConstant.channel = "coocaa";
        // Every test here builds an OrderPayH5Activity, and the CookieSyncManager singleton is
        // created before any of them.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        // The payment switches are static, so they are reset after every test, even a failed one,
        // keeping a paid state out of later tests.
        CcApi.setPaidForTest(false);
        FunSdkHelper.setPaidForTest(false);
        AppConstant.channel = "";
        backend.stop();
    }

    @Test
    public void storeAnswersUnpaidAndOnlyATestsPaymentReachesTheResultPage() throws Exception {
        Intent intent = new Intent().putExtra("code", AppConstant.H5_ORDER_URL + "selectDuration.html?packageCode=PKG_VIP");
        ActivityController<OrderPayH5Activity> controller = Robolectric.buildActivity(OrderPayH5Activity.class, intent).setup();
        OrderPayH5Activity page = controller.get();
        // Idling runs whatever setup posted to the main looper before the bridge is called.
        shadowOf(Looper.getMainLooper()).idle();

        // as the page's script does: create the order, then start the store payment through the bridge
        JsonObject order = get("bms_api/member/createPreOrder?productCode=PKG_VIP&vendorPolicyCode=POL_VIP_M");
        String orderCode = order.get("orderCode").getAsString();
        // The price the server stored for the order, 2500, is the same value passed to
        // tripartitePayment below.
        assertEquals(2500, order.get("price").getAsInt());
        // With the CcApi switch still off, this payment reports failure.
        page.tripartitePayment(orderCode, 2500, "POL_VIP_M", "月卡", 1, "VIP会员", "0", "PKG_VIP");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败，请重试~", toast());
        // Failure leaves payStatus at 0 on the server, keeps the page open and starts no activity.
        assertEquals(0, get("bms_api/member/getPayResult?preOrderCode=" + orderCode).get("payStatus").getAsInt());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        CcApi.setPaidForTest(true);
        // Both steps are needed: the CcApi switch makes the store answer paid, and payForTest
        // marks the order paid on the server, which is what getPayResult reads.
        OrderApi.payForTest(backend, "M00000002", orderCode);
        page.tripartitePayment(orderCode, 2500, "POL_VIP_M", "月卡", 1, "VIP会员", "0", "PKG_VIP");
        // payStatus reads 1 now, against 0 before the switch and payForTest.
        assertEquals(1, get("bms_api/member/getPayResult?preOrderCode=" + orderCode).get("payStatus").getAsInt());
        // The result URL is passed on with query parameters appended; for an order O1 the started
        // page would get paySuccess.html?orderCode=O1&from=edutv.
        page.playSuccess(orderCode, AppConstant.H5_ORDER_URL + "paySuccess.html", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订购成功", toast());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), result.getComponent().getClassName());
        assertEquals(AppConstant.H5_ORDER_URL + "paySuccess.html?orderCode=" + orderCode + "&from=edutv", result.getStringExtra("code"));
        assertTrue(page.isFinishing());
        // Pause, stop and destroy run the rest of the lifecycle on the finished page.
        controller.pause().stop().destroy();
    }

    /**
     * Every other channel's store stand-in answers unpaid in its own way: Xiaomi gives no pay link, Dangbei's pay
     * screen answers "failed", Funshion, Shafa and Aliyun report no payment; back on the page, the script's
     * backRoute() is called for each, and nothing goes on to the result page.
     */
    @Test
    public void otherStoresAnswerUnpaidAndThePageGoesBack() throws Exception {
        AppPaySDK.init(RuntimeEnvironment.getApplication(), "", ""); // as GuttvApp does on the aliyun channel
        // Each row holds a channel and the toast it must show, or null where no toast is checked.
        String[][] channels = {{"xiaomi", "订单创建失败，请稍后重试！"}, {"dangbei", "支付失败，请重试~"},
                {"funshion", null}, {"shafa", null}, {"aliyun", null}};
        for (String[] channel : channels) {
            AppConstant.channel = channel[0];
            // The latest toast is cleared for each channel, so the wait below and the check after
            // it see only this channel's toast.
            ShadowToast.reset();
            Intent intent = new Intent().putExtra("code", AppConstant.H5_ORDER_URL + "selectDuration.html?packageCode=PKG_VIP");
            ActivityController<OrderPayH5Activity> controller = Robolectric.buildActivity(OrderPayH5Activity.class, intent).setup();
            OrderPayH5Activity page = controller.get();
            // This order uses policy POL_VIP_Y, and the matching price 19800 is passed to the
            // bridge.
            String orderCode = get("bms_api/member/createPreOrder?productCode=PKG_VIP&vendorPolicyCode=POL_VIP_Y").get("orderCode").getAsString();
            page.tripartitePayment(orderCode, 19800, "POL_VIP_Y", "年卡", 1, "VIP会员", "0", "PKG_VIP");
            // Polls for up to 100 rounds of 20 ms, about 2 s, only for channels that expect a
            // toast, and stops as soon as one appears.
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && channel[1] != null; i++) {
                Thread.sleep(20); // Xiaomi asks for its pay link on a thread of its own
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent store = shadowOf(page).getNextStartedActivity();
            if (store != null) { // Dangbei: the store's pay screen answers for the order
                assertEquals(orderCode, store.getStringExtra("order"));
                // The store's pay screen is run through setup, and the result it sets is handed
                // back to the page with receiveResult, as the platform would deliver it to
                // onActivityResult.
                DangBeiPayActivity payScreen = Robolectric.buildActivity(DangBeiPayActivity.class, store).setup().get();
                shadowOf(page).receiveResult(store, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The channel name is the assertion message. A null expected toast skips reading the
            // toast entirely, so a channel that shows none cannot fail on a missing toast.
            assertEquals(channel[0], channel[1], channel[1] == null ? null : toast());
            // Pause and resume make the page return from the store; on resume the page must have
            // loaded javascript:backRoute() into its WebView.
            controller.pause().resume();
            assertEquals(channel[0], "javascript:backRoute()", shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
            assertNull(channel[0], shadowOf(page).getNextStartedActivity());
            // The order stays unpaid on the server for every channel.
            assertEquals(0, get("bms_api/member/getPayResult?preOrderCode=" + orderCode).get("payStatus").getAsInt());
            // Each page is destroyed before the next channel's page is built.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void funshionPaymentThatSucceedsKeepsThePageOnReturn() throws Exception {
        AppConstant.channel = "funshion";
        // With this switch on, the payment succeeds for this channel; the order code O1 passed
        // below is never created on the server.
        FunSdkHelper.setPaidForTest(true);
        String url = AppConstant.H5_ORDER_URL + "selectDuration.html?packageCode=PKG_VIP";
        ActivityController<OrderPayH5Activity> controller = Robolectric.buildActivity(OrderPayH5Activity.class,
                new Intent().putExtra("code", url)).setup();
        OrderPayH5Activity page = controller.get();
        page.tripartitePayment("O1", 2500, "POL_VIP_M", "月卡", 1, "VIP会员", "0", "PKG_VIP");
        controller.pause().resume();
        // On return the last loaded URL is still the start URL, so the success path does not load
        // backRoute() as the unpaid paths do.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
    }

    @Test
    public void thePageFollowsLinksOnItsOwnHostOnly() {
        String url = AppConstant.H5_ORDER_URL + "selectDuration.html?packageCode=PKG_VIP";
        OrderPayH5Activity page = Robolectric.buildActivity(OrderPayH5Activity.class, new Intent().putExtra("code", url)).setup().get();
        WebView web = page.findViewById(R.id.h5_webview);
        // a page of another site could call the android interface, which hands out the phone and token
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/"));
        // A false return lets the WebView load a link on the order page's own host. This test uses
        // the String overload of shouldOverrideUrlLoading.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConstant.H5_ORDER_URL + "pay.html"));
    }

    /** ToastUtils shows its text in a view of its own style */
    private static String toast() {
        // This throws if no toast has been shown, because getLatestToast is then null; callers
        // read it only where a toast is expected.
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    private JsonObject get(String path) throws Exception {
        Request request = new Request.Builder().url(AppConstant.BMS_BASE_URL + path).header("Authorization", token).build();
        // The request runs synchronously on the test thread, and the data object of the JSON reply
        // is returned.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }
}
