/*
 * Appends a size query parameter to an image URL, returning "" for a null or empty URL.
 */
package cn.braletor.ott.education.utils;

import android.text.TextUtils;

/**
 * 图片地址加上尺寸档位参数 size（图片服务按档位返回对应大小的图，不认识参数时返回原图）
 */
public class ImgUtils {

    public static String getAsImgUrl(String url, int sizeCode) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uses "&" when the URL already has a query, e.g. "p.jpg?v=1" with 2 becomes
        // "p.jpg?v=1&size=2".
        return url + (url.contains("?") ? "&" : "?") + "size=" + sizeCode;
    }
}
