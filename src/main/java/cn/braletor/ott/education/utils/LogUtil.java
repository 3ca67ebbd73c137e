/*
 * Static logging gate with one threshold: d prints when level is at most 2, and e when it is at
 * most 5.
 */
package cn.braletor.ott.education.utils;

import android.util.Log;

/**
 * 日志开关：只打印不低于 level 的日志
 */
public class LogUtil {

    public static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int ERROR = 5;
    private static final int NOTHING = 6;

    /**
     * Starts at NOTHING (6), so d and e stay silent until setLevel lowers it. E.g.
     * setLevel(VERBOSE) enables both, while setLevel(3) enables only e.
     */
    private static int level = NOTHING;

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR) {
            Log.e(tag, msg);
        }
    }
}
