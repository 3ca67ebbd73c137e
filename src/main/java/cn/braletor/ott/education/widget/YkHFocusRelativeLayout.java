package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The focusable RelativeLayout used inside home and "my" page rows (news cells, order/coupon/
 * message buttons, the detail promotion banner); it behaves as YkFocusRelativeLayout.
 */
public class YkHFocusRelativeLayout extends YkFocusRelativeLayout {
    /**
     * Adds nothing; focus still selects the children through YkFocusRelativeLayout.onFocusChanged.
     */
    public YkHFocusRelativeLayout(Context context) {
        super(context);
    }

    public YkHFocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YkHFocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
