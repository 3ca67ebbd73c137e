/*
 * Groups three lists for one album view: play-point records, like records and snapshot records.
 * Each list is stored and returned by reference with no copying or validation. The three element
 * types are non-static inner classes, so every element belongs to an enclosing PhotoAlbumData.
 * Outside this class, an element must be created as album.new VideoPlayPointData() and so on.
 * Nothing ties an entry in one list to an entry in another by code or position.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

public class PhotoAlbumData {

    /**
     * 播放列表
     */
    private List<VideoPlayPointData> videoPlayPoints;
    /**
     * 喜欢列表
     */
    private List<VideoLikesData> videoLikes;
    /**
     * 童年快照
     */
    private List<VideoSnapShotsData> videoSnapShots;

    /**
     * Returns the live list, or null before setVideoPlayPoints is called. Changes made through it
     * change this album.
     */
    public List<VideoPlayPointData> getVideoPlayPoints() {
        return videoPlayPoints;
    }

    public void setVideoPlayPoints(List<VideoPlayPointData> videoPlayPoints) {
        this.videoPlayPoints = videoPlayPoints;
    }

    public List<VideoLikesData> getVideoLikes() {
        return videoLikes;
    }

    public void setVideoLikes(List<VideoLikesData> videoLikes) {
        this.videoLikes = videoLikes;
    }

    public List<VideoSnapShotsData> getVideoSnapShots() {
        return videoSnapShots;
    }

    public void setVideoSnapShots(List<VideoSnapShotsData> videoSnapShots) {
        this.videoSnapShots = videoSnapShots;
    }

    /**
     * A non-static inner class, so its constructor implicitly takes an enclosing PhotoAlbumData.
     * Code that instantiates it by reflection has to supply that outer instance as the first
     * constructor argument.
     */
    public class VideoPlayPointData {

        /**
         * 编号
         */
        private String code;

        /**
         * 收银台会员编号
         */
        private String memberCode;

        /**
         * 播放时长
         */
        private String playPoint;

        /**
         * 播放时间
         */
        private String createTime;

        /**
         * 节目编号
         */
        private String seriesCode;

        /**
         * 分集编号
         */
        private String programCode;

        /**
         * 节目名称
         */
        private String seriesName;

        /**
         * 分集名称
         */
        private String programName;

        /**
         * 节目图片地址
         */
        private String pictureUrl1;

        /**
         * 播放时长
         */
        private String playpointTime;

        /**
         * 总集数
         */
        private int volumnCount;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        /**
         * playPoint and playpointTime are two separate string fields. Setting one leaves the other
         * untouched, so callers must read the one they actually filled.
         */
        public String getPlayPoint() {
            return playPoint;
        }

        public void setPlayPoint(String playPoint) {
            this.playPoint = playPoint;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getProgramCode() {
            return programCode;
        }

        public void setProgramCode(String programCode) {
            this.programCode = programCode;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        /**
         * pictureUrl1 is kept as an opaque string and is not checked or resolved here.
         */
        public String getPictureUrl1() {
            return pictureUrl1;
        }

        public void setPictureUrl1(String pictureUrl1) {
            this.pictureUrl1 = pictureUrl1;
        }

        public String getPlaypointTime() {
            return playpointTime;
        }

        public void setPlaypointTime(String playpointTime) {
            this.playpointTime = playpointTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Primitive int, so an unset count reads 0 and cannot be told apart from an explicit zero.
         */
        public int getVolumnCount() {
            return volumnCount;
        }

        public void setVolumnCount(int volumnCount) {
            this.volumnCount = volumnCount;
        }
    }

    /**
     * Also an inner class that needs an enclosing PhotoAlbumData. It holds a code, a like flag and
     * a like total that are not linked to each other.
     */
    public class VideoLikesData{

        /**
         * 节目编号
         */
        private String code;

        /**
         * 是否喜欢 1表示 0 不表示
         */
        private int isLiked;

        /**
         * likeNum is declared below its accessors, which Java allows. Changing isLiked does not
         * adjust this total, so callers must update both.
         */
        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        /**
         * 喜欢总数
         */
        private int likeNum;

        /**
         * Any int is accepted. A value of 2 is stored as-is, so a check such as getIsLiked() == 1
         * treats it as not liked.
         */
        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Another inner class bound to an enclosing PhotoAlbumData. Its createTime field is declared
     * after the first accessors, which has no effect on behavior.
     */
    public class VideoSnapShotsData{

        /**
         * 编号
         */
        private String code;

        /**
         * A snapshot's picture reference, stored as a plain string with no checks.
         */
        private String pictureUrl1;

        /**
         * 播放时长
         */
        private String playpointTime;

        /**
         * createTime is a raw string with no parsing. It is null until set.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * 播放时间
         */
        private String createTime;

        public String getPlaypointTime() {
            return playpointTime;
        }

        public void setPlaypointTime(String playpointTime) {
            this.playpointTime = playpointTime;
        }

        public String getPictureUrl1() {
            return pictureUrl1;
        }

        public void setPictureUrl1(String pictureUrl1) {
            this.pictureUrl1 = pictureUrl1;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
