/*
 * Reads and writes values in private SharedPreferences files. Strings can go to a named file,
 * while int and boolean values always use the default file. Writes go through apply, so memory
 * updates at once and the write reaches disk in the background.
 */
package cn.braletor.ott.education.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。不指定文件时用默认文件；getString 取不到时返回 ""，不返回 null
 */
public class YkSPUtil {

    private static final String FILE_NAME = "yk_share_data";

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        put(context, FILE_NAME, key, value);
    }

    public static void put(Context context, String fileName, String key, String value) {
        // Per SharedPreferences, a null value removes the key, so a later getString returns "".
        sp(context, fileName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, FILE_NAME, key);
    }

    public static String getString(Context context, String fileName, String key) {
        // Falls back to "" both for a missing key and for a null result, so callers never get
        // null.
        String value = sp(context, fileName).getString(key, "");
        return value == null ? "" : value;
    }

    public static void putInt(Context context, String key, int value) {
        sp(context, FILE_NAME).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, the same as a stored 0; a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        return sp(context, FILE_NAME).getInt(key, 0);
    }

    /**
     * 与 getInt 相同，但未保存过时返回 1（播放器代码、自动轮播的默认值）
     */
    public static int getIntDefaultOne(Context context, String key) {
        // Only the default differs: a missing key reads as 1, while a stored 0 still reads as 0.
        return sp(context, FILE_NAME).getInt(key, 1);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context, FILE_NAME).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context, FILE_NAME).getBoolean(key, false);
    }
}
