// Stands in for the Coocaa (Skyworth) TV store payment SDK (com.coocaa.ccapi), not served by any registry. There is
// no store here: every purchase answers "failed" (unpaid) unless a test has called CcApi.setPaidForTest(true).
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {

    /** The purchase result: p 0 bought, 1 failed, other values an error. */
    public interface PurchaseCallBack {
        void pBack(int p, String desc, String tradeId, String goodsId);
    }

    private static boolean paidForTest;

    public CcApi(Context context) {
    }

    /** For tests only: makes the next purchases succeed (true) or fail again (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void purchase(OrderData data, PurchaseCallBack callBack) {
        if (paidForTest) {
            callBack.pBack(0, "购买成功", data.tradeId, "");
        } else {
            callBack.pBack(1, "购买失败：没有酷开商店", data.tradeId, "");
        }
    }
}
