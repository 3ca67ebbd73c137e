package cn.braletor.ott.education.entity;

/**
 * 查询/领取活动优惠券（crm_api/member/queryoOrReceiveCoupon）。
 * No member is read.
 */
public class QueryoOrReceiveCouponData {
}
