package cn.braletor.ott.education.entity;

/**
 * 用户全部订单（bms_api/member/getOrderList）。
 * The VIP page ignores its content, so no member is read.
 */
public class UserOrdersData {
}
