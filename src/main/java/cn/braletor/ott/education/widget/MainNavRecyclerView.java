/*
 * Horizontal nav bar list that takes over left and right D-pad moves: it finds the neighbour with
 * FocusFinder, clears the name highlight on the current nav item, moves focus, and scrolls only
 * once the target crosses the centre line. Up and down mark the current item's half-select
 * background, then the superclass still handles the key. The current item comes from
 * MainNavAdapter.getCurrentNavNum(), so the adapter must be a MainNavAdapter.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MainNavAdapter;

public class MainNavRecyclerView extends YkHorMidRecyclerView {
    public MainNavRecyclerView(Context context) {
        super(context);
    }

    public MainNavRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainNavRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only ACTION_DOWN is intercepted. Left and right return true whenever a child has focus, even
     * with no neighbour, so focus cannot leave the bar sideways at either end.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                View cur_view = getFocusedChild();
                if(cur_view != null){
                    View next_view = FocusFinder.getInstance().findNextFocus(this, cur_view, View.FOCUS_LEFT);
                    if (next_view != null) {
                        // The neighbour's position is read before focus moves, so the scroll
                        // decision uses the layout as it was when the key was pressed.
                        int left = next_view.getLeft();
                        // For a 1920-wide list and a 200-wide item the limit is 960 + 100 = 1060:
                        // a target at left 800 is centred, one at 1200 is not.
                        int validateLeft = getWidth() / 2 + next_view.getWidth() / 2;
                        letNavUnFocused();
                        next_view.requestFocus();
                        if (left < validateLeft) {
                            scrollToCenter(next_view);
                        }
                    }
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                View cur_view = getFocusedChild();
                if(cur_view != null){
                    View next_view = FocusFinder.getInstance().findNextFocus(this, cur_view, View.FOCUS_RIGHT);
                    if(next_view != null){
                        int left = next_view.getLeft();
                        // Mirror rule for moving right: 960 - 100 = 860, so a target whose left
                        // edge is 900 is centred and one at 600 stays put.
                        int leftThreshold = getWidth() / 2 - next_view.getWidth() / 2;
                        letNavUnFocused();
                        next_view.requestFocus();
                        if (left > leftThreshold) {
                            scrollToCenter(next_view);
                        }
                    }
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                // Marks the current item half-selected only when a child holds the focus and
                // something focusable lies below it.
                View cur_view = getFocusedChild();
                if(cur_view != null && cur_view.focusSearch(View.FOCUS_DOWN) != null) {
                    letNavHalfState();
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                // Up marks the half state without any focus check and still falls through to the
                // superclass.
                letNavHalfState();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置nav半聚焦状态
     */
    private void letNavHalfState() {
        // Nothing happens if the current nav position is not laid out or lacks the half-select
        // view.
        MainNavAdapter mainNavAdapter = (MainNavAdapter) getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(mainNavAdapter.getCurrentNavNum());
            if (view != null) {
                View bg_view = view.findViewById(R.id.nav_half_select_bg);
                if (bg_view != null) {
                    bg_view.setSelected(true);
                }
            }
        }
    }

    /**
     * 设置nav焦点
     */
    public void letNavFocused(int pos) {
        // Positions without a laid-out view are ignored, so off-screen items cannot take focus
        // this way.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(pos);
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    /**
     * 让NAV失去焦点
     */
    public void letNavUnFocused() {
        MainNavAdapter mainNavAdapter = (MainNavAdapter) getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(mainNavAdapter.getCurrentNavNum());
            if (view != null) {
                View view_name_bg = view.findViewById(R.id.nav_item_name);
                if (view_name_bg != null) {
                    view_name_bg.setSelected(false);
                }
            }
        }
    }

    /**
     * 让nav失去焦点
     */
    public void letNavUnFocusedTwo() {
        // Unlike letNavUnFocused, this also clears the half-select background, undoing
        // letNavHalfState.
        MainNavAdapter mainNavAdapter = (MainNavAdapter) getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(mainNavAdapter.getCurrentNavNum());
            if (view != null) {
                View view_name_bg = view.findViewById(R.id.nav_item_name);
                View nav_select_bg = view.findViewById(R.id.nav_half_select_bg);
                if (view_name_bg != null) {
                    view_name_bg.setSelected(false);
                }
                if (nav_select_bg != null) {
                    nav_select_bg.setSelected(false);
                }
            }
        }
    }

    /**
     * Places the item at half of AppConstant.displayWidth minus the px140 dimension from the
     * start; the cast needs a LinearLayoutManager.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).
                scrollToPositionWithOffset(position, AppConstant.displayWidth / 2 - getResources().getDimensionPixelSize(R.dimen.px140));
    }
}
