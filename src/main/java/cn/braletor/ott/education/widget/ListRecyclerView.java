/*
 * Category-page grid that takes its scrolling and focus handling from
 * ZdVerThirtyPercentRecyclerView and adds one helper that gives focus to an adapter position.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Programme grid of the category page.
 */
public class ListRecyclerView extends ZdVerThirtyPercentRecyclerView {
    public ListRecyclerView(Context context) {
        super(context);
    }

    public ListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 让目标item获焦; nothing happens when that position is not laid out.
     */
    public void letTargetItemFocused(int pos) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            // findViewByPosition looks only at laid-out child views, so a position scrolled off
            // screen returns null; a caller needing it must scroll there first.
            View view = layoutManager.findViewByPosition(pos);
            if (view != null) {
                view.requestFocus();
            }
        }
    }
}
