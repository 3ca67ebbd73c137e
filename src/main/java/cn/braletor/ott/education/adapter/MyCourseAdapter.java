/*
 * Shows the user's course list, one row per MyCourseData with its name and poster, using the BIG
 * or _dfjy row layout according to AppConstant.uiType. Clicks pass the asset code to a
 * PersonalListClickListener, and focus toggles the selected state of both poster and title.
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
import cn.braletor.ott.education.entity.MyCourseData;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

/**
 * 个人中心-我的课程 适配器
 */
public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<MyCourseData> productList;
    private PersonalListClickListener listener;

    /**
     * Replaces the list without notifying RecyclerView, so the caller must call a notify method
     * afterwards for the change to appear.
     */
    public void setProductList(List<MyCourseData> productList) {
        this.productList = productList;
    }

    public void setListener(PersonalListClickListener listener) {
        this.listener = listener;
    }

    public MyCourseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (AppConstant.uiType == UITypeEnum.BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_list_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_list_item_dfjy, parent, false);
        }
        return new MyCourseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCourseAdapter.ViewHolder holder, int position) {

        MyCourseData mData = productList.get(position);
        holder.moiveName.setText(mData.getAssetName());

        // The poster URL comes from ImgUtils.getAsImgUrl. The same default drawable covers loading
        // and failure, then the image cross-fades in.
        GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(mData.getAssetPicture2(),8))
                .placeholder(R.drawable.default_257x375)
                .error(R.drawable.default_257x375)
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.listPic);
        // Listeners are set on each bind and capture this row's mData, so a recycled view reports
        // the course it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.listItemClick(mData.getAssetCode());
            }
        });

        // Focus drives both the poster's selected state and the title's setSelect, so the two
        // change together.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            holder.listPic.setSelected(hasFocus);
            holder.moiveName.setSelect(hasFocus);
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before setProductList is first called, counts as empty.
        return productList != null ? productList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private YkAutoTextView moiveName;
        private ImageView listPic;

        public ViewHolder(View itemView) {
            super(itemView);
            moiveName = itemView.findViewById(R.id.moive_name);
            listPic = itemView.findViewById(R.id.list_pic);
        }
    }
}
