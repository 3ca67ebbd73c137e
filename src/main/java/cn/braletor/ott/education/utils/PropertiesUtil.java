/*
 * Loads the config properties asset as UTF-8 into a new Properties object on each call.
 */
package cn.braletor.ott.education.utils;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets/config.properties（各服务地址、渠道、业务线等配置）
 */
public class PropertiesUtil {

    private static final String FILE_NAME = "config.properties";

    public static Properties getProperties(Application application) {
        Properties properties = new Properties();
        try (InputStream in = application.getAssets().open(FILE_NAME)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; the caller gets whatever was loaded,
            // possibly nothing, but never null.
            e.printStackTrace();
        }
        return properties;
    }
}
