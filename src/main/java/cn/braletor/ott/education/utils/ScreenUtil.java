/*
 * Converts pixels to dp by dividing by display density and rounding half up, e.g. 45 px at density
 * 1.5 gives 30.
 */
package cn.braletor.ott.education.utils;

import android.content.Context;

public class ScreenUtil {

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
