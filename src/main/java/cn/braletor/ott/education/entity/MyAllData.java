/*
 * Mutable cell for the personal page grid. Every field has a getter and a setter, so a caller can
 * assemble cells by hand instead of parsing them. Codes and texts stay null and the two ints stay
 * 0 until set. showImageType, like showType, is a String, so its kinds are compared as text.
 */
package cn.braletor.ott.education.entity;

/**
 * 我的页的一格，由 MyPresenter 用 VIP 课程和固定入口生成。
 * showImageType：0 VIP课程，1-6 个人中心入口。
 */
public class MyAllData {
    /**
     * 跳转动作
     */
    private String action;
    /**
     * 资源类型
     */
    private String assetType;
    /**
     * 跳转编码
     */
    private String code;
    /**
     * 上报用的位置/集数
     */
    private int coursePoint;
    /**
     * 海报
     */
    private String posterUrl;
    /**
     * 分集编码
     */
    private String programCode;
    /**
     * 所在行
     */
    private int row;
    /**
     * 剧集编码
     */
    private String seriesCode;
    /**
     * 格子类型
     */
    private String showImageType;
    /**
     * 显示名称
     */
    private String showName;
    /**
     * 展示样式
     */
    private String showType;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Defaults to 0 when the source of the cell has no position, so a real 0 cannot be told apart
     * from an unset value.
     */
    public int getCoursePoint() {
        return coursePoint;
    }

    public void setCoursePoint(int coursePoint) {
        this.coursePoint = coursePoint;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    /**
     * A plain int with no range check; a caller laying out rows must keep it within the grid it
     * builds.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    /**
     * Compare with "0".equals(getShowImageType()) rather than ==, since two equal strings need not
     * be the same object.
     */
    public String getShowImageType() {
        return showImageType;
    }

    /**
     * Any string is accepted, so a value outside 0 to 6 is stored as it is, and only the reader
     * decides how to handle it.
     */
    public void setShowImageType(String showImageType) {
        this.showImageType = showImageType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
