package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import cn.braletor.guttv.edu.R;

/**
 * Vertical category menu of the category page (type 1 first level, type 2 second level). Focus
 * stays in the column at its ends; only the first-level menu lets UP leave its first item, toward
 * the top buttons.
 */
public class ListMenuRecyclerView extends ListRecyclerView {
    /**
     * 1 is the first-level menu and the default; 2 is the second level.
     */
    private int menuType = 1;

    public ListMenuRecyclerView(Context context) {
        super(context);
    }

    public ListMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * 半选中状态: the chosen item keeps its highlight (colour and size) while focus is elsewhere.
     */
    public void letTargetItemHalfState(int pos) {
        LayoutManager layoutManager = getLayoutManager();
        // Only a laid-out position is restyled; off-screen items keep their normal look. Each item
        // must contain menu_title as a YkAutoTextView.
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(pos);
            if (view != null) {
                YkAutoTextView menuTitle = view.findViewById(R.id.menu_title);
                menuTitle.setTextColor(getResources().getColor(R.color.color106));
                menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp44));
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            View curView = getFocusedChild();
            if (curView != null) {
                int pos = getChildAdapterPosition(curView);
                // Consuming DOWN on the last item keeps focus from leaving the column.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && pos == getAdapter().getItemCount() - 1) {
                    return true;
                }
                // The second level also consumes UP at its first item. The first level passes it
                // on so focus can reach the top buttons.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && pos == 0 && menuType == 2) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
