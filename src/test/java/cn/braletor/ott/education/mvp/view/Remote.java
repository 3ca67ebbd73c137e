/*
 * Drives an activity as a TV remote would: open brings it to resumed and window-focused with touch
 * mode off, key sends a down and up pair through the view root, and settle lets the looper and
 * background threads run; open must come first.
 */
package cn.braletor.ott.education.mvp.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/** A screen driven as on the TV (as the start host does): no touch mode, window focus, keys through ViewRootImpl. */
final class Remote {

    private Remote() {
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Turned off before creation so D-pad focus behaves as on a device rather than in touch
        // mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create();
        T a = c.get();
        // Copies each focus change into the shadow so the activity's current focus follows the
        // keys.
        a.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((oldFocus, newFocus) -> shadowOf(a).setCurrentFocus(newFocus));
        c.start().postCreate(null).resume().visible().topActivityResumed(true);
        ((ShadowViewRootImpl) Shadow.extract(a.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        return a;
    }

    static void key(Activity a, int code) throws InterruptedException {
        View w = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        settle(200);
    }

    /** lets the main looper and the background requests run for about ms milliseconds */
    static void settle(long ms) throws InterruptedException {
        // Each pass moves the looper 50 ms and sleeps 20 ms, so settle(200) makes at most about
        // ten passes, up to about 500 ms of looper time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
