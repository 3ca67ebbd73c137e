/*
 * Lists the user's messages with title, content, reformatted send time and an optional image,
 * using a BIG or _dfjy row layout according to AppConstant.uiType. Rows whose action type is empty
 * or the text "NULL" hide the llOk area and ignore clicks; the others pass the whole MyMessageData
 * to the click listener. Focus changes swap the row background and report the view and position to
 * a ListItemFocusListener.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.MyMessageData;
import cn.braletor.ott.education.listener.ListItemFocusListener;
import cn.braletor.ott.education.listener.MyMessageListClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkDateUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<MyMessageData> productList;
    private MyMessageListClickListener listener;
    private ListItemFocusListener listItemFocusListener;

    /**
     * Notifies RecyclerView itself, so setting the list is enough to refresh the rows.
     */
    public void setProductList(List<MyMessageData> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    /**
     * Both listeners may be null; the click and focus handlers check each one separately before
     * calling it.
     */
    public void setListener(MyMessageListClickListener listener, ListItemFocusListener listItemFocusListener) {
        this.listener = listener;
        this.listItemFocusListener = listItemFocusListener;
    }

    public MyMessageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (AppConstant.uiType == UITypeEnum.BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_dfjy, parent, false);
        }
        return new MyMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMessageAdapter.ViewHolder holder, int position) {
        MyMessageData mData = productList.get(position);

        holder.tv_title.setText(mData.getTitle());
        holder.tvContent.setText(mData.getContent());

        // The send time is parsed as yyyy-MM-dd HH:mm:ss and rewritten as yyyy/MM/dd HH:mm,
        // dropping the seconds.
        String dateTime = YkDateUtils.timeStrToTimeStr(mData.getSendTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
        holder.tv_time.setText(dateTime);
        // Both branches set visibility, so a recycled row does not keep the previous message's
        // image showing.
        if (TextUtils.isEmpty(mData.getImgUrl())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(mData.getImgUrl())
                    .placeholder(R.drawable.bg_item_message_list)
                    .error(R.drawable.bg_item_message_list)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
        }

        // The same empty-or-"NULL" test guards the click listener, so a hidden llOk and an ignored
        // click always go together.
        if (TextUtils.isEmpty(mData.getActionType()) || "NULL".equals(mData.getActionType())) {
            holder.llOk.setVisibility(View.GONE);
        } else {
            holder.llOk.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                if (!TextUtils.isEmpty(mData.getActionType()) && !"NULL".equals(mData.getActionType())) {
                    listener.listItemClick(mData);
                }
            }
        });
        // position is the index captured when this row was bound. The focused drawable and the
        // color23_30 background are each set on one transition, so a row returns to the plain
        // color when focus leaves.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (listItemFocusListener != null) {
                    listItemFocusListener.selectListItem(v, position);
                }
                holder.rl_bg.setBackgroundResource(R.drawable.frame_radius4_my_message_item_btn_focused);
            } else {
                holder.rl_bg.setBackgroundResource(R.color.color23_30);
            }
        });

    }


    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }

    /**
     * Item ids are positions, so an id names a place in the list rather than a particular message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout rl_bg;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tvContent;
        private LinearLayout llOk;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            imageView = itemView.findViewById(R.id.iv_imageview);
            tvContent = itemView.findViewById(R.id.tv_content);
            llOk = itemView.findViewById(R.id.ll_ok);
        }
    }
}
