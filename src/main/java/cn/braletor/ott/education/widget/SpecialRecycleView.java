/*
 * Adds no behaviour of its own: it inherits YkHorMidRecyclerView's drawing order, where the
 * focused child is drawn on top, and its scrollToCenter and letTargetItemFocused; the constructors
 * only forward to the parent.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal poster row of the special-topic default template.
 */
public class SpecialRecycleView extends YkHorMidRecyclerView {
    public SpecialRecycleView(Context context) {
        super(context);
    }

    public SpecialRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
