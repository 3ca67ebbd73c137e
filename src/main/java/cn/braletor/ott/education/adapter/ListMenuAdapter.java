/*
 * Shows a vertical menu of category names and reports focus moves to an OverAllFocusedListener,
 * along with the menu type given to the constructor. currentFocusedIndex marks the current entry:
 * when bound it is drawn with color106 at sp44, and every other entry is drawn unselected at sp40.
 * A holder that gains focus at a different position updates the index and calls the listener with
 * that category's code, name and index. Detaching from the RecyclerView drops the listener and
 * clears the data.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.listener.OverAllFocusedListener;
import cn.braletor.ott.education.widget.YkAutoTextView;

import java.util.List;

public class ListMenuAdapter extends RecyclerView.Adapter<ListMenuAdapter.MenuHolder> {
    private Context mContext;
    private List<ChildCategoryData> mCategoryBeanList;
    private OverAllFocusedListener mOverAllFocusedListener;
    private int currentFocusedIndex = 0;
    /**
     * Caller-chosen menu type; it is never read here except to pass it back through focusedItem.
     */
    private int type = 1;

    public ListMenuAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    public void setCurrentFocusedIndex(int currentFocusedIndex) {
        this.currentFocusedIndex = currentFocusedIndex;
    }

    public int getCurrentFocusedIndex() {
        return currentFocusedIndex;
    }

    /**
     * Keeps a reference to the caller's list, so clearMenuData and onDetachedFromRecyclerView
     * empty the caller's list as well.
     */
    public void notifyMenuData(List<ChildCategoryData> list) {
        mCategoryBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Resets the current entry to 0 so the next data set starts highlighting its first item.
     */
    public void clearMenuData() {
        if (mCategoryBeanList != null) {
            mCategoryBeanList.clear();
        }
        currentFocusedIndex = 0;
        notifyDataSetChanged();
    }

    public void setmOverAllFocusedListener(OverAllFocusedListener mOverAllFocusedListener) {
        this.mOverAllFocusedListener = mOverAllFocusedListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_menu_item, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.menuTitle.setText(mCategoryBeanList.get(position).getName());
        // Highlights the current entry even when it does not have focus, so the selected category
        // stays visible after focus moves to another part of the screen.
        if (position == currentFocusedIndex) {
            holder.menuTitle.setTextColor(mContext.getResources().getColor(R.color.color106));
            holder.menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp44));
        } else {
            holder.menuTitle.setSelect(false);
            holder.menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp40));
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryBeanList != null ? mCategoryBeanList.size() : 0;
    }

    @Override
    public void onViewRecycled(@NonNull MenuHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detaching, getItemCount returns 0 and focus changes are no longer reported until
        // new data and a new listener are set.
        mOverAllFocusedListener = null;
        if (mCategoryBeanList != null) {
            mCategoryBeanList.clear();
            mCategoryBeanList = null;
        }
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        public YkAutoTextView menuTitle;

        public MenuHolder(View view) {
            super(view);
            menuTitle = view.findViewById(R.id.menu_title);
            // The listener is made once per holder, so it reads the position from the tag set in
            // onBindViewHolder.
            view.setOnFocusChangeListener((view1, b) -> {
                menuTitle.setSelect(b);
                if (b) {
                    menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp44));
                    int position = Integer.parseInt(view.getTag().toString());
                    // Refocusing the current entry does not report again. The index changes only
                    // when a listener is set, so without one currentFocusedIndex stays where it
                    // was.
                    if (currentFocusedIndex != position) {
                        if (mOverAllFocusedListener != null) {
                            currentFocusedIndex = position;
                            mOverAllFocusedListener.focusedItem(type, mCategoryBeanList.get(currentFocusedIndex).getCode(),
                                    mCategoryBeanList.get(currentFocusedIndex).getName(), currentFocusedIndex);
                        }
                    }
                } else {
                    // Losing focus shrinks the text back to sp40 but leaves the color; the current
                    // entry's color106 is applied again only on the next bind.
                    menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp40));
                }
            });
        }
    }
}
