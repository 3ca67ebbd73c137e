/*
 * Callback a drama list fires with the newly focused position so the selection list can follow.
 */
package cn.braletor.ott.education.listener;

/**
 * 剧集列表焦点变化时通知选集列表同步
 */
public interface DetailDramaNotifListener {
    void dramaNotif(int position);
}
