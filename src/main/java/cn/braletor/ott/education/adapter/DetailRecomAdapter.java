/*
 * Shows the detail page's recommended items as cells with a poster and a name. Binding reads
 * straight from the list passed to the constructor, so that list must be non-null and kept in step
 * with notifications. A click hands the item's action, asset code and bound position to the
 * listener, and an up press on any cell posts event 0 on the RxBus instead of moving focus.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.DetailRecommendData;
import cn.braletor.ott.education.event.RxbusEvent;
import cn.braletor.ott.education.http.RxBus;
import cn.braletor.ott.education.listener.OverAllClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;

import java.util.List;

/**
 * 详情页相关推荐：海报与名称。确定键交给 listener 按 action 打开该项；上键发 RxbusEvent 0，详情页回到顶部。
 */
public class DetailRecomAdapter extends RecyclerView.Adapter<DetailRecomAdapter.RecomHolder> {
    private Context mContext;
    private List<DetailRecommendData.ListInfoBean> list;
    private OverAllClickListener listener;

    public DetailRecomAdapter(Context context, List<DetailRecommendData.ListInfoBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setListener(OverAllClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_recom, parent, false);
        return new RecomHolder(view);
    }

    @Override
    public void onBindViewHolder(RecomHolder holder, int position) {
        DetailRecommendData.ListInfoBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        GlideApp.with(mContext)
                .load(ImgUtils.getAsImgUrl(bean.getPosterUrl(), 8))
                .into(holder.ivPoster);
        // The lambda captures this bind's bean and position, so a click reports the position the
        // cell had when it was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItem(bean.getAction(), bean.getAssetCode(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RecomHolder extends RecyclerView.ViewHolder {
        private ImageView ivPoster;
        private TextView tvName;

        public RecomHolder(View itemView) {
            super(itemView);
            ivPoster = itemView.findViewById(R.id.iv_poster);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnKeyListener((v, keyCode, event) -> {
                // Only the key-down of DPAD_UP is consumed; its key-up and every other key return
                // false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    RxBus.get().post(new RxbusEvent(0));
                    return true;
                }
                return false;
            });
        }
    }
}
