/*
 * Shows the user's liked videos in a four-column grid driven by remote-control keys, loads them
 * page by page from the presenter, and offers deleting one or all of them through a bottom popup.
 * initData binds the adapter to productLists and asks for page 1. The presenter answers through
 * setLikeVideo, setDeleteLikeVideo, setDeleteAllLikeVideo or onError, each of which updates
 * productLists and the empty view. Focus callbacks from the adapter request later pages using
 * pageNum and isHavaMore. onResume reloads from page 1 whenever AppConstant.isLikeVideo is set,
 * and the delete popup acts on the adapter's currently focused index.
 */
package cn.braletor.ott.education.mvp.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.LikeVideoAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.OnTagListFocusedListener;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.mvp.contract.MyLikeVideoContract;
import cn.braletor.ott.education.mvp.interactor.MyLikeVideoModel;
import cn.braletor.ott.education.mvp.presenter.MyLikeVideoPresent;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 我收藏的视频列表
 */
public class MyLikeVideoActivity extends BaseActivity<MyLikeVideoContract.Presenter> implements MyLikeVideoContract.View,
        PersonalListClickListener, OnTagListFocusedListener {

    private String TAG = MyLikeVideoActivity.class.getSimpleName();
    private Handler mHandler = new Handler();
    private String actionName = "";
    private PersonalRecyclerView recyclerViewList;
    private List<PhotoAlbumData.VideoPlayPointData> productLists = new ArrayList<>();
    private LikeVideoAdapter listAdapter;
    private TextView tvNoData;
    private PopupWindow popupWindow;

    /**
     * Page size sent with every request; a page that comes back shorter than this marks the end of
     * the list.
     */
    private int pageLimit = 50;
    /**
     * 1-based number of the page last requested. onTagListFocused raises it before asking, and
     * onError lowers it again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Cleared once a later page comes back short or empty; while false, focus no longer requests
     * more pages.
     */
    private boolean isHavaMore = true;

    @Override
    protected int getLayoutId() {
        // The BIG UI type uses its own layout, and every other type uses the alternate one.
        if (AppConstant.uiType == UITypeEnum.BIG) {
            return R.layout.activity_my_like_video;
        }
        return R.layout.activity_my_like_video_dfjy;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyLikeVideoPresent(this, new MyLikeVideoModel());
    }

    @Override
    protected void initView() {
        recyclerViewList = findViewById(R.id.recyclerView_list);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

        showLoading();

        ReportUtil.getInstance().Open("SMART_LIKEVIDEO", "");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4,
                RecyclerView.VERTICAL, false);
        recyclerViewList.setLayoutManager(gridLayoutManager);

        listAdapter = new LikeVideoAdapter(this);
        // The adapter is handed productLists, and the methods below change that list before
        // notifying the adapter of the affected range.
        listAdapter.setProductList(productLists);
        listAdapter.setListener(this);
        listAdapter.setOnTagListFocusedListener(this);
        recyclerViewList.setAdapter(listAdapter);
        recyclerViewList.setItemViewCacheSize(36);

        // First request, for page 1 with pageLimit items.
        presenter.goAllLikeVideo(pageLimit, pageNum,2,"");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstant.isLikeVideo) {
            AppConstant.isLikeVideo = false;
            // The list is emptied and pageNum and isHavaMore reset before the request, so
            // setLikeVideo takes the first-page path and replaces the data, and paging starts over.
            productLists.clear();
            listAdapter.notifyDataSetChanged();
            listAdapter.setCurrentFocusedIndex(0);
            pageNum = 1;
            isHavaMore = true;
            presenter.goAllLikeVideo(pageLimit, pageNum,2,"");
        }
    }

    @Override
    public void setLikeVideo(List<PhotoAlbumData.VideoPlayPointData> dataBean) {

        hideLoading();

        // Later pages append. For example, with 50 items already listed, a reply of 30 sets
        // isHavaMore false and inserts positions 50 to 79. A full reply of 50 keeps paging on, and
        // an empty reply only ends it.
        if (pageNum != 1) {
            if (dataBean != null && dataBean.size() != 0) {
                if (dataBean.size() < pageLimit) {
                    isHavaMore = false;
                    // The start is read before addAll so the inserted range begins at the old
                    // size.
                    int insertStart = productLists.size();
                    productLists.addAll(dataBean);
                    listAdapter.notifyItemRangeInserted(insertStart, dataBean.size());
                } else {
                    isHavaMore = true;
                    int insertStart = productLists.size();
                    productLists.addAll(dataBean);
                    listAdapter.notifyItemRangeInserted(insertStart, dataBean.size());
                }
            } else {
                isHavaMore = false;
            }
        } else {
            // On the first page the empty view is shown only when both the reply and the current
            // list are empty, and hidden otherwise.
            if ((dataBean == null || dataBean.size() == 0) && productLists.size() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
                return;
            } else {
                tvNoData.setVisibility(View.GONE);
                // A non-empty first page replaces whatever is listed, so a reload from onResume
                // does not duplicate items.
                productLists.clear();
                productLists.addAll(dataBean);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setDeleteLikeVideo(String dataBean) {
        hideLoading();
        // Removes the item at the adapter's focused index, the same item the popup reported and
        // deleted. If that was the last item, focus steps back one. For example, with 5 items and
        // focus on 4, the size becomes 4, which equals the index, so focus moves to 3.
        productLists.remove(listAdapter.getCurrentFocusedIndex());
        if (listAdapter.getCurrentFocusedIndex() == productLists.size()) {
            listAdapter.setCurrentFocusedIndex(productLists.size() - 1);
        }
        listAdapter.notifyListData(productLists);
        if (listAdapter.getItemCount() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDeleteAllLikeVideo(String dataBean) {
        // The list is emptied through the adapter, and the empty view is shown without checking
        // the reply.
        listAdapter.setNullData();
        hideLoading();
        tvNoData.setVisibility(View.VISIBLE);

    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        // Only failures of the list request show the empty view (when nothing is listed) or the
        // offline popup; failures of a delete only show a toast. A failed later page steps pageNum
        // back, so focus past the threshold asks for it again.
        if (AppConstant.LIKE_VIDEO.equals(e.getErrorName())) {
            if (pageNum > 1) {
                pageNum--;
            }
            // When offline, the error popup replaces the empty view and the method returns before
            // the emptiness check.
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.CENTER_REQUEST_COLLECTDATA, e.getErrorCode());
                return;
            }
            if (productLists.isEmpty()) {
                tvNoData.setVisibility(View.VISIBLE);
            }
        }else if(AppConstant.LIKE_VIDEO_DEL.equals(e.getErrorName())){
            ToastUtils.show("删除失败");
        }
    }

    @Override
    public void listItemClick(String positionText) {

        try {
            // The adapter reports the position as text; a non-numeric value, an out-of-range index
            // or a non-numeric play point is caught and only printed.
            int position = Integer.parseInt(positionText);
            PhotoAlbumData.VideoPlayPointData videoPlayPointData = productLists.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("programCode", videoPlayPointData.getProgramCode());
            bundle.putBoolean("isSgin", true);
            // The stored play point is passed both as a number and as an hours:minutes:seconds
            // string. The episode is the volume count minus one, never below 0.
            bundle.putInt("position", Integer.parseInt(videoPlayPointData.getPlayPoint()));
            bundle.putString("currentStr", stringForTime(Integer.parseInt(videoPlayPointData.getPlayPoint())));
            bundle.putInt("episode", Math.max(videoPlayPointData.getVolumnCount() - 1, 0));
            AppConstant.isLikeVideo = false;//不需要请求

            doAction("OPEN_DETAIL", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //毫秒转换为 时:分:秒
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        // Worked example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, formatted as
        // "01:02:05". Hours are not wrapped at 24.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // While the loading indicator is up, every key except back is consumed so nothing acts
            // on a list that is changing.
            if (keyCode != KeyEvent.KEYCODE_BACK && isLoading()) {
                return true;
            }
            // Menu or a held center key (repeat count above 0) opens the delete popup and consumes
            // the event.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                    || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getRepeatCount() != 0)) {

                showDelect();

                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 删除/删除全部弹窗
     */
    public void showDelect() {
        // With no adapter or no items, there is nothing to delete and no popup opens.
        if (listAdapter == null) {
            return;
        }
        if (listAdapter.getItemCount() == 0) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.popupwindow_collection_delect, null);
        RelativeLayout collectionDelect = contentView.findViewById(R.id.collection_delect_rl);
        RelativeLayout collectionDelectAll = contentView.findViewById(R.id.collection_delectall_rl);
        TextView delect = contentView.findViewById(R.id.delect);
        TextView delectAll = contentView.findViewById(R.id.delect_all);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The popup spans the full screen width, and passing true makes it focusable so remote
        // keys go to its items.
        popupWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        // The single-delete item starts selected to match the focus it is given after the popup is
        // shown.
        delect.setSelected(true);

        // Copies each row's focus onto its text's selected state so the highlighted option follows
        // the remote.
        View.OnFocusChangeListener itemFocusListener = (v, hasFocus) -> {
            switch (v.getId()) {
                case R.id.collection_delect_rl:
                    if (hasFocus) {
                        delect.setSelected(true);
                    } else {
                        delect.setSelected(false);
                    }
                    break;
                case R.id.collection_delectall_rl:
                    if (hasFocus) {
                        delectAll.setSelected(true);
                    } else {
                        delectAll.setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        };
        View.OnClickListener itemClickListener = (v) -> {
            switch (v.getId()) {
                //删除
                case R.id.collection_delect_rl:
                    showLoading();
                    ReportUtil.getInstance().Click(
                            "LIKEVIDEO_CANCEL_ONE",
                            productLists.get(listAdapter.getCurrentFocusedIndex()).getCode(),
                            productLists.get(listAdapter.getCurrentFocusedIndex()).getSeriesCode(), -1, -1);
                    // Deletes the focused item's code; the reply reaches setDeleteLikeVideo, which
                    // removes the item at that same focused index.
                    presenter.goDelate(productLists.get(listAdapter.getCurrentFocusedIndex()).getCode(),0,2);
                    popupWindow.dismiss();
                    break;
                //删除全部
                case R.id.collection_delectall_rl:
                    showLoading();
                    ReportUtil.getInstance().Click("LIKEVIDEO_CANCEL_ALL", "", "", -1, -1);
                    // Deletes everything with an empty code; the reply reaches
                    // setDeleteAllLikeVideo.
                    presenter.goDelate("",1,2);
                    popupWindow.dismiss();
                    break;
            }
        };

        popupWindow.setTouchInterceptor((v, event) -> false);

        collectionDelect.setOnFocusChangeListener(itemFocusListener);
        collectionDelectAll.setOnFocusChangeListener(itemFocusListener);

        collectionDelect.setOnClickListener(itemClickListener);
        collectionDelectAll.setOnClickListener(itemClickListener);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(recyclerViewList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        collectionDelect.requestFocus();
    }

    @Override
    public void onTagListFocused(View itemView, int position) {
        if (isHavaMore) {
            // Next page once focus passes the middle of the page last requested. For example, with
            // pageNum 1 and pageLimit 50, focus beyond index 25 requests page 2, and the threshold
            // then becomes 75. pageNum rises before the request, so further focus moves do not ask
            // for the same page again.
            if (position > (pageLimit / 2) + ((pageNum - 1) * pageLimit)) {
                pageNum++;
                presenter.goAllLikeVideo(pageLimit, pageNum,2,"");
            }
        }
    }
}
