/*
 * Wraps the favourites list, where each entry gives a poster, a product code, a product name and
 * an int type; it has getters only, so fields arrive reflectively.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionNewData {
    /**
     * 收藏列表
     */
    private List<FavoriteListBean> favoriteList;

    /**
     * Null if the list was never filled, so guard before looping.
     */
    public List<FavoriteListBean> getFavoriteList() {
        return favoriteList;
    }

    public static class FavoriteListBean {
        /**
         * 海报
         */
        private String pictureUrl;
        /**
         * 产品编码
         */
        private String productCode;
        /**
         * 产品名称
         */
        private String productName;
        /**
         * 类型
         */
        private int type;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * Reads 0 when no type was supplied.
         */
        public int getType() {
            return type;
        }
    }
}
