// Stands in for the Funshion TV store payment SDK (com.funshion.sdk), not served by any registry. There is no store
// here: every payment answers "failed" (unpaid) unless a test has called FunSdkHelper.setPaidForTest(true).
package com.funshion.sdk.api;

import android.content.Context;

import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;

public class FunSdkHelper {

    private static final FunSdkHelper INSTANCE = new FunSdkHelper();
    private static boolean paidForTest;

    public static FunSdkHelper getInstance() {
        return INSTANCE;
    }

    /** For tests only: makes the next payments succeed (true) or fail again (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void funInit(Context context, IFunInitCallback callback) {
        callback.onInitSuccess("init");
    }

    public void funPayOrderNoAccount(PayOrderData data, IFunPayOrderCallback callback) {
        if (paidForTest) {
            callback.onPayOrderSuccess(data.getOrderNo());
        } else {
            callback.onPayOrderFailed(-1, "没有风行商店，订单 " + data.getOrderNo() + " 未支付");
        }
    }

    /** The app tells the SDK it has taken note of the finished order; nothing is left to do here. */
    public void funOnPayOrderCompleted(boolean completed) {
    }
}
