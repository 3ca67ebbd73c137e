/*
 * Vertical list for the personal page that handles D-pad keys like the recommendation list, with
 * the row number read from the home_id tag. Its first item (my_top_item) packs a user-info block
 * and a row of three buttons, reached by fixed child indexes, and has its own left, right, up and
 * down rules. At row edges, left and right play startShakeAnima instead of moving. Each
 * directional key first posts MyClearDataEvent(true). Leaving the top item upward posts
 * LetNavFocusEvent, and crossing between the top rows posts RowToToolEvent.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.event.HomeTopAndBtmBgEvent;
import cn.braletor.ott.education.event.LetNavFocusEvent;
import cn.braletor.ott.education.event.MyClearDataEvent;
import cn.braletor.ott.education.event.RowToToolEvent;

import org.greenrobot.eventbus.EventBus;

public class MyRecyclerView extends ZdVerThirtyPercentRecyclerView {
    /**
     * Row whose downward exit posts RowToToolEvent(false).
     */
    private int targetRow = 0;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While AppConstant.isLoading is set, every key press is consumed, Back included, so
            // nothing moves or closes until loading ends.
            if(AppConstant.isLoading){
                 return true;
            }
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                EventBus.getDefault().post(new MyClearDataEvent(true));
                View curView = getFocusedChild();
                // Ordinary items: same-row moves fall through to the superclass. A missing
                // neighbour, an untagged neighbour or one in a different row triggers the shake
                // and consumes the key.
                if (curView != null && curView.getId()!=R.id.my_top_item && curView.getId() != R.id.rl_father) {
                    View nextFocusView = null;
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                        nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_LEFT);
                    }else{
                        nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_RIGHT);
                    }
                    if (nextFocusView == null) {
                        startShakeAnima(curView, event.getKeyCode());
                        return true;
                    }else {
                        Object obId =  nextFocusView.getTag(R.id.home_id);
                        if(obId == null){
                            startShakeAnima(curView, event.getKeyCode());
                            return true;
                        }
                        String curStr =obId.toString();
                        String oldStr0 = curView.getTag(R.id.home_id).toString();
                        if(!oldStr0.equals(curStr)){
                            startShakeAnima(curView, event.getKeyCode());
                            return true;
                        }
                    }
                }else if(curView != null && curView.getId() == R.id.my_top_item){
                    // Layout contract for the top item: child 0 is the user-info block, whose
                    // child 6 holds two member icons and whose child 7 is the edit button; child 1
                    // holds three focusable buttons in left-to-right order. A different layout
                    // breaks these casts.
                    LinearLayout linearContent = (LinearLayout) curView;
                    RelativeLayout rlUserMsg = (RelativeLayout) linearContent.getChildAt(0);
                    LinearLayout linearRoot = (LinearLayout) linearContent.getChildAt(1);
                    YkHFocusRelativeLayout ivGif = (YkHFocusRelativeLayout) linearRoot.getChildAt(0);
                    YkHFocusRelativeLayout rlOrder = (YkHFocusRelativeLayout) linearRoot.getChildAt(1);
                    YkHFocusRelativeLayout rlCou = (YkHFocusRelativeLayout) linearRoot.getChildAt(2);

                    ImageView iv_edit_data = (ImageView) rlUserMsg.getChildAt(7);
                    LinearLayout mMemShowLl = (LinearLayout) rlUserMsg.getChildAt(6);
                    ImageView ivMemShow = (ImageView) mMemShowLl.getChildAt(0);
                    ImageView ivMemAhead = (ImageView) mMemShowLl.getChildAt(1);
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                        // the leftmost user-info control keeps focus
                        if(ivMemShow.getVisibility() == View.VISIBLE){
                            if(ivMemShow.isFocused() || iv_edit_data.isFocused()){
                                return true;
                            }
                        }else if(ivMemAhead.isFocused() || iv_edit_data.isFocused()){
                            return true;
                        }
                        // Left from the first button jumps into the user-info block, preferring
                        // ivMemAhead if visible, else the edit button. Other left presses go to
                        // the superclass.
                        if(ivGif.isFocused()){
                            if(ivMemAhead.getVisibility() == View.VISIBLE){
                                ivMemAhead.requestFocus();
                            }else{
                                iv_edit_data.requestFocus();
                            }
                            return true;
                        }
                    }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                        // Right stops at the last button. From ivMemAhead or the edit button it
                        // crosses to the first button; other cases go to the superclass.
                        if(rlCou.isFocused()){
                            return true;
                        }
                        if(ivMemAhead.isFocused() || iv_edit_data.isFocused()){
                            ivGif.requestFocus();
                            return true;
                        }
                    }
                }else if(curView != null && curView.getId() == R.id.rl_father){
                    // Any left or right press on the rl_father item is swallowed.
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                EventBus.getDefault().post(new MyClearDataEvent(true));
                View curView = getFocusedChild();//当前的焦点
                if (curView != null && curView.getId()!=R.id.my_top_item){
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_UP);
                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    if(nextFocusView != null){
                        // Reaching one of the top item's controls from below just focuses it and
                        // posts RowToToolEvent(true), with no scrolling.
                        if(nextFocusView.getId() == R.id.iv_login_gif||
                                nextFocusView.getId() == R.id.iv_edit_data||nextFocusView.getId() == R.id.iv_mem_data
                                ||nextFocusView.getId() == R.id.btn_my_order||nextFocusView.getId() == R.id.btn_my_cou
                                ||nextFocusView.getId() == R.id.btn_my_msg){
                            nextFocusView.requestFocus();
                            EventBus.getDefault().post(new RowToToolEvent(true));
                        }else{
                            // The target's top is taken before requestFocus, so the later scroll
                            // check uses the pre-focus layout. The limit is 31.3% of the height,
                            // e.g. 338 for a 1080-high list.
                            int nextTops = nextFocusView.getTop();
                            int localTops = getHeight() * 313 / 1000;
                            nextFocusView.requestFocus();
                            // Row 1 is the row directly under the top item, so moving up from it
                            // also posts RowToToolEvent(true).
                            if(top == 1){
                                EventBus.getDefault().post(new RowToToolEvent(true));
                            }

                            if(nextTops < localTops ){
                                scrollToCenter(nextFocusView);
                            }
                        }
                    }
                    // Consumed even when nothing lies above, so focus stays put at the list top.
                    return true;
                }else if(curView != null && curView.getId() == R.id.my_top_item){
                    LinearLayout linearContent = (LinearLayout) curView;
                    RelativeLayout rlUserMsg = (RelativeLayout) linearContent.getChildAt(0);
                    LinearLayout linearRoot = (LinearLayout) linearContent.getChildAt(1);
                    YkHFocusRelativeLayout ivGif = (YkHFocusRelativeLayout) linearRoot.getChildAt(0);
                    YkHFocusRelativeLayout rlOrder = (YkHFocusRelativeLayout) linearRoot.getChildAt(1);
                    YkHFocusRelativeLayout rlCou = (YkHFocusRelativeLayout) linearRoot.getChildAt(2);

                    ImageView iv_edit_data = (ImageView) rlUserMsg.getChildAt(7);
                    LinearLayout mMemShowLl = (LinearLayout) rlUserMsg.getChildAt(6);
                    ImageView ivMemShow = (ImageView) mMemShowLl.getChildAt(0);
                    ImageView ivMemAhead = (ImageView) mMemShowLl.getChildAt(1);
                    // Up from any of the top item's six controls hands focus to the nav via
                    // LetNavFocusEvent. If none of them has focus, false is returned without
                    // calling the superclass.
                    if(ivGif.isFocused()||rlOrder.isFocused()||rlCou.isFocused()||iv_edit_data.isFocused()||ivMemAhead.isFocused()||ivMemShow.isFocused()){
                        EventBus.getDefault().post(new LetNavFocusEvent(true));
                        return true;
                    }else{
                        return false;
                    }
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                EventBus.getDefault().post(new MyClearDataEvent(true));
                View curView = getFocusedChild();//当前的焦点
                if (curView != null && curView.getId()!=R.id.my_top_item){
                    int top = Integer.parseInt(curView.getTag(R.id.home_id).toString());
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_DOWN);
                    if(nextFocusView != null){
                        int nextTops = nextFocusView.getTop();
                        int localTops = getHeight() * 313 / 1000;
                        nextFocusView.requestFocus();
                        // Leaving row targetRow downward posts RowToToolEvent(false) after focus
                        // moves.
                        if(top == targetRow){
                            EventBus.getDefault().post(new RowToToolEvent(false));
                        }
                        // Only a target whose top is below the threshold is scrolled, e.g. 600
                        // against 338.
                        if(nextTops > localTops ){
                            scrollToCenter(nextFocusView);
                        }
                    }
                    return true;
                }else if(curView != null && curView.getId() == R.id.my_top_item) {
                    LinearLayout linearContent = (LinearLayout) curView;
                    RelativeLayout rlUserMsg = (RelativeLayout) linearContent.getChildAt(0);
                    LinearLayout linearRoot = (LinearLayout) linearContent.getChildAt(1);
                    YkHFocusRelativeLayout ivGif = (YkHFocusRelativeLayout) linearRoot.getChildAt(0);
                    YkHFocusRelativeLayout rlOrder = (YkHFocusRelativeLayout) linearRoot.getChildAt(1);
                    YkHFocusRelativeLayout rlCou = (YkHFocusRelativeLayout) linearRoot.getChildAt(2);

                    ImageView iv_edit_data = (ImageView) rlUserMsg.getChildAt(7);
                    LinearLayout mMemShowLl = (LinearLayout) rlUserMsg.getChildAt(6);
                    ImageView ivMemShow = (ImageView) mMemShowLl.getChildAt(0);
                    ImageView ivMemAhead = (ImageView) mMemShowLl.getChildAt(1);
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, curView, View.FOCUS_DOWN);
                    // Down from any of the six controls moves focus to the next item and always
                    // centres it. If there is no such item, false is returned and the key is left
                    // unhandled.
                    if(ivGif.isFocused()||rlOrder.isFocused()||rlCou.isFocused()||iv_edit_data.isFocused()||ivMemAhead.isFocused()||ivMemShow.isFocused()){
                        if(nextFocusView != null) {
                            nextFocusView.requestFocus();
                            scrollToCenter(nextFocusView);
                            EventBus.getDefault().post(new RowToToolEvent(false));
                            return true;
                        }
                        return false;
                    }else{
                        return false;
                    }
                }
            } else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                View curView = getFocusedChild();
                if(curView != null){
                    // Back with a focused child returns to the top, posts MyClearDataEvent and
                    // HomeTopAndBtmBgEvent(3), and is consumed.
                    scrollToPosition(0);
                    EventBus.getDefault().post(new MyClearDataEvent(true));
                    EventBus.getDefault().post(new HomeTopAndBtmBgEvent(3));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
