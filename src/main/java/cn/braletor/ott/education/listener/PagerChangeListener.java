/*
 * Callback with the page index chosen from the home navigation bar.
 */
package cn.braletor.ott.education.listener;

/**
 * 首页导航切换页面
 */
public interface PagerChangeListener {
    void selectPage(int position);
}
