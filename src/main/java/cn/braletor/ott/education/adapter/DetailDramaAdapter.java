/*
 * Drives the numbered episode strip on the detail page, with one cell for each episode from 1 to
 * totalCount. currentDramaIndex is shared by binding, the focus listener and both notifyItemHalfed
 * methods. Every recolor picks one of three colors from the cell's focus state and from whether
 * the cell is that index. Focus on a cell moves the index and reports it through the listener,
 * while the episode list pushes its own moves back in through notifyItemHalfed(position).
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.listener.DetailDramaNotifListener;

/**
 * 详情页的剧集数字条（1..totalCount）。焦点移动时通知选集列表；选集列表移动时用 notifyItemHalfed
 * 把对应数字标为半选中（当前集）。
 */
public class DetailDramaAdapter extends RecyclerView.Adapter<DetailDramaAdapter.DramaHolder> {
    private Context mContext;
    private int totalCount;
    private DetailDramaNotifListener listener;
    //当前集（半选中）下标
    private int currentDramaIndex = 0;

    public DetailDramaAdapter(Context context) {
        this.mContext = context;
    }

    public void setTotalCount(int totalCount) {
        // Any new count replaces the whole strip; a count of zero shows no cells.
        this.totalCount = totalCount;
        notifyDataSetChanged();
    }

    public void setListener(DetailDramaNotifListener listener) {
        this.listener = listener;
    }

    public int getCurrentDramaIndex() {
        return currentDramaIndex;
    }

    /**
     * 选集列表的焦点移到 position，把它标为当前集。
     */
    public void notifyItemHalfed(int position) {
        // Both the old and the new cell are rebound so that the previous current cell loses its
        // half-selected color; if position equals the old index, the same cell is simply rebound
        // twice.
        int old = currentDramaIndex;
        currentDramaIndex = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /**
     * 焦点离开数字条时，当前集显示为半选中。
     */
    public void notifyItemHalfed() {
        notifyItemChanged(currentDramaIndex);
    }

    @Override
    public DramaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_drama, parent, false);
        return new DramaHolder(view);
    }

    @Override
    public void onBindViewHolder(DramaHolder holder, int position) {
        // The focus listener parses this tagged position back, so the tag has to be set on every
        // bind.
        holder.itemView.setTag(position);
        holder.tvNum.setText(String.valueOf(position + 1));
        setTextColor(holder.tvNum, holder.itemView.hasFocus(), position == currentDramaIndex);
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    // 焦点：color99；当前集：color99_70；其他：color108_detail_text
    private void setTextColor(TextView tv, boolean hasFocus, boolean isCurrent) {
        int color = hasFocus ? R.color.color99 : isCurrent ? R.color.color99_70 : R.color.color108_detail_text;
        tv.setTextColor(mContext.getResources().getColor(color));
    }

    class DramaHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;

        public DramaHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Focus moves the index without notifying the cell that lost it, and that
                    // cell's own posted recolor reads the new index later. For example, moving
                    // from tag 2 to tag 3 leaves cell 2 in the plain color and cell 3 in the focus
                    // color.
                    currentDramaIndex = Integer.parseInt(v.getTag().toString());
                    if (listener != null) {
                        listener.dramaNotif(currentDramaIndex);
                    }
                }
                // 失焦时可能只是移到相邻一项：等新的一项拿到焦点后再按是否当前集上色
                v.post(() -> setTextColor(tvNum, v.hasFocus(), Integer.parseInt(v.getTag().toString()) == currentDramaIndex));
            });
        }
    }
}
