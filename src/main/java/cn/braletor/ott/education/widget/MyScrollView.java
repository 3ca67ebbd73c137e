/*
 * A NestedScrollView that, after each scroll change, tells an optional listener whether the view
 * now rests exactly at the bottom of its first child. The listener is registered through
 * setOnScrollChanged and receives isBottom(true) or isBottom(false) once the superclass has
 * handled the scroll.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {


    private OnScrollChanged mOnScrollChanged;

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {

        mOnScrollChanged = onScrollChanged;
    }

    public MyScrollView(@NonNull Context context) {
        super(context);
    }

    public MyScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


        // The bottom test uses exact equality. Scroll offset plus height minus vertical padding
        // must equal the first child's height: scrollY 600, height 500 and padding 50 top and
        // bottom give 1000, which matches a 1000-pixel child. A child must be attached, since
        // getChildAt(0) is dereferenced.
        if ( getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {

                if (mOnScrollChanged != null) {
                    mOnScrollChanged.isBottom(true);
                }

        } else {
                if (mOnScrollChanged != null){
                    mOnScrollChanged.isBottom(false);
                }
        }



    }

    public interface OnScrollChanged{
        void isBottom(boolean isBottom);
    }

}
