/*
 * Read-only boot/exit slot: what to open (an action with an asset code or URL), a poster, and a
 * display time in seconds.
 */
package cn.braletor.ott.education.entity;

/**
 * 开机/退出推荐位
 */
public class ExitRecommendData {
    /**
     * 跳转动作
     */
    private String action;
    /**
     * 资源编码
     */
    private String assetCode;
    /**
     * H5 或播放地址
     */
    private String openUrl;
    /**
     * 海报
     */
    private String posterUrl;
    /**
     * 展示秒数，0 用默认值
     */
    private int skip;

    public String getAction() {
        return action;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * An int that defaults to 0 when never set, which the field comment maps to the default
     * duration.
     */
    public int getSkip() {
        return skip;
    }
}
