/*
 * Adds nothing to ZdVerThirtyPercentRecyclerView: each of the three constructors passes its
 * arguments straight to the matching parent constructor, so all behaviour comes from the parent.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical play-history list of the special-topic F template.
 */
public class PlayHistoryRecyclerView extends ZdVerThirtyPercentRecyclerView {
    public PlayHistoryRecyclerView(Context context) {
        super(context);
    }

    public PlayHistoryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayHistoryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
