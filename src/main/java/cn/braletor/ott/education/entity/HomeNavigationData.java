/*
 * Navigation bar model: a list of items, each with code, name, action, category code, a display
 * type and normal and focused icon URLs. The two icon-loaded flags are the only fields with
 * setters, so they alone change after the item is built.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 首页导航栏
 */
public class HomeNavigationData {
    /**
     * 导航项
     */
    private List<NavigationItemBean> navigationItem;

    public List<NavigationItemBean> getNavigationItem() {
        return navigationItem;
    }

    /**
     * 导航项。iconUrlTag / iconFocusUrlTag 不来自接口，记录图标是否已加载。
     */
    public static class NavigationItemBean {
        /**
         * 导航编码
         */
        private String code;
        /**
         * 导航名称
         */
        private String name;
        /**
         * 跳转动作
         */
        private String action;
        /**
         * 分类编码
         */
        private String categoryCode;
        /**
         * 展示类型 ICON：图标
         */
        private String showType;
        /**
         * 图标
         */
        private String iconUrl;
        /**
         * 焦点图标
         */
        private String iconFocusUrl;
        /**
         * 图标已加载
         */
        private boolean iconUrlTag;
        /**
         * 焦点图标已加载
         */
        private boolean iconFocusUrlTag;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getAction() {
            return action;
        }

        /**
         * Separate from getCode: an item's own code and the category it points to can differ.
         */
        public String getCategoryCode() {
            return categoryCode;
        }

        /**
         * Compared with the string "ICON"; any other value, or null, means the item is not shown
         * as an icon.
         */
        public String getShowType() {
            return showType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIconFocusUrl() {
            return iconFocusUrl;
        }

        /**
         * Starts false until setIconUrlTag(true) is called.
         */
        public boolean getIconUrlTag() {
            return iconUrlTag;
        }

        public void setIconUrlTag(boolean iconUrlTag) {
            this.iconUrlTag = iconUrlTag;
        }

        /**
         * Tracked separately from the normal icon, so one image can be loaded while the other is
         * not.
         */
        public boolean getIconFocusUrlTag() {
            return iconFocusUrlTag;
        }

        public void setIconFocusUrlTag(boolean iconFocusUrlTag) {
            this.iconFocusUrlTag = iconFocusUrlTag;
        }
    }
}
