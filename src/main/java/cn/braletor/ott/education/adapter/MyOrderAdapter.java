/*
 * Binds a list of order records to RecyclerView cards showing package name, expiry text and an
 * in-effect or expired label. Each row's label comes from comparing that order's expiry string
 * with one server time string held for the whole adapter. Both strings must therefore keep the
 * same fixed-width layout for string order to match time order.
 */
package cn.braletor.ott.education.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.MyOrderBean;

import java.util.List;

/**
 * 我的订单卡片。time 是服务器返回的当前时间，与每个订单的到期时间比较得出“生效中/已过期”；
 * 两者都是 yyyy-MM-dd HH:mm:ss，按字符串比较即按时间先后。
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.OrderHolder> {
    private String time;
    private List<MyOrderBean.DataBean> data;

    public MyOrderAdapter(String time, List<MyOrderBean.DataBean> data) {
        this.time = time;
        this.data = data;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        MyOrderBean.DataBean bean = data.get(position);
        holder.tvTitle.setText(bean.getPackageName());
        holder.tvTime.setText("有效期至：" + bean.getExpireTime());
        // Strictly greater only: an expiry equal to the server time gives compareTo 0, so that
        // order is shown as expired.
        boolean isValid = bean.getExpireTime().compareTo(time) > 0;
        holder.tvState.setText(isValid ? "生效中" : "已过期");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvState;

        public OrderHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
