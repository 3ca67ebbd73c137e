/*
 * Holds one like record: a string code, an int like flag and an int like total. Each value is only
 * stored and returned, and nothing keeps the flag and the total consistent.
 */
package cn.braletor.ott.education.entity;

public class VideoLikeData {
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

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
