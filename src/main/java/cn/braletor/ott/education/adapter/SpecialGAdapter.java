/*
 * Lays out a special-topic page as a grid that mixes title rows and product posters, chosen per
 * item from its showType string. Titles show a name and an optional icon. Products bind as poster
 * rows with a focus highlight and a click that posts an ItemClickEvent on the default EventBus.
 * When attached to a GridLayoutManager it installs span sizes so titles are wide and products
 * narrow, and it remembers the first bound product position for callers. Detaching drops the
 * context and empties the list.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class SpecialGAdapter extends RecyclerView.Adapter {
    private List<SpecialData.ListInfoBean> data;
    private Context context;
    /**
     * The list is kept by reference, so the clear on detach empties the caller's list too.
     */
    public SpecialGAdapter(Context context, List<SpecialData.ListInfoBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the title layout; every other type, which in practice is 2, gets a product
        // layout chosen by AppConstant.uiType.
        if (viewType == 1) {
            View view  = LayoutInflater.from(this.context).inflate(R.layout.item_special_g_title, parent, false);
            return new TitleViewHolder(view);
        }else {
            View view ;
            if (AppConstant.uiType == UITypeEnum.BIG){
                view = LayoutInflater.from(this.context).inflate(R.layout.item_special_default,parent,false);
            }else {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_special_default_dfjy,parent,false);
            }
            return new ProductViewHolder(view);
        }
    }

    /**
     * Set once, from the first product row that gets bound, and never reset. If rows bind in order
     * with titles at 0 and 1, it becomes 2. It stays -1 until a product is bound.
     */
    private int firstProductPosition = -1;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SpecialData.ListInfoBean bean = data.get(position);
        if (holder.getItemViewType() == 1) {
            TitleViewHolder holder1 = (TitleViewHolder) holder;
            // Title rows get tag 0; product rows get the integer from their bean's tag below.
            holder1.itemView.setTag(0);
            holder1.tv.setText(bean.getTitleName());
            // An empty or null icon URL hides the icon; otherwise the icon is made visible again,
            // which matters because a recycled holder may have hidden it.
            if (TextUtils.isEmpty(bean.getTitlePic())) {
                holder1.iv.setVisibility(View.GONE);
            }else{
                holder1.iv.setVisibility(View.VISIBLE);
                GlideApp.with(context).load(bean.getTitlePic()).into(holder1.iv);
            }
        } else {
            if (firstProductPosition == -1){
                firstProductPosition = position;
            }
            ProductViewHolder holder1 = (ProductViewHolder) holder;
            holder1.itemView.setTag(Integer.valueOf(bean.getTag()));
            holder1.tv.setText(bean.getProductName());
            GlideApp.with(context).
                    load(ImgUtils.getAsImgUrl(bean.getPictureUrl(),8)).
                    placeholder(R.drawable.default_257x375).
                    error(R.drawable.default_257x375).
                    transition(DrawableTransitionOptions.withCrossFade()).//淡入淡出效果
                    into(holder1.iv);

            holder1.itemView.setOnFocusChangeListener((view, b) -> {
                holder1.iv.setSelected(b);
                holder1.tv.setSelect(b);
            });

            // The click and focus listeners are set on every bind so they capture this position's
            // bean, not one from an earlier use of the recycled holder.
            holder1.itemView.setOnClickListener(view -> EventBus.getDefault().post(
                    new ItemClickEvent(4,
                            bean.getAction(), bean.getProductCode(),bean.getProductName(),bean.getPictureUrl())));
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes apply only to a grid; any other layout manager leaves the adapter's layout
        // unchanged.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // A title takes 6 spans and a product takes 1, so on a 6-span grid a title
                    // fills its own row and six products share one.
                    switch (getItemViewType(i)) {
                        case 1:
                            return 6;
                        case 2:
                            return 1;
                        default:
                            return 0;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // showType "1" gives 1 and "2" gives 2; any other string falls back to 1 and is shown as a
        // title.
        int result = 1;
        switch (data.get(position).getShowType()) {
            case "1":
                result = 1;
                break;
            case "2":
                result = 2;
                break;
        }
        return result;
    }

    public int getFirstProductPosition() {
        return firstProductPosition;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Afterwards getItemCount reports 0, so the adapter shows nothing if it is attached again.
        context = null;
        if (data != null){
            data.clear();
            data = null;
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private YkImageViewFrame iv;
        private YkAutoTextView tv;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.list_pic);
            tv = itemView.findViewById(R.id.moive_name);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_icon);
            tv = itemView.findViewById(R.id.tv_title);
        }
    }

}
