package cn.braletor.ott.education.utils;

import android.text.TextUtils;

/**
 * 从登录 token 中取出会员 code。
 * token 的格式（与后端替身 stubs/backend 约定）："memberCode.随机串"，第一个 "." 之前就是 memberCode
 */
public class TokenUtil {

    public static String dealToken(String token) {
        // "1024.ab9" gives "1024". Text with no "." or a leading "." gives "".
        if (TextUtils.isEmpty(token) || token.indexOf('.') <= 0) {
            return "";
        }
        return token.substring(0, token.indexOf('.'));
    }
}
