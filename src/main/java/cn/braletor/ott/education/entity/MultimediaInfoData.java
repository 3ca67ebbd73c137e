/*
 * Describes one multimedia item that may be a picture, an H5 page or a detail view: a media type
 * and a content string, names, landscape, portrait and background images, and a description. Only
 * getters are defined, so values come in reflectively and default to null, 0 or false.
 */
package cn.braletor.ott.education.entity;

/**
 * 多媒体产品（图片、H5、详情）
 */
public class MultimediaInfoData {
    /**
     * 是否直接打开内容
     */
    private boolean isJump;
    /**
     * 媒体类型
     */
    private int mediaType;
    /**
     * 内容：图片或 H5 地址
     */
    private String content;
    /**
     * 名称
     */
    private String name;
    /**
     * 显示名称
     */
    private String showName;
    /**
     * 横图
     */
    private String pictureUrl1;
    /**
     * 竖图
     */
    private String pictureUrl3;
    /**
     * 背景图
     */
    private String backPicture;
    /**
     * 描述
     */
    private String description;

    /**
     * Bean naming puts is in front of the boolean property isJump, which gives isIsJump; an absent
     * value reads false.
     */
    public boolean isIsJump() {
        return isJump;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getPictureUrl1() {
        return pictureUrl1;
    }

    public String getPictureUrl3() {
        return pictureUrl3;
    }

    public String getBackPicture() {
        return backPicture;
    }

    public String getDescription() {
        return description;
    }
}
