/*
 * Pages through a list of ImageViews built by the caller. Each view is added to the pager when its
 * page is created and removed when the page is destroyed.
 */
package cn.braletor.ott.education.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 启动页推荐轮播：每页是一张已经加载好海报的 ImageView。
 */
public class GuideRecomAdapter extends PagerAdapter {
    private List<ImageView> imgList;

    public GuideRecomAdapter(List<ImageView> imgList) {
        super();
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imgList.get(position);
        // The same ImageView object is added each time its page is created, so it must first have
        // left any earlier parent, which destroyItem takes care of; otherwise addView throws
        // IllegalStateException.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
