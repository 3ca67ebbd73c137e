/*
 * Callback with the message entry the user clicked in the list.
 */
package cn.braletor.ott.education.listener;

import cn.braletor.ott.education.entity.MyMessageData;

/**
 * 消息列表项点击
 */
public interface MyMessageListClickListener {
    void listItemClick(MyMessageData data);
}
