/*
 * Splits a query-like string on "&", then each pair on its first "=", into a map.
 */
package cn.braletor.ott.education.utils;

import java.util.HashMap;

/**
 * 解析外部跳转带来的参数串，如 "action=OPEN_DETAIL&code=xx&position=1"
 */
public class Eutils {

    public static HashMap<String, String> getExtraParam(String param) {
        HashMap<String, String> map = new HashMap<>();
        for (String pair : param.split("&")) {
            int index = pair.indexOf('=');
            // Pairs without "=" or with an empty key are dropped. Values may contain "=", and a
            // repeated key keeps the later value, e.g. "a=1&a=2" gives a→2.
            if (index > 0) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }
}
