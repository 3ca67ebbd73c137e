/*
 * Callback with the DataBean of the push message clicked on the home screen.
 */
package cn.braletor.ott.education.listener;

import cn.braletor.ott.education.utils.dao.DataBean;

/**
 * 首页推送消息弹窗点击
 */
public interface MainMessageViewClickListener {
    void messageClick(DataBean dataBean);
}
