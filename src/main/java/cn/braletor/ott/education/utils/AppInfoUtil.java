/*
 * Singleton whose methods each read one piece of device or package information and store it in an
 * AppConstant field instead of returning it. Exceptions are caught and printed, so a failed lookup
 * leaves the field's previous value. In getVersionInfo, fields assigned before the failure keep
 * their new values. The methods do not depend on one another and can be called in any order.
 */
package cn.braletor.ott.education.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.braletor.ott.education.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * 本机与本应用的信息，取到后存入 AppConstant（上报、鉴权、升级时使用）
 */
public class AppInfoUtil {

    private static final AppInfoUtil instance = new AppInfoUtil();

    private AppInfoUtil() {
    }

    public static AppInfoUtil getInstance() {
        return instance;
    }

    public void getSystemHardwareVersion() {
        // The stored value is Build.HARDWARE, the hardware name reported by the build.
        AppConstant.hardwareVersion = Build.HARDWARE;
    }

    /**
     * 版本名、版本号、包名、应用名
     */
    public void getVersionInfo(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            AppConstant.versionName = info.versionName;
            AppConstant.versionCode = info.versionCode;
            AppConstant.packageName = info.packageName;
            // loadLabel resolves the label resource and falls back to the package name when the
            // app has no label.
            AppConstant.appName = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前安装包的 MD5（32 位小写）
     */
    public void getVodCurrentMD5(Application application) {
        // sourceDir is the installed base APK, so the digest covers the package file itself.
        File apk = new File(application.getApplicationInfo().sourceDir);
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger(1, …) reads the 16 digest bytes as a positive number, and %032x pads with
            // leading zeros. A digest starting 0x0a therefore keeps its leading "0", and the
            // result is always 32 lowercase hex characters.
            AppConstant.apkMD5 = String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一个非回环的 IPv4 地址
     */
    public void getLocalIPAddress() {
        try {
            // Interfaces and addresses are taken in enumeration order, so "first" follows the
            // system's ordering; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        AppConstant.phoneIP = address.getHostAddress();
                        // Stops at the first match; when nothing matches, phoneIP keeps its
                        // previous value.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
