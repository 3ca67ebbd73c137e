/*
 * Callback with the code of the clicked personal-center entry.
 */
package cn.braletor.ott.education.listener;

/**
 * 个人中心列表项点击
 */
public interface PersonalListClickListener {
    void listItemClick(String code);
}
