package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.braletor.ott.education.adapter.DetailSelectionsAdapter;

/**
 * Horizontal episode strip on the detail page; positions are episode indexes.
 */
public class DetailSelectionsRecyclerView extends YkHorMidRecyclerView {
    public DetailSelectionsRecyclerView(Context context) {
        super(context);
    }

    public DetailSelectionsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailSelectionsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Brings the episode into view; isRefresh also makes it the current (playing) episode.
     */
    public void scrollToPosition(int position, boolean isRefresh) {
        // Refresh comes before the scroll so the rebound strip already shows the new current
        // episode.
        if (isRefresh) {
            refreshTargetItemState(position);
        }
        // The episode index is used directly as the adapter position, one item per episode.
        scrollToPosition(position);
    }

    /**
     * 刷新当前集的状态: the episode becomes the adapter's current item and the strip is rebound.
     */
    public void refreshTargetItemState(int position) {
        DetailSelectionsAdapter adapter = (DetailSelectionsAdapter) getAdapter();
        if (adapter != null) {
            adapter.setCurrentFocused(position);
            // Rebinds every item so each one redraws its current or normal state.
            adapter.notifyDataSetChanged();
        }
    }
}
