/*
 * Feeds a RecyclerView of personal-centre rows from a list of MyAllData. Each row's showType
 * string maps to a view type from 1 to 4, and that type picks the layout, the holder class and,
 * under a GridLayoutManager, how many spans the row takes. Binding the header row (type 1) reads
 * the login state from AppConstant and the badge counts from YkSPUtil. Card clicks go out through
 * GlobalItemListener; header controls and the type-4 row report integer codes through
 * OnListItemPersonalListener. The currItem field, set through setCurr, carries a pending focus
 * target from one bind to a later one.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.MyAllData;
import cn.braletor.ott.education.event.HomeTopAndBtmBgEvent;
import cn.braletor.ott.education.listener.GlobalItemListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.widget.YkAutoTextView;
import cn.braletor.ott.education.widget.YkHFocusRelativeLayout;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainMyAdapter extends RecyclerView.Adapter {
    private String TAG = "MainMyAdapter";
    private Context mContext;
    private GlobalItemListener listener;
    /**
     * -1 matches no adapter position and no header code, so nothing is focused until setCurr is
     * called. The value is kept after use, so any later bind of the matching item requests focus
     * again.
     */
    private int currItem = -1;
    /**
     * Held by reference, not copied. getItemCount reads its size on every call, so the caller's
     * changes show once the adapter is notified. The list must not be null.
     */
    private List<MyAllData> contentList;

    /**
     * Codes sent: 1 login box, 2 edit profile, 3 any type-4 row, 4 member centre, 5 orders, 6
     * coupons, 7 messages.
     */
    public interface OnListItemPersonalListener {
        void onListItemPersonalListening(int tag);
    }

    private OnListItemPersonalListener mOnListItemPersonalListener;

    /**
     * Every click handler checks for null before calling, so with no listener set, clicks are
     * simply ignored.
     */
    public void setListener(GlobalItemListener listener) {
        this.listener = listener;
    }

    /**
     * Header listeners are attached once per holder but read this field at click time, so a
     * listener set after the holders exist still receives the header clicks.
     */
    public void setOnListItemPersonalListener(OnListItemPersonalListener onListItemPersonalListener) {
        mOnListItemPersonalListener = onListItemPersonalListener;
    }


    public MainMyAdapter(Context context, List<MyAllData> mlist) {
        super();
        mContext = context;
        contentList = mlist;
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a GridLayoutManager; any other layout manager
        // keeps its own sizing.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: showType "2" gives type 3, which takes one span; showType "0" gives
                    // type 1, which takes six. getItemViewType returns only 1 to 4, so the default
                    // size of 0 is never returned.
                    int type = getItemViewType(position);
                    int size = 0;
                    switch (type) {
                        case 1:
                        case 2:
                        case 4:
                            size = 6;
                            break;
                        case 3:
                            size = 1;
                            break;
                    }
                    return size;
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Switching on a null String throws NullPointerException, so every item needs a non-null
        // showType. Unknown values such as "9" fall through to type 1, the header layout.
        MyAllData contentData = contentList.get(position);
        String showType = contentData.getShowType();
        switch (showType) {
            case "0":
                return 1;
            case "1":
                return 2;
            case "2":
                return 3;
            case "3":
                return 4;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item that moves in the list gets a different id.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 2, 3 and 4 use their plain layout when uiType is BIG and the _dfjy variant
        // otherwise. Type 1, and any other type, always inflates item_my_new_a.
        if (viewType == 3) {
            View rootView;
            if (AppConstant.uiType == UITypeEnum.BIG) {
                rootView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_my_c, parent, false);
            } else {
                rootView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_my_c_dfjy, parent, false);
            }
            return new CHomeRecyHolder(rootView);
        } else if (viewType == 2) {
            View rootView_b;
            if (AppConstant.uiType == UITypeEnum.BIG) {
                rootView_b = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_my_b, parent, false);
            } else {
                rootView_b = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_my_b_dfjy, parent, false);
            }
            return new BHomeRecyHolder(rootView_b);
        } else if (viewType == 4) {
            View rootView_d;
            if (AppConstant.uiType == UITypeEnum.BIG) {
                rootView_d = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_my_d, parent, false);
            } else {
                rootView_d = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_my_d_dfjy, parent, false);
            }
            return new DHomeRecyHolder(rootView_d);
        } else {
            View rootView_a = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_my_new_a, parent, false);
            return new AHomeRecyHolder(rootView_a);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // viewType is read from the holder instead of being recomputed from the list, so the casts
        // below match the holder that onCreateViewHolder built.
        MyAllData myAllData = contentList.get(position);
        int viewType = holder.getItemViewType();//获取条目类型
        //缓存自己的信息
        holder.itemView.setTag(R.id.home_id, myAllData.getRow());
        if (viewType == 3) {
            CHomeRecyHolder cHolder = (CHomeRecyHolder) holder;
            cHolder.homeRecoName.setText(myAllData.getShowName()); //设置标题
            // "0" loads the poster through Glide with a placeholder and an error image, and "1" to
            // "6" pick fixed drawables. Any other value sets nothing on recoImg, so a recycled
            // holder keeps its last image.
            if ("0".equals(myAllData.getShowImageType())) {
                //0：正常加载图片
                GlideApp.with(mContext)
                        .load(ImgUtils.getAsImgUrl(myAllData.getPosterUrl(), 8))
                        .placeholder(R.drawable.default_257x375)
                        .error(R.drawable.default_257x375)
                        .into(cHolder.recoImg);
            } else if ("1".equals(myAllData.getShowImageType())) {
                //1：收藏默认图
                cHolder.recoImg.setImageResource(R.drawable.bg_my_collect_default);
            } else if ("2".equals(myAllData.getShowImageType())) {
                //2:课程默认图
                cHolder.recoImg.setImageResource(R.drawable.bg_my_course_default);
            } else if ("3".equals(myAllData.getShowImageType())) {
                //3：我的学程  默认图
                cHolder.recoImg.setImageResource(R.drawable.bg_my_card_wdxc);
            } else if ("4".equals(myAllData.getShowImageType())) {
                //4：学案&视频讲堂 默认图
                cHolder.recoImg.setImageResource(R.drawable.bg_my_card_xasp);
            } else if ("5".equals(myAllData.getShowImageType())) {
                //5：默认图
                cHolder.recoImg.setImageResource(R.drawable.bg_my_card_gxbz);
            } else if ("6".equals(myAllData.getShowImageType())) {
                //6：我的订单  默认图
                cHolder.recoImg.setImageResource(R.drawable.bg_my_card_wddd);
            }
            //全局点击方法
            holder.itemView.setOnClickListener(v -> {
                // The listener is replaced on each bind and captures this bind's item and
                // position; the position is passed to globalClick as a string.
                if (null != listener) {
                    String action = myAllData.getAction();
                    listener.globalClick(action, myAllData.getCode(),
                            String.valueOf(position), myAllData.getAssetType());
                }
            });
        } else if (viewType == 2) { //b
            // Title rows only get their text; no click listener is set on them here.
            BHomeRecyHolder bHolder = (BHomeRecyHolder) holder;
            bHolder.homeRecoName.setText(myAllData.getShowName()); //设置标题
        } else if (viewType == 4) { //d
            DHomeRecyHolder dHolder = (DHomeRecyHolder) holder;
            // Type-4 rows all send the same code, 3, whatever item they show.
            holder.itemView.setOnClickListener(v -> {
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(3);
                }
            });
        } else { //a
            AHomeRecyHolder aHolder = (AHomeRecyHolder) holder;
            // TextUtils.isEmpty is true for both null and "", so a missing token is treated as
            // logged out.
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                aHolder.tv_user_id.setText("");
                // The badges are hidden here, so a recycled header keeps no stale badge.
                aHolder.iv_my_cou.setVisibility(View.GONE);
                aHolder.iv_my_msg.setVisibility(View.GONE);
                // Starts the login animation, which keeps running until the login box gains focus
                // and hideLoading swaps it out.
                showLoading(aHolder.iv_login_gif);
                aHolder.tv_user_id.setVisibility(View.INVISIBLE);
                // With false, this shows the login box and hides the edit and member-centre
                // buttons.
                setLoginBtnVisible(false, aHolder.iv_login_gif, aHolder.iv_mem_data, aHolder.btn_edit_data);
                aHolder.iv_person_bg.setBackgroundResource(R.drawable.mine_image_idcard_tourist);
                aHolder.iv_person_way.setImageResource(R.drawable.login_normal_icon);
                aHolder.iv_person_mark.setBackground(null);
                aHolder.tv_person_info_one.setText("请先登录，获得完整体验");
                aHolder.tv_person_info_one.setTextColor(mContext.getResources().getColor(R.color.color22));
                aHolder.tv_user_id.setTextColor(mContext.getResources().getColor(R.color.color22));
            } else {
                // Badges are shown or hidden from the stored counts on every bind, so they follow
                // count changes once the header is rebound.
                aHolder.tv_user_id.setText("ID:  " + AppConstant.memberCode);
                showRed(aHolder.iv_my_cou, aHolder.iv_my_msg);
                aHolder.tv_user_id.setVisibility(View.VISIBLE);
                setLoginBtnVisible(true, aHolder.iv_login_gif, aHolder.iv_mem_data, aHolder.btn_edit_data);
                // Only the card background depends on the order flag; both branches set the same
                // text colour.
                if (AppConstant.isOrderFlag) {
                    aHolder.iv_person_bg.setBackgroundResource(R.drawable.vip_image_idcard);
                    aHolder.tv_person_info_one.setTextColor(mContext.getResources().getColor(R.color.color137));
                    aHolder.tv_user_id.setTextColor(mContext.getResources().getColor(R.color.color137));
                } else {
                    aHolder.iv_person_bg.setBackgroundResource(R.drawable.mine_image_idcard_registeredusers);
                    aHolder.tv_person_info_one.setTextColor(mContext.getResources().getColor(R.color.color137));
                    aHolder.tv_user_id.setTextColor(mContext.getResources().getColor(R.color.color137));
                }
                // Login way "1" or "7" shows the phone icon and clears the mark. "2" and "3" load
                // the user picture, circle-cropped, and set a different mark drawable. Any other
                // value leaves the icon, the mark and the name text as the previous bind left
                // them.
                if ("1".equals(AppConstant.hqhy_way) || "7".equals(AppConstant.hqhy_way)) {
                    aHolder.iv_person_way.setImageResource(R.drawable.setting_phone_image);
                    aHolder.iv_person_mark.setBackground(null);
                    aHolder.tv_person_info_one.setText(AppConstant.hqhy_userName);

                } else if ("2".equals(AppConstant.hqhy_way)) {
                    GlideApp.with(mContext).load(AppConstant.hqhy_userPic).
                            apply(RequestOptions.circleCropTransform()).
                            placeholder(R.drawable.setting_sanfang_default_image).
                            error(R.drawable.setting_sanfang_default_image).
                            into(aHolder.iv_person_way);
                    aHolder.iv_person_mark.setBackgroundResource(R.drawable.weixin_icon);
                    aHolder.tv_person_info_one.setText(AppConstant.hqhy_userName);

                } else if ("3".equals(AppConstant.hqhy_way)) {
                    GlideApp.with(mContext).load(AppConstant.hqhy_userPic).
                            apply(RequestOptions.circleCropTransform()).
                            placeholder(R.drawable.setting_sanfang_default_image).
                            error(R.drawable.setting_sanfang_default_image).
                            into(aHolder.iv_person_way);
                    aHolder.iv_person_mark.setBackgroundResource(R.drawable.zhifubao_icon);
                    aHolder.tv_person_info_one.setText(AppConstant.hqhy_userName);

                }
            }
            // Codes 101..106 pick a control inside the header to focus when the header binds. They
            // are far above any realistic list position, so they never match the position check
            // below.
            if (currItem == 101) {
                aHolder.btn_edit_data.requestFocus();
            } else if (currItem == 102) {
                aHolder.iv_mem_data.requestFocus();
            } else if (currItem == 103) {
                aHolder.btn_my_order.requestFocus();
            } else if (currItem == 104) {
                aHolder.btn_my_cou.requestFocus();
            } else if (currItem == 105) {
                aHolder.iv_login_gif.requestFocus();
            } else if (currItem == 106) {
                aHolder.btn_my_msg.requestFocus();
            }
        }

        // currItem is either an adapter position or a header control code (101..106). A title row
        // (showType "1") does not take focus itself; currItem moves to the next position, and that
        // item requests focus when it binds.
        if (position == currItem) {
            if ("1".equals(myAllData.getShowType())) {
                currItem = position + 1;
            } else {
                holder.itemView.requestFocus();
            }
        }

    }

    /**
     * Card holder. Focus on the whole card is mirrored as the selected state on the frame and the
     * title.
     */
    class CHomeRecyHolder extends RecyclerView.ViewHolder {
        private ImageView frame;
        private ImageView recoImg;
        private YkAutoTextView homeRecoName;

        public CHomeRecyHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);
            recoImg = itemView.findViewById(R.id.reco_img);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                frame.setSelected(hasFocus);
                homeRecoName.setSelect(hasFocus);
            });
        }
    }

    /**
     * Header holder. All focus and click listeners are attached once here rather than on each
     * bind.
     */
    public class AHomeRecyHolder extends RecyclerView.ViewHolder {
        public ImageView iv_my_cou;
        public ImageView iv_my_msg;
        private TextView tv_user_id;
        private ImageView iv_person_bg;
        private ImageView iv_person_way;
        private ImageView iv_person_mark;
        private ImageView iv_login_gif;
        private TextView tv_person_info_one;
        private ImageView btn_edit_data;
        private ImageView iv_mem_data;
        private YkHFocusRelativeLayout btn_my_order;
        private YkHFocusRelativeLayout btn_my_cou;
        private YkHFocusRelativeLayout btn_my_msg;

        public AHomeRecyHolder(View itemView) {
            super(itemView);
            iv_my_cou = itemView.findViewById(R.id.iv_my_cou);
            iv_my_msg = itemView.findViewById(R.id.iv_my_msg);
            tv_user_id = itemView.findViewById(R.id.tv_user_id);
            iv_person_bg = itemView.findViewById(R.id.iv_person_bg);
            iv_person_way = itemView.findViewById(R.id.iv_person_way);
            iv_person_mark = itemView.findViewById(R.id.iv_person_mark);
            iv_login_gif = itemView.findViewById(R.id.iv_login_gif);
            tv_person_info_one = itemView.findViewById(R.id.tv_person_info_one);
            btn_edit_data = itemView.findViewById(R.id.iv_edit_data);
            iv_mem_data = itemView.findViewById(R.id.iv_mem_data);
            btn_my_order = itemView.findViewById(R.id.btn_my_order);
            btn_my_cou = itemView.findViewById(R.id.btn_my_cou);
            btn_my_msg = itemView.findViewById(R.id.btn_my_msg);
            //登录框获得焦点
            iv_login_gif.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    hideLoading(iv_login_gif);
                    EventBus.getDefault().post(new HomeTopAndBtmBgEvent(2));
                }
            });
            //编辑资料框获取焦点
            btn_edit_data.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    EventBus.getDefault().post(new HomeTopAndBtmBgEvent(2));
                }
            });
            //会员中心获取焦点
            iv_mem_data.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    EventBus.getDefault().post(new HomeTopAndBtmBgEvent(2));
                }
            });
            //我的订单获取焦点
            btn_my_order.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    EventBus.getDefault().post(new HomeTopAndBtmBgEvent(2));
                }
            });
            //登录框点击
            iv_login_gif.setOnClickListener(v -> {
                // Each click below sends its fixed code (1, 2, 4, 5, 6, 7) to the personal
                // listener.
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(1);
                }
            });
            //编辑资料点击
            btn_edit_data.setOnClickListener(v -> {
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(2);
                }
            });
            //会员中心点击
            iv_mem_data.setOnClickListener(v -> {
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(4);
                }
            });
            //我的订单点击
            btn_my_order.setOnClickListener(v -> {
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(5);
                }
            });
            //我的优惠券点击
            btn_my_cou.setOnClickListener(v -> {
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(6);
                }
            });
            //我的消息点击
            btn_my_msg.setOnClickListener(v -> {
                if (null != mOnListItemPersonalListener) {
                    mOnListItemPersonalListener.onListItemPersonalListening(7);
                }
            });
        }
    }

    /**
     * Title-row holder: just the title text, with no listeners.
     */
    class BHomeRecyHolder extends RecyclerView.ViewHolder {
        private TextView homeRecoName;

        public BHomeRecyHolder(View itemView) {
            super(itemView);
            homeRecoName = itemView.findViewById(R.id.home_reco_name);
        }
    }

    /**
     * Type-4 holder. Focus lands on the rl_father container, and the button's selected state
     * follows it so that the button shows the focused look.
     */
    class DHomeRecyHolder extends RecyclerView.ViewHolder {
        private Button iv_out_login;
        private RelativeLayout rl_father;

        public DHomeRecyHolder(View itemView) {
            super(itemView);
            iv_out_login = itemView.findViewById(R.id.iv_out_login);
            rl_father = itemView.findViewById(R.id.rl_father);
            rl_father.setOnFocusChangeListener((v, hasFocus) -> {
                iv_out_login.setSelected(hasFocus);
            });

        }
    }


    /**
     * The badges read the stored counts MESSAGE_COUPON and MESSAGE_OTHER. A count of 0 or less
     * hides a badge.
     */
    public void showRed(ImageView couponCou, ImageView msgCou) {
        // couCou drives the coupon badge and msgCout drives the message badge, each checked on its
        // own.
        int couCou = YkSPUtil.getInt(mContext, "MESSAGE_COUPON");
        int msgCout = YkSPUtil.getInt(mContext, "MESSAGE_OTHER");
        if (couCou > 0) {
            couponCou.setVisibility(View.VISIBLE);
        } else {
            couponCou.setVisibility(View.GONE);
        }
        if (msgCout > 0) {
            msgCou.setVisibility(View.VISIBLE);
        } else {
            msgCou.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the animation-list background and starts it only if it is not already running, so
     * repeated binds do not restart the frames. The cast requires login_animation to be an
     * AnimationDrawable.
     */
    public void showLoading(ImageView view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.login_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
            if (animationDrawable != null) {
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        }
    }

    /**
     * Replaces the login animation with the static selector drawable and marks the view selected,
     * so it shows its selected look while it has focus.
     */
    public void hideLoading(ImageView view) {
        if (view != null) {
            view.setBackgroundDrawable(null);
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
            view.setBackgroundResource(R.drawable.setting_login_bg_selector);
            view.setSelected(true);
        }
    }

    /**
     * Pass an adapter position to restore focus to that item, or 101..106 to focus a header
     * control. The value is applied on the next bind of the matching item.
     */
    public void setCurr(int i) {
        currItem = i;
    }

    /**
     * iv_my_data receives the header's edit button. When logged in, the member centre is made
     * visible only if isShowMemeberCenter is set; otherwise its visibility is left unchanged. When
     * logged out, both buttons are hidden and the login box is shown.
     */
    private void setLoginBtnVisible(boolean isLogin, ImageView iv_login_gif, ImageView iv_mem_data, ImageView iv_my_data) {
        if (isLogin) {
            iv_my_data.setVisibility(View.VISIBLE);
            if (AppConstant.isShowMemeberCenter) {
                iv_mem_data.setVisibility(View.VISIBLE);
            }
            iv_login_gif.setVisibility(View.GONE);
        } else {
            iv_my_data.setVisibility(View.GONE);
            iv_mem_data.setVisibility(View.GONE);
            iv_login_gif.setVisibility(View.VISIBLE);
        }
    }
}
