package cn.braletor.ott.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal RecyclerView that draws the focused child on top and can scroll a child to the
 * middle; the horizontal counterpart of ZdVerThirtyPercentRecyclerView.
 */
public class YkHorMidRecyclerView extends RecyclerView {

    private int mSelectedPosition = 0;

    public YkHorMidRecyclerView(Context context) {
        super(context);
        init();
    }

    public YkHorMidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YkHorMidRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Needed so getChildDrawingOrder is used to raise the focused item above its neighbours.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Smoothly scrolls so the child's centre lands on the centre of the padded area.
     */
    public void scrollToCenter(@NonNull View targetView) {
        LayoutManager layoutManager = getLayoutManager();
        // Only horizontally scrolling layout managers are handled; for any other layout manager
        // the call does nothing.
        if (targetView == null || layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return;
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // Decorated values include item decorations and margins. With no padding and a width of
        // 1920, the container centre is 960; a child starting at 1500 and 300 wide has its centre
        // at 1650, so the list scrolls 690.
        int childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        if (childCenter != containerCenter) {
            smoothScrollBy(childCenter - containerCenter, 0);
        }
    }

    /**
     * 让目标item获焦; nothing happens when that position is not laid out.
     */
    public void letTargetItemFocused(int pos) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(pos);
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    @Override
    public void onDraw(Canvas c) {
        // Recorded before drawing, so getChildDrawingOrder sees this frame's focus. With no
        // focused child the position is NO_POSITION (-1), so the normal order is kept.
        mSelectedPosition = getChildAdapterPosition(getFocusedChild());
        super.onDraw(c);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int firstViewPosition = getChildLayoutPosition(getChildAt(0));
        int curSelectIndex = mSelectedPosition - firstViewPosition;
        // The focused item lies before the first child (or nothing is focused): plain order.
        if (curSelectIndex < 0) return i;
        // The focused child swaps places with the last drawing slot, so it is drawn on top.
        if (i == (childCount - 1)) {
            // Example: with 5 children and focus at index 1, slot 4 draws child 1 and slot 1 draws
            // child 4. If the focused child is already last, i is returned unchanged.
            return curSelectIndex < i ? curSelectIndex : i;
        }
        if (i == curSelectIndex) {
            return childCount - 1;
        }
        return i;
    }
}
