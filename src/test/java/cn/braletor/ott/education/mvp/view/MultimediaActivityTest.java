/*
 * Drives MultimediaActivity under Robolectric against a local BackendServer that is started on
 * BackendServer.PORT before each test and stopped after it. The member code and its login token
 * are written into the static AppConstant fields first. Each test opens the activity with a
 * product code in the "code" extra. It then polls with waitFor, which idles the main looper
 * between checks, until the views or the server's member JSON show the expected state. The cases
 * cover the free product pages, favourite and like reaching the member record, a key press before
 * anything has focus, the login round trip from ordering, and the H5 WebView's client callbacks.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;

import backend.BackendServer;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowJsResult;

/** A media product (OPEN_MEDIA_PRODUCT) against the backend stand-in: its page, favourite and like. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaActivityTest {

    /**
     * A new server is started for each test; tests read its members map and edit its data JSON in
     * place.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        AppConstant.memberCode = "M00000002";
        // Login is called with the code just set, so the token belongs to the member whose record
        // the tests inspect later.
        AppConstant.hqhy_token = backend.login(AppConstant.memberCode);
    }

    @After
    public void tearDown() {
        backend.stop();
        // The static AppConstant values outlive the activity, so they are cleared here and do not
        // carry into the next test.
        AppConstant.hqhy_token = "";
        AppConstant.memberCode = "";
    }

    @Test
    public void aFreeMediaProductOpensAndItsFavouriteAndLikeReachTheMember() throws Exception {
        Activity image = open("M0001"); // free, no detail page: the image-text page opens at once
        // The favourite button of the image-text page is the sign that the page rendered; nothing
        // more is checked for M0001.
        waitFor(() -> image.findViewById(R.id.btn_img_collect) != null);

        Activity a = open("M0002"); // free, with a detail page
        // Waits for non-empty text, not just the view, because the name is filled in only once the
        // product's details arrive.
        waitFor(() -> a.findViewById(R.id.tv_name) != null && ((TextView) a.findViewById(R.id.tv_name)).length() > 0);
        assertEquals("太阳系·互动", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_open).getVisibility());
        // member is the live JsonObject held by the server, so the later waits see favourites and
        // likes as soon as the server records them, without a new request.
        JsonObject member = backend.members.get("M00000002");
        // The test waits until the page has made the collect button clickable before pressing it.
        waitFor(() -> a.findViewById(R.id.btn_collect).isClickable());
        a.findViewById(R.id.btn_collect).performClick();
        // Exactly one favourite is expected; a second entry would mean the click was handled
        // twice.
        waitFor(() -> member.has("favourites") && member.getAsJsonArray("favourites").size() == 1);
        assertEquals("M0002", member.getAsJsonArray("favourites").get(0).getAsJsonObject().get("productCode").getAsString());
        a.findViewById(R.id.btn_like).performClick();
        waitFor(() -> member.has("likes") && member.getAsJsonArray("likes").size() == 1);
        assertEquals("M0002", member.getAsJsonArray("likes").get(0).getAsString());
        // The label is checked last, after the server already holds the favourite, so the UI
        // update that follows the server's answer has time to arrive.
        waitFor(() -> "已收藏".contentEquals(((TextView) a.findViewById(R.id.tv_collect)).getText()));
    }

    @Test
    public void downWhileThePageLoadsIsIgnored() throws Exception {
        MultimediaActivity a = Remote.open(MultimediaActivity.class, new Intent().putExtra("code", "M0002"));
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN); // nothing holds the focus yet
        // The test passes if the key press throws nothing and the page still goes on to build its
        // name view.
        waitFor(() -> a.findViewById(R.id.tv_name) != null);
    }

    @Test
    public void loggingInToOrderEndsTheLoadingOnReturn() throws Exception {
        JsonObject price = new JsonObject();
        price.addProperty("policyName", "永久");
        price.addProperty("policyCode", "POL_M0002");
        price.addProperty("price", 500);
        price.addProperty("discountPrice", 500);
        price.addProperty("description", "买断");
        // This adds a price object to entry 1 of the server's mediaProducts. With no token, that
        // price makes the page offer btn_order.
        backend.data.getAsJsonArray("mediaProducts").get(1).getAsJsonObject().add("price", price);
        AppConstant.hqhy_token = ""; // a visitor
        // A controller is kept instead of calling open(), because the test must pause and resume
        // this same activity.
        ActivityController<MultimediaActivity> c = Robolectric.buildActivity(MultimediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultimediaActivity.class).putExtra("code", "M0002")).setup();
        MultimediaActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.btn_order) != null && a.findViewById(R.id.btn_order).isShown());
        a.findViewById(R.id.btn_order).performClick(); // opens login
        // The token is set only after the click, as a finished login would set it, so the resume
        // sees a logged-in member.
        AppConstant.hqhy_token = backend.login(AppConstant.memberCode);
        // Pause then resume acts as the return from the login screen; the loading view is expected
        // to be dismissed after it.
        c.pause().resume();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The loading view is taken as the last child of the content frame, that is, one added
        // above the layout.
        View loading = content.getChildAt(content.getChildCount() - 1);
        waitFor(() -> loading.getVisibility() == View.GONE);
        // A second pause and resume must not bring the loading view back.
        c.pause().resume();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void theH5PageKeepsToItsHostAndAnswersItsScript() throws Exception {
        Activity a = open("M0002");
        waitFor(() -> a.findViewById(R.id.btn_open) != null && a.findViewById(R.id.btn_open).isShown());
        a.findViewById(R.id.btn_open).performClick();
        waitFor(() -> a.findViewById(R.id.h5_webview) != null);
        WebView web = a.findViewById(R.id.h5_webview);
        // The client installed by the activity is read back through its Robolectric shadow, so its
        // callbacks can be called directly without a real page load.
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // a link to another site is not followed (its page could ask the bridge for the token); one on the page's host is
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://example.com/", true)));
        // A false return lets the WebView load the same-host URL itself, while true, as in the
        // assertion above, blocks it.
        assertTrue(!client.shouldOverrideUrlLoading(web, request("http://127.0.0.1:18099/h5/M0001.html", true)));
        // an image missing from a page that loaded shows no error over it
        client.onReceivedHttpError(web, request("http://127.0.0.1:18099/img/none.png", false), null);
        // onReceivedHttpError gets a null response and a request that is not for the main frame;
        // the error text must stay hidden.
        assertEquals(View.GONE, a.findViewById(R.id.error_tv).getVisibility());
        // the page's prompt is answered, so its script goes on
        JsPromptResult prompt = ShadowJsPromptResult.newInstance();
        // onJsPrompt is called with an empty url and an empty default value, and the result is
        // checked through its shadow rather than the return value.
        Shadows.shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "message", "", prompt);
        assertTrue(((ShadowJsResult) Shadow.extract(prompt)).wasCancelled());
    }

    /** a request for url as the WebView hands it to its client */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // A dynamic Proxy answers only getUrl and isForMainFrame, and every other method returns
        // null. A client that calls a method with a primitive return, such as hasGesture, would
        // therefore get a NullPointerException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    private static Activity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultimediaActivity.class).putExtra("code", code);
        // setup() runs the activity up to resumed; no controller is kept, so the test never pauses
        // or destroys these activities.
        return Robolectric.buildActivity(MultimediaActivity.class, intent).setup().get();
    }

    /** idles the main looper while background work runs, until the condition holds (10 s at most) */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // The deadline is checked only between polls. A condition that holds at first returns at
        // once, and one that never holds fails with "timed out" after about 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Remote.settle(100);
        }
    }
}
