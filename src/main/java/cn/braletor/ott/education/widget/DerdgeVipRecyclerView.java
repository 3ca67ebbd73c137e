package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import cn.braletor.guttv.edu.R;

/**
 * Grid of the "open VIP" page (60-span rows). Like the home grid, each item carries its row number
 * as a tag under home_id: left and right search from the focused view, so they also move within an
 * item's own horizontal list, and stay within the row of the item that holds the next view (the item
 * shakes at a row edge); up and down recentre the item that holds the new view.
 */
public class DerdgeVipRecyclerView extends ZdVerThirtyPercentRecyclerView {
    public DerdgeVipRecyclerView(Context context) {
        super(context);
    }

    public DerdgeVipRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DerdgeVipRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View curView = getFocusedChild();
        // Only items tagged with a row under home_id get this handling; other keys and items go to
        // the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && curView != null && curView.getTag(R.id.home_id) != null) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Searches from the focused descendant, not the item, so left/right can move
                // inside an item's nested list.
                View nextFocusView = FocusFinder.getInstance().findNextFocus(this, findFocus(),
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
                View nextItem = nextFocusView == null ? null : findContainingItemView(nextFocusView);
                Object nextRow = nextItem == null ? null : nextItem.getTag(R.id.home_id);
                // Row tags are compared as strings. A target outside any tagged item, or in
                // another row, is refused: the current item shakes and the key is consumed.
                if (nextRow == null || !nextRow.toString().equals(curView.getTag(R.id.home_id).toString())) {
                    startShakeAnima(curView, keyCode);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Up/down search from the item itself. If nothing is found, the base class handles
                // the key.
                View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView,
                        keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : View.FOCUS_DOWN);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                    scrollToCenter(findContainingItemView(nextFocusView));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
