/*
 * Vertical list of recommendation rows that steers D-pad focus itself instead of relying on
 * default focus search. Each focused child carries its row number in the R.id.home_id tag; a move
 * within the same row is left to the superclass, while a move off the row jumps to the next item
 * by adapter position. A special news item (home_news_item) holds a content block plus four tiles,
 * and its keys are routed by child index. Moves out of the first row and across the row-0/row-1
 * boundary are announced through EventBus as LetNavFocusEvent and RowToToolEvent, and directional
 * keys are throttled through the shared preTime.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.event.HomeTopAndBtmBgEvent;
import cn.braletor.ott.education.event.LetNavFocusEvent;
import cn.braletor.ott.education.event.RowToToolEvent;

import org.greenrobot.eventbus.EventBus;

public class MainRecomRecyclerView extends ZdVerThirtyPercentRecyclerView {
    /**
     * Row number compared against the home_id tag: pressing up on this row hands focus to the nav,
     * and leaving it downward posts RowToToolEvent(false).
     */
    private int targetRow = 0;
    /**
     * Time of the last accepted directional key, shared by up, down, left and right. Zero means no
     * key has been accepted yet, so the first press always passes.
     */
    private long preTime = 0;

    public MainRecomRecyclerView(Context context) {
        super(context);
    }

    public MainRecomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainRecomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Handles only ACTION_DOWN. The four directional branches first drop any press that comes less
     * than 100 ms after the previous accepted one: with preTime = 5000, a press at 5080 is
     * consumed and does nothing, while one at 5100 is handled and becomes the new preTime.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                long now = System.currentTimeMillis();
                if(preTime !=0 && (now-preTime)<100){
                    return true;
                }
                preTime = now;
                View curView = getFocusedChild();//当前的焦点

                if (curView != null && curView.getId()!=R.id.home_news_item){
                    // The home_id tag must be present and hold an integer row number, or the parse
                    // throws.
                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    if(top == targetRow){
                        EventBus.getDefault().post(new LetNavFocusEvent(true));
                    }else{
                        View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_UP);
                        if(nextFocusView != null){
                            // When the target is rl_con, its parent is used for the scroll check,
                            // and for rl_four the grandparent; presumably these are the enclosing
                            // item views, so centring follows the whole item rather than the inner
                            // tile.
                            if(nextFocusView.getId() == R.id.rl_con){
                                nextFocusView.requestFocus();
                                toUpCenter((View) nextFocusView.getParent());
                            }else if(nextFocusView.getId() == R.id.rl_four){
                                nextFocusView.requestFocus();
                                toUpCenter((View) nextFocusView.getParent().getParent());
                            }else{
                                nextFocusView.requestFocus();
                                toUpCenter(nextFocusView);
                            }
                            // Going up from row 1 reaches row 0, so RowToToolEvent(true) is
                            // posted.
                            if(top == 1){
                                EventBus.getDefault().post(new RowToToolEvent(true));
                            }
                        }
                    }
                    // The key is consumed even when no view lies above, so focus stays where it
                    // is.
                    return true;
                }else if(curView != null && curView.getId() == R.id.home_news_item){
                    // Expects the news item to be a LinearLayout whose child 0 is the content
                    // block and whose child 1 holds the four tiles in order.
                    LinearLayout linearContent = (LinearLayout) curView;
                    RelativeLayout rlCon = (RelativeLayout) linearContent.getChildAt(0);
                    LinearLayout linearLOneToFour = (LinearLayout) linearContent.getChildAt(1);
                    YkHFocusRelativeLayout rlOne = (YkHFocusRelativeLayout) linearLOneToFour.getChildAt(0);

                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    // Up leaves the news item only from the content block or the first tile. From
                    // any other tile, false is returned without calling the superclass, which
                    // reports the key unhandled so default navigation can move within the item.
                    boolean oneFocus = rlCon.isFocused() || rlOne.isFocused();
                    if(oneFocus){
                        if(top == targetRow){
                            EventBus.getDefault().post(new LetNavFocusEvent(true));
                        }else{
                            View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_UP);

                            if(nextFocusView != null){
                                nextFocusView.requestFocus();
                                toUpCenter(nextFocusView);
                                if(top == 1){
                                    EventBus.getDefault().post(new RowToToolEvent(true));
                                }
                            }
                        }
                        return true;
                    }else{
                        return false;
                    }
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                long now = System.currentTimeMillis();
                if(preTime !=0 && (now-preTime)<100){
                    return true;
                }
                preTime = now;
                View curView = getFocusedChild();//当前的焦点
                if (curView != null && curView.getId()!=R.id.home_news_item){
                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_DOWN);
                    if(nextFocusView != null){
                        // Leaving row targetRow downward posts RowToToolEvent(false) before focus
                        // moves.
                        if(top == targetRow){
                            EventBus.getDefault().post(new RowToToolEvent(false));
                        }
                        // Going down, the anchor swaps are for rl_con and rl_one, the tiles first
                        // reached from above, not rl_four as when going up.
                        if(nextFocusView.getId() == R.id.rl_con){
                            nextFocusView.requestFocus();
                            toDownCenter((View) nextFocusView.getParent());
                        }else if(nextFocusView.getId() == R.id.rl_one){
                            nextFocusView.requestFocus();
                            toDownCenter((View) nextFocusView.getParent().getParent());
                        }else{
                            nextFocusView.requestFocus();
                            toDownCenter(nextFocusView);
                        }
                    }
                    return true;
                }else if(curView != null && curView.getId() == R.id.home_news_item){
                    LinearLayout linearContent = (LinearLayout) curView;
                    RelativeLayout rlCon = (RelativeLayout) linearContent.getChildAt(0);
                    LinearLayout linearLOneToFour = (LinearLayout) linearContent.getChildAt(1);
                    // Down leaves the news item only from the content block or the last tile
                    // (child 3); here the target is always scrolled to the centre, without the
                    // threshold check.
                    YkHFocusRelativeLayout rlFour = (YkHFocusRelativeLayout) linearLOneToFour.getChildAt(3);
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_DOWN);
                    boolean oneFocus = rlCon.isFocused() || rlFour.isFocused();
                    if(oneFocus && nextFocusView != null){
                        nextFocusView.requestFocus();
                        scrollToCenter(nextFocusView);
                        EventBus.getDefault().post(new RowToToolEvent(false));
                        return true;
                    }else{
                        return false;
                    }
                }
            } else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                long now = System.currentTimeMillis();
                if(preTime !=0 && (now-preTime)<100){
                    return true;
                }
                preTime = now;
                View curView = getFocusedChild();
                if (curView != null && curView.getId()!=R.id.home_news_item) {
                    boolean isRight = false;
                    View nextFocusView = null;
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                        nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_LEFT);
                    }else{
                        nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_RIGHT);
                        isRight = true;
                    }
                    // Same-row moves fall through to the superclass. If there is no neighbour, the
                    // neighbour has no row tag, or its row differs, the key is consumed and
                    // rightDown is tried, which only acts for right, so left at a row edge does
                    // nothing.
                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    if (nextFocusView == null) {
                        rightDown(curView,top,isRight);
                        return true;
                    }else {
                        Object obId =  nextFocusView.getTag(R.id.home_id);
                        if(obId == null){
                            rightDown(curView,top,isRight);
                            return true;
                        }
                        String curStr =obId.toString();
                        String oldStr0 = curView.getTag(R.id.home_id).toString();
                        if(!oldStr0.equals(curStr)){
                            rightDown(curView,top,isRight);
                            return true;
                        }
                    }
                }else if(curView != null && curView.getId() == R.id.home_news_item){
                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    LinearLayout linearContent = (LinearLayout) curView;
                    RelativeLayout rlCon = (RelativeLayout) linearContent.getChildAt(0);
                    LinearLayout linearLOneToFour = (LinearLayout) linearContent.getChildAt(1);

                    YkHFocusRelativeLayout rlOne = (YkHFocusRelativeLayout) linearLOneToFour.getChildAt(0);
                    YkHFocusRelativeLayout rlTwo = (YkHFocusRelativeLayout) linearLOneToFour.getChildAt(1);
                    YkHFocusRelativeLayout rlThree = (YkHFocusRelativeLayout) linearLOneToFour.getChildAt(2);
                    YkHFocusRelativeLayout rlFour = (YkHFocusRelativeLayout) linearLOneToFour.getChildAt(3);

                    // Left inside the news item always goes to the content block and is always
                    // consumed, even when that block already has focus.
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                        if(rlCon.isFocused()){
                            return true;
                        }else{
                            rlCon.requestFocus();
                            return true;
                        }
                    }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                        // Right steps through tiles one to four; on the fourth it continues to the
                        // next item with rightDown. The content block check runs last, so focus
                        // that was on the block moves to tile one without skipping ahead.
                        if(rlOne.isFocused()){
                            rlTwo.requestFocus();
                        }else if(rlTwo.isFocused()){
                            rlThree.requestFocus();
                        }else if(rlThree.isFocused()){
                            rlFour.requestFocus();
                        }else if(rlFour.isFocused()){
                            rightDown(curView,top,true);
                        }
                        if(rlCon.isFocused()){
                            rlOne.requestFocus();
                        }
                        return true;
                    }
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                View curView = getFocusedChild();
                if(curView != null){
                    // With a child focused, Back scrolls to the top, posts HomeTopAndBtmBgEvent(3)
                    // and is consumed; without focus it goes to the superclass.
                    scrollToPosition(0);
                    EventBus.getDefault().post(new HomeTopAndBtmBgEvent(3));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Moves focus to the item after curView, using the untagged view tag as its adapter position.
     * Only right moves act; tops is compared with targetRow so leaving that row posts
     * RowToToolEvent(false). A missing or non-integer tag throws, and the exception is logged and
     * swallowed, so the key simply has no effect.
     */
    public void rightDown(View curView,int tops, boolean isRight){
        if(isRight){
            try {
                int realPo = (int) curView.getTag();
                // The item at the next position is found only if it is laid out; otherwise nothing
                // moves.
                View nextFocusViews = getLayoutManager().findViewByPosition(realPo + 1);
                if(nextFocusViews != null){
                    // a title row sits between item rows; skip over it
                    if(nextFocusViews instanceof TextView){
                        nextFocusViews = getLayoutManager().findViewByPosition(realPo + 2);
                    }
                    if(nextFocusViews != null){
                        if(tops == targetRow){
                            EventBus.getDefault().post(new RowToToolEvent(false));
                        }
                        nextFocusViews.requestFocus();
                        toDownCenter(nextFocusViews);
                    }
                }
            } catch (Exception e) {
                Log.e("MainRecomRecyclerView", "Exception:" + e.toString());
            }
        }
    }
    /**
     * Scrolls up to centre only when the target's top is above 31.3% of the list height.
     * Multiplying before dividing keeps integer precision: a 1080-high list gives 338040 / 1000 =
     * 338, so a target at top 200 is centred.
     */
    public void toUpCenter(View nextFocusView){
        if(nextFocusView.getTop() < getHeight() * 313 / 1000){
            scrollToCenter(nextFocusView);
        }
    }
    /**
     * Mirror of toUpCenter: with the 338 threshold, a target at top 500 is centred and one at 300
     * is left in place.
     */
    public void toDownCenter(View nextFocusView){
        if(nextFocusView.getTop() > getHeight() * 313 / 1000) {
            scrollToCenter(nextFocusView);
        }
    }
}
