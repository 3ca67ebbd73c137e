/*
 * Order code plus pay status; a check of getPayStatus() == 1 treats an unset status, which reads
 * 0, as unpaid.
 */
package cn.braletor.ott.education.entity;

/**
 * 支付结果（bms_api/member/getPayResult）：payStatus 1 为已支付
 */
public class OrderResultData {
    private String orderCode;
    private int payStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
