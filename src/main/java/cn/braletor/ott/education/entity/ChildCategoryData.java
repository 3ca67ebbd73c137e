/*
 * Read-only menu item pairing a category code with its display name; it has no setters.
 */
package cn.braletor.ott.education.entity;

/**
 * 子分类（列表页的一级、二级菜单项）
 */
public class ChildCategoryData {
    /**
     * 分类编码
     */
    private String code;
    /**
     * 分类名称
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
