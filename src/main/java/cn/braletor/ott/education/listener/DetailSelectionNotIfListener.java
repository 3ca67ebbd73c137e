/*
 * Callbacks from the episode selection list: selectionNotif syncs focus, and clickItem plays that
 * position.
 */
package cn.braletor.ott.education.listener;

/**
 * 选集列表：焦点变化通知剧集列表，点击播放该集
 */
public interface DetailSelectionNotIfListener {
    void selectionNotif(int position);
    void clickItem(int position);
}
