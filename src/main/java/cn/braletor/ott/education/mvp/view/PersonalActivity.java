/*
 * Shows the user's favourites in a six-column grid and handles removing them. initData installs
 * the adapter over productLists and requests the data, and setCollectData refills that list in
 * place. MENU or a held OK key opens a popup that deletes either the focused item or all items.
 * The matching callback then updates the adapter and the empty hint. While loading, every key
 * except BACK is swallowed, so the remote cannot start a second request.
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
import cn.braletor.ott.education.adapter.PersonalListAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.CollectionListClickListener;
import cn.braletor.ott.education.mvp.contract.PersonalContract;
import cn.braletor.ott.education.mvp.interactor.PersonalModel;
import cn.braletor.ott.education.mvp.presenter.PersonalPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏（OPEN_FAVOR）：收藏的课程，OK 打开详情，菜单键删除一条或全部
 */
public class PersonalActivity extends BaseActivity<PersonalContract.Presenter> implements PersonalContract.View,
        CollectionListClickListener {

    private PersonalRecyclerView recyclerViewList;
    private TextView tvNoData;
    private PersonalListAdapter listAdapter;
    /**
     * Handed to the adapter once in initData and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<MyCollectionNewData.FavoriteListBean> productLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonalPresenter(this, new PersonalModel());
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
        listAdapter = new PersonalListAdapter(this);
        listAdapter.setProductList(productLists);
        listAdapter.setListener(this);
        recyclerViewList.setAdapter(listAdapter);
        // The loading indicator stays up until setCollectData or onError hides it.
        presenter.goCollectData(100, 1);
    }

    @Override
    public void setCollectData(List<MyCollectionNewData.FavoriteListBean> list) {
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
    public void setCancelCollect(String result) {
        hideLoading();
        // When the adapter's isRemoveAll is true, the adapter is cleared and the no-data hint
        // shown; otherwise only the focused item is removed and focus restored.
        if (listAdapter.isRemoveAll()) {
            listAdapter.setNullData();
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        listAdapter.removeCurrentItem();
        recyclerViewList.post(() -> recyclerViewList.requestFocus());
    }

    @Override
    public void setCancelAllCollect(String result) {
        hideLoading();
        listAdapter.setNullData();
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        if (AppConstant.CENTER_REQUEST_COLLECTDATA.equals(e.getErrorName())) {
            // A load failure with no network shows the error popup; with a network it only shows
            // the empty hint.
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.CENTER_REQUEST_COLLECTDATA, e.getErrorCode());
                return;
            }
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // Any other failed request lands here and is reported as a failed delete.
            ToastUtils.show("删除失败");
        }
    }

    @Override
    public void listItemClick(String id, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("code", id);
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
                // still reaches the grid.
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
        // With nothing to delete, no popup is shown.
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
            presenter.goCancelCollect(code);
        }, () -> {
            ReportUtil.getInstance().Click(AppConstant.TYPE_CLICK_FAV_CANCEL_ALL, "", "", -1, -1);
            showLoading();
            presenter.goCancelAllCollect();
        });
    }
}
