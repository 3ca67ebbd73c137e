/*
 * Shows the user's playback history in a six-column grid and handles removing entries. initData
 * installs the adapter over productLists and requests the data, and setHistoryData refills that
 * list in place. OK opens the course detail with the recorded episode and position, so playback
 * can resume there. MENU or a held OK key opens a popup that deletes either the focused record or
 * all records. While loading, every key except BACK is swallowed.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.PlayHistoryListAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.mvp.contract.PlayHistoryContract;
import cn.braletor.ott.education.mvp.interactor.PlayHistoryModel;
import cn.braletor.ott.education.mvp.presenter.PlayHistoryPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 播放历史（OPEN_PLAY_HISTORY）：看过的课程，OK 从上次看到的地方打开详情，菜单键删除一条或全部
 */
public class PlayHistoryActivity extends BaseActivity<PlayHistoryContract.Presenter> implements PlayHistoryContract.View,
        PersonalListClickListener {

    private PersonalRecyclerView recyclerViewList;
    private TextView tvNoData;
    private PlayHistoryListAdapter listAdapter;
    /**
     * Handed to the adapter once in initData and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<PlayRecordData.PlayHitstorysBean> productLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_history;
    }

    @Override
    protected void initPresenter() {
        presenter = new PlayHistoryPresenter(this, new PlayHistoryModel());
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
        recyclerViewList.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
        listAdapter = new PlayHistoryListAdapter(this);
        listAdapter.setProductList(productLists);
        listAdapter.setListener(this);
        recyclerViewList.setAdapter(listAdapter);
        // The loading indicator stays up until setHistoryData or onError hides it.
        presenter.goHistoryData(100, 1);
    }

    @Override
    public void setHistoryData(List<PlayRecordData.PlayHitstorysBean> list) {
        hideLoading();
        productLists.clear();
        // A null list is treated like an empty one and shows the no-data hint.
        if (list != null) {
            productLists.addAll(list);
        }
        listAdapter.notifyDataSetChanged();
        tvNoData.setVisibility(productLists.isEmpty() ? View.VISIBLE : View.GONE);
        // Focus is requested in a post, so it runs on a later turn of the main thread after the
        // adapter change has been applied.
        recyclerViewList.post(() -> recyclerViewList.requestFocus());
    }

    @Override
    public void setCancelHistory(String result) {
        hideLoading();
        // When the adapter's isRemoveAll is true, the adapter is cleared and the no-data hint
        // shown; otherwise only the focused record is removed and focus restored.
        if (listAdapter.isRemoveAll()) {
            listAdapter.setNullData();
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        listAdapter.removeCurrentItem();
        recyclerViewList.post(() -> recyclerViewList.requestFocus());
    }

    @Override
    public void setCancelAllHistory(String result) {
        hideLoading();
        listAdapter.setNullData();
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        if (AppConstant.CENTER_REQUEST_HISTORYDATA.equals(e.getErrorName())) {
            // A load failure with no network shows the error popup; with a network it only shows
            // the empty hint.
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.CENTER_REQUEST_HISTORYDATA, e.getErrorCode());
                return;
            }
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // Any other failed request lands here and is reported as a failed delete.
            ToastUtils.show("删除失败");
        }
    }

    /**
     * 打开详情并跳到记录的集数（coursePoint）和时间点（playPoint，毫秒）
     */
    @Override
    public void listItemClick(String code) {
        // The record comes from the adapter's focused index, while the product code comes from the
        // click argument.
        PlayRecordData.PlayHitstorysBean history = productLists.get(listAdapter.getCurrentFocusedIndex());
        // playPoint must be a decimal integer string of milliseconds; otherwise Integer.parseInt
        // throws NumberFormatException.
        int playPoint = Integer.parseInt(history.getPlayPoint());
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("isSgin", true);
        bundle.putInt("position", playPoint);
        bundle.putInt("episode", history.getCoursePoint());
        // Example: a playPoint of 3723000 gives hours 3723000/3600000 = 1, minutes 3723000/60000 %
        // 60 = 62 % 60 = 2 and seconds 3723000/1000 % 60 = 3723 % 60 = 3, so the text is
        // "01:02:03".
        bundle.putString("currentStr", String.format(Locale.getDefault(), "%02d:%02d:%02d",
                playPoint / 3600000, playPoint / 60000 % 60, playPoint / 1000 % 60));
        doAction("OPEN_DETAIL", bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every key other than BACK is consumed while loading, so requests cannot overlap.
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && isLoading()) {
                return true;
            }
            // 菜单键或长按确认键：删除菜单
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getRepeatCount() != 0)) {
                // The repeat count is non-zero only for auto-repeated downs, so a short OK press
                // still reaches the grid and its click handler.
                showDelect();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 删除/删除全部弹窗
     */
    private void showDelect() {
        // With no history, no popup is shown.
        if (productLists.isEmpty()) {
            return;
        }
        showDeletePopup(recyclerViewList, () -> {
            // The focused index is read when an option is chosen, not when the popup opened.
            String code = productLists.get(listAdapter.getCurrentFocusedIndex()).getProductCode();
            // Each choice is reported before its request. The loading indicator then blocks keys
            // until the result or the error arrives.
            ReportUtil.getInstance().Click(AppConstant.TYPE_CLICK_FAV_CANCEL_ONE, code, "", -1, -1);
            showLoading();
            presenter.goCancelHistory(code);
        }, () -> {
            ReportUtil.getInstance().Click(AppConstant.TYPE_CLICK_FAV_CANCEL_ALL, "", "", -1, -1);
            showLoading();
            presenter.goCancelAllHistory();
        });
    }
}
