/*
 * Carries per-program statistics in three lists, each stored and returned by reference without
 * copying. Each list has its own element type. The snapshot and play-point element types hold the
 * same three fields but are separate classes, so one cannot be placed in the other's list. All
 * element classes are non-static inner classes that need an enclosing PlayerAboutCountData
 * instance. No counts are computed here: totals and remaining counts are only what setters put in.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

public class PlayerAboutCountData {

    //播放列表
    private List<AboutVideoPlayPointsData> videoPlayPoints;
    //喜欢列表
    private List<AboutVideoLikesData> videoLikes;
    //童年快照
    private List<AboutvideoSnapShotsData> videoSnapShots;

    /**
     * Returns the live list, or null until setVideoLikes runs.
     */
    public List<AboutVideoLikesData> getVideoLikes() {
        return videoLikes;
    }

    public void setVideoLikes(List<AboutVideoLikesData> videoLikes) {
        this.videoLikes = videoLikes;
    }

    public List<AboutVideoPlayPointsData> getVideoPlayPoints() {
        return videoPlayPoints;
    }

    public void setVideoPlayPoints(List<AboutVideoPlayPointsData> videoPlayPoints) {
        this.videoPlayPoints = videoPlayPoints;
    }

    public List<AboutvideoSnapShotsData> getVideoSnapShots() {
        return videoSnapShots;
    }

    public void setVideoSnapShots(List<AboutvideoSnapShotsData> videoSnapShots) {
        this.videoSnapShots = videoSnapShots;
    }

    /**
     * Same fields as AboutVideoPlayPointsData but a distinct type. Converting between them means
     * copying programCode, volumnCount and remainCount one by one.
     */
    public class AboutvideoSnapShotsData {

        /**
         * 节目编号
         */
        private String programCode;
        /**
         * 统计的单片节目总数
         */
        private int volumnCount;
        /**
         * 用户没有看过的节目总数
         */
        private int remainCount;

        public String getProgramCode() {
            return programCode;
        }

        public void setProgramCode(String programCode) {
            this.programCode = programCode;
        }

        /**
         * No relation to volumnCount is enforced. A remainCount of 12 with a volumnCount of 10 is
         * kept exactly as given.
         */
        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public int getVolumnCount() {
            return volumnCount;
        }

        public void setVolumnCount(int volumnCount) {
            this.volumnCount = volumnCount;
        }
    }

    /**
     * An inner class, created only as outer.new AboutVideoPlayPointsData() from outside this
     * class.
     */
    public class AboutVideoPlayPointsData {

        /**
         * 节目编号
         */
        private String programCode;
        /**
         * 统计的单片节目总数
         */
        private int volumnCount;
        /**
         * 用户没有看过的节目总数
         */
        private int remainCount;

        public String getProgramCode() {
            return programCode;
        }

        public void setProgramCode(String programCode) {
            this.programCode = programCode;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        /**
         * Primitive int that reads 0 until set.
         */
        public int getVolumnCount() {
            return volumnCount;
        }

        public void setVolumnCount(int volumnCount) {
            this.volumnCount = volumnCount;
        }
    }

    /**
     * Same shape as the standalone VideoLikeData class but an unrelated type. Code moving values
     * between them must copy each field.
     */
    public class AboutVideoLikesData {

        /**
         * 编号
         */
        private String code;
        /**
         * 是否喜欢 1表示 0 不表示
         */
        private int isLiked;
        /**
         * 喜欢总数
         */
        private int likeNum;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLiked() {
            return isLiked;
        }

        /**
         * Accepts any int with no check against the 1 or 0 values described in the field's
         * comment.
         */
        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }
    }
}
