/*
 * Page of coupons: a total count plus coupon entries, each with code, name, discount amount,
 * minimum price and an expiry string.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 优惠券列表（crm_api/member/coupon）。金额单位为分
 */
public class CouponBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String couponCode;
        private String couponName;
        /**
         * Both amounts are ints in fen, so a value of 500 displays as 5.00 yuan after dividing by
         * 100.
         */
        private int amount;
        private int minPrice;
        private String expireTime;

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getAmount() {
            return amount;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
