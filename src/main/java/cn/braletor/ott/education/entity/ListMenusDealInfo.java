/*
 * Records where a list page's menu focus should be restored: whether focus sits on the top-level
 * menu, that menu's items, and the selected index at each of the two levels. All fields are
 * private and read-only, so they are filled reflectively.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 列表页菜单的恢复位置（焦点在哪一级、两级菜单的选中位置）
 */
public class ListMenusDealInfo {
    /**
     * 焦点是否在一级菜单
     */
    private boolean parent;
    /**
     * 一级菜单
     */
    private List<ChildCategoryData> parentMenusList;
    /**
     * 一级菜单选中位置
     */
    private int parentPosition;
    /**
     * 二级菜单选中位置
     */
    private int childPosition;

    public boolean isParent() {
        return parent;
    }

    public List<ChildCategoryData> getParentMenusList() {
        return parentMenusList;
    }

    /**
     * An index into getParentMenusList(); nothing here checks it against the list size, so
     * validate it before calling get().
     */
    public int getParentPosition() {
        return parentPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}
