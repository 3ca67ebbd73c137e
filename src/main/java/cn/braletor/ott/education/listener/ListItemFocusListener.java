/*
 * Callback receiving the focused item view and its index in the list.
 */
package cn.braletor.ott.education.listener;

import android.view.View;

/**
 * 列表项获得焦点
 */
public interface ListItemFocusListener {
    void selectListItem(View view, int index);
}
