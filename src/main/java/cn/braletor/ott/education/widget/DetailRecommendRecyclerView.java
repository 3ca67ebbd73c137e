/*
 * Horizontal recommendation row with no behaviour of its own. The constructors only forward to
 * YkHorMidRecyclerView, so focus and scrolling come entirely from that parent, and the view can be
 * inflated from XML.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal recommendation row on the detail page.
 */
public class DetailRecommendRecyclerView extends YkHorMidRecyclerView {
    public DetailRecommendRecyclerView(Context context) {
        super(context);
    }

    public DetailRecommendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailRecommendRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
