/*
 * Read-only holder for one scheduled program of a carousel channel: its code, name, play URL and
 * start and end instants.
 */
package cn.braletor.ott.education.entity;

/**
 * 轮播频道节目单（cbms_api/rotationApi/getData）：频道此刻在播的节目
 */
public class CarouseThreeData {
    /**
     * 节目编码
     */
    private String code;
    /**
     * 节目名称
     */
    private String name;
    /**
     * 播放地址
     */
    private String playUrl;
    /**
     * 开播、结束时间（毫秒）
     */
    private long startTime;
    /**
     * Same millisecond unit as startTime, so duration is endTime minus startTime, e.g. 3600000 for
     * one hour.
     */
    private long endTime;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
