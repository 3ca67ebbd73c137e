package cn.braletor.ott.education.widget.special;

import android.content.Context;
import android.util.AttributeSet;

import cn.braletor.ott.education.widget.YkAutoTextView;

/**
 * Name label of the special-topic E template: the marquee-on-select text of YkAutoTextView.
 */
public class AutoTextView extends YkAutoTextView {
    /**
     * Adds nothing to YkAutoTextView; its marquee behaviour and attributes carry over unchanged.
     */
    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
