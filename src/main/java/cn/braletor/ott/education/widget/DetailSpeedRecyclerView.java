/*
 * Horizontal playback-speed strip with no behaviour of its own. The constructors only forward to
 * YkHorMidRecyclerView, which supplies focus and scrolling, and the view can be inflated from XML.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal playback-speed strip on the detail page.
 */
public class DetailSpeedRecyclerView extends YkHorMidRecyclerView {
    public DetailSpeedRecyclerView(Context context) {
        super(context);
    }

    public DetailSpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailSpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
