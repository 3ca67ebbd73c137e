/*
 * Read-only order detail holding a code, product and policy names, price, status, and creation and
 * payment times as text. Fields arrive reflectively, and an unset orderStatus reads 0, the same as
 * unpaid.
 */
package cn.braletor.ott.education.entity;

/**
 * 订单详情（bms_api/member/getOrderDetail）。price 单位为分，orderStatus 0 未支付、1 已支付
 */
public class OrderDetailData {

    private String orderCode;
    private String productName;
    private String policyName;
    /**
     * In fen, so 2990 displays as 29.90 yuan.
     */
    private int price;
    private int orderStatus;
    private String createTime;
    private String payTime;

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

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }
}
