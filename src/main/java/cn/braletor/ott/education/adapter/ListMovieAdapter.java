/*
 * Feeds the category page's poster grid from programList, a list this adapter owns and fills by
 * copying in the caller's lists. setProgramListData and clearListData replace or empty that list
 * and reset currentFocusedIndex to 0, while addData appends a page and announces only the inserted
 * range. Focus on a cell records its position in currentFocusedIndex and reports the view and
 * position to ListItemFocusListener. A click looks the entry up again by its tagged position and
 * passes its action and product code to OverAllClickListener.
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
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.listener.ListItemFocusListener;
import cn.braletor.ott.education.listener.OverAllClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.YkAutoTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页的节目海报网格。分页加载：setProgramListData 换一批，addData 追加下一页。
 */
public class ListMovieAdapter extends RecyclerView.Adapter<ListMovieAdapter.MovieHolder> {
    private Context mContext;
    private List<ListData.ListInfoBean> programList = new ArrayList<>();
    private OverAllClickListener mOverAllClickListener;
    private ListItemFocusListener listItemFocusListener;
    //当前焦点下标
    private int currentFocusedIndex = 0;

    /**
     * type 是列表类型，分类页传 0；目前只有这一种网格，不区分。
     */
    public ListMovieAdapter(Context context, int type) {
        this.mContext = context;
    }

    public void setmOverAllClickListener(OverAllClickListener mOverAllClickListener) {
        this.mOverAllClickListener = mOverAllClickListener;
    }

    public void setListItemFocusListener(ListItemFocusListener listItemFocusListener) {
        this.listItemFocusListener = listItemFocusListener;
    }

    public int getCurrentFocusedIndex() {
        return currentFocusedIndex;
    }

    /**
     * 新分类的第一页：替换全部数据，焦点回到第一个。total 是该分类的节目总数，分页由页面按它判断。
     */
    public void setProgramListData(List<ListData.ListInfoBean> list, int total) {
        // Because the caller's entries are copied into the owned list, later changes to the
        // caller's list do not show in the grid.
        programList.clear();
        programList.addAll(list);
        currentFocusedIndex = 0;
        notifyDataSetChanged();
    }

    public void addData(List<ListData.ListInfoBean> list) {
        // With 20 entries loaded and 10 appended, start is 20, positions 20 to 29 are announced as
        // inserted, and existing cells are not rebound.
        int start = programList.size();
        programList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearListData() {
        programList.clear();
        currentFocusedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from AppConstant.uiType when each holder is created, so a change to
        // uiType affects only holders made afterwards.
        int layoutId = AppConstant.uiType == UITypeEnum.BIG ? R.layout.personal_list_item : R.layout.personal_list_item_dfjy;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MovieHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        // Both the focus listener and the click listener parse this tagged position back.
        holder.itemView.setTag(position);
        ListData.ListInfoBean bean = programList.get(position);
        holder.moiveName.setText(bean.getProductName());
        GlideApp.with(mContext)
                .load(ImgUtils.getAsImgUrl(bean.getPictureUrl(), 8))
                .placeholder(R.drawable.default_257x375)
                .error(R.drawable.default_257x375)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.listPic);
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    class MovieHolder extends RecyclerView.ViewHolder {
        private YkAutoTextView moiveName;
        private ImageView listPic;

        public MovieHolder(View itemView) {
            super(itemView);
            moiveName = itemView.findViewById(R.id.moive_name);
            listPic = itemView.findViewById(R.id.list_pic);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                listPic.setSelected(hasFocus);
                moiveName.setSelect(hasFocus);
                if (hasFocus) {
                    // Focus overwrites currentFocusedIndex without rebinding anything, since the
                    // selected look is set directly on the picture and the name.
                    currentFocusedIndex = Integer.parseInt(v.getTag().toString());
                    if (listItemFocusListener != null) {
                        listItemFocusListener.selectListItem(v, currentFocusedIndex);
                    }
                }
            });
            itemView.setOnClickListener(v -> {
                if (mOverAllClickListener != null) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // Looking the bean up at click time reads the current list contents at the
                    // tagged position.
                    ListData.ListInfoBean bean = programList.get(position);
                    mOverAllClickListener.clickItem(bean.getAction(), bean.getProductCode(), position);
                }
            });
        }
    }
}
