/*
 * Callback fired on item focus, used to trigger loading the next page.
 */
package cn.braletor.ott.education.listener;

import android.view.View;

/**
 * 列表项获得焦点（用于翻页加载）
 */
public interface OnTagListFocusedListener {
    void onTagListFocused(View itemView, int position);
}
