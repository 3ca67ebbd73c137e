/*
 * Opens the general system settings or the WLAN settings screen from an activity, or shows a toast
 * when it can't. setIsOpen resolves the general settings intent once against the application's
 * package manager and stores the result in a shared AppConstant flag. openSetting needs both that
 * flag and a fresh resolve of the chosen intent before it starts the activity.
 */
package cn.braletor.ott.education.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hjq.toast.ToastUtils;

import cn.braletor.ott.education.AppConstant;

/**
 * 打开系统设置页。启动时先查一次系统里有没有设置页，结果存入 AppConstant.isCanOpenSetting
 */
public class OpenSettingUtil {

    private static final OpenSettingUtil instance = new OpenSettingUtil();

    private OpenSettingUtil() {
    }

    public static OpenSettingUtil getInstance() {
        return instance;
    }

    public void setIsOpen(Application application) {
        // Only the general settings action is checked here, so a false result also blocks the WLAN
        // screen in openSetting.
        AppConstant.isCanOpenSetting = settingIntent(false).resolveActivity(application.getPackageManager()) != null;
    }

    /**
     * @param isWifi true 打开 WLAN 设置，false 打开系统设置首页
     */
    public void openSetting(Activity activity, boolean isWifi) {
        Intent intent = settingIntent(isWifi);
        if (AppConstant.isCanOpenSetting && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show("当前设备无法打开系统设置");
        }
    }

    private Intent settingIntent(boolean isWifi) {
        return new Intent(isWifi ? Settings.ACTION_WIFI_SETTINGS : Settings.ACTION_SETTINGS);
    }
}
