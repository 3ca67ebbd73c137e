/*
 * Lists special-topic items as text-only rows in a RecyclerView, picking between two news-list
 * layouts from the global AppConstant.uiType. Each bind shows the product name and passes focus to
 * the text view's select state. A click becomes an ItemClickEvent on the default EventBus carrying
 * the item's action, code, name and picture URL. Detaching drops the context and empties the list.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialNewsListAdapter extends RecyclerView.Adapter<SpecialNewsListAdapter.YkViewHolder> {

    /**
     * Stored as passed in, so clearing it on detach empties the caller's list as well.
     */
    private List<SpecialData.ListInfoBean> data;
    private Context context;

    public SpecialNewsListAdapter(Context context, List<SpecialData.ListInfoBean> data) {
        this.context = context;
        this.data = data;
    }
    @NonNull
    @Override
    public YkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain a tv_title view, which is the only view YkViewHolder looks up.
        View view;
        if (AppConstant.uiType == UITypeEnum.BIG){
            view = LayoutInflater.from(context).inflate(R.layout.item_special_news_list,parent,false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_special_news_list_dfjy,parent,false);
        }
        return new YkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YkViewHolder holder, int position) {
        final SpecialData.ListInfoBean bean = data.get(position);
        holder.tv.setText(bean.getProductName());
        // Set on every bind so the listeners capture this position's bean rather than an earlier
        // one from the recycled holder.
        holder.itemView.setOnFocusChangeListener((view, b) -> {
            holder.tv.setSelect(b);
        });

        holder.itemView.setOnClickListener(view -> EventBus.getDefault().post(new ItemClickEvent(4,
                bean.getAction(), bean.getProductCode(),bean.getProductName(),bean.getPictureUrl())));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // getItemCount then reports 0, so reattaching this adapter shows no rows.
        context = null;
        if (data != null){
            data.clear();
            data = null;
        }
    }

    public class YkViewHolder extends RecyclerView.ViewHolder {
        private YkAutoTextView tv;

        public YkViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_title);
        }
    }
}
