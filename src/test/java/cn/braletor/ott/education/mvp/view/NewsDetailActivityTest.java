/*
 * Opens NewsDetailActivity and CommonH5Activity through Remote.open with the extras a caller would
 * pass. No backend is started, so only what the pages show from those extras, the WebView's last
 * loaded URL and the result of BACK are checked.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News and H5 pages show what their caller hands them; BACK leaves the H5 page. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void newsShowsTheItemItWasHanded() {
        NewsDetailActivity a = Remote.open(NewsDetailActivity.class, new Intent()
                .putExtra("code", "N1").putExtra("name", "开学通知").putExtra("description", "九月一日开学。"));
        assertEquals("开学通知", ((TextView) a.findViewById(R.id.news_title)).getText().toString());
        assertEquals("九月一日开学。", ((TextView) a.findViewById(R.id.news_content)).getText().toString());
    }

    @Test
    public void h5PageLoadsItsCodeAndBackLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The CookieSyncManager singleton is created before the H5 page opens, as the payment
        // tests also do before each OrderPayH5Activity.
        CookieSyncManager.createInstance(app);
        String url = "http://127.0.0.1:18099/h5/M0002.html";
        CommonH5Activity a = Remote.open(CommonH5Activity.class, new Intent().putExtra("code", url));
        // The "code" extra is the URL itself, and it is loaded unchanged.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.h5_webview)).getLastLoadedUrl());
        Remote.key(a, KeyEvent.KEYCODE_BACK);
        // isFinishing is checked with no looper idling after the key, so the BACK handling must
        // reach finish() directly.
        assertEquals(true, a.isFinishing());
    }
}
