/*
 * Play history wrapper holding a list of records, each naming the series, episode code, product
 * code, play position, episode index and poster. Records have setters for the play position and
 * the episode index, so a caller can update progress on an existing record.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 播放历史
 */
public class PlayRecordData {
    /**
     * 历史记录
     */
    private List<PlayHitstorysBean> playHitstorys;

    public List<PlayHitstorysBean> getPlayHitstorys() {
        return playHitstorys;
    }

    /**
     * 一条历史记录，字段名与 setPlayHistoryInfoByMember 的参数一致
     */
    public static class PlayHitstorysBean {
        /**
         * 剧集名称
         */
        private String seriesName;
        /**
         * 分集编码
         */
        private String programCode;
        /**
         * 产品编码
         */
        private String productCode;
        /**
         * 播放时间点（毫秒）
         */
        private String playPoint;
        /**
         * 分集位置
         */
        private int coursePoint;
        /**
         * 海报
         */
        private String pictureUrl;

        public String getSeriesName() {
            return seriesName;
        }

        public String getProgramCode() {
            return programCode;
        }

        public String getProductCode() {
            return productCode;
        }

        /**
         * Milliseconds held as text; parse with Long.parseLong, so "90000" gives 90 seconds, while
         * null or non-numeric text throws NumberFormatException.
         */
        public String getPlayPoint() {
            return playPoint;
        }

        /**
         * Takes the text form, so convert a long position with String.valueOf, which turns 125000
         * into "125000".
         */
        public void setPlayPoint(String playPoint) {
            this.playPoint = playPoint;
        }

        /**
         * An int that defaults to 0 when absent, so a real 0 cannot be told from an unset index.
         */
        public int getCoursePoint() {
            return coursePoint;
        }

        public void setCoursePoint(int coursePoint) {
            this.coursePoint = coursePoint;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
