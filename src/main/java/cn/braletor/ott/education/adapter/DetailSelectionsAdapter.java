/*
 * Lists a program's episodes on the detail page, one card for each entry of programList.
 * currentFocused is the episode that stays half-selected after focus leaves. Focus on a card
 * updates currentFocused and reports it through the listener, and the episode number strip feeds
 * its own moves back through setCurrentFocused, so both lists stay on the same episode. Binding
 * and the posted recolor both choose among the focus color, the current color and the plain color.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.listener.DetailSelectionNotIfListener;
import cn.braletor.ott.education.widget.YkAutoTextView;

import java.util.List;

/**
 * 详情页选集列表（每集一个卡片）。未订购时前 tryPlayNum 集标“试看”，其余标“VIP”。
 * currentFocused 是当前集：焦点离开后它保持半选中的颜色，和剧集数字条互相同步。
 */
public class DetailSelectionsAdapter extends RecyclerView.Adapter<DetailSelectionsAdapter.SelectionHolder> {
    private Context mContext;
    private List<DetailData.ProgramListBean> programList;
    private int tryPlayNum;
    private int orderState;
    private DetailSelectionNotIfListener listener;
    private int currentFocused = 0;

    public DetailSelectionsAdapter(Context context, List<DetailData.ProgramListBean> programList, int tryPlayNum, int orderState) {
        this.mContext = context;
        this.programList = programList;
        this.tryPlayNum = tryPlayNum;
        this.orderState = orderState;
    }

    public void setListener(DetailSelectionNotIfListener listener) {
        this.listener = listener;
    }

    public int getCurrentFocused() {
        return currentFocused;
    }

    /**
     * 剧集条焦点移动时同步当前集。
     */
    public void setCurrentFocused(int position) {
        // Rebinding the old and the new index clears the half-selected color from the previous
        // card; when the two are equal, the card is just rebound twice.
        int old = currentFocused;
        currentFocused = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /**
     * 全部播完后回到第一集。
     */
    public void resetState() {
        // Every card is rebound, not just the old and new ones, so all colors and tags are redrawn
        // with index 0 as current.
        currentFocused = 0;
        notifyDataSetChanged();
    }

    @Override
    public SelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_selection, parent, false);
        return new SelectionHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectionHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.tvName.setText(programList.get(position).getProgramName());
        // An orderState of 0 shows a tag on every card. With tryPlayNum 2, cards 0 and 1 read the
        // trial label and card 2 onward reads VIP. Any other orderState hides the tag.
        if (orderState == 0) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(position < tryPlayNum ? "试看" : "VIP");
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        setTextColor(holder.tvName, holder.itemView.hasFocus(), position == currentFocused);
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    // 焦点：color99；当前集：color99_70；其他：color108_detail_text
    private void setTextColor(TextView tv, boolean hasFocus, boolean isCurrent) {
        int color = hasFocus ? R.color.color99 : isCurrent ? R.color.color99_70 : R.color.color108_detail_text;
        tv.setTextColor(mContext.getResources().getColor(color));
    }

    class SelectionHolder extends RecyclerView.ViewHolder {
        private YkAutoTextView tvName;
        private TextView tvTag;

        public SelectionHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTag = itemView.findViewById(R.id.tv_tag);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                tvName.setSelectNoColor(hasFocus);
                if (hasFocus) {
                    currentFocused = Integer.parseInt(v.getTag().toString());
                    if (listener != null) {
                        listener.selectionNotif(currentFocused);
                    }
                }
                // 失焦时可能只是移到相邻一集：等新的一集拿到焦点后再按是否当前集上色
                v.post(() -> setTextColor(tvName, v.hasFocus(), Integer.parseInt(v.getTag().toString()) == currentFocused));
            });
            // The click sends the position tagged at bind time to the listener.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.clickItem(Integer.parseInt(v.getTag().toString()));
                }
            });
        }
    }
}
