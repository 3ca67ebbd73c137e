package cn.braletor.ott.education.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import backend.BackendServer;

/**
 * The host's part of the start, not a test (surefire runs no class of this name): starts the backend
 * stand-in, lets Robolectric create the manifest's application, brings up the launcher activity, then reads
 * one remote command a line from standard input and prints the screen after each. Started activities and
 * services are brought up as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    /**
     * The head is the top activity (push, peek, pop); the last element is the task root.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The decor view that syncWindowFocus last gave window focus, compared by identity to notice a
     * change of dialog or activity.
     */
    private View windowWithFocus;

    /**
     * Flushes each line so a program reading the pipe sees it at once.
     */
    static void out(String s) {
        System.out.println(s);
        System.out.flush();
    }

    /**
     * Null once every activity is gone; run() ends the session then, since screen() and
     * focusedWindow() need a top.
     */
    Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has no touch screen
            Application app = RuntimeEnvironment.getApplication();
            CookieSyncManager.createInstance(app); // the system's WebView start-up does this on a device
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a TV box's storage is mounted
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            String link = System.getProperty("start.link");
            if (link != null) { // another app opening a link: the manifest's VIEW filter picks the screen
                launcher = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            }
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // The first matching activity is started; if none matches, get(0) throws and only the
            // finally block runs.
            start(launcher.setClassName(app, found.get(0).activityInfo.name));
            // Lets the first screen load and follow-on activities come up before the first command
            // is read.
            settle(300);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out("> " + line);
                // Splits once, so "text hello world" gives the command "text" and the argument
                // "hello world" with its space kept.
                String[] w = line.split("\\s+", 2);
                String arg = w.length > 1 ? w[1] : "";
                try {
                    switch (w[0]) {
                        case "up": key(KeyEvent.KEYCODE_DPAD_UP); break;
                        case "down": key(KeyEvent.KEYCODE_DPAD_DOWN); break;
                        case "left": key(KeyEvent.KEYCODE_DPAD_LEFT); break;
                        case "right": key(KeyEvent.KEYCODE_DPAD_RIGHT); break;
                        case "ok": key(KeyEvent.KEYCODE_DPAD_CENTER); break;
                        case "back": key(KeyEvent.KEYCODE_BACK); break;
                        case "menu": key(KeyEvent.KEYCODE_MENU); break;
                        case "text": type(arg); break;
                        // "wait" with no number throws NumberFormatException, which is printed
                        // below like any failed command.
                        case "wait": settle(Long.parseLong(arg)); break;
                        case "shot": shot(arg); break;
                        case "quit": out("BYE"); return;
                        default: out("? up|down|left|right|ok|back|menu|text WORDS|wait MS|shot FILE.png|quit");
                    }
                } catch (Throwable t) {
                    out("error: " + t);
                }
                // A back on the last screen or a finish empties the stack; screen() would fail on
                // a null top.
                if (top() == null) {
                    out("[no activity: the app has closed]");
                    return;
                }
                screen();
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * Follows Android's order: the old top pauses before the new one is created and stops only
     * after the new one is resumed and visible.
     */
    void start(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        Activity activity = c.get();
        // the window's focus, which Activity.getCurrentFocus() reads on a device
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((oldFocus, newFocus) -> shadowOf(activity).setCurrentFocus(newFocus));
        // The focus listener goes on between create() and start(), so focus given while the
        // activity starts and shows is recorded.
        c.start().postCreate(null).resume().visible().topActivityResumed(true);
        if (!stack.isEmpty()) {
            stack.peek().stop();
        }
        stack.push(c);
        // Marked after the push, so only the first activity started is the root.
        markRoot();
        idle();
        screen();
    }

    /** what the system would do next: start the started services and activities, drop the finished ones */
    void bringUp() throws Exception {
        // At most 20 rounds, so an app that keeps starting screens or services cannot hold up the
        // session; what is left waits for the next settle.
        for (int round = 0; round < 20; round++) {
            Application app = RuntimeEnvironment.getApplication();
            // Each round takes at most one started service and one started activity.
            Intent s = shadowOf(app).getNextStartedService();
            Intent a = shadowOf(app).getNextStartedActivity();
            if (s != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.getComponent().getClassName());
                // Every service gets flags 0 and start id 1, and its controller is not kept.
                Robolectric.buildService(cls, s).create().startCommand(0, 1);
            }
            // start() loads the class named by the component, so an intent without one is only
            // printed.
            if (a != null && a.getComponent() == null) {
                out("[system] " + a.getAction() + " " + a.getData() + " " + a.getType()); // another app's screen (the installer)
            } else if (a != null) {
                start(a);
            }
            boolean finished = false;
            // Finished tops leave one at a time, and the activity below is restarted and shown as
            // when the top finishes on a device.
            while (!stack.isEmpty() && (top().isFinishing() || top().isDestroyed())) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume().visible();
                    screen();
                }
                finished = true;
            }
            // an activity below the top that finished itself (a splash that went on) leaves the stack too
            stack.removeIf(c -> c.get() != top() && c.get().isFinishing() && destroy(c));
            markRoot();
            // A round that changed nothing ends the loop; otherwise idle() lets the app react and
            // the next round picks that up.
            if (s == null && a == null && !finished) {
                return;
            }
            idle();
        }
    }

    /** the bottom of the stack is the task's root (Activity.isTaskRoot()) */
    void markRoot() {
        for (ActivityController<? extends Activity> c : stack) {
            // Only the bottom entry is root; this runs after every push and pop so that stays
            // true.
            shadowOf(c.get()).setIsTaskRoot(c == stack.peekLast());
        }
    }

    static boolean destroy(ActivityController<? extends Activity> c) {
        c.pause().stop().destroy();
        return true;
    }

    /** the window that gets keys: a showing dialog, else the top activity */
    View focusedWindow() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** through ViewRootImpl, as the system delivers it, so that focus moves too */
    void key(int code) throws Exception {
        // Window focus is moved first, so a dialog shown since the last key has focus when this
        // key arrives.
        syncWindowFocus();
        View w = focusedWindow();
        // Down and up share the down time t, as a real press does; the up gets its own later event
        // time.
        long t = SystemClock.uptimeMillis();
        // Runs key-down handlers before the up is sent, so a dialog they close is gone by then.
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        idle();
        if (w.getViewRootImpl() != null) { // a dialog that the key-down closed gets no key-up
            w.getViewRootImpl().dispatchInputEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        }
        settle(200);
    }

    void type(String text) throws Exception {
        // append() adds at the end of the field's text, not at the cursor.
        View v = focusedWindow().findFocus();
        if (!(v instanceof EditText)) {
            out("no text field has the focus");
            return;
        }
        ((EditText) v).append(text);
        settle(200);
    }

    /** Robolectric gives no window the input focus: do the window manager's part */
    void syncWindowFocus() {
        View w = focusedWindow();
        // Nothing to do when the same window still has focus; otherwise the old window loses it
        // before the new one gains it.
        if (w == windowWithFocus && w.hasWindowFocus()) {
            return;
        }
        // A window already removed, such as a dismissed dialog, has no ViewRootImpl and gets no
        // focus-lost call.
        if (windowWithFocus != null && windowWithFocus.getViewRootImpl() != null) {
            ((ShadowViewRootImpl) Shadow.extract(windowWithFocus.getViewRootImpl())).callWindowFocusChanged(false);
        }
        ((ShadowViewRootImpl) Shadow.extract(w.getViewRootImpl())).callWindowFocusChanged(true);
        windowWithFocus = w;
        idle();
    }

    static void idle() {
        pass(20);
    }

    /**
     * lets ms of the main looper's time pass, one task at a time; each task takes a millisecond, as on a device, so
     * that a task which posts itself again at once (a Gallery's fling) still sees time go by
     */
    static void pass(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // A next task time of zero means nothing is queued; tasks due after end stay queued.
        for (Duration next; !(next = looper.getNextScheduledTaskTime()).isZero() && next.toMillis() <= end; ) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // Brings the clock to end: pass(20) with 5 due tasks adds 5 ms in the loop and 15 here;
        // after 30 tasks the clock is already past end and max() adds nothing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** lets ms of time pass: the main looper's clock and real time for background work */
    void settle(long ms) throws Exception {
        // The end is wall-clock time: each round passes 10 ms of looper time, then sleeps 10 ms so
        // background threads, such as HTTP calls to the backend, can deliver.
        long end = System.currentTimeMillis() + ms;
        // Runs at least once, so "wait 0" still runs due tasks and brings up started activities.
        do {
            pass(10);
            bringUp();
            // Stops once the app has closed, since syncWindowFocus needs a top activity.
            if (top() == null) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        syncWindowFocus();
    }

    /**
     * The toast printed last; while it stays the latest it is not printed again.
     */
    private Toast shownToast;

    void screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(a.getClass().getSimpleName()).append("] focus: ")
                .append(describe(focusedWindow().findFocus())).append('\n');
        dump(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("[dialog]\n");
            dump(d.getWindow().getDecorView(), sb);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) { // each toast once, on the screen it came on
            shownToast = toast;
            // ToastUtils shows its text in a view of its own style
            CharSequence text = toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText()
                    : ShadowToast.getTextOfLatestToast();
            sb.append("[toast] ").append(text).append('\n');
        }
        System.out.print(sb);
        System.out.flush();
    }

    /**
     * Gives the class and resource name, as "TextView#title", or "none" for no view.
     */
    static String describe(View v) {
        if (v == null) {
            return "none";
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        return v.getClass().getSimpleName() + id;
    }

    static void dump(View v, StringBuilder sb) {
        dump(v, sb, false);
    }

    /** marks the focused view, and what a focused card or row holds, with "* " */
    static void dump(View v, StringBuilder sb, boolean inFocus) {
        // An invisible or gone view leaves out its whole subtree, as on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Once set, the mark passes down to every descendant.
        inFocus |= v.isFocused();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(inFocus ? "* " : "  ").append(describe(v)).append(" \"")
                    .append(((TextView) v).getText()).append("\"\n");
        } else if (v instanceof ImageView) {
            sb.append(inFocus ? "* " : "  ").append(describe(v)).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb, inFocus);
            }
        }
    }

    /**
     * Draws only the focused window, so with a dialog open the shot holds the dialog without the
     * activity behind it; a window of zero size makes createBitmap throw, and run() prints the
     * error.
     */
    void shot(String file) throws Exception {
        View root = focusedWindow();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // An empty argument writes target/screen.png under the working directory.
        File f = new File(file.isEmpty() ? "target/screen.png" : file);
        if (f.getAbsoluteFile().getParentFile() != null) {
            f.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out("shot " + f.getAbsolutePath());
    }
}
