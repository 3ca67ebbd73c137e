/*
 * Backs a RecyclerView of favourite items, each showing a product name and a poster loaded through
 * Glide. Click and focus listeners are attached once per holder in its constructor, so they cannot
 * capture a bind position. Instead, focus writes the position held in the view's tag into
 * currentFocusedIndex, and a click reports the product code and type of the item at that index.
 * Clicking therefore relies on focus having landed on the clicked row first. removeCurrentItem and
 * isRemoveAll work on the same index.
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
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.listener.CollectionListClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class PersonalListAdapter extends RecyclerView.Adapter<PersonalListAdapter.ViewHolder> {

    private Context mContext;

    private List<MyCollectionNewData.FavoriteListBean> productList;

    private CollectionListClickListener listener;

    //当前焦点下标
    private int currentFocusedIndex = 0;

    public int getCurrentFocusedIndex() {
        return currentFocusedIndex;
    }

    public PersonalListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }


    public void setProductList(List<MyCollectionNewData.FavoriteListBean> productList) {
        this.productList = productList;
    }

    public void setListener(CollectionListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Both layouts must provide moive_name and list_pic for the ViewHolder lookups.
        if (AppConstant.uiType == UITypeEnum.BIG){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.personal_list_item, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.personal_list_item_dfjy, parent, false);
        }
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The holder's focus listener reads this tag, so rebinding a recycled view is what keeps
        // its index current.
        viewHolder.itemView.setTag(position);
        MyCollectionNewData.FavoriteListBean productListBean = productList.get(position);
        viewHolder.moiveName.setText(productListBean.getProductName());

        GlideApp.with(mContext)
                .load(ImgUtils.getAsImgUrl(productListBean.getPictureUrl(), 8))
                .placeholder(R.drawable.default_257x375)
                .error(R.drawable.default_257x375)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.listPic);
    }


    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }


    /**
     * Empties the caller's own list in place and moves focus tracking back to the first row. A
     * null list skips the refresh.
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

            // Attached once per holder, so it must not depend on any bind-time value except the
            // tag.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {

                listPic.setSelected(hasFocus);
                moiveName.setSelect(hasFocus);
                if (hasFocus) {
                    currentFocusedIndex = Integer.parseInt(v.getTag().toString());

                }
            });
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // Uses the tracked focus index rather than this holder's tag. For example,
                    // with focus on row 4, a click sends row 4's product code and type.
                    listener.listItemClick(productList.get(currentFocusedIndex).getProductCode(),productList.get(currentFocusedIndex).getType());
                }
            });
        }
    }

    public void removeCurrentItem() {
        // Requires a set list and a valid focus index. Later rows are rebound so that their tags
        // match their new positions.
        productList.remove(currentFocusedIndex);
        notifyItemRemoved(currentFocusedIndex);
        notifyItemRangeChanged(currentFocusedIndex, getItemCount());
    }

    public boolean isRemoveAll() {
        // Also true for an empty list. A list must already be set.
        return productList.size() < 2;
    }

}
