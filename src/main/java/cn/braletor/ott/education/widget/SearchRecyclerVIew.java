package cn.braletor.ott.education.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Search result grid. When a focused item is scrolled into view it is kept disY pixels away from
 * the top and bottom edges, so its focus frame is not cut off.
 */
public class SearchRecyclerVIew extends ZdVerThirtyPercentRecyclerView {
    /**
     * With the default 0 the item is only kept inside the padding.
     */
    private int disY = 0;

    public SearchRecyclerVIew(Context context) {
        super(context);
    }

    public SearchRecyclerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRecyclerVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDisY(int disY) {
        this.disY = disY;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        int top = child.getTop() + rect.top;
        int bottom = child.getTop() + rect.bottom;
        int dy = 0;
        // A rect past the bottom limit is handled first. With height 600, bottom padding 0, disY
        // 20 and bottom 610, dy is 610 - 580 = 30.
        if (bottom > getHeight() - getPaddingBottom() - disY) {
            dy = bottom - (getHeight() - getPaddingBottom() - disY);
        } else if (top < getPaddingTop() + disY) {
            dy = top - (getPaddingTop() + disY);
        }
        if (dy == 0) {
            // false tells the caller that no scroll was needed.
            return false;
        }
        if (immediate) {
            scrollBy(0, dy);
        } else {
            smoothScrollBy(0, dy);
        }
        return true;
    }
}
