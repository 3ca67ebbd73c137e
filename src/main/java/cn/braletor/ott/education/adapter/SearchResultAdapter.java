/*
 * Backs a single RecyclerView that shows either hot searches (type 0) or search results (any other
 * type). Binding, item count and clicks all branch on the same type field, and each branch maps
 * its own entity to a name and a poster URL. Focus posts a SearchFocusEvent tagged 1 on the
 * default EventBus. A click posts an ItemClickEvent with code 4 for hot searches or 5 for results.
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
import cn.braletor.ott.education.entity.SearchHotData;
import cn.braletor.ott.education.entity.SearchListInfo;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.event.SearchFocusEvent;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchHotData> mSearchHotData;
    private List<SearchListInfo> mSearchResultsData;

    /**
     * Selects which of the two lists is active. The default of 0 means hot searches.
     */
    private int type = 0;



    public SearchResultAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }



    /**
     * Does not refresh the view on its own. A data setter or an explicit notify must follow so
     * that the count and the bound rows switch lists.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Refreshes immediately, so the type should already be set to 0 for this data to be shown.
     */
    public void setmSearchHotData(List<SearchHotData> mSearchHotData) {
        this.mSearchHotData = mSearchHotData;
        notifyDataSetChanged();
    }

    public void setmSearchResultsData(List<SearchListInfo> mSearchResultsData) {
        this.mSearchResultsData = mSearchResultsData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (AppConstant.uiType == UITypeEnum.BIG){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item_dfjy, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        String name ;
        String pictureUrl;
        // The branch must match the one in getItemCount, or the position could index past the end
        // of the inactive list.
        if (type == 0){
           SearchHotData data =  mSearchHotData.get(position);
           name = data.getName();
           pictureUrl = data.getPosterUrl();
        }else {
            SearchListInfo data = mSearchResultsData.get(position);
            name = data.getProductName();
            pictureUrl = data.getPictureUrl();
        }
        holder.moiveName.setText(name);
        GlideApp.with(mContext)
                .load(ImgUtils.getAsImgUrl(pictureUrl,8))
                .placeholder(R.drawable.default_257x375)
                .error(R.drawable.default_257x375)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.listPic);
        // A fresh lambda is attached on every bind. It captures the position but reads type and
        // the list only at click time.
        holder.itemView.setOnClickListener(v -> {
            if (type == 0){
                SearchHotData data =  mSearchHotData.get(position);
                // Hot searches send their asset code, while results below send their product code,
                // both alongside the action, item code and poster URL.
                EventBus.getDefault().post(new ItemClickEvent(4,data.getAction(),data.getAssetCode(),data.getItemCode(),data.getPosterUrl()));
            }else {
                SearchListInfo data = mSearchResultsData.get(position);
                EventBus.getDefault().post(new ItemClickEvent(5,data.getAction(),data.getProductCode(),data.getItemCode(),data.getPictureUrl()));
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty for whichever type is active.
        if (type == 0){
            return mSearchHotData != null ? mSearchHotData.size() : 0;
        }else {
            return mSearchResultsData != null ? mSearchResultsData.size() : 0;
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Glide and the inflater use mContext, so this adapter must not bind again after it has
        // been detached.
        mContext = null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private YkAutoTextView moiveName;
        private ImageView listPic;

        public ViewHolder(View itemView) {
            super(itemView);
            listPic = itemView.findViewById(R.id.list_pic);
            moiveName = itemView.findViewById(R.id.moive_name);

            // Listeners attached here outlive any single bind, so the position comes from the tag
            // written in onBindViewHolder.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    int position = Integer.parseInt(v.getTag().toString());
                    EventBus.getDefault().post(new SearchFocusEvent(position, 1));
                }
                listPic.setSelected(hasFocus);
                moiveName.setSelect(hasFocus);
            });
        }
    }
}
