// Stands in for the Funshion TV store payment SDK (com.funshion.sdk), not served by any registry. There is no store
// here: every payment answers "failed" (unpaid) unless a test has called FunSdkHelper.setPaidForTest(true).
package com.funshion.sdk.api;

/**
 * The order to pay; the stand-in keeps only the order number, the store would show the rest.
 */
public class PayOrderData {

    private final String orderNo;

    public PayOrderData(String accountId, String orderNo, String goodsType, String price, String goodsName,
                        String extraData, int quantity, String notifyUrl, String reserved) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
