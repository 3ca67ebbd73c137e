/*
 * One inbox message: codes, title, text, image, send time, an optional jump described by
 * actionType and action, and a read flag. Every value is a String read through a getter, and there
 * are no setters.
 */
package cn.braletor.ott.education.entity;

/**
 * 我的消息
 */
public class MyMessageData {
    /**
     * 编码
     */
    private String code;
    /**
     * 消息编码
     */
    private String msgCode;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 图片
     */
    private String imgUrl;
    /**
     * 发送时间 yyyy-MM-dd HH:mm:ss
     */
    private String sendTime;
    /**
     * 跳转动作，空或 "NULL" 表示无
     */
    private String actionType;
    /**
     * 跳转编码
     */
    private String action;
    /**
     * 是否已读 0：未读 1：已读
     */
    private String isReade;

    public String getCode() {
        return code;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * A fixed-pattern string; parse it with a SimpleDateFormat built on yyyy-MM-dd HH:mm:ss, which
     * throws ParseException for any other shape.
     */
    public String getSendTime() {
        return sendTime;
    }

    public String getActionType() {
        return actionType;
    }

    public String getAction() {
        return action;
    }

    /**
     * A String, not an int or a boolean, so test with "1".equals(getIsReade()); with that check,
     * null counts as unread.
     */
    public String getIsReade() {
        return isReade;
    }
}
