/*
 * Mutable cell model for the VIP page. Every field except assetCode has a setter, because the
 * presenter builds these cells in code from several responses rather than taking them straight
 * from parsing. row picks the section and showType the layout. The two list fields carry a whole
 * row's items: packagePriceList for a package row and contentList for the hot-courses row.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 开通VIP页的一格，由 DredgeVipPresenter 把四个请求的结果合成。
 * row：2 兑换码，4 热门课程，6 会员权益，8 VIP精品课程；其余行号由 presenter 自定（标题、套餐）。
 */
public class DredgeVipBaseData {
    /**
     * 所在行
     */
    private int row;
    /**
     * 跳转动作
     */
    private String action;
    /**
     * 跳转编码
     */
    private String code;
    /**
     * 资源编码
     */
    private String assetCode;
    /**
     * 资源类型
     */
    private String assetType;
    /**
     * 剧集编码
     */
    private String seriesCode;
    /**
     * 显示名称
     */
    private String showName;
    /**
     * 海报
     */
    private String posterUrl;
    /**
     * 格子样式 0 标题 1 套餐行 2 推荐卡片行 3 课程海报 4 权益图
     */
    private String showType;
    /**
     * 权益图片类型 0 护理课程 1 名课优选 2 生日礼包 3 升学优选
     */
    private String showImageType;
    /**
     * 上报用的位置/集数
     */
    private int coursePoint;
    /**
     * 套餐行的套餐
     */
    private List<OrderPricesData.PackagePriceListBean> packagePriceList;
    /**
     * 热门课程行的卡片
     */
    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList;

    /**
     * Compared as an int with the section numbers on the class; a row never set stays 0, which
     * matches none of them.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Jump code, distinct from getAssetCode; a cell can carry both.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * It has no setter, so a cell created with new keeps null here.
     */
    public String getAssetCode() {
        return assetCode;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    /**
     * Styles are digit strings, so compare with "0" to "4" as text; an unset value is null.
     */
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Also a digit string, meaningful alongside the rights-image style.
     */
    public String getShowImageType() {
        return showImageType;
    }

    public void setShowImageType(String showImageType) {
        this.showImageType = showImageType;
    }

    /**
     * An int that defaults to 0, so a reported position of 0 cannot be told apart from one never
     * set.
     */
    public int getCoursePoint() {
        return coursePoint;
    }

    public void setCoursePoint(int coursePoint) {
        this.coursePoint = coursePoint;
    }

    /**
     * One cell holds the whole package list, so the list size is the number of packages the row
     * shows.
     */
    public List<OrderPricesData.PackagePriceListBean> getPackagePriceList() {
        return packagePriceList;
    }

    public void setPackagePriceList(List<OrderPricesData.PackagePriceListBean> packagePriceList) {
        this.packagePriceList = packagePriceList;
    }

    /**
     * Typed as the home-recommendation slot, so hot-course cards reuse that model unchanged.
     */
    public List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList) {
        this.contentList = contentList;
    }
}
