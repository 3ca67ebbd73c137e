/*
 * Callback for a focused menu item, giving menu type, code, name and position.
 */
package cn.braletor.ott.education.listener;

/**
 * 分类菜单项获得焦点：menuType 区分菜单
 */
public interface OverAllFocusedListener {
    void focusedItem(int menuType, String code, String name, int position);
}
