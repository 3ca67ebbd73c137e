package cn.braletor.ott.education.entity;

/**
 * 预订单（bms_api/member/createPreOrder）。
 * No member is read yet.
 */
public class OrderCreateOrderData {
}
