/*
 * Lists the six playback speeds under the full-screen player and remembers the chosen one in
 * currentFocused, which starts at index 2, the 1.0 speed. A click moves that index and passes the
 * matching float from SPEEDS to the listener. refreshItemState puts the index back to 2 and
 * rebinds every cell. Each cell is colored by focus first and then by whether it holds the chosen
 * speed.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.listener.DetailSpeedNotIfListener;

/**
 * 全屏播放底部的倍速列表。当前倍速高亮；每换一集播放器回到 1.0 倍，refreshItemState 跟着复位。
 */
public class DetailSpeedAdapter extends RecyclerView.Adapter<DetailSpeedAdapter.SpeedHolder> {
    /**
     * NORMAL_INDEX must keep pointing at 1.0f in this array; reordering the array changes which
     * speed a reset selects.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final int NORMAL_INDEX = 2;
    private Context mContext;
    private DetailSpeedNotIfListener listener;
    //当前倍速下标
    private int currentFocused = NORMAL_INDEX;

    public DetailSpeedAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(DetailSpeedNotIfListener listener) {
        this.listener = listener;
    }

    public int getCurrentFocused() {
        return currentFocused;
    }

    /**
     * 新的一集开始播放，倍速回到 1.0。
     */
    public void refreshItemState() {
        currentFocused = NORMAL_INDEX;
        notifyDataSetChanged();
    }

    @Override
    public SpeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_speed, parent, false);
        return new SpeedHolder(view);
    }

    @Override
    public void onBindViewHolder(SpeedHolder holder, int position) {
        holder.itemView.setTag(position);
        // Concatenating the float with the string gives labels such as 0.75X, 1.0X and 2.0X.
        holder.tvName.setText(SPEEDS[position] + "X");
        setTextColor(holder.tvName, holder.itemView.hasFocus(), position == currentFocused);
    }

    @Override
    public int getItemCount() {
        return SPEEDS.length;
    }

    // 焦点：color99；当前倍速：color99_70；其他：color108_detail_text
    private void setTextColor(TextView tv, boolean hasFocus, boolean isCurrent) {
        int color = hasFocus ? R.color.color99 : isCurrent ? R.color.color99_70 : R.color.color108_detail_text;
        tv.setTextColor(mContext.getResources().getColor(color));
    }

    class SpeedHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public SpeedHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // This recolors at once, without posting, and reads the tag set in
                // onBindViewHolder.
                int position = Integer.parseInt(v.getTag().toString());
                setTextColor(tvName, hasFocus, position == currentFocused);
            });
            itemView.setOnClickListener(v -> {
                int old = currentFocused;
                currentFocused = Integer.parseInt(v.getTag().toString());
                // Rebinding the previously chosen cell removes its chosen color.
                notifyItemChanged(old);
                if (listener != null) {
                    listener.clickItem(SPEEDS[currentFocused]);
                }
            });
        }
    }
}
