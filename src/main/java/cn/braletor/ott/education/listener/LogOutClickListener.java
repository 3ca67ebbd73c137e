/*
 * Callback the exit dialog invokes once the user confirms logging out.
 */
package cn.braletor.ott.education.listener;

/**
 * 退出弹窗确认退出
 */
public interface LogOutClickListener {
    void logOut();
}
