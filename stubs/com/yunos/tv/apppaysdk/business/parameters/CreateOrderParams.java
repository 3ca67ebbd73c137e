// Stands in for the Aliyun (YunOS) TV app payment SDK (com.yunos.tv.apppaysdk), not served by any registry. There is
// no store here: a created order answers "unpaid" (WAIT_BUYER_PAY) unless a test has called
// AppPaySDK.setPaidForTest(true).
package com.yunos.tv.apppaysdk.business.parameters;

public class CreateOrderParams {

    private String orderNo;
    private String productId;
    private String productName;
    private String price;
    private String callbackUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
