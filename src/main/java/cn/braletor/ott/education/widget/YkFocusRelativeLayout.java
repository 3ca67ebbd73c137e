package cn.braletor.ott.education.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Focusable button made of a RelativeLayout: its children show the focus through their selected
 * state (selectors with state_selected).
 */
public class YkFocusRelativeLayout extends RelativeLayout {
    public YkFocusRelativeLayout(Context context) {
        super(context);
        init();
    }

    public YkFocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YkFocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        // Clickable so that OK on the remote fires the click listener of this layout.
        setClickable(true);
        // The children never take focus themselves; the layout is the one key target.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        for (int i = 0; i < getChildCount(); i++) {
            // Only children present now are updated; a child added while the layout is focused
            // stays unselected until the next focus change.
            getChildAt(i).setSelected(gainFocus);
        }
    }
}
