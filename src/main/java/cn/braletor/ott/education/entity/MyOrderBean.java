/*
 * Order list response that pairs the server's current time with orders, each having a package name
 * and an expiry time, both in the same text format.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderBean {
    /**
     * 服务器当前时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    /**
     * 订单
     */
    private List<DataBean> data;

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 订单
     */
    public static class DataBean {
        /**
         * 套餐名称
         */
        private String packageName;
        /**
         * 到期时间 yyyy-MM-dd HH:mm:ss
         */
        private String expireTime;

        public String getPackageName() {
            return packageName;
        }

        /**
         * Both this and getTime use the zero-padded yyyy-MM-dd HH:mm:ss form, so String.compareTo
         * orders the two values in time; a negative result of expiry.compareTo(time) means the
         * expiry lies before the server time.
         */
        public String getExpireTime() {
            return expireTime;
        }
    }
}
