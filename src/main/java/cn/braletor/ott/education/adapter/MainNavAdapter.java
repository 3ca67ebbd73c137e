/*
 * Feeds a RecyclerView of home navigation entries. Each NavigationItemBean becomes either an icon
 * row (show type "ICON") or a text row whose layout depends on how wide its name measures. Each
 * bound row stores its position as the view tag, and the focus and click listeners in the two
 * holder classes read that tag back to find the bean. Those listeners report clicks to an
 * OverAllClickListener and ask a PagerChangeListener to switch pages when focus lands on a new
 * row. currentNavNum marks the selected row; it changes through notifyTargetItemChanged and focus
 * changes, and binding that row requests focus for it. Icon rows keep load flags on each bean,
 * written by Glide callbacks and read both at bind time and in the focus listener to choose
 * between the images and the name text.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.listener.OverAllClickListener;
import cn.braletor.ott.education.listener.PagerChangeListener;
import cn.braletor.ott.education.utils.ScreenUtil;
import cn.braletor.ott.education.utils.StringUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Description: 首页导航栏数据适配
 */
public class MainNavAdapter extends RecyclerView.Adapter {

    private String TAG = "MainNavAdapter";

    private Context mContext;
    private List<HomeNavigationData.NavigationItemBean> navList;
    private OverAllClickListener overAllClickListener;
    private PagerChangeListener pagerChangeListener;

    /**
     * Index of the selected row. Starting at 1 means the second entry is drawn selected and takes
     * focus when it is first bound.
     */
    private int currentNavNum = 1;
    /**
     * Last index passed to selectPage by a text row. Tags come from positions, which are 0 or
     * more, so -1 lets the first focus on any text row fire a request.
     */
    private int requestedPage = -1;//防止多次请求同一页面
    private int charWidth;


    public MainNavAdapter(Context context, List<HomeNavigationData.NavigationItemBean> navList) {
        mContext = context;
        // charWidth is the px18 dimension passed through ScreenUtil.px2dip, plus one.
        // getItemViewType and getNameSizeType compare StringUtils.getStringWidth of a name against
        // two and three times this value.
        int dimensionPixelOffset = mContext.getResources().getDimensionPixelOffset(R.dimen.px18);
        charWidth = ScreenUtil.px2dip(mContext, dimensionPixelOffset) + 1;
        this.navList = navList;
    }

    public void setOverAllClickListener(OverAllClickListener clickListener) {
        this.overAllClickListener = clickListener;
    }

    public void setPagerChangeListener(PagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public int getCurrentNavNum() {
        return currentNavNum;
    }


    /**
     * viewType 1 gets an ImgViewHolder. Every other value gets a TextViewHolder whose layout is
     * the c variant for 3, the d variant for 4 and the a variant otherwise. Each choice has a BIG
     * layout and a _dfjy layout, picked by AppConstant.uiType at creation time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View inflate;
        if (viewType == 1) {
            /*图片*/
            int id = AppConstant.uiType == UITypeEnum.BIG ? R.layout.home_nav_item_b : R.layout.home_nav_item_b_dfjy;
            inflate = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
            holder = new ImgViewHolder(inflate);
        } else {
            int id;
            if (viewType == 3) {
                /*3*/
                id = AppConstant.uiType == UITypeEnum.BIG ? R.layout.home_nav_item_c : R.layout.home_nav_item_c_dfjy;
            } else if (viewType == 4) {
                /*4*/
                if (AppConstant.uiType == UITypeEnum.BIG) {
                    id = R.layout.home_nav_item_d;
                } else {
                    id = R.layout.home_nav_item_d_dfjy;
                }
            } else {
                /*2*/
                if (AppConstant.uiType == UITypeEnum.BIG) {
                    id = R.layout.home_nav_item_a;
                } else {
                    id = R.layout.home_nav_item_a_dfjy;
                }

            }
            inflate = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
            holder = new TextViewHolder(inflate);
        }
        return holder;
    }


    /**
     * The position is stored as the tag before anything else because the holders' listeners parse
     * it back to index navList. A recycled view therefore points at the row it was last bound to.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        int itemViewType = holder.getItemViewType();
        final HomeNavigationData.NavigationItemBean navigationItem = navList.get(position);
        if (itemViewType == 2) {
            /*纯文本模式-类型2*/
            final TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.navItemName.setText(navigationItem.getName());
            // Only the current item shows as selected, so a recycled holder keeps no stale mark.
            textHolder.navItemName.setSelected(position == currentNavNum);
            // The dot on the "我的" row shows only when AppConstant.hqhy_token is non-empty and the
            // stored "MESSAGE_OTHER" count is above zero. Every other case hides it, which also
            // clears a dot left on a recycled holder.
            if ("我的".equals(navigationItem.getName())) {
                if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
                    if (YkSPUtil.getInt(mContext, "MESSAGE_OTHER") > 0) {
                        textHolder.ivDian.setVisibility(View.VISIBLE);
                    } else {
                        textHolder.ivDian.setVisibility(View.GONE);
                    }
                } else {
                    textHolder.ivDian.setVisibility(View.GONE);
                }
            } else {
                textHolder.ivDian.setVisibility(View.GONE);
            }
        } else if (itemViewType == 3 || itemViewType == 4) {
            /*纯文本模式-类型3*/
            /*纯文本模式-类型4*/
            final TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.navItemName.setText(navigationItem.getName());
            textViewHolder.navItemName.setSelected(position == currentNavNum);

        } else {
            /*图片模式*/
            final ImgViewHolder imgHolder = (ImgViewHolder) holder;
            final String name = navigationItem.getName();
            // The container is sized to the name width, so a row that falls back to text has room
            // for its label.
            getNameSizeType(name, imgHolder.homeNavContainer, imgHolder.navItemName);
            imgHolder.navItemName.setText(name);

            // Two independent loads run, one for the normal icon and one for the focused icon.
            // Each records success or failure on the bean, and images are shown only when both
            // flags are true.
            Glide.with(mContext)
                    .load(navigationItem.getIconUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed normal icon passes only its own cleared flag, so the row
                            // falls back to the name text whatever the focused icon did.
                            setImgTag(position, false);
                            setImageHolder(imgHolder, navigationItem.getIconUrlTag(), position);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Success checks both flags, so the first of two successful loads
                            // still leaves the text showing and the images appear only after the
                            // second.
                            setImgTag(position, true);
                            setImageHolder(imgHolder, navigationItem.getIconUrlTag() && navigationItem.getIconFocusUrlTag(), position);
                            return false;
                        }
                    })
                    .into(imgHolder.homeNavImg);

            Glide.with(mContext)
                    .load(navigationItem.getIconFocusUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Mirrors the normal icon's failure path: the focused icon's cleared
                            // flag alone sends the row to the text fallback.
                            setImgFocusTag(position, false);
                            setImageHolder(imgHolder, navigationItem.getIconFocusUrlTag(), position);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            setImgFocusTag(position, true);
                            setImageHolder(imgHolder, navigationItem.getIconUrlTag() && navigationItem.getIconFocusUrlTag(), position);
                            return false;
                        }
                    })
                    .into(imgHolder.homeNavImgFocus);
        }

        // After notifyTargetItemChanged rebinds a row, this moves focus to it, which runs that
        // holder's focus listener.
        if (position == currentNavNum) {
            holder.itemView.requestFocus();
        }

    }

    /**
     * 记录当前选中条目并刷新该条目.
     *
     * @param position
     */
    public void notifyTargetItemChanged(int position) {
        // Only the given row is rebound. The previously current row keeps its selected look until
        // it is bound again.
        this.currentNavNum = position;
        notifyItemChanged(position);
    }

    /**
     * isReady tells whether both icons have loaded. If so the name is hidden and exactly one image
     * shows: the focused image if this row is current, the normal image otherwise. If not the name
     * text takes the place of both images.
     */
    private void setImageHolder(ImgViewHolder holder, boolean isReady, int position) {
        if (isReady) {
            holder.navItemName.setVisibility(View.INVISIBLE);
            if (position == currentNavNum) {
                holder.homeNavImg.setVisibility(View.INVISIBLE);
                holder.homeNavImgFocus.setVisibility(View.VISIBLE);
            } else {
                holder.homeNavImg.setVisibility(View.VISIBLE);
                holder.homeNavImgFocus.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.navItemName.setVisibility(View.VISIBLE);
            holder.homeNavImg.setVisibility(View.INVISIBLE);
            holder.homeNavImgFocus.setVisibility(View.GONE);
        }
    }

    /**
     * Flags live on the bean in navList, not on the holder, so they survive recycling and are read
     * again by the focus listener.
     */
    private void setImgTag(int position, boolean isReady) {
        HomeNavigationData.NavigationItemBean navigationItemBean = navList.get(position);
        navigationItemBean.setIconUrlTag(isReady);
    }

    private void setImgFocusTag(int position, boolean isReady) {
        HomeNavigationData.NavigationItemBean navigationItemBean = navList.get(position);
        navigationItemBean.setIconFocusUrlTag(isReady);
    }


    /**
     * An ICON show type wins over the name. "我的" is forced to type 2, the only branch that manages
     * the dot. Other names are typed by width: with charWidth 19, a width of 38 or less gives 2,
     * 39 to 57 gives 3, and anything larger gives 4.
     */
    @Override
    public int getItemViewType(int position) {
        String name = navList.get(position).getName();
        String showType = navList.get(position).getShowType();
        if ("ICON".equals(showType)) {
            return 1;
        } else if ("我的".equals(name)) {
            return 2;
        } else {
            int stringWidth = StringUtils.getStringWidth(name);
            if (stringWidth <= (charWidth * 2)) {
                return 2;
            } else if (stringWidth <= (charWidth * 3)) {
                return 3;
            } else {
                return 4;
            }
        }
    }

    @Override
    public int getItemCount() {
        return navList.size();
    }


    /**
     * Uses the same bands as getItemViewType: with charWidth 19, a name of width 40 falls in the
     * second band and gets px170. The name background is also reset to the selector for the
     * current uiType.
     */
    private void getNameSizeType(String name, RelativeLayout container, TextView navItemName) {
        //更新布局宽度
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int stringWidth = StringUtils.getStringWidth(name);
        if (stringWidth <= (charWidth * 2)) {
            //2个汉字宽度
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.px140);
        } else if (stringWidth <= (charWidth * 3)) {
            //3个汉字宽度
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.px170);
        } else {
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.px200);
        }
        if (AppConstant.uiType == UITypeEnum.BIG) {
            navItemName.setBackground(mContext.getResources().getDrawable(R.drawable.main_nav_item_a_selector));
        } else {
            navItemName.setBackground(mContext.getResources().getDrawable(R.drawable.main_nav_item_a_selector_dfjy));
        }
        container.setLayoutParams(layoutParams);
    }

    /**
     * Holder for type 1 rows. Its listeners are created once and locate their row through the view
     * tag, so they follow each rebinding.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout homeNavContainer;
        private ImageView homeNavImg;
        private ImageView homeNavImgFocus;
        private TextView navItemName;
        private View navHalfSelectView;

        public ImgViewHolder(View view) {
            super(view);
            navItemName = view.findViewById(R.id.nav_item_name);
            homeNavContainer = view.findViewById(R.id.home_nav_container);
            homeNavImg = view.findViewById(R.id.home_nav_img);
            homeNavImgFocus = view.findViewById(R.id.home_nav_img_focus);
            navHalfSelectView = view.findViewById(R.id.nav_half_select_bg);
            // On focus gain with a pager listener set, the focused image replaces the normal one
            // when both flags are set; otherwise the name shows selected. The else branch runs on
            // focus loss and also on focus gain when no pager listener is set, showing the normal
            // image or the unselected name.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    homeNavContainer.setSelected(hasFocus);
                    navItemName.setActivated(hasFocus);
                    // The tag holds the position as an Integer, so its string form parses back to
                    // the same index.
                    int tag = Integer.parseInt(view.getTag().toString());
                    if (hasFocus && pagerChangeListener != null) {
                        // This compares with currentNavNum, not requestedPage. So when focus is
                        // restored by onBindViewHolder on the already current row, selectPage is
                        // not fired again.
                        if (tag != currentNavNum) {
                            requestedPage = tag;
                            currentNavNum = Integer.parseInt(view.getTag().toString());
                            pagerChangeListener.selectPage(requestedPage);
                            currentNavNum = tag;
                        }
                        // Flags are read from navList at focus time, so a load that finished after
                        // binding is taken into account here.
                        boolean iconLoaded = navList.get(tag).getIconUrlTag();
                        boolean focusIconLoaded = navList.get(tag).getIconFocusUrlTag();
                        if (iconLoaded && focusIconLoaded) {
                            navItemName.setVisibility(View.INVISIBLE);
                            homeNavImgFocus.setVisibility(View.VISIBLE);
                            homeNavImg.setVisibility(View.INVISIBLE);
                        } else {
                            navItemName.setVisibility(View.VISIBLE);
                            navItemName.setSelected(true);
                            homeNavImgFocus.setVisibility(View.INVISIBLE);
                            homeNavImg.setVisibility(View.INVISIBLE);
                        }
                        navHalfSelectView.setSelected(false);
                    } else {
                        boolean iconLoaded = navList.get(tag).getIconUrlTag();
                        boolean focusIconLoaded = navList.get(tag).getIconFocusUrlTag();
                        if (iconLoaded && focusIconLoaded) {
                            navItemName.setVisibility(View.INVISIBLE);
                            homeNavImgFocus.setVisibility(View.INVISIBLE);
                            homeNavImg.setVisibility(View.VISIBLE);
                        } else {
                            homeNavImgFocus.setVisibility(View.INVISIBLE);
                            homeNavImg.setVisibility(View.INVISIBLE);
                            navItemName.setVisibility(View.VISIBLE);
                            navItemName.setSelected(false);
                        }
                    }
                }
            });
            // Forwards the bean's action, category code and position. Clicks are ignored while no
            // listener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overAllClickListener != null) {
                        int tag = Integer.parseInt(view.getTag().toString());
                        HomeNavigationData.NavigationItemBean navigationItemBean = navList.get(tag);
                        overAllClickListener.clickItem(navigationItemBean.getAction(), navigationItemBean.getCategoryCode(), tag);
                    }
                }

            });
        }
    }

    /**
     * Holder for types 2, 3 and 4. Only the type 2 bind branch uses ivDian.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView navItemName;
        public View navHalfSelectView;
        public ImageView ivDian;

        public TextViewHolder(View itemView) {
            super(itemView);
            ivDian=itemView.findViewById(R.id.iv_dian);
            navItemName = itemView.findViewById(R.id.nav_item_name);
            navHalfSelectView = itemView.findViewById(R.id.nav_half_select_bg);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Losing focus only clears the activated state. The selected mark set below
                    // stays until onBindViewHolder resets it.
                    navItemName.setActivated(hasFocus);
                    if (hasFocus && pagerChangeListener != null) {
                        int tag = Integer.parseInt(view.getTag().toString());
                        // Text rows compare with requestedPage rather than currentNavNum.
                        // Refocusing the row that last requested a page does not request it again.
                        if (tag != requestedPage) {
                            requestedPage = tag;
                            currentNavNum = tag;
                            navItemName.setSelected(true);
                            pagerChangeListener.selectPage(requestedPage);

                        }
                        navHalfSelectView.setSelected(false);

                    }
                }
            });
            // Same forwarding as the icon holder: action, category code and position, or nothing
            // without a listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overAllClickListener != null) {
                        int tag = Integer.parseInt(view.getTag().toString());
                        HomeNavigationData.NavigationItemBean navigationItemBean = navList.get(tag);
                        overAllClickListener.clickItem(navigationItemBean.getAction(), navigationItemBean.getCategoryCode(), tag);
                    }
                }
            });

        }
    }
}
