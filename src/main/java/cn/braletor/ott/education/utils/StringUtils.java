/*
 * Measures text with a new Paint at text size 9, rounding the width up; null is measured as empty
 * and gives 0.
 */
package cn.braletor.ott.education.utils;

import android.graphics.Paint;

public class StringUtils {

    /**
     * 文字宽度，按导航栏名称的字号（px18，即 9dp）量出，与 ScreenUtil.px2dip 得到的 dp 宽度可比
     */
    public static int getStringWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(9);
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }
}
