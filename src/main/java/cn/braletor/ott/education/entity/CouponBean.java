package cn.braletor.ott.education.entity;

/**
 * 优惠券列表（crm_api/member/coupon）。
 * No member is read yet; the coupon screens are not in the tree.
 */
public class CouponBean {
}
