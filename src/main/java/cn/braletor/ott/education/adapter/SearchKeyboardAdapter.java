/*
 * Shows the on-screen search keyboard as a RecyclerView of key labels. The adapter sends user
 * actions over the default EventBus instead of calling a listener: focus posts a SearchFocusEvent
 * carrying the key's position, and a click posts an ItemClickEvent carrying the key's label.
 * Positions come from each item view's tag, which bind sets. Detaching from the RecyclerView
 * clears the label list and drops the context.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.event.SearchFocusEvent;
import cn.braletor.ott.education.utils.UITypeEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchKeyboardAdapter extends RecyclerView.Adapter<SearchKeyboardAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;


    public SearchKeyboardAdapter(Context mContext, List<String> data) {
        super();
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (AppConstant.uiType == UITypeEnum.BIG){
            // Inflates with the adapter's own context. That context is nulled on detach, so
            // holders can be created only while the adapter is attached.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_keyboard, parent, false);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_keyboard_dfjy, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both listeners in MyViewHolder parse this tag, so it must remain an Integer position.
        holder.itemView.setTag(position);
        holder.tvNumber.setText(data.get(position));
        // The key at index 14 takes focus each time it is bound, which sets where focus starts on
        // the keyboard.
        if (position == 14) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        // data comes only from the constructor and is not null-checked here.
        return data.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null){
            // A recycled holder has its rl_bg background cleared, so a reused key starts without
            // any background left over from before.
            holder.rlBg.setBackground(null);
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if (data != null){
            // Clears the list that was passed to the constructor, so the caller's list becomes
            // empty as well.
            data.clear();
            data = null;
        }
        mContext = null;
    }

    //<editor-fold desc="输入法事件处理">
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvNumber;
        RelativeLayout rlBg;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            rlBg = itemView.findViewById(R.id.rl_bg);

            //获取焦点
            itemView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                tvNumber.setSelected(hasFocus);
                if (hasFocus) {
                    // The second argument is 0 here, while SearchResultAdapter posts 1, so
                    // subscribers can tell the two sources apart.
                    int position = Integer.parseInt(v.getTag().toString());
                    EventBus.getDefault().post(new SearchFocusEvent(position, 0));
                }
            });

            //点击事件
            itemView.setOnClickListener(v -> {
                int position = Integer.parseInt(v.getTag().toString());
                // Posts the label of the clicked key, for example data.get(5) for the key tagged
                // 5, with the fixed code 3 and the action string "CHANGE_EDITTEXT".
                EventBus.getDefault().post(new ItemClickEvent(3,"CHANGE_EDITTEXT",data.get(position)));
            });
        }

    }
    //</editor-fold>

    public interface  OnItemFocusChangeListener{
        void onItemClick(int position);
    }
}
