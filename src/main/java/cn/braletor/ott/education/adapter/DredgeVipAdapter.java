/*
 * Builds the VIP purchase page as one flat list, where each entry's showType picks the view type,
 * the row layout and how many of the grid's 60 spans the entry takes. Titles and the two nested
 * horizontal rows fill a whole row, posters take 10 spans so six share a row, and benefit images
 * take 15 spans so four share a row. Nested rows get a new inner adapter on each bind. Package
 * clicks go to the PackageClickListener, and card clicks are routed through GlobalItemListener
 * together with the whole row entry.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.DredgeVipBaseData;
import cn.braletor.ott.education.listener.PackageClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.widget.YkAutoTextView;

import java.util.List;

/**
 * 开通VIP页（60 列网格）。showType 决定每项的样式：
 * "0" 标题行；"1" 套餐卡片行（DredgeVipOrderSelectPackageAdapter）；"2" 推荐卡片行（DredgeVipCardListAdapter）；
 * "3" 课程海报（一行 6 个）；"4" 会员权益图（一行 4 个）。
 */
public class DredgeVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match the showType strings, because getItemViewType parses showType
     * straight into one of them.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_PACKAGE = 1;
    private static final int TYPE_CARD = 2;
    private static final int TYPE_POSTER = 3;
    private static final int TYPE_RIGHTS = 4;

    private Context mContext;
    private List<DredgeVipBaseData> dataList;
    private PackageClickListener packageClickListener;
    private GlobalItemListener listener;

    /**
     * 点击回调，带上被点的那一项（行号、编码等用于上报）。
     */
    public interface GlobalItemListener {
        /**
         * extra carries either the card's own extra value or, for poster and benefit cells, the
         * cell's position as a string.
         */
        void globalClick(String action, String code, String extra, DredgeVipBaseData dredgeVipBaseData);
    }

    public DredgeVipAdapter(Context context, List<DredgeVipBaseData> list, PackageClickListener packageClickListener) {
        this.mContext = context;
        this.dataList = list;
        this.packageClickListener = packageClickListener;
    }

    public void setListener(GlobalItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A showType that is not a number throws NumberFormatException here; a number outside 0 to
        // 4 is built as a poster cell and spans the full row.
        return Integer.parseInt(dataList.get(position).getShowType());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager
        // when this adapter is attached, so the layout manager has to be set before the adapter.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Calling back into getItemViewType means the span for a position follows the
                    // same showType parsing as view creation.
                    switch (getItemViewType(position)) {
                        case TYPE_POSTER:
                            return 10;
                        case TYPE_RIGHTS:
                            return 15;
                        default:
                            return 60;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.item_dredge_vip_title, parent, false));
            case TYPE_PACKAGE:
            case TYPE_CARD:
                return new ListHolder(inflater.inflate(R.layout.item_dredge_vip_list, parent, false));
            case TYPE_RIGHTS:
                return new PosterHolder(inflater.inflate(R.layout.home_recommend_item_b, parent, false));
            default:
                return new PosterHolder(inflater.inflate(R.layout.home_recommend_item_c, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DredgeVipBaseData data = dataList.get(position);
        // Each cell carries its entry's row under the home_id key, whatever its type.
        holder.itemView.setTag(R.id.home_id, data.getRow());
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_TITLE) {
            ((TitleHolder) holder).tvTitle.setText(data.getShowName());
        } else if (viewType == TYPE_PACKAGE) {
            // A new inner adapter is made on every bind, so a recycled row shows the packages of
            // whichever entry it is bound to.
            DredgeVipOrderSelectPackageAdapter packageAdapter = new DredgeVipOrderSelectPackageAdapter(mContext, data.getPackagePriceList());
            packageAdapter.setPackageClickListener(packageClickListener);
            ((ListHolder) holder).recycler.setAdapter(packageAdapter);
        } else if (viewType == TYPE_CARD) {
            DredgeVipCardListAdapter cardAdapter = new DredgeVipCardListAdapter(mContext, data.getContentList());
            // The inner card's assetType is dropped, and the outer listener gets the whole row
            // entry instead.
            cardAdapter.setListener((action, code, extra, assetType) -> {
                if (listener != null) {
                    listener.globalClick(action, code, extra, data);
                }
            });
            ((ListHolder) holder).recycler.setAdapter(cardAdapter);
        } else {
            PosterHolder posterHolder = (PosterHolder) holder;
            posterHolder.homeRecoName.setText(data.getShowName());
            // Benefit images load with size argument 7 and the 405x234 default image; posters and
            // any other type load with 8 and the 257x375 default.
            int defaultImg = viewType == TYPE_RIGHTS ? R.drawable.default_405x234 : R.drawable.default_257x375;
            GlideApp.with(mContext)
                    .load(ImgUtils.getAsImgUrl(data.getPosterUrl(), viewType == TYPE_RIGHTS ? 7 : 8))
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .into(posterHolder.recoImg);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // extra is the adapter position at bind time turned into a string, for example
                    // "12".
                    listener.globalClick(data.getAction(), data.getCode(), position + "", data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler;

        public ListHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.recycler);
            // Each nested row scrolls horizontally and runs with no item animations.
            recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            recycler.setItemAnimator(null);
        }
    }

    class PosterHolder extends RecyclerView.ViewHolder {
        private ImageView frame;
        private ImageView recoImg;
        private YkAutoTextView homeRecoName;

        public PosterHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);
            recoImg = itemView.findViewById(R.id.reco_img);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                homeRecoName.setSelect(hasFocus);
            });
        }
    }
}
