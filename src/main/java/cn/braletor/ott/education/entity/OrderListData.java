/*
 * Order list page: count is the total, and list holds this page's entries, each a subset of the
 * detail fields without the payment time.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 订单列表（bms_api/member/getOrderList）。price 单位为分，orderStatus 0 未支付、1 已支付
 */
public class OrderListData {

    private int count;
    private List<ListBean> list;

    /**
     * Can exceed getList().size() because it totals all pages; null-check the list, which is null
     * when absent.
     */
    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String orderCode;
        private String productName;
        private String policyName;
        /**
         * In fen, so 500 shows as 5.00 yuan.
         */
        private int price;
        private int orderStatus;
        private String createTime;

        public String getOrderCode() {
            return orderCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getPolicyName() {
            return policyName;
        }

        public int getPrice() {
            return price;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
