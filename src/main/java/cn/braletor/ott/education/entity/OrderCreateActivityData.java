package cn.braletor.ott.education.entity;

/**
 * 活动订单（bms_api/order!createActivityOrder）。
 * No member is read yet.
 */
public class OrderCreateActivityData {
}
