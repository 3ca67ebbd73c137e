/*
 * Pages a ViewPager through prebuilt SpecialTempletRl views. Each one's root view is added to the
 * container when its page is instantiated and removed when the page is destroyed, and that view
 * itself serves as the page key.
 */
package cn.braletor.ott.education.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.braletor.ott.education.widget.special.SpecialTempletRl;

import java.util.List;

public class SpecialTempletAdapter extends PagerAdapter {
    private List<SpecialTempletRl> pagers;

    public SpecialTempletAdapter(List<SpecialTempletRl> pagers) {
        super();
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { // 销毁Item
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 实例化Item
        View pagerView = pagers.get(position).getRootView();
        pagerView.setId(position);
        container.addView(pagerView);
        return pagerView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return arg1 == arg0;
    }

}
