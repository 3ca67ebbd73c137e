/*
 * Read-only holder of a carousel channel's code and name, exposed only through getters.
 */
package cn.braletor.ott.education.entity;

/**
 * 轮播频道（cbms_api/channelApi/getData）
 */
public class CarouselChannelData {
    /**
     * 频道编码
     */
    private String code;
    /**
     * 频道名称
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
