package cn.braletor.ott.education.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link Session} once outside surefire, so that standard input is the remote; its one optional
 * argument is a link to start the app with.
 */
public class SessionMain {
    public static void main(String[] args) {
        // without it Robolectric fetches a preinstrumented android-all of its own
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0) {
            System.setProperty("start.link", args[0]); // the launcher intent's data, as another app would give it
        }
        // Runs Session.run once; the exit code says whether it failed.
        Result r = JUnitCore.runClasses(Session.class);
        // Traces go to standard error, apart from the screen on standard output.
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1); // Rx and OkHttp leave threads behind
    }
}
