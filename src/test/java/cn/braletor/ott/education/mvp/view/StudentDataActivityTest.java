/*
 * Logs a member in on the local backend, opens the profile page and waits until the year shows
 * 2016 as the sign that the profile loaded; each test then edits fields, clicks save or the code
 * button, and waits for a toast, the page finishing or a change in the backend's members map.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;

import backend.BackendServer;
import backend.LoginApi;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The student profile against the backend stand-in: shown from studentInfo, edited (nickname filter, sex through
 * its drop-down, birthday not after today), a phone bound with an SMS code, saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDataActivityTest {

    private BackendServer backend;
    private StudentDataActivity page;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // Token and member code are set before the page is built, as the page loads this member's
        // profile during setup.
        AppConstant.hqhy_token = backend.login("M00000001");
        AppConstant.memberCode = "M00000001";
        AppConstant.hqhy_way = "2";
        page = Robolectric.buildActivity(StudentDataActivity.class).setup().get();
        // The year comes from the loaded profile; without this wait the assertions could run
        // before the response.
        waitFor(() -> text(R.id.tv_student_year).equals("2016"));
    }

    @After
    public void stopBackend() {
        backend.stop();
        AppConstant.hqhy_way = "";
    }

    @Test
    public void profileIsShownEditedAndSaved() throws Exception {
        assertEquals("小明", text(R.id.et_show_name));
        assertEquals("男", text(R.id.tv_sex));
        assertEquals("05", text(R.id.tv_student_month));
        assertEquals("13800000001", text(R.id.et_student_phoneName));

        ((EditText) page.findViewById(R.id.et_show_name)).setText("小明 Ming!");
        // The filter removes the space and the exclamation mark as the text is set.
        assertEquals("小明Ming", text(R.id.et_show_name));
        page.findViewById(R.id.tv_sex).performClick();
        idle();
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = sex.getContentView().findViewById(R.id.pop_recycler);
        // The second row of the drop-down, which must set the sex to 女 and be saved as 2.
        list.getChildAt(1).performClick();
        assertEquals("女", text(R.id.tv_sex));

        page.findViewById(R.id.tv_student_commint).performClick();
        waitFor(page::isFinishing);
        assertEquals("信息修改成功", toast());
        JsonObject member = backend.members.get("M00000001");
        assertEquals("小明Ming", member.get("name").getAsString());
        assertEquals(2, member.get("sex").getAsInt());
        // The birthday was not edited, so it is saved as loaded: 2016, 05, 20.
        assertEquals("2016-05-20", member.get("birthday").getAsString());
    }

    @Test
    public void birthdayAfterTodayAndAFailedSaveAreRefused() throws Exception {
        // Tomorrow from Calendar, so a month or year end rolls over; MONTH is zero-based, hence
        // the +1.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((TextView) page.findViewById(R.id.tv_student_year)).setText(String.valueOf(tomorrow.get(Calendar.YEAR)));
        ((TextView) page.findViewById(R.id.tv_student_month)).setText(String.format(Locale.CHINA, "%02d", tomorrow.get(Calendar.MONTH) + 1));
        ((TextView) page.findViewById(R.id.tv_student_day)).setText(String.format(Locale.CHINA, "%02d", tomorrow.get(Calendar.DAY_OF_MONTH)));
        page.findViewById(R.id.tv_student_commint).performClick();
        // Checked right after the click with no waiting, so the refusal comes before any request
        // returns.
        assertEquals("生日日期不可晚于当前日期哦～", toast());

        ((TextView) page.findViewById(R.id.tv_student_year)).setText("2016");
        ((TextView) page.findViewById(R.id.tv_student_month)).setText("05");
        ((TextView) page.findViewById(R.id.tv_student_day)).setText("20");
        // the server knows no such member: A0100001
        AppConstant.memberCode = "M09999999";
        page.findViewById(R.id.tv_student_commint).performClick();
        // The failed save is reported asynchronously, so this waits for the toast; the page must
        // stay open.
        waitFor(() -> "信息修改失败".equals(toast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void phoneIsBoundWithAnSmsCode() throws Exception {
        EditText phone = page.findViewById(R.id.et_student_phoneName);
        EditText code = page.findViewById(R.id.et_student_verification_code);
        // another member's number
        phone.setText("13800000002");
        page.findViewById(R.id.tv_student_verification_code).performClick();
        // The backend records the code it sends per number; the test reads it back to type it in.
        waitFor(() -> LoginApi.sentCode("13800000002") != null);
        idle();
        code.setText(LoginApi.sentCode("13800000002"));
        page.findViewById(R.id.tv_student_commint).performClick();
        waitFor(() -> "手机号已被绑定".equals(toast()));

        phone.setText("13911112222");
        page.findViewById(R.id.tv_student_verification_code).performClick();
        waitFor(() -> LoginApi.sentCode("13911112222") != null);
        idle();
        code.setText(LoginApi.sentCode("13911112222"));
        page.findViewById(R.id.tv_student_commint).performClick();
        waitFor(page::isFinishing);
        // After the refusal, a free number with its own code is saved to this member.
        assertEquals("13911112222", backend.members.get("M00000001").get("phone").getAsString());
        // The other member still holds 13800000002, so the refused binding left it untouched.
        assertTrue(backend.members.get("M00000002").get("phone").getAsString().equals("13800000002"));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text of the toast's TextView view.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms and runs what becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Checks the condition before each pass, so one that already holds returns at once; otherwise
     * it fails with "timed out" after 15 s of wall time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void leavingThePhoneFieldShowsTheFormatErrorForAnInvalidNumberOnly() throws Exception {
        EditText phone = page.findViewById(R.id.et_student_phoneName);
        EditText name = page.findViewById(R.id.et_show_name);
        View error = page.findViewById(R.id.tv_format_error);
        phone.requestFocus();
        phone.setText("1380000");
        name.requestFocus();
        // 1380000 has 7 digits, and losing focus shows the format error.
        assertEquals(View.VISIBLE, error.getVisibility());
        phone.requestFocus();
        phone.setText("13800000009");
        name.requestFocus();
        // With 11 digits the error is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, error.getVisibility());
    }
}
