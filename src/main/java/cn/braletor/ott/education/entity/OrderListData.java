package cn.braletor.ott.education.entity;

/**
 * 订单列表（bms_api/member/getOrderList）。
 * No member is read yet.
 */
public class OrderListData {
}
