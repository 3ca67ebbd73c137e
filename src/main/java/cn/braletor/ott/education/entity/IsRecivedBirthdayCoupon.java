package cn.braletor.ott.education.entity;

/**
 * 是否已领取生日券（crm_api/member/getIsRecivedBirthdayCoupon）。
 * No member is read.
 */
public class IsRecivedBirthdayCoupon {
}
