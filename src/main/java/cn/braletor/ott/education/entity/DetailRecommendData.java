/*
 * Wraps the detail page's related list; each item holds what a poster card needs plus the action
 * and asset code used to open it.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 详情页相关推荐
 */
public class DetailRecommendData {
    /**
     * 推荐列表
     */
    private List<ListInfoBean> listInfo;

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * 推荐项：海报与名称，确定键按 action 打开 assetCode（DetailRecomAdapter）
     */
    public static class ListInfoBean {
        /**
         * Interpreted according to action, so the two must be read together.
         */
        private String assetCode;
        private String action;
        private String name;
        private String posterUrl;

        public String getAssetCode() {
            return assetCode;
        }

        public String getAction() {
            return action;
        }

        public String getName() {
            return name;
        }

        public String getPosterUrl() {
            return posterUrl;
        }
    }
}
