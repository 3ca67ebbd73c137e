/*
 * Fills the exit dialog's recommendation row with poster cells from a list that is set later
 * through setData. A click does not call a listener. Instead it posts an ItemClickEvent with type
 * 0 on the default EventBus, carrying the item's action and a target chosen from that action.
 * Until setData runs, or after it receives null, the list is empty.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出弹窗里的推荐海报。点击通过 EventBus 发 type 0 的 ItemClickEvent，由首页跳转。
 */
public class HomePointAdapter extends RecyclerView.Adapter<HomePointAdapter.PointHolder> {
    private Context mContext;
    private List<ExitRecommendData> data;

    public HomePointAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ExitRecommendData> data) {
        this.data = data;
        // The list is held as given, and every cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_point, parent, false);
        return new PointHolder(view);
    }

    @Override
    public void onBindViewHolder(PointHolder holder, int position) {
        ExitRecommendData bean = data.get(position);
        // Posters load with size argument 7 and fall back to the 405x234 default both while
        // loading and on error.
        GlideApp.with(mContext).load(ImgUtils.getAsImgUrl(bean.getPosterUrl(), 7))
                .placeholder(R.drawable.default_405x234)
                .error(R.drawable.default_405x234)
                .into(holder.recoImg);
        holder.itemView.setOnClickListener(v -> {
            // 网页和播放类动作带 openUrl，其余带资源编码
            String action = bean.getAction();
            // For example, action OPEN_TV_PLAYER sends openUrl, while any other action, including
            // a null one, sends the asset code.
            String code = TextUtils.equals(action, "OPEN_H5") || TextUtils.equals(action, "OPEN_LIVE_PLAYER")
                    || TextUtils.equals(action, "OPEN_TV_PLAYER") ? bean.getOpenUrl() : bean.getAssetCode();
            EventBus.getDefault().post(new ItemClickEvent(0, action, code));
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class PointHolder extends RecyclerView.ViewHolder {
        private ImageView recoImg;
        private ImageView frame;

        public PointHolder(View itemView) {
            super(itemView);
            recoImg = itemView.findViewById(R.id.reco_img);
            frame = itemView.findViewById(R.id.frame);
            // Only the frame's selected state follows focus; the poster itself is left unchanged.
            itemView.setOnFocusChangeListener((v, hasFocus) -> frame.setSelected(hasFocus));
        }
    }
}
