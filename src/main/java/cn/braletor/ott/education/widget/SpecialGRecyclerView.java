package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of the special-topic G template.
 */
public class SpecialGRecyclerView extends ZdVerThirtyPercentRecyclerView {
    public SpecialGRecyclerView(Context context) {
        super(context);
    }

    public SpecialGRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls at once: a focus move into a row laid out below the screen brings it on screen before the next layout,
     * which would otherwise drop the focused cell and leave the focus on the grid itself.
     */
    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Any caller of smoothScrollBy gets an instant scroll here, with no animated path left
        // through this method.
        scrollBy(dx, dy);
    }
}
