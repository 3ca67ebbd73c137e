package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical list of the personal-centre pages (messages, courses, liked videos, statistics).
 */
public class PersonalRecyclerView extends ZdVerThirtyPercentRecyclerView {
    /**
     * Adds no behaviour of its own; each constructor forwards unchanged to
     * ZdVerThirtyPercentRecyclerView.
     */
    public PersonalRecyclerView(Context context) {
        super(context);
    }

    public PersonalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
