/*
 * The flag is a string, so compare it with "1" rather than treating it as a boolean.
 */
package cn.braletor.ott.education.entity;

/**
 * 节目收藏状态
 */
public class DetailCollectStateInfo {
    /**
     * 是否已收藏 1：已收藏 0：未收藏
     */
    private String isFavorite;

    public String getIsFavorite() {
        return isFavorite;
    }
}
