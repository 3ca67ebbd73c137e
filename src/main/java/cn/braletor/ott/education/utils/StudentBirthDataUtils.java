/*
 * Builds string option lists for the sex, birth year, month and day pickers. Months and days are
 * zero-padded to two digits, and the day list is derived from the chosen year and month.
 */
package cn.braletor.ott.education.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 学生资料页的性别、出生年、月、日选项
 */
public class StudentBirthDataUtils {

    private static final int YEAR_COUNT = 20;

    public static List<String> getSexList() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }

    /**
     * 从今年往前 20 年
     */
    public static List<String> getYearList() {
        List<String> list = new ArrayList<>();
        // Read from the device clock on each call, so the range moves with the current year: in
        // year Y the list runs from Y down to Y-19.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEAR_COUNT; i++) {
            list.add(String.valueOf(year - i));
        }
        return list;
    }

    public static List<String> getMonthList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }

    /**
     * 所选年月的天数（闰年二月 29 天）；年或月还没选好时按 31 天
     */
    public static List<String> getDayList(String year, String month) {
        // The default stays 31 when parsing fails; a null year or month also throws
        // NumberFormatException from parseInt.
        int days = 31;
        try {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time fields, so only the set year, the month and day 1
            // decide which month is measured.
            calendar.clear();
            calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
            // E.g. month "02" gives 29 entries in a leap year and 28 otherwise, and "04" gives 30.
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (NumberFormatException e) {
            // 年或月不是数字
        }
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }
}
