package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Home pager driven by the nav bar. androidx ViewPager cannot go below one off-screen page on each
 * side (a smaller limit is raised to 1), so that is what it keeps; a page change jumps straight to
 * the target page, without the scroll animation.
 */
public class NoPreloadViewPager extends ViewPager {
    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Every page change through this overload skips the scroll animation; the two-argument
        // setCurrentItem(item, true) is not overridden and still animates.
        super.setCurrentItem(item, false);
    }
}
