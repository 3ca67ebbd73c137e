/*
 * Shows the detail page of an on-demand multimedia item inside MultimediaActivity. It reads the
 * item data, reservation state and like status from that activity and passes accepted button
 * clicks back to it through clickBtn. One of two layouts is inflated, picked by
 * AppConstant.uiType. onViewCreated then binds the views, installs the listeners and fills the UI,
 * in that order. initOrderBtn decides which of the open and reserve buttons is shown and focused,
 * and caches orderState for setRequestFocus. Focus changes switch each button's selected look, and
 * a scroll callback keeps isScrollBottom current for the host to read.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.MultimediaInfoData;
import cn.braletor.ott.education.mvp.view.MultimediaActivity;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.MyScrollView;

import com.hjq.toast.ToastUtils;

/**
 * 描述：点播多媒体详情页：详情页、收藏等
 */
public class MultimediaDetailFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {
    protected View          rootView;
    private   String        TAG              = "MultimediaDetailFragment";
    private   ImageView     ivBg;
    private   FrameLayout   btnOpen;
    private   TextView      tvName, tvDetail;
    private   MyScrollView  scrollView;
    private   ImageView     ivVip;
    private   FrameLayout   btnOrder, btnCollect, btnLike;
    private   ImageView     ivOrder, ivCollect, ivLike;
    private   TextView      tvOpen, tvOrder, tvCollect, tvLike;
    //预约状态
    private   int           orderState;
    /**
     * Set only by the scroll view's isBottom callback and read through isScrollBottom(); it stays
     * false until the first callback arrives.
     */
    private   boolean       isScrollBottom   = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BIG gets the large layout and every other UI type gets the alternate one; both layouts
        // must contain every id looked up in onViewCreated.
        int layout;
        if (AppConstant.uiType == UITypeEnum.BIG)
            layout = R.layout.fragment_multimedia_detail;
        else
            layout = R.layout.fragment_multimedia_detail_dfjy;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = LayoutInflater.from(getContext()).inflate(layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        ivBg = rootView.findViewById(R.id.iv_bg);
        tvName = rootView.findViewById(R.id.tv_name);
        scrollView = rootView.findViewById(R.id.scroll_view);
        tvDetail = rootView.findViewById(R.id.tv_detail);
        btnOpen = rootView.findViewById(R.id.btn_open);
        tvOpen = rootView.findViewById(R.id.tv_open);
        ivVip = rootView.findViewById(R.id.iv_vip);
        btnOrder = rootView.findViewById(R.id.btn_order);
        ivOrder = rootView.findViewById(R.id.iv_order);
        tvOrder = rootView.findViewById(R.id.tv_order);
        btnCollect = rootView.findViewById(R.id.btn_collect);
        ivCollect = rootView.findViewById(R.id.iv_collect);
        tvCollect = rootView.findViewById(R.id.tv_collect);
        btnLike = rootView.findViewById(R.id.btn_like);
        ivLike = rootView.findViewById(R.id.iv_like);
        tvLike = rootView.findViewById(R.id.tv_like);

        // Listeners go in before initUI, so the focus highlights already react when initUI and
        // initOrderBtn request focus.
        initListener();
        initUI();
    }

    private void initUI() {
        // Casts the host to MultimediaActivity, so this fragment only works inside that activity,
        // and the item data must already be available when the view is created.
        MultimediaInfoData data = ((MultimediaActivity) getActivity()).getMultimediaInfoData();
        tvName.setText(data.getShowName());
        tvDetail.setText(data.getDescription());
        GlideApp.with(getActivity())
                .load(ImgUtils.getAsImgUrl(data.getBackPicture(), 8))
                .into(ivBg);
        // 详情内容未超出scrollView的高度时，scrollView不可获取焦点
        tvDetail.post(() -> {
            // Posted so the check runs after layout, when both heights are measured. With a 400px
            // scroll view and a 300px text the scroll view loses focusability; with a 600px text
            // it stays focusable so the remote can scroll it.
            if (scrollView.getMeasuredHeight() >= tvDetail.getMeasuredHeight()) {
                scrollView.setFocusable(false);
                scrollView.setFocusableInTouchMode(false);
            }
        });
        initOrderBtn();
        // Whether collect and like start out clickable depends on AppConstant.hqhy_token being
        // empty; initCollectBtn and initDianzanBtn later make both clickable again.
        if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
            btnCollect.setClickable(true);
            btnLike.setClickable(true);
        } else {
            btnCollect.setClickable(false);
            btnLike.setClickable(false);
        }
        // Runs right away, before the posted check, using whatever heights are measured at this
        // moment; when it passes, the scroll view takes focus away from the button chosen in
        // initOrderBtn.
        if (scrollView.getMeasuredHeight() < tvDetail.getMeasuredHeight())
            scrollView.requestFocus();
    }

    /**
     * State 0 shows only the reserve button, 1 shows the open button plus the VIP badge, and any
     * other value shows the open button and leaves the badge as it is. The collect button's
     * left-focus target points at whichever of the two is visible, so D-pad navigation never lands
     * on a hidden view.
     */
    public void initOrderBtn() {
        orderState = ((MultimediaActivity) getActivity()).getOrderState();
        if (orderState == 0) {  //未预约
            btnOpen.setVisibility(View.GONE);
            btnOrder.setVisibility(View.VISIBLE);
            btnCollect.setNextFocusLeftId(R.id.btn_order);
            btnOrder.requestFocus();
        } else if (orderState == 1) { // 已预约状体变为可点击观看
            ivVip.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.VISIBLE);
            btnCollect.setNextFocusLeftId(R.id.btn_open);
            btnOpen.requestFocus();
            btnOrder.setVisibility(View.GONE);
        } else {
            btnOpen.setVisibility(View.VISIBLE);
            btnCollect.setNextFocusLeftId(R.id.btn_open);
            btnOpen.requestFocus();
            btnOrder.setVisibility(View.GONE);
        }
        btnOrder.setClickable(true);
    }

    /**
     * Relies on the orderState cached by the last initOrderBtn call, so it only matches the
     * visible button while that value is current.
     */
    public void setRequestFocus() {
        if (orderState == 0)
            btnOrder.requestFocus();
        else
            btnOpen.requestFocus();
    }

    public boolean isScrollBottom() {
        return isScrollBottom;
    }

    //已点赞时更新点赞数和点赞图标
    public void initDianzanBtn(boolean isLike, int agreeNum) {
        // When isLike is false the count and icon are left unchanged. For example, isLike true
        // with agreeNum 12 shows "12" and the liked selector. In both cases the like button
        // becomes clickable again after onClick disabled it.
        if (isLike) {
            tvLike.setText(agreeNum+"");
            ivLike.setBackgroundResource(R.drawable.multimedia_btn_dianzan_selector);
        }
        btnLike.setClickable(true);
    }

    //根据收藏状态更新收藏按钮
    public void initCollectBtn(boolean isCollect) {
        // Both branches set the text and the icon, so the button matches the state passed in, and
        // both re-enable the button that onClick disabled.
        if (isCollect) {
            tvCollect.setText("已收藏");
            ivCollect.setBackgroundResource(R.drawable.multimedia_btn_collected_selector);
        } else {
            tvCollect.setText("收藏");
            ivCollect.setBackgroundResource(R.drawable.multimedia_btn_no_collect_selector);
        }
        btnCollect.setClickable(true);
    }


    /**
     * One instance serves as focus and click listener for all four buttons, and onFocusChange and
     * onClick tell them apart by view id.
     */
    protected void initListener() {
        scrollView.setOnFocusChangeListener(this);
        btnOpen.setOnFocusChangeListener(this);
        btnOrder.setOnFocusChangeListener(this);
        btnCollect.setOnFocusChangeListener(this);
        btnLike.setOnFocusChangeListener(this);
        btnOpen.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnLike.setOnClickListener(this);
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void isBottom(boolean atBottom) {
                isScrollBottom = atBottom;
            }
        });
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While a button has focus, its child icon and label are marked selected, which drives
        // their selector drawables. The scroll view instead widens its scroll bar from px10 to
        // px15 while focused.
        switch (v.getId()) {
            case R.id.scroll_view:
                if (hasFocus) {
                    scrollView.setScrollBarSize((int) getResources().getDimension(R.dimen.px15));
                } else {
                    scrollView.setScrollBarSize((int) getResources().getDimension(R.dimen.px10));
                }
                break;
            case R.id.btn_open:
                tvOpen.setSelected(hasFocus);
                break;
            case R.id.btn_order:
                ivOrder.setSelected(hasFocus);
                tvOrder.setSelected(hasFocus);
                break;
            case R.id.btn_collect:
                ivCollect.setSelected(hasFocus);
                tvCollect.setSelected(hasFocus);
                break;
            case R.id.btn_like:
                ivLike.setSelected(hasFocus);
                tvLike.setSelected(hasFocus);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Collect and like need a non-empty hqhy_token; without one, a toast asks the user to log
        // in and the host is not called. Like is also refused when the host reports the item as
        // already liked. An accepted collect or like click disables its button until
        // initCollectBtn or initDianzanBtn re-enables it. Every click that gets past these checks,
        // open and reserve included, is passed to the host's clickBtn.
        if (v.getId() == R.id.btn_collect) {    // 若未登录，不让点击
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                ToastUtils.show("请前往“首页—我的—立即登录”");
                return;
            }
            btnCollect.setClickable(false);
        } else if (v.getId() == R.id.btn_like) {    // 若未登录或已点赞过，不让点击
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                ToastUtils.show("请前往“首页—我的—立即登录”");
                return;
            }
            if (((MultimediaActivity) getActivity()).isLike()) {
                ToastUtils.show("点赞成功，无需重复操作");
                return;
            }
            btnLike.setClickable(false);
        }
        ((MultimediaActivity) getActivity()).clickBtn(v.getId());
    }

    // 当 Fragment hidden 状态改变时调用的方法， hidden 为 true ，表明 Fragment 已被隐藏，
    // hidden 为 false 表明 Fragment 显示出来了
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged : " + hidden);
        // When the fragment becomes visible again, focus goes back to the open button if it is
        // shown, and otherwise to the reserve button.
        if (!hidden) {
            if (btnOpen.getVisibility() == View.VISIBLE)
                btnOpen.requestFocus();
            else
                btnOrder.requestFocus();
        }
    }

    /**
     * Needs no arguments, since all content comes from the host activity.
     */
    public static MultimediaDetailFragment newInstance() {
        return new MultimediaDetailFragment();
    }
}
