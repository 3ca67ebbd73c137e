/*
 * One page of programmes under a column package. count gives the total across all pages, while
 * listInfo holds only this page's entries. Both classes expose getters, and ListInfoBean alone has
 * a setter, for its count.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 栏目包下的节目（分页）
 */
public class ListData {
    /**
     * 总条数
     */
    private int count;
    /**
     * 节目
     */
    private List<ListInfoBean> listInfo;

    /**
     * This is the total over every page, so it can exceed getListInfo().size(); with 20 items per
     * page, a count of 45 means three pages.
     */
    public int getCount() {
        return count;
    }

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * 节目。ListPresenter 在第 0 位放一个只带 count 的条目。
     */
    public static class ListInfoBean {
        /**
         * 总条数（仅第 0 位）
         */
        private int count;
        /**
         * 节目编码
         */
        private String productCode;
        /**
         * 节目名称
         */
        private String productName;
        /**
         * 海报
         */
        private String pictureUrl;
        /**
         * 跳转动作
         */
        private String action;

        public int getCount() {
            return count;
        }

        /**
         * The only setter in the bean, so a caller can write a total into an entry it builds
         * itself; entries read from a response keep count at 0 unless the source supplies it.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getAction() {
            return action;
        }
    }
}
