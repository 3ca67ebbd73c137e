/*
 * Backs a RecyclerView of photo-album snapshots, showing each entry's creation time as its caption
 * and its first picture URL as its image. The list comes from setProductList or notifyListData,
 * and the caller's List object is held directly, not copied. Each bound row stores its position in
 * the item view's tag. A focus change reads that tag back into currentFocusedIndex, which
 * removeCurrentItem uses and which bind uses to restore focus. Clicks report the row position as a
 * string, and focus changes are forwarded to the optional OnTagListFocusedListener.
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

public class MyPhotoAlbumAdapter extends RecyclerView.Adapter<MyPhotoAlbumAdapter.ViewHolder> {

    private Context mContext;
    private List<PhotoAlbumData.VideoSnapShotsData> productList;
    private PersonalListClickListener listener;

    /**
     * Optional; when null, focus still updates currentFocusedIndex but nobody else is told.
     */
    private OnTagListFocusedListener onTagListFocusedListener;
    //当前焦点下标
    private int currentFocusedIndex = 0;

    public int getCurrentFocusedIndex() {
        return currentFocusedIndex;
    }

    public void setCurrentFocusedIndex(int currentFocusedIndex) {
        this.currentFocusedIndex = currentFocusedIndex;
    }


    public MyPhotoAlbumAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }


    public void setProductList(List<PhotoAlbumData.VideoSnapShotsData> productList) {
        this.productList = productList;
    }

    public void setListener(PersonalListClickListener listener) {
        this.listener = listener;
    }

    public void setOnTagListFocusedListener(OnTagListFocusedListener onTagListFocusedListener) {
        this.onTagListFocusedListener = onTagListFocusedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // AppConstant.uiType is read each time a holder is created, so both layouts must define
        // moive_name and list_pic for the ViewHolder lookups to work.
        if (AppConstant.uiType == UITypeEnum.BIG){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_album, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_album_dfjy, parent, false);
        }
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The focus listener below parses this tag, so it must stay a plain Integer position.
        viewHolder.itemView.setTag(position);
        PhotoAlbumData.VideoSnapShotsData productListBean = productList.get(position);
        viewHolder.moiveName.setText(productListBean.getCreateTime());

        GlideApp.with(mContext)
                .load(productListBean.getPictureUrl1())
                .placeholder(R.drawable.default_405x234)
                .error(R.drawable.default_405x234)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.listPic);

        // The lambda captures the bind-time position, so row 3 reports "3". A null listener makes
        // the click a no-op.
        viewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.listItemClick(position + "");
            }
        });

        // This listener is replaced on every bind, so it always carries the position of the item
        // currently shown in this view.
        viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            viewHolder.listPic.setSelected(hasFocus);
            viewHolder.moiveName.setSelect(hasFocus);
            if (hasFocus) {
                // Taken from the tag rather than the captured position, but both hold the same
                // value for the current bind.
                currentFocusedIndex = Integer.parseInt(v.getTag().toString());
                if (onTagListFocusedListener != null) {
                    onTagListFocusedListener.onTagListFocused(v,position);
                }
            }
        });

        // After a full refresh such as notifyListData, rebinding the remembered row pulls focus
        // back to it, so a D-pad user keeps their place.
        if (currentFocusedIndex == position) {
            viewHolder.itemView.requestFocus();
        }
    }


    public void notifyListData(List<PhotoAlbumData.VideoSnapShotsData> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }


    /**
     * Clears the shared list in place, so the caller's List also becomes empty. If no list was
     * ever set, only the focus index is reset and no refresh is sent.
     */
    public void setNullData() {
        currentFocusedIndex = 0;
        if (productList != null) {
            productList.clear();
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private YkAutoTextView moiveName;
        private ImageView listPic;

        public ViewHolder(View itemView) {
            super(itemView);
            moiveName = itemView.findViewById(R.id.moive_name);
            listPic = itemView.findViewById(R.id.list_pic);

        }
    }

    public void removeCurrentItem() {
        // Needs a non-null list and an in-range focus index, or remove throws. Rebinding from the
        // removed index onward refreshes the shifted rows' tags; for example, removing index 2
        // from five items makes the old index 3 rebind as 2.
        productList.remove(currentFocusedIndex);
        notifyItemRemoved(currentFocusedIndex);
        notifyItemRangeChanged(currentFocusedIndex, getItemCount());
    }

    public boolean isRemoveAll() {
        // True when at most one item remains, meaning that removing the current item would leave
        // nothing.
        return productList.size() < 2;
    }
}
