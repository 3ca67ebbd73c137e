/*
 * Read-only result of creating an activity order. The price is in fen, so divide by 100 for yuan:
 * 1990 is 19.90.
 */
package cn.braletor.ott.education.entity;

/**
 * 活动订单（bms_api/order!createActivityOrder）：订单号、商品、政策和应付价格（分）
 */
public class OrderCreateActivityData {
    private String orderCode;
    private String productName;
    private String policyName;
    private int price;

    public String getOrderCode() {
        return orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public int getPrice() {
        return price;
    }
}
