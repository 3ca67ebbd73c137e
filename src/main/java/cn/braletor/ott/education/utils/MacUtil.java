/*
 * Singleton that finds a MAC address by trying three sources in order: the sysfs address file of
 * eth0, then that of wlan0, then the first non-loopback network interface with a hardware address.
 * The first non-empty result is stored in AppConstant.macAddress and returned. Each step reports
 * failure as an empty string, so if all three fail the stored value is empty.
 */
package cn.braletor.ott.education.utils;

import cn.braletor.ott.education.AppConstant;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 取本机 MAC 地址（优先有线网卡），结果存入 AppConstant.macAddress
 */
public class MacUtil {

    private static final MacUtil instance = new MacUtil();

    private MacUtil() {
    }

    public static MacUtil getInstance() {
        return instance;
    }

    public String getLocalMacAddress() {
        String mac = readSysMac("eth0");
        if (mac.isEmpty()) {
            mac = readSysMac("wlan0");
        }
        if (mac.isEmpty()) {
            mac = interfaceMac();
        }
        AppConstant.macAddress = mac;
        return mac;
    }

    private String readSysMac(String name) {
        // Reads the first line of the interface's address file; a missing file or denied access
        // yields an empty string.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + name + "/address"))) {
            String line = reader.readLine();
            // Only surrounding whitespace is trimmed; the address keeps whatever case and format
            // the file holds.
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * /sys 读不到时（部分系统禁止访问），取第一块有硬件地址的网卡
     */
    private String interfaceMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] bytes = ni.getHardwareAddress();
                if (bytes == null || bytes.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints each signed byte as two lowercase hex digits, e.g. (byte)0xA0
                    // prints "a0" rather than a negative value; digits are joined with ":".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
