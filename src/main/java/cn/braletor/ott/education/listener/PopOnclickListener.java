/*
 * Callback with the chosen option's display value, code and position.
 */
package cn.braletor.ott.education.listener;

/**
 * 弹出选择框的选项点击
 */
public interface PopOnclickListener {
    void onClickItem(String value, String code, int position);
}
