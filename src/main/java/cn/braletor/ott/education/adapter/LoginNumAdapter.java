/*
 * Supplies the twelve keys of the login keypad and turns a click into one of three listener calls:
 * a digit, delete or clear. keys is ordered column by column, so a three-row grid filled down each
 * column shows the layout drawn in the class comment.
 */
package cn.braletor.ott.education.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.listener.LoginNumItemListener;

/**
 * 登录页的数字键盘。页面用 3 行横向网格，按列排：
 * 1 2 3 0
 * 4 5 6 删除
 * 7 8 9 清空
 */
public class LoginNumAdapter extends RecyclerView.Adapter<LoginNumAdapter.NumHolder> {
    private static final String DELETE = "删除";
    private static final String CLEAR = "清空";
    /**
     * Index i lands in column i / 3 and row i % 3 of the three-row grid. For example, index 9 is
     * column 3, row 0 and shows 0, and index 10 shows delete just below it.
     */
    private final String[] keys = {"1", "4", "7", "2", "5", "8", "3", "6", "9", "0", DELETE, CLEAR};
    private LoginNumItemListener loginNumItemListener;

    public void setLoginNumItemListener(LoginNumItemListener loginNumItemListener) {
        this.loginNumItemListener = loginNumItemListener;
    }

    @Override
    public NumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_keyboard, parent, false);
        return new NumHolder(view);
    }

    @Override
    public void onBindViewHolder(NumHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.tvNumber.setText(keys[position]);
    }

    @Override
    public int getItemCount() {
        return keys.length;
    }

    class NumHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;

        public NumHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            itemView.setOnFocusChangeListener((v, hasFocus) -> tvNumber.setSelected(hasFocus));
            itemView.setOnClickListener(v -> {
                // With no listener set, a click does nothing, though focus still highlights the
                // key.
                if (loginNumItemListener == null) {
                    return;
                }
                // The tagged position selects the key; for tag 11 the clear label matches and
                // clearItemClick runs.
                String key = keys[Integer.parseInt(v.getTag().toString())];
                if (DELETE.equals(key)) {
                    loginNumItemListener.deleteItemClick();
                } else if (CLEAR.equals(key)) {
                    loginNumItemListener.clearItemClick();
                } else {
                    loginNumItemListener.numItemClick(key);
                }
            });
        }
    }
}
