/*
 * Vertical order list with no behaviour of its own. The constructors only forward to
 * ZdVerThirtyPercentRecyclerView, which supplies focus and scrolling, and the view can be inflated
 * from XML.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical order list of the my-order page.
 */
public class MyOrderRecyclerView extends ZdVerThirtyPercentRecyclerView {
    public MyOrderRecyclerView(Context context) {
        super(context);
    }

    public MyOrderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOrderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
