/*
 * Tests LoginActivity against a local BackendServer. open() builds it the way the launcher opens
 * it on a new device and keeps the controller, so tests can drive pause, stop and restart. page()
 * finds the visible fragment of a class, type() presses number-pad keys by their label, and
 * waitFor polls for up to 15 s. Results are read from the AppConstant statics, the saved
 * preferences, toasts, started intents and the server's members JSON. tearDown stops the server
 * and clears channelApp, which the two account tests set.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.mvp.fragment.LoginAccountFragment;
import cn.braletor.ott.education.mvp.fragment.LoginCodeFragment;
import cn.braletor.ott.education.mvp.fragment.LoginNameFragment;
import cn.braletor.ott.education.mvp.fragment.LoginPhoneFragment;
import cn.braletor.ott.education.mvp.fragment.LoginQrFragment;
import cn.braletor.ott.education.utils.YkSPUtil;

import backend.BackendServer;
import backend.LoginApi;

import com.google.gson.JsonArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The login page against the backend stand-in: QR (confirmed by the stand-in's phone-side call), phone and SMS code
 * with the nickname of a new member, account, visitor, and BACK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer backend;
    private ActivityController<LoginActivity> controller;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // channelApp is a static that the account tests set; clearing it keeps later tests on the
        // default pages.
        AppConstant.channelApp = "";
    }

    @Test
    public void qrScanConfirmedAfterTheAgreementLogsInAndGoesToMain() throws Exception {
        LoginActivity login = open();
        ImageView qr = page(LoginQrFragment.class).getView().findViewById(R.id.iv_qr);
        // The QR image is filled in after its request completes, so the test waits until the
        // drawable is set.
        waitFor(() -> qr.getDrawable() != null);
        // the agreement the page opens over itself, read and closed
        controller.pause().stop();
        controller.restart().start().resume();

        // Plays the phone side with a real POST to the server for member M00000001 and this
        // device's URL-encoded mac. The page is then expected to notice the confirmation and
        // finish.
        HttpURLConnection scan = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT
                + "/ums_api/member/tv/scan?memberCode=M00000001&mac=" + URLEncoder.encode(AppConstant.macAddress, "UTF-8"))
                .openConnection();
        scan.setRequestMethod("POST");
        assertEquals(200, scan.getResponseCode());

        waitFor(login::isFinishing);
        assertEquals("M00000001", AppConstant.memberCode);
        assertEquals(AppConstant.hqhy_token, YkSPUtil.getString(login, "hqhy_token"));
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void phoneLoginOfANewNumberAsksTheNickname() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.tv_phone).performClick();
        idle();
        View phonePage = page(LoginPhoneFragment.class).getView();
        EditText phone = phonePage.findViewById(R.id.edit_phone);
        TextView phoneError = phonePage.findViewById(R.id.tv_common_error);
        // The first number makes the error visible, and the second is the one sent on.
        phone.setText("12912345678");
        assertEquals(View.VISIBLE, phoneError.getVisibility());
        phone.setText("13912345678");
        phonePage.findViewById(R.id.btn_common).performClick();
        waitFor(() -> page(LoginCodeFragment.class) != null);
        // Reads the code the server generated for this number, so the test can type the right one
        // later.
        String code = LoginApi.sentCode("13912345678");

        View codePage = page(LoginCodeFragment.class).getView();
        TextView codeError = codePage.findViewById(R.id.tv_common_error);
        // Picks a wrong code whose first digit differs from the real one. For example, a real code
        // of "052731" makes the test type "111111".
        type(codePage, code.startsWith("0") ? "111111" : "000000");
        codePage.findViewById(R.id.btn_common).performClick();
        waitFor(() -> codeError.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.login_three_error_str), codeError.getText().toString());

        // "清空" is pressed as one key to clear the field before the real code is typed.
        type(codePage, "清空");
        type(codePage, code);
        codePage.findViewById(R.id.btn_common).performClick();
        waitFor(() -> page(LoginNameFragment.class) != null);
        // A new number becomes member "M" followed by the number, here M13912345678.
        assertEquals("M13912345678", AppConstant.memberCode);

        View namePage = page(LoginNameFragment.class).getView();
        ((EditText) namePage.findViewById(R.id.et_name)).setText("小刚");
        namePage.findViewById(R.id.tv_complete).performClick();
        // finishing pauses the page at once; the nickname must still reach the server
        controller.pause();
        waitFor(() -> backend.members.get("M13912345678").has("name"));
        assertEquals("小刚", backend.members.get("M13912345678").get("name").getAsString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theNextButtonFollowsTheNumberOnThePad() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.tv_phone).performClick();
        idle();
        View phonePage = page(LoginPhoneFragment.class).getView();
        View next = phonePage.findViewById(R.id.btn_common);
        // With 12 digits the next button stops being focusable. Pad item 10 deletes one digit,
        // which leaves 11 digits and makes the button focusable again.
        type(phonePage, "139123456789"); // one digit too many
        assertTrue(!next.isFocusable());
        ((RecyclerView) phonePage.findViewById(R.id.recyclerView_num)).getChildAt(10).performClick(); // 删除
        assertTrue(next.isFocusable());
    }

    @Test
    public void accountLoginOfAKnownAccount() throws Exception {
        // With this channel the account page is the visible fragment right after open, which
        // page(LoginAccountFragment.class) relies on.
        AppConstant.channelApp = "edutv-huaian-class";
        LoginActivity login = open();
        View page = page(LoginAccountFragment.class).getView();
        ((EditText) page.findViewById(R.id.et_account)).setText("teacher01");
        ((EditText) page.findViewById(R.id.et_password)).setText("secret");
        page.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("M00000003", AppConstant.memberCode);
    }

    @Test
    public void accountUnknownToTheServerShowsItsMessage() throws Exception {
        AppConstant.channelApp = "edutv-huaian-class";
        // Replaces the server's accounts with an empty array, so no account name is known to it.
        backend.data.add("accounts", new JsonArray());
        LoginActivity login = open();
        View page = page(LoginAccountFragment.class).getView();
        page.findViewById(R.id.btn_login).performClick();
        // Empty fields are rejected with a toast before any request, so the check needs no
        // waiting.
        assertEquals("账号或密码不能为空～", toast());
        ((EditText) page.findViewById(R.id.et_account)).setText("nobody");
        ((EditText) page.findViewById(R.id.et_password)).setText("secret");
        page.findViewById(R.id.btn_login).performClick();
        waitFor(() -> page.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertTrue(!login.isFinishing());
    }

    @Test
    public void visitorSkipNeedsTheAgreementThenGoesToMain() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.tv_jump).performClick();
        assertEquals("请阅读并同意《服务协议》", toast());
        login.findViewById(R.id.iv_agree).performClick();
        // The first jump, made without agreeing, only shows the toast. After agreeing, the jump
        // finishes at once, saves installLogin "1" and starts Main.
        login.findViewById(R.id.tv_jump).performClick();
        assertTrue(login.isFinishing());
        assertEquals("1", YkSPUtil.getString(login, "installLogin"));
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void backStepsBackAPageThenLeavesFromTheQrPage() throws Exception {
        LoginActivity login = open();
        // Moves to page 1. One BACK down brings the QR page back; a second down and up pair then
        // finishes the page.
        login.onPageItemSelected(1);
        idle();
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(page(LoginQrFragment.class).isVisible());
        assertTrue(!login.isFinishing());
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(login.isFinishing());
    }

    /** the login page as the launcher opens it on a new device */
    private LoginActivity open() {
        Bundle extras = new Bundle();
        extras.putString("type", "guide");
        extras.putBoolean("isShowBtnVisitor", true);
        controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtras(extras)).setup();
        idle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> cls) {
        // Returns the first fragment of the class that isn't hidden, or null. waitFor callers
        // treat null as "not shown yet".
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return (T) f;
            }
        }
        return null;
    }

    /** presses the keys of a login page's number pad */
    private void type(View page, String keys) {
        RecyclerView pad = page.findViewById(R.id.recyclerView_num);
        // "清空" is kept as one key, and any other string is split into single characters: "139"
        // becomes "1", "3", "9". Each key clicks every laid-out pad child whose tv_number text
        // equals it.
        for (String key : keys.equals("清空") ? new String[]{keys} : keys.split("")) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                View item = pad.getChildAt(i);
                if (key.equals(((TextView) item.findViewById(R.id.tv_number)).getText().toString())) {
                    item.performClick();
                }
            }
        }
        // A single idle after all the presses lets the posted updates run before the caller reads
        // the page.
        idle();
    }

    private String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text of the most recent toast, which is expected to show a TextView as its
        // view.
        return ((TextView) toast.getView()).getText().toString();
    }

    /** the next screen started, past the agreement the login page opens */
    private String nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Does not wait; it only drains intents already started, so it is called once the page has
        // finished or the click has run.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (!next.getComponent().getClassName().equals(AgreementActivity.class.getName())) {
                return next.getComponent().getClassName();
            }
        }
        return "nothing started";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper 50 ms and sleeps 20 ms of real time; after 15 s of
        // wall-clock time it fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
