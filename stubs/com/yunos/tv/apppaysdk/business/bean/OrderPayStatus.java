// Stands in for the Aliyun (YunOS) TV app payment SDK (com.yunos.tv.apppaysdk), not served by any registry. There is
// no store here: a created order answers "unpaid" (WAIT_BUYER_PAY) unless a test has called
// AppPaySDK.setPaidForTest(true).
package com.yunos.tv.apppaysdk.business.bean;

public class OrderPayStatus {

    /** "PAID" when paid, "WAIT_BUYER_PAY" while unpaid. */
    public String orderStatus;

    public OrderPayStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
