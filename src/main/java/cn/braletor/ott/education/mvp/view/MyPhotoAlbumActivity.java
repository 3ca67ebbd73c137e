/*
 * Shows the user's snapshots in a four-column grid, opens one full screen in a ViewPager, and
 * deletes one or all of them through a popup. The same productLists feeds the grid adapter and
 * each new full-screen adapter. dispatchKeyEvent routes the keys. While loading, only back passes,
 * back leaves full screen, and menu or a held OK opens the delete popup, using the full-screen
 * page as the target.
 */
package cn.braletor.ott.education.mvp.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MyPhotoAlbumAdapter;
import cn.braletor.ott.education.adapter.MyPhotoAlbumFullAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.mvp.contract.MyPhotoAlbumContract;
import cn.braletor.ott.education.mvp.interactor.MyPhotoAlbumModel;
import cn.braletor.ott.education.mvp.presenter.MyPhotoAlbumPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册（OPEN_MY_PHOTO）：播放时截的图，OK 全屏看（左右翻页，返回键回到列表），菜单键删除一张或全部
 */
public class MyPhotoAlbumActivity extends BaseActivity<MyPhotoAlbumContract.Presenter> implements MyPhotoAlbumContract.View,
        PersonalListClickListener {

    /**
     * queryVideoInfo / deleteVideoInfo 里截图的类型（书签为 2）
     */
    private static final int TYPE_SNAPSHOT = 3;

    private PersonalRecyclerView recyclerViewList;
    private TextView tvNoData;
    private ViewPager vpPhotoFull;
    private MyPhotoAlbumAdapter listAdapter;
    private List<PhotoAlbumData.VideoSnapShotsData> productLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_photo_album;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyPhotoAlbumPresenter(this, new MyPhotoAlbumModel());
    }

    @Override
    protected void initView() {
        recyclerViewList = findViewById(R.id.recyclerView_list);
        tvNoData = findViewById(R.id.tv_no_data);
        vpPhotoFull = findViewById(R.id.vp_photo_full);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        showLoading();
        recyclerViewList.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        listAdapter = new MyPhotoAlbumAdapter(this);
        listAdapter.setProductList(productLists);
        listAdapter.setListener(this);
        recyclerViewList.setAdapter(listAdapter);
        // 参数依次为 pageLimit、pageNum、类型、节目（MyPhotoAlbumModel 按此顺序传给 queryVideoInfo）
        String programCode = getIntent().getStringExtra("programCode");
        // Requests 100 items from page 1 in one call; a missing programCode is sent as an empty
        // string.
        presenter.goAllPhotoAlbum(100, 1, TYPE_SNAPSHOT, programCode == null ? "" : programCode);
    }

    @Override
    public void setPhotoAlbum(List<PhotoAlbumData.VideoSnapShotsData> data) {
        hideLoading();
        // The list is cleared and refilled in place, so the list object given to the adapters
        // stays the same; a null reply leaves it empty and shows the no-data text.
        productLists.clear();
        if (data != null) {
            productLists.addAll(data);
        }
        listAdapter.notifyListData(productLists);
        tvNoData.setVisibility(productLists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeletePhotoAlbum(String isResult) {
        hideLoading();
        showList();
        // When the adapter reports a remove-all action, the reply is handled as a delete-all.
        if (listAdapter.isRemoveAll()) {
            setDeleteAllPhotoAlbum(isResult);
            return;
        }
        listAdapter.removeCurrentItem();
        // If the removed photo was the last one, the focus would point past the end. With 3 photos
        // and index 2 focused, the list then holds 2 items, so the focus moves to 1.
        if (listAdapter.getCurrentFocusedIndex() == productLists.size()) {
            listAdapter.setCurrentFocusedIndex(productLists.size() - 1);
        }
        listAdapter.notifyListData(productLists);
    }

    @Override
    public void setDeleteAllPhotoAlbum(String isResult) {
        hideLoading();
        showList();
        listAdapter.setNullData();
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        if (AppConstant.MY_PHOTO_ALBUM.equals(e.getErrorName())) {
            // Load failures while offline get the error popup; when online they only show the
            // no-data text.
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.MY_PHOTO_ALBUM, e.getErrorCode());
                return;
            }
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // Any other error name comes from a delete request, so a toast reports it and the list
            // stays unchanged.
            ToastUtils.show("删除失败");
        }
    }

    /**
     * 全屏看这一张
     */
    @Override
    public void listItemClick(String position) {
        vpPhotoFull.setAdapter(new MyPhotoAlbumFullAdapter(getSupportFragmentManager(), productLists));
        // position arrives as a string and is parsed, and the page opens without a scroll
        // animation.
        vpPhotoFull.setCurrentItem(Integer.parseInt(position), false);
        vpPhotoFull.setVisibility(View.VISIBLE);
        vpPhotoFull.setFocusable(true);
        vpPhotoFull.requestFocus();
    }

    private void showList() {
        if (vpPhotoFull.getVisibility() == View.VISIBLE) {
            vpPhotoFull.setVisibility(View.GONE);
            // The adapter is dropped when leaving full screen, and the next open builds a fresh
            // one.
            vpPhotoFull.setAdapter(null);
            recyclerViewList.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While loading, every key except back is consumed, so no second delete or open can
            // start during a request.
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && isLoading()) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && vpPhotoFull.getVisibility() == View.VISIBLE) {
                showList();
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getRepeatCount() != 0)) {
                // 全屏时删除正在看的这张
                if (vpPhotoFull.getVisibility() == View.VISIBLE) {
                    // The full-screen page index becomes the adapter's focus, so the popup deletes
                    // the photo being viewed.
                    listAdapter.setCurrentFocusedIndex(vpPhotoFull.getCurrentItem());
                }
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
        // An empty album has nothing to delete, so no popup opens.
        if (productLists.isEmpty()) {
            return;
        }
        showDeletePopup(recyclerViewList, () -> {
            // The code is looked up when the user confirms, from the focus index at that moment.
            String code = productLists.get(listAdapter.getCurrentFocusedIndex()).getCode();
            ReportUtil.getInstance().Click(AppConstant.TYPE_CLICK_PHOTO_CANCEL_ONE, code, "", -1, -1);
            showLoading();
            presenter.goDelate(code, 0, TYPE_SNAPSHOT);
        }, () -> {
            ReportUtil.getInstance().Click(AppConstant.TYPE_CLICK_PHOTO_CANCEL_ALL, "", "", -1, -1);
            showLoading();
            // Delete-all passes an empty code and 1, where a single delete passes the photo's code
            // and 0.
            presenter.goDelate("", 1, TYPE_SNAPSHOT);
        });
    }
}
