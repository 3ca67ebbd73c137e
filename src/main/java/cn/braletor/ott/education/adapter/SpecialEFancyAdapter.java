/*
 * Feeds an android.widget.Gallery with poster ImageViews that repeat in an endless loop over a
 * list of special items. Positions beyond the list are folded back with modulo, so Gallery
 * position 7 on a 5-item list shows item 2. Posters load through Glide into the view background
 * behind a selector drawable. When a poster gains focus, its wrapped index is passed to the
 * optional SpecialEFocusCallBack.
 */
package cn.braletor.ott.education.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.listener.SpecialEFocusCallBack;
import cn.braletor.ott.education.utils.GlideApp;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class SpecialEFancyAdapter extends BaseAdapter {

    List<SpecialData.ListInfoBean> listInfo;

    public void setmSpecialEFocusCallBack(SpecialEFocusCallBack mSpecialEFocusCallBack) {
        this.mSpecialEFocusCallBack = mSpecialEFocusCallBack;
    }

    /**
     * Optional; it may be set or replaced at any time through the setter, and it is checked for
     * null on each focus change.
     */
    private SpecialEFocusCallBack mSpecialEFocusCallBack;

    public SpecialEFancyAdapter( List<SpecialData.ListInfoBean> list){
        this.listInfo = list;
    }

    /**
     * Returns the wrapped index boxed as an Integer, not the bean; position 12 on a 5-item list
     * gives 2.
     */
    @Override
    public Object getItem(int position) {
        return position >= listInfo.size() ? position % listInfo.size() : position;
    }

    @Override
    public long getItemId(int position) {
        return position >= listInfo.size() ? position % listInfo.size() : position;
    }
    @Override
    public int getCount() {
        // Reports a practically endless count so the Gallery appears to scroll in a loop; real
        // items repeat via the modulo. An empty list has no items to repeat.
        return listInfo.isEmpty() ? 0 : Integer.MAX_VALUE;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView imageView;
        if (convertView != null) { // reuse views
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(parent.getContext());
            // Folds the Gallery position into the list range before it is used for the image load
            // and captured by the focus listener.
            position = position >= listInfo.size() ? position % listInfo.size() : position;
            imageView.setLayoutParams(new Gallery.LayoutParams((int)parent.getContext().getResources().getDimension(R.dimen.px334),(int)parent.getContext().getResources().getDimension(R.dimen.px500)));
            imageView.setBackgroundResource(R.drawable.default_poster_334x500);

            // The custom target sets the loaded poster as the view background, replacing the
            // default poster, so the selector set below stays as the foreground image drawn over
            // it.
            GlideApp.with(parent.getContext()).load(listInfo.get(position).getPictureUrl())
                    .into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setBackground(resource);

                        }
                    });
            imageView.setImageResource(R.drawable.selector_special_item_bg_e);
            // A copy is needed because the anonymous listener can only capture an effectively
            // final local, and position was reassigned above.
            int finalPosition = position;
            imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus&&mSpecialEFocusCallBack!=null)
                    {
                        mSpecialEFocusCallBack.callBack(finalPosition);
                    }
                }
            });
        }

        return imageView;
    }
}
