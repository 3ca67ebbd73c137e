/*
 * Shows a list of recommended content items as poster cards. Each bound item is tagged with its
 * row, loads its poster through Glide, and reports clicks to a GlobalItemListener. For the three
 * actions OPEN_H5, OPEN_LIVE_PLAYER and OPEN_TV_PLAYER the click sends the item's open URL; for
 * any other action it sends the asset code. The holder marks the card's frame as selected while
 * the card has focus.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.listener.GlobalItemListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;

import java.util.List;

/**
 * Relies on the list given to the constructor not being null, because getItemCount reads its size
 * directly.
 */
public class DredgeVipCardListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList;
    private GlobalItemListener listener;

    public void setListener(GlobalItemListener listener) {
        this.listener = listener;
    }

    public DredgeVipCardListAdapter(Context context, List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> list) {
        this.mContext = context;
        this.contentList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_h,parent,false);
        return new HHomeRecyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean = contentList.get(position);
        // Stores the item's row under the R.id.home_id key so code elsewhere can read which row
        // the focused or clicked card belongs to.
        holder.itemView.setTag(R.id.home_id,contentListBean.getRow());

        HHomeRecyHolder hHomeRecyHolder = (HHomeRecyHolder) holder;
        // A card with no poster URL is set to INVISIBLE rather than GONE, so it keeps its place in
        // the grid and later cards do not shift.
        if (TextUtils.isEmpty(contentListBean.getPosterUrl())){
            hHomeRecyHolder.itemView.setVisibility(View.INVISIBLE);
        }else {
            // The visibility is set back explicitly on every bind because holders are reused and
            // may still be INVISIBLE from an earlier empty item.
            hHomeRecyHolder.itemView.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(contentListBean.getPosterUrl(),8))
                    .placeholder(R.drawable.default_257x375_abnormal)
                    .error(R.drawable.default_257x375_abnormal)
                    .into(hHomeRecyHolder.homeRecoImg);
        }
        // The lambda captures this bind's position and bean, so a click reports the values from
        // the most recent bind of the holder.
        holder.itemView.setOnClickListener(view -> {
            // Clicks are ignored until setListener has been called.
            if (listener != null)
                if (TextUtils.equals(contentListBean.getAction(),"OPEN_H5") || TextUtils.equals(contentListBean.getAction(),"OPEN_LIVE_PLAYER") || TextUtils.equals(contentListBean.getAction(),"OPEN_TV_PLAYER")) {
                    listener.globalClick(contentListBean.getAction(), contentListBean.getOpenUrl(), position + "", contentListBean.getAssetType());
                } else {
                    listener.globalClick(contentListBean.getAction(), contentListBean.getAssetCode(), position + "", contentListBean.getAssetType());
                }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Wires the focus change once, when the holder is created; the frame view follows the focus
     * state of the whole card.
     */
    class HHomeRecyHolder extends RecyclerView.ViewHolder {

        private final ImageView homeRecoImg;
        private final ImageView frame;

        public HHomeRecyHolder(View view) {
            super(view);
            homeRecoImg = view.findViewById(R.id.home_reco_img);
            frame = view.findViewById(R.id.frame);
            view.setOnFocusChangeListener((view1, focus) -> {
                frame.setSelected(focus);
            });
        }
    }
}
