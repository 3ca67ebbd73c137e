package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.braletor.ott.education.adapter.DetailDramaAdapter;

/**
 * Horizontal strip of episode ranges on the detail page. Callers pass episode indexes; the adapter
 * maps them to its range items (notifyItemHalfed/getCurrentDramaIndex).
 */
public class DetailDramaRecyclerView extends YkHorMidRecyclerView {
    public DetailDramaRecyclerView(Context context) {
        super(context);
    }

    public DetailDramaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailDramaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Brings the range holding the episode into view; isRefresh first marks that range as the
     * current one (otherwise the caller has already done so through notifyItemHalfed).
     */
    public void scrollToPosition(int episode, boolean isRefresh) {
        // Marking first matters: the scroll target is read back from the adapter's current range.
        // Without refresh it goes to the range last marked.
        if (isRefresh) {
            refreshTargetItemState(episode);
        }
        // The adapter must be a DetailDramaAdapter. With no adapter, nothing is marked or
        // scrolled.
        DetailDramaAdapter adapter = (DetailDramaAdapter) getAdapter();
        if (adapter != null) {
            scrollToPosition(adapter.getCurrentDramaIndex());
        }
    }

    /**
     * 刷新当前剧集段的状态: marks the range holding the episode.
     */
    public void refreshTargetItemState(int episode) {
        DetailDramaAdapter adapter = (DetailDramaAdapter) getAdapter();
        if (adapter != null) {
            adapter.notifyItemHalfed(episode);
        }
    }
}
