/*
 * One search hit with a jump action, item and product codes, a poster and a product name, exposed
 * through getters only. It is the element type of SearchResultsData's list, so changing its fields
 * changes what every search result exposes.
 */
package cn.braletor.ott.education.entity;

/**
 * 搜索结果项
 */
public class SearchListInfo {
    /**
     * 跳转动作
     */
    private String action;
    /**
     * 项目编码
     */
    private String itemCode;
    /**
     * 海报
     */
    private String pictureUrl;
    /**
     * 产品编码
     */
    private String productCode;
    /**
     * 产品名称
     */
    private String productName;

    public String getAction() {
        return action;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }
}
