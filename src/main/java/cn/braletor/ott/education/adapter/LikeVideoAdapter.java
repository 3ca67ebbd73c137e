/*
 * Shows a list of video entries, each with a title and a picture loaded through Glide, using one
 * of two item layouts chosen by AppConstant.uiType. The adapter tracks the index of the last
 * focused item in currentFocusedIndex. Focus changes update it, binding requests focus again for
 * the item at that index, and removeCurrentItem deletes the item at that index. The list is held
 * by reference, so setNullData and removeCurrentItem change the caller's list as well.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.listener.OnTagListFocusedListener;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class LikeVideoAdapter extends RecyclerView.Adapter<LikeVideoAdapter.ViewHolder> {
    private Context mContext;
    private List<PhotoAlbumData.VideoPlayPointData> productList;
    /**
     * Index of the item that last gained focus; it is also used to restore focus on rebind and to
     * choose the item removed by removeCurrentItem.
     */
    private int currentFocusedIndex = 0;
    private PersonalListClickListener listener;
    private OnTagListFocusedListener onTagListFocusedListener;

    public LikeVideoAdapter( Context context) {
        mContext = context;
    }

    public int getCurrentFocusedIndex() {
        return currentFocusedIndex;
    }

    /**
     * Only replaces the reference; unlike notifyListData it does not refresh the view.
     */
    public void setProductList(List<PhotoAlbumData.VideoPlayPointData> list) {
        this.productList = list;
    }

    public void setListener(PersonalListClickListener listener) {
        this.listener = listener;
    }

    public void setCurrentFocusedIndex(int currentFocusedIndex) {
        this.currentFocusedIndex = currentFocusedIndex;
    }

    public void setOnTagListFocusedListener(OnTagListFocusedListener onTagListFocusedListener) {
        this.onTagListFocusedListener = onTagListFocusedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = AppConstant.uiType == UITypeEnum.BIG ? R.layout.item_photo_album : R.layout.item_photo_album_dfjy;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The focus listener reads the position back from this tag when it updates
        // currentFocusedIndex.
        holder.itemView.setTag(position);
        PhotoAlbumData.VideoPlayPointData content = productList.get(position);
        holder.moiveName.setText(content.getProgramName());
        GlideApp.with(mContext).load(content.getPictureUrl1()).placeholder(R.drawable.default_405x234)
                .error(R.drawable.default_405x234)
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.listPic);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.listItemClick(position + "");
            }
        });
        // The listener is set again on every bind, so it always captures this bind's position,
        // which it passes to onTagListFocusedListener.
        holder.itemView.setOnFocusChangeListener((view, b) -> {
            holder.listPic.setSelected(b);
            holder.moiveName.setSelect(b);
            if (b) {
                currentFocusedIndex = Integer.parseInt(view.getTag().toString());
                if (onTagListFocusedListener != null) {
                    onTagListFocusedListener.onTagListFocused(view, position);
                }
            }
        });
        // Requesting focus during bind puts focus back on the remembered item after a data
        // refresh; for example, after setNullData the index is 0, so the first item takes focus.
        if (currentFocusedIndex == position) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private YkAutoTextView moiveName;
        private ImageView listPic;

        public ViewHolder(View view) {
            super(view);
            moiveName =  view.findViewById(R.id.moive_name);
            listPic =  view.findViewById(R.id.list_pic);
        }
    }

    public void notifyListData(List<PhotoAlbumData.VideoPlayPointData> products) {
        productList = products;
        notifyDataSetChanged();
    }

    public void setNullData() {
        // The index is reset even when productList is null, but the view is notified only when a
        // list existed to clear.
        currentFocusedIndex = 0;
        if (productList != null) {
            productList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the item at the focused index. The range change makes the following items bind
     * again, so their tags and captured positions move down by one.
     */
    public void removeCurrentItem() {
        productList.remove(currentFocusedIndex);
        notifyItemRemoved(currentFocusedIndex);
        notifyItemRangeChanged(currentFocusedIndex, getItemCount());
    }

    /**
     * Returns true when the list holds 0 or 1 items, so removing the current item would leave
     * nothing.
     */
    public boolean isRemoveAll() {
        return productList.size() < 2;
    }
}
