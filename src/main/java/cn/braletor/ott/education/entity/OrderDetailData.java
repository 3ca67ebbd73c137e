package cn.braletor.ott.education.entity;

/**
 * 订单详情（bms_api/member/getOrderDetail）。
 * No member is read yet.
 */
public class OrderDetailData {
}
