/*
 * A vertical RecyclerView that can smooth-scroll a child to a fixed anchor line and draws the
 * focused child last, so it overlaps its neighbours. scrollToCenter gets the vertical offset
 * between the child and the anchor from calculateDistanceToFinalSnap and scrolls by it. onDraw
 * records the focused child's adapter position before each draw, and getChildDrawingOrder reorders
 * drawing from it. startShakeAnima plays a horizontal shake for left or right D-pad keys, caching
 * one keyframe holder per direction.
 */
package cn.braletor.ott.education.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;

public class ZdVerThirtyPercentRecyclerView extends RecyclerView {

    private int mSelectedPosition = 0;
    private OrientationHelper mVerticalHelper;
    private PropertyValuesHolder leftTranslateValuesHolder=null;
    private PropertyValuesHolder rightTranslateValuesHolder=null;

    public ZdVerThirtyPercentRecyclerView(final Context context) {
        super(context);

        init();
    }

    public ZdVerThirtyPercentRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZdVerThirtyPercentRecyclerView(final Context context, final AttributeSet attrs,
                                   final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Returns {dx, dy} in the shape SnapHelper uses. dx is never set and stays 0, and dy is 0 when
     * the layout manager cannot scroll vertically.
     */
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    public void scrollToCenter(@NonNull View targetView) {
        if (targetView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int[] distanceToCenter = calculateDistanceToFinalSnap(layoutManager, targetView);
        // Skips the scroll when the child is already aligned. A positive dy means the child sits
        // below the anchor and the content moves up.
        if (distanceToCenter[0] != 0 || distanceToCenter[1] != 0) {
            smoothScrollBy(distanceToCenter[0], distanceToCenter[1]);
        }
    }

    /**
     * Calculate distance to final snap position
     *
     * @param layoutManager {@link RecyclerView.LayoutManager}
     * @param targetView    target view
     * @param helper        {@link OrientationHelper}
     * @return the pixels out from center of view
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        // This is the child's decorated top edge, not its middle, so the child's top is what gets
        // aligned with the anchor.
        final int childCenter = helper.getDecoratedStart(targetView);
        // With clip-to-padding the anchor is the middle of the padded area. Otherwise it sits at
        // 313/1400 of the end coordinate, about 22 percent down. With an end of 1400 the anchor is
        // at 313, and a child whose top is at 500 gives 187. The multiply runs before the integer
        // divide.
        final int containerCenter = layoutManager.getClipToPadding()
                ? helper.getStartAfterPadding() + helper.getTotalSpace() / 2
                : helper.getEnd() * 313/1400 ;
        return childCenter - containerCenter;
    }

    /**
     * Builds a new helper on every call and overwrites the field, so the helper always matches the
     * layout manager passed in.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        return mVerticalHelper;
    }


    @Override
    public void onDraw(Canvas c)
    {
        // Refreshed before each draw so getChildDrawingOrder sees the current focus. With nothing
        // focused the position is NO_POSITION (-1), and the default order is kept.
        this.mSelectedPosition = getChildAdapterPosition(getFocusedChild());
        super.onDraw(c);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Converts the selection to an index among attached children by subtracting the first
        // child's layout position.
        int firstViewPosition = getChildLayoutPosition(getChildAt(0));
        int curSelectIndex = mSelectedPosition - firstViewPosition;

        // A negative index means the selection lies above the visible children, so the default
        // order is kept.
        if (curSelectIndex < 0) return i;
        // Swaps the focused child with the last drawing slot. With 5 children and focus at index
        // 1, the order is 0, 4, 2, 3, 1. If the index is past the last child, no slot matches and
        // the order stays unchanged.
        if (i == (childCount - 1)) {
            return curSelectIndex < i ? curSelectIndex : i;
        }
        if (i == curSelectIndex) {
            return childCount - 1;
        }
        return i;
    }

    /**
     * Shakes the given view along X for 700 ms. It moves out by step, swings back past centre by
     * step, goes out half a step, then rests. The key sets the direction of the first move.
     * Holders are built once per direction, so later calls reuse the step computed on the first
     * call.
     */
    protected void startShakeAnima(View view,int keyCode) {
        Resources resources = getResources();
        // step is px15 in whole pixels. step / 2 truncates, so a step of 15 puts the third
        // keyframe at 7 or -7.
        int step=resources.getDimensionPixelSize(R.dimen.px15);
        PropertyValuesHolder translation=null;


            if (keyCode== KeyEvent.KEYCODE_DPAD_LEFT){
                if (leftTranslateValuesHolder==null){
                    leftTranslateValuesHolder = PropertyValuesHolder.ofKeyframe(TRANSLATION_X,
                            Keyframe.ofFloat(0.0f, 0),
                            Keyframe.ofFloat(0.1f, -step),
                            Keyframe.ofFloat(0.4f, step),
                            Keyframe.ofFloat(0.7f, -step / 2),
                            Keyframe.ofFloat(1.0f, 0)

                    );
                }
              translation=leftTranslateValuesHolder;
            }else if (keyCode== KeyEvent.KEYCODE_DPAD_RIGHT){
                if (rightTranslateValuesHolder==null){
                    rightTranslateValuesHolder = PropertyValuesHolder.ofKeyframe(TRANSLATION_X,
                            Keyframe.ofFloat(0.0f, 0),
                            Keyframe.ofFloat(0.1f, +step),
                            Keyframe.ofFloat(0.4f, -step),
                            Keyframe.ofFloat(0.7f, +step / 2),
                            Keyframe.ofFloat(1.0f, 0)

                    );
                }
                translation=rightTranslateValuesHolder;
            }


        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translation);


        animator.setDuration(700);
        animator.start();

    }
}
