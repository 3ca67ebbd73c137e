/*
 * Null, empty or "://" URLs come back unchanged; other paths lose one leading slash and get
 * VOD_BASE_URL in front, so "/a.mp4" and "a.mp4" match.
 */
package cn.braletor.ott.education.utils;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;

/**
 * 播放地址：完整地址原样使用，相对路径补上 VOD 服务地址
 */
public class PlayUrlUtil {

    public static String getPlayUrl(String movieUrl) {
        if (TextUtils.isEmpty(movieUrl) || movieUrl.contains("://")) {
            return movieUrl;
        }
        return AppConstant.VOD_BASE_URL + (movieUrl.startsWith("/") ? movieUrl.substring(1) : movieUrl);
    }
}
