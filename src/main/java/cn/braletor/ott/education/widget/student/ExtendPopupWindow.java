package cn.braletor.ott.education.widget.student;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.listener.PopOnclickListener;

import java.util.List;

/**
 * Drop-down choice list under a field of the student data page, as wide as the field. type 2 (sex)
 * shows all its items; type 1 (year, month, day) shows five rows and scrolls. On show the item
 * equal to the field's current text takes the focus; OK on an item reports it to the listener.
 */
public class ExtendPopupWindow extends PopupWindow {
    private List<String> list;
    private final PopOnclickListener listener;
    private final RecyclerView recycler;
    private final PopAdapter adapter = new PopAdapter();
    private String current = "";

    public ExtendPopupWindow(Context context, List<String> list, PopOnclickListener listener, View anchor, int type) {
        // The anchor must already be laid out, or getWidth() is 0. Every type but 2 gets five rows
        // of px80; if px80 is 80 px, that is 400 px.
        super(LayoutInflater.from(context).inflate(R.layout.pop_extend_list, null), anchor.getWidth(),
                type == 2 ? ViewGroup.LayoutParams.WRAP_CONTENT : 5 * context.getResources().getDimensionPixelSize(R.dimen.px80));
        this.list = list;
        this.listener = listener;
        recycler = getContentView().findViewById(R.id.pop_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        // Focusable so the D-pad and BACK reach the list; BACK closes it.
        setFocusable(true);
        // The colour is ARGB, with alpha 0xF0 (240 of 255), so the list is nearly opaque.
        setBackgroundDrawable(new ColorDrawable(0xF01E2A3A));
    }

    /**
     * The adapter reads list on each bind, so swapping the reference and notifying is enough.
     */
    public void notifyList(List<String> list) {
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * The current value of the field, focused when the list is next shown.
     */
    public void notifyData(String current) {
        this.current = current;
    }

    public void show(View anchor) {
        // indexOf gives -1 when current is not in the list (for example the initial ""). Clamping
        // then picks row 0.
        int index = Math.max(list.indexOf(current), 0);
        // Scrolling before showing puts the target row among those laid out on the first pass.
        recycler.scrollToPosition(index);
        showAsDropDown(anchor);
        // Runs once the popup's views are attached and laid out.
        recycler.post(() -> {
            // This is null when the row is not laid out, for example with an empty list. Focus
            // then stays where the window puts it.
            View view = recycler.getLayoutManager().findViewByPosition(index);
            if (view != null) {
                view.requestFocus();
            }
        });
    }

    public void dissmiss() {
        dismiss();
    }

    private class PopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extend_pop, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String value = list.get(position);
            ((TextView) holder.itemView).setText(value);
            // The chosen text is passed as both of the listener's first two arguments, with its
            // adapter position.
            holder.itemView.setOnClickListener(v -> listener.onClickItem(value, value, position));
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return list != null ? list.size() : 0;
        }
    }
}
