package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of the special-topic G template.
 */
public class SpecialGRecyclerView extends ZdVerThirtyPercentRecyclerView {
    public SpecialGRecyclerView(Context context) {
        super(context);
    }

    public SpecialGRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
