/*
 * Drives MainActivity through Robolectric against a local BackendServer that is started before
 * each test and stopped after it. Remote-control keys go in through the window's view root. setUp
 * resets the static AppConstant fields the screens read, so a test runs as a logged-out visitor
 * unless it calls backend.login before home(). home() builds the activity, then waits until the
 * nav list has focus and the loading view is hidden. From there, key moves focus, page fetches the
 * pager's current fragment and tile returns the laid-out item view at a position.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.mvp.fragment.MyFragment;
import cn.braletor.ott.education.utils.OpenSettingUtil;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.widget.NoPreloadViewPager;

import backend.BackendServer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The home page against the backend stand-in: nav tabs and their pages, tiles, top buttons, the My tab,
 * the exit dialog and what onResume refreshes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has no touch screen
        // AppConstant fields are static and outlive a test, so each one a test may change is reset
        // here. The empty token is the logged-out state that the setting button's toast check
        // relies on.
        AppConstant.comboCode = "EDU_TV";
        AppConstant.serviceGroupCode = "SG_EDU";
        AppConstant.macAddress = "02:fc:00:00:00:01";
        AppConstant.hqhy_token = "";
        AppConstant.memberCode = "";
        AppConstant.hqhy_way = "";
        AppConstant.isOrderFlag = false;
        AppConstant.isShowKtVIP = true;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tabsShowTheirPagesAndTilesOpenTheirActions() throws Exception {
        MainActivity main = home();
        RecyclerView nav = main.findViewById(R.id.recycler_nav);
        NoPreloadViewPager pager = main.findViewById(R.id.viewPager);
        // Three nav entries, with focus starting on the "推荐" label and the pager on page 1. That
        // leaves the My page at index 0 and the tile page at index 2.
        assertEquals(3, nav.getAdapter().getItemCount());
        assertEquals("推荐", ((TextView) main.getWindow().getDecorView().findFocus().findViewById(R.id.nav_item_name)).getText());
        assertEquals(1, pager.getCurrentItem());

        // DPAD_RIGHT on the focused nav item moves the pager one page right, from 1 to 2.
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, pager.getCurrentItem());
        assertFalse("loading hidden", loading(main));
        // Two lefts go from 2 through 1 to 0, the My page.
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(pager) instanceof MyFragment);
        // Waiting until the loading view is gone keeps the next keys from arriving while the My
        // page is still loading.
        await(() -> !loading(main));

        // Two rights go from 0 back to page 2, whose view is the tile RecyclerView.
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        RecyclerView tiles = (RecyclerView) page(pager).getView();
        // The count reaches 19 only once the backend's data is bound, so it doubles as the load
        // check.
        await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 19);
        // row "兴趣课" (0..2), title "更多" (3), T0001..T0004 (4..7), title "发现" (8), T0005..T0010 (9..14), title "电视" (15), T0011..T0013 (16..18)
        tile(tiles, 7).performClick();
        // T0004, at position 7, answers with a toast instead of starting a screen.
        assertEquals("暂未开放，敬请期待", toast());
        // Position 0, in the first row, opens the detail player for series S0005.
        tile(tiles, 0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailPlayerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S0005", detail.getStringExtra("code"));
        // a priced tile sends a visitor to log in first
        tile(tiles, 5).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("recommend", login.getStringExtra("formWay"));
    }

    @Test
    public void anOrderTileForACourseTwoPackagesSellOpensThePackageChoice() throws Exception {
        // A logged-in member takes the order flow, where the visitor in the first test was sent to
        // log in.
        AppConstant.hqhy_token = backend.login("M00000002");
        AppConstant.memberCode = "M00000002";
        MainActivity main = home();
        NoPreloadViewPager pager = main.findViewById(R.id.viewPager);
        // One right from the starting page 1 reaches page 2, the tile page.
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        RecyclerView tiles = (RecyclerView) page(pager).getView();
        await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 19);
        // Position 14 may lie below the first screen. Scrolling and then idling the looper lays it
        // out, so tile() finds a view holder.
        tiles.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        tile(tiles, 14).performClick(); // T0010: 趣味数学, sold by VIP会员 and 趣味数学单课
        // isRequestPrice is the busy flag for the price lookup the click starts. Once it drops,
        // the order intent has been started.
        await(() -> !main.isRequestPrice);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderVipActivity.class.getName(), order.getComponent().getClassName());
        // Two packages sell T0010, so the order screen receives a list of two to choose from.
        assertEquals(2, ((List<?>) order.getSerializableExtra("orderPackageData")).size());
    }

    @Test
    public void appTileShowsItsDownloadTipsUntilOk() throws Exception {
        MainActivity main = home();
        NoPreloadViewPager pager = main.findViewById(R.id.viewPager);
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        RecyclerView tiles = (RecyclerView) page(pager).getView();
        await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 19);
        // Position 6, T0003, is an app tile: it shows the download tips panel inside main rather
        // than starting an activity.
        tile(tiles, 6).performClick();
        View tips = main.findViewById(R.id.rl_download_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("儿童拼图", ((TextView) main.findViewById(R.id.app_name)).getText().toString());
        // DPAD_CENTER acts as OK on the tips and hides them.
        key(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void topButtonsOpenTheirScreens() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // With the empty token from setUp, the setting button only shows a toast and starts
        // nothing, hence the null check below.
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals("请前往“首页—我的—立即登录”", toast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The same view is clicked again with a token set. No re-creation is needed because the
        // outcome follows the token's value at click time.
        AppConstant.hqhy_token = backend.login("M00000002");
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(DredgeVipsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a device whose system settings can be opened
        ResolveInfo settings = new ResolveInfo();
        // Robolectric's package manager resolves no settings activity by default. Registering one
        // for ACTION_SETTINGS, then calling setIsOpen after it, is the order under which the
        // network icon opens settings.
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settings);
        OpenSettingUtil.getInstance().setIsOpen(app);
        main.findViewById(R.id.iv_net_state).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void myTabShowsTheMemberAndLogsOut() throws Exception {
        // M00000001 is the member with a VIP record, which the isOrderFlag check below expects the
        // My page to read.
        AppConstant.hqhy_token = backend.login("M00000001");
        AppConstant.memberCode = "M00000001";
        MainActivity main = home();
        NoPreloadViewPager pager = main.findViewById(R.id.viewPager);
        key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        MyFragment my = (MyFragment) page(pager);
        RecyclerView grid = (RecyclerView) my.getView();
        // More than one grid item means the member's entries are bound, not just a placeholder.
        await(() -> grid.getAdapter().getItemCount() > 1 && !loading(main));
        assertTrue("VIP record read", AppConstant.isOrderFlag);
        // The last grid item is the log-out entry. It is scrolled into view and laid out before
        // being clicked.
        int last = grid.getAdapter().getItemCount() - 1;
        grid.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        tile(grid, last).performClick();
        await(() -> "退出成功".equals(toast()));
        // the saved login is cleared and the list ends without "log out"
        assertEquals("", AppConstant.hqhy_token);
        assertEquals("", YkSPUtil.getString(app, "hqhy_token"));
        // The list shrinks by one, so the old last index now equals the size: for example, 6 items
        // before and 5 after.
        assertEquals(last, grid.getAdapter().getItemCount());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() throws Exception {
        MainActivity main = home();
        await(() -> main.findViewById(R.id.recycler_nav).hasFocus());
        key(main, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue("stay has the focus", exit.findViewById(R.id.pop_logout_button_stay).isFocused());
        RecyclerView recs = exit.findViewById(R.id.recycler);
        // The exit dialog carries a list of four items.
        assertEquals(4, recs.getAdapter().getItemCount());
        // Stay dismisses the dialog and keeps main running.
        exit.findViewById(R.id.pop_logout_button_stay).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // A second back builds a new dialog, which is fetched again as the latest one.
        key(main, KeyEvent.KEYCODE_BACK);
        Dialog again = ShadowDialog.getLatestDialog();
        RecyclerView list = again.findViewById(R.id.recycler);
        // The dialog's list is laid out on a looper pass, so the looper is idled before position 1
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        tile(list, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailPlayerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S0002", detail.getStringExtra("code"));
        // Leave finishes main.
        again.findViewById(R.id.pop_logout_button_leave).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeRefreshesPlatformPictureAndVipFlag() throws Exception {
        AppConstant.hqhy_token = backend.login("M00000001");
        AppConstant.memberCode = "M00000001";
        // With hqhy_way "2" and a token, the wait below expects setup's resume to set isOrderFlag
        // and to point hqhy_userPic at the member's picture on the local server.
        AppConstant.hqhy_way = "2";
        home();
        await(() -> AppConstant.isOrderFlag && "http://127.0.0.1:18099/img/M00000001.jpg".equals(AppConstant.hqhy_userPic));
    }

    private MainActivity home() throws Exception {
        // setup() runs create, start, resume and visible, so onResume's requests are already under
        // way when it returns.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // Each check idles the main looper between polls, so posted work can run. Nav focus plus a
        // hidden loading view mark the page as ready.
        await(() -> main.findViewById(R.id.recycler_nav).hasFocus() && !loading(main));
        return main;
    }

    /** the latest toast's text (ToastUtils shows it in a view of its own style) */
    private static String toast() {
        // Returns null when no toast has been shown. String.valueOf turns the CharSequence into a
        // String for equals checks.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText() : ShadowToast.getTextOfLatestToast());
    }

    /** Main's loading view (BaseActivity adds it to the content) is showing */
    private static boolean loading(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Only direct children of content are checked; a ProgressBar nested deeper inside a page
        // does not count.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static Fragment page(NoPreloadViewPager pager) {
        // Asks the pager's adapter for the item at the current index, which the tests treat as the
        // page being shown.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static View tile(RecyclerView list, int position) {
        // The holder is null when the position is not laid out, for example off screen or not yet
        // bound. The assertion then names the position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " laid out", holder);
        return holder.itemView;
    }

    /** a remote key through the window, as the system delivers it, then the resulting work */
    private static void key(MainActivity main, int code) throws Exception {
        View w = main.getWindow().getDecorView();
        // Window focus is granted once, so focus-dependent handling sees a focused window, as on a
        // device.
        if (!w.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(w.getViewRootImpl())).callWindowFocusChanged(true);
        }
        // A down followed by an up, like a real key press, so handlers acting on either event see
        // it.
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Gives focus changes and page switches 300 ms of looper time.
        settle(300);
    }

    private static void settle(long ms) throws InterruptedException {
        // Runs for a fixed wall-clock span. Each round advances the looper 20 ms and sleeps 10 ms
        // so work on other threads can progress.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s of wall time. The assertion inside the loop then fails the test
        // instead of returning.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
