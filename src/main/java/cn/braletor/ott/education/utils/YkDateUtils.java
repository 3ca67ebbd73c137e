/*
 * Parses and formats date strings with SimpleDateFormat under the China locale, and compares
 * dates. Most methods catch any failure and return a fallback instead: null, the current time,
 * false, the input string or 0.
 */
package cn.braletor.ott.education.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与 Calendar / 毫秒之间的转换和比较
 */
public class YkDateUtils {

    /**
     * Creates a new formatter on each call, so no SimpleDateFormat instance is shared between
     * threads. A null string or format throws here too, and the callers' catch of Exception turns
     * that into their fallback.
     */
    private static Date parse(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.CHINA).parse(time);
    }

    /**
     * 解析失败时返回 null
     */
    public static Calendar getCalendar(String time, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(time, format));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" 转 Calendar，解析失败时为今天
     */
    public static Calendar getCalendarHMD(String time) {
        Calendar calendar = getCalendar(time, "yyyy-MM-dd");
        // The fallback "today" holds the current time of day, not midnight.
        return calendar == null ? todayTime() : calendar;
    }

    public static Calendar todayTime() {
        return Calendar.getInstance();
    }

    /**
     * calendar 不晚于 today 时为 true；calendar 为 null（日期无效）时为 false
     */
    public static boolean compareTime(Calendar calendar, Calendar today) {
        // Equal instants count as "not later" and give true.
        return calendar != null && !calendar.after(today);
    }

    /**
     * 第二个时间不早于第一个时为 true；解析失败为 false
     */
    public static boolean compareTwoTimeStr(String firstTime, String firstFormat, String secondTime, String secondFormat) {
        try {
            // Equal times give true, e.g. first "10:00" and second "10:00" with "HH:mm" returns
            // true, and a second time of "09:59" returns false.
            return !parse(secondTime, secondFormat).before(parse(firstTime, firstFormat));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 解析失败时原样返回
     */
    public static String timeStrToTimeStr(String time, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat, Locale.CHINA).format(parse(time, fromFormat));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 解析失败时为 0
     */
    public static long timeStrToTimeLong(String time, String format) {
        try {
            return parse(time, format).getTime();
        } catch (Exception e) {
            // 0 is also the epoch instant, so a time that parses to the epoch can't be told apart
            // from a failure.
            return 0;
        }
    }

    /**
     * 毫秒转 "HH:mm:ss"
     */
    public static String millisToString(int millis) {
        int seconds = millis / 1000;
        // Hours don't wrap at 24; e.g. 3,725,000 ms is 3725 s, printed as 01:02:05.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
