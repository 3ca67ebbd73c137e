/*
 * Shows special-topic products as poster-and-name rows in a RecyclerView, picking one of two row
 * layouts from the global AppConstant.uiType. Each bind fills in the name and loads the poster
 * through Glide with a cross-fade and a fallback drawable. It also mirrors focus onto the image
 * and text, and turns a click into an ItemClickEvent posted on the default EventBus. Detaching
 * from the RecyclerView drops the context and empties the list.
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
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;
import cn.braletor.ott.education.widget.YkImageViewFrame;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.YkViewHolder> {

    /**
     * Held by reference as passed to the constructor, so the clear on detach also empties the
     * caller's list.
     */
    private List<SpecialData.ListInfoBean> data;
    private Context context;

    public SpecialAdapter(Context context, List<SpecialData.ListInfoBean> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Both layouts must contain the list_pic and moive_name views that YkViewHolder looks up,
     * because the holder reads them by id whichever layout uiType selects.
     */
    @NonNull
    @Override
    public YkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        if (AppConstant.uiType == UITypeEnum.BIG){
            view = LayoutInflater.from(this.context).inflate(R.layout.item_special_default,parent,false);
        }else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_special_default_dfjy,parent,false);
        }
        return new YkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YkViewHolder holder, int position) {
        final SpecialData.ListInfoBean bean = data.get(position);
        holder.tv.setText(bean.getProductName());
        GlideApp.with(context).
                load(ImgUtils.getAsImgUrl(bean.getPictureUrl(),8)).
                placeholder(R.drawable.default_257x375).
                error(R.drawable.default_257x375).
                transition(DrawableTransitionOptions.withCrossFade()).//淡入淡出效果
                into(holder.iv);

        // Listeners are set again on every bind so they capture the bean of the current position
        // rather than one from an earlier use of this recycled holder.
        holder.itemView.setOnFocusChangeListener((view, b) -> {
            holder.iv.setSelected(b);
            holder.tv.setSelect(b);
        });
        holder.itemView.setOnClickListener(view -> EventBus.getDefault().post(
                new ItemClickEvent(4,
                        bean.getAction(), bean.getProductCode(),bean.getProductName(),bean.getPictureUrl())));
    }

    @Override
    public int getItemCount() {
        // Returns 0 once onDetachedFromRecyclerView has nulled the list.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onViewRecycled(@NonNull YkViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder!=null){
            // Removes the loaded poster from the recycled row so it no longer holds that drawable
            // while it waits for its next bind.
            holder.iv.setImageDrawable(null);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After this, getItemCount reports 0, so reattaching this adapter shows no rows and a new
        // adapter is needed to show data again.
        context = null;
        if (data != null){
            data.clear();
            data = null;
        }
    }

    public class YkViewHolder extends RecyclerView.ViewHolder{
        private YkImageViewFrame iv;
        private YkAutoTextView tv;
        public YkViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.list_pic);
            tv = itemView.findViewById(R.id.moive_name);
        }

    }

}
