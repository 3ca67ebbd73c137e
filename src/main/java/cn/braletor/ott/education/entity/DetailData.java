/*
 * Read-only model of a series and its episodes: series codes, name, type, counts, description and
 * two images, then episodes with code, name and sequence. Each episode carries its own list of
 * sources, each holding a play URL. Reaching a playable URL takes two list lookups: an episode in
 * programList, then a source in that episode's movieList.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 剧集详情，含分集列表
 */
public class DetailData {
    /**
     * 产品编码
     */
    private String productCode;
    /**
     * 剧集编码
     */
    private String seriesCode;
    /**
     * 剧集名称
     */
    private String seriesName;
    /**
     * 节目类型，如 电影、教育
     */
    private String programType;
    /**
     * 已更新集数
     */
    private int programCount;
    /**
     * 总集数
     */
    private int volumnCount;
    /**
     * 简介
     */
    private String description;
    /**
     * 横图（接口字段名为小写 url）
     */
    private String pictureurl1;
    /**
     * 竖图
     */
    private String pictureurl3;
    /**
     * 分集列表
     */
    private List<ProgramListBean> programList;

    public String getProductCode() {
        return productCode;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getProgramType() {
        return programType;
    }

    /**
     * Episodes released so far, kept separate from getVolumnCount's total; for example, 12 against
     * 24 means half the series is out.
     */
    public int getProgramCount() {
        return programCount;
    }

    public int getVolumnCount() {
        return volumnCount;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Landscape image; getPictureurl3 gives the portrait one, and the lowercase "url" matches the
     * response field.
     */
    public String getPictureurl1() {
        return pictureurl1;
    }

    public String getPictureurl3() {
        return pictureurl3;
    }

    /**
     * List order is as received; an episode's disc position comes from getProgramSequence, not
     * from its index here.
     */
    public List<ProgramListBean> getProgramList() {
        return programList;
    }

    /**
     * 分集
     */
    public static class ProgramListBean {
        /**
         * 分集编码
         */
        private String programCode;
        /**
         * 分集名称
         */
        private String programName;
        /**
         * 碟序
         */
        private int programSequence;
        /**
         * 片源列表
         */
        private List<MovieListBean> movieList;

        public String getProgramCode() {
            return programCode;
        }

        public String getProgramName() {
            return programName;
        }

        public int getProgramSequence() {
            return programSequence;
        }

        /**
         * A list, so one episode may offer several sources, each reduced to a play URL.
         */
        public List<MovieListBean> getMovieList() {
            return movieList;
        }

        /**
         * 片源
         */
        public static class MovieListBean {
            /**
             * 播放地址
             */
            private String movieUrl;

            /**
             * The only field of a source, so choosing a source is choosing a URL.
             */
            public String getMovieUrl() {
                return movieUrl;
            }
        }
    }
}
