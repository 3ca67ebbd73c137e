/*
 * VIP course recommendations: a list of courses, each with a series code, name, poster, jump
 * action and code, asset type, episode code and progress. Each getter has a same-named setter on
 * MyAllData, which adds row, showImageType and showType, so one course can be copied field by
 * field into a grid cell.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * VIP 课程推荐
 */
public class VipClassRecommenData {
    /**
     * 课程
     */
    private List<ListInfoBean> listInfo;

    /**
     * Null when the list is absent, so guard before looping.
     */
    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * 课程
     */
    public static class ListInfoBean {
        /**
         * 剧集编码
         */
        private String seriesCode;
        /**
         * 名称
         */
        private String showName;
        /**
         * 海报
         */
        private String posterUrl;
        /**
         * 跳转动作
         */
        private String action;
        /**
         * 跳转编码
         */
        private String code;
        /**
         * 资源类型
         */
        private String assetType;
        /**
         * 分集编码
         */
        private String programCode;
        /**
         * 学到第几集
         */
        private int coursePoint;

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getShowName() {
            return showName;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getAction() {
            return action;
        }

        public String getCode() {
            return code;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getProgramCode() {
            return programCode;
        }

        /**
         * Progress as an int that is 0 when absent; it matches MyAllData's int coursePoint, so it
         * copies without conversion.
         */
        public int getCoursePoint() {
            return coursePoint;
        }
    }
}
