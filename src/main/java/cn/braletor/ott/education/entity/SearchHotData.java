/*
 * One hot-search recommendation with a jump action, asset and item codes, a name and a poster, all
 * read-only text that defaults to null.
 */
package cn.braletor.ott.education.entity;

/**
 * 热门搜索推荐
 */
public class SearchHotData {
    /**
     * 跳转动作
     */
    private String action;
    /**
     * 资源编码
     */
    private String assetCode;
    /**
     * 项目编码
     */
    private String itemCode;
    /**
     * 名称
     */
    private String name;
    /**
     * 海报
     */
    private String posterUrl;

    /**
     * An absent action reads null, so check it before dispatching on it.
     */
    public String getAction() {
        return action;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
