/*
 * Read-only record whose three fields serve both the promotion slot and the return-mode setting.
 * The request that produced it decides how to read action and assetContent.
 */
package cn.braletor.ott.education.entity;

/**
 * 详情页推广位 / 返回方式配置
 */
public class DetailPropagandaData {
    /**
     * 推广图片
     */
    private String pictureUrl;
    /**
     * 跳转动作
     */
    private String action;
    /**
     * 资源内容：推广位为跳转编码，返回方式为 "true" 时返回首页
     */
    private String assetContent;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getAction() {
        return action;
    }

    public String getAssetContent() {
        return assetContent;
    }
}
