/*
 * Shows the wallpaper list as a four-column grid and keeps one tile current when the active
 * wallpaper changes. initData requests the list through the presenter, which answers with
 * setWallpaperData or onError. EvnetWallStateInfo events from EventBus refresh a single item.
 * Opening and leaving the screen are both sent to ReportUtil, and the exit report carries the
 * lastPage extra.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.WallAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.event.EvnetWallStateInfo;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.WallpaperContract;
import cn.braletor.ott.education.mvp.interactor.WallpaperModel;
import cn.braletor.ott.education.mvp.presenter.WallpaperPresenter;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.report.ReportUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperActivity extends BaseActivity<WallpaperContract.Presenter> implements WallpaperContract.View {

    private final String TAG = WallpaperActivity.class.getSimpleName();

    private RecyclerView rv;
    private TextView tvNoData;
    private WallAdapter wallAdapter;
    /**
     * Name of the screen that opened this one, taken from the intent and sent in the exit report.
     */
    private String lastPage;

    @Override
    protected int getLayoutId() {
        // The layout is chosen by the global UI type: BIG uses activity_wallpaper and every other
        // value uses the dfjy variant.
        if (UITypeEnum.BIG == AppConstant.uiType) {
            return R.layout.activity_wallpaper;
        } else {
            return R.layout.activity_wallpaper_dfjy;
        }
    }

    @Override
    protected void initView() {
        rv = this.findViewById(R.id.rv);
        tvNoData = this.findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("WAL", "");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lastPage = extras.getString("lastPage", "");
        }
        showLoading();
        presenter.getWallpaperData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new WallpaperPresenter(this, new WallpaperModel());
    }

    @Override
    public void setWallpaperData(WallPaperData wallPaperData) {
        // Disabling change animations makes notifyItemChanged rebind a tile in place without a
        // cross-fade.
        hideLoading();
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager
                .VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        wallAdapter = new WallAdapter(this, wallPaperData.getListInfo());
        rv.setAdapter(wallAdapter);
    }

    @Override
    public void onError(ApiException apiException) {
        hideLoading();
        // On any load failure the grid is hidden and the no-data text is shown instead.
        tvNoData.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportUtil.getInstance().Click("BACK", lastPage, "", -1, -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeWallState(EvnetWallStateInfo eventStateInfo) {
        try {
            LogUtil.e(TAG, "onChangeWallState---->" + eventStateInfo.getCurrentCode());
            // wallAdapter is null until data has loaded, so events arriving earlier are ignored.
            // Otherwise only the item at the position returned by getLastSetWallCode for the
            // event's code is rebound.
            if (wallAdapter != null){
                wallAdapter.notifyItemChanged(wallAdapter.getLastSetWallCode(eventStateInfo.getCurrentCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
