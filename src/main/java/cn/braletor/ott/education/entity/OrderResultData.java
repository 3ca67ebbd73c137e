package cn.braletor.ott.education.entity;

/**
 * 支付结果（bms_api/member/getPayResult）。
 * No member is read yet.
 */
public class OrderResultData {
}
