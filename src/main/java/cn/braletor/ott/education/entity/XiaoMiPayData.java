/*
 * Payment order result read by Gson: status 0 marks success, and the nested data holds the short
 * key of the payment link.
 */
package cn.braletor.ott.education.entity;

/**
 * 小米支付下单结果（Gson 解析）
 */
public class XiaoMiPayData {
    /**
     * 0：成功
     */
    private int status;
    /**
     * 数据
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 支付短链
         */
        private String shortKey;

        public String getShortKey() {
            return shortKey;
        }
    }
}
