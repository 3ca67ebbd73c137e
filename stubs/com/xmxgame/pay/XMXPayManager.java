// Stands in for the Shafa TV store payment SDK (com.xmxgame.pay), not served by any registry. There is no store
// here: every payment answers "order closed" (status 12, unpaid) unless a test has called
// XMXPayManager.setPaidForTest(true), which answers "paid" (status 11).
package com.xmxgame.pay;

import android.content.Context;

import java.util.UUID;

public class XMXPayManager {

    /**
     * Payment states: 0 timeout, 1 order info returned, 2 order info error, 4 status error,
     * 5 order opened, 11 paid, 12 order closed.
     */
    public interface PayCallback {
        void OnStatusCallback(int index, PayInfo payInfo);
    }

    private static XMXPayManager instance;
    private static boolean paidForTest;

    public static void init(String key, String secret) {
    }

    public static synchronized XMXPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new XMXPayManager();
        }
        return instance;
    }

    /** For tests only: makes the next payments succeed (true) or fail again (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void pay(PayInfo payInfo, PayCallback callback) {
        payInfo.setCallbackOrderID(UUID.randomUUID().toString().replace("-", ""));
        callback.OnStatusCallback(1, payInfo);
        callback.OnStatusCallback(paidForTest ? 11 : 12, payInfo);
    }
}
