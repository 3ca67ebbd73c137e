/*
 * Backs a RecyclerView of play-history entries, each showing a series name and a poster loaded
 * through Glide. Holders get their focus and click listeners once in the constructor. Focus copies
 * the tag position into currentFocusedIndex, and a click reports the product code of the entry at
 * that index. Binding the remembered row requests focus again, which keeps the selection in place
 * after refreshes or removals. removeCurrentItem and isRemoveAll act on the tracked index.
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
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class PlayHistoryListAdapter extends RecyclerView.Adapter<PlayHistoryListAdapter.ViewHolder> {

    private Context mContext;

    private List<PlayRecordData.PlayHitstorysBean> productList;

    private PersonalListClickListener listener;

    //当前焦点下标
    private int currentFocusedIndex = 0;

    public int getCurrentFocusedIndex() {
        return currentFocusedIndex;
    }

    public PlayHistoryListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }


    public void setProductList(List<PlayRecordData.PlayHitstorysBean> productList) {
        this.productList = productList;
    }

    public void setListener(PersonalListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Both layouts must expose moive_name and list_pic.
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

        // The tag is the only route by which the constructor-level focus listener learns which row
        // it belongs to.
        viewHolder.itemView.setTag(position);
        PlayRecordData.PlayHitstorysBean productListBean = productList.get(position);
        viewHolder.moiveName.setText(productListBean.getSeriesName());

        GlideApp.with(mContext)
                .load(ImgUtils.getAsImgUrl(productListBean.getPictureUrl(),8))
                .placeholder(R.drawable.default_257x375)
                .error(R.drawable.default_257x375)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.listPic);
        // For example, after removing row 2, currentFocusedIndex is still 2, so the entry that
        // moved into slot 2 takes focus when it is rebound.
        if (currentFocusedIndex == position) {
            viewHolder.itemView.requestFocus();
        }
    }


    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }


    /**
     * Clears the caller's list object itself and resets focus to row 0. Nothing is refreshed if no
     * list was set.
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

            // Shared by every item this holder later displays, so it reads the position from the
            // tag on each focus change.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {

                listPic.setSelected(hasFocus);
                moiveName.setSelect(hasFocus);
                if (hasFocus) {
                    currentFocusedIndex = Integer.parseInt(v.getTag().toString());

                }
            });
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The product code comes from the focused entry, so the click assumes focus
                    // has already moved to this row.
                    listener.listItemClick(productList.get(currentFocusedIndex).getProductCode());
                }
            });
        }
    }

    public void removeCurrentItem() {
        // Throws if the list is unset or the index is out of range. Rebinding from the removed
        // index refreshes the tags of the shifted rows.
        productList.remove(currentFocusedIndex);
        notifyItemRemoved(currentFocusedIndex);
        notifyItemRangeChanged(currentFocusedIndex, getItemCount());
    }

    public boolean isRemoveAll() {
        // Returns true when at most one entry is left, including when the list is empty.
        return productList.size() < 2;
    }

}
