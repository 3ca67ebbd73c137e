/*
 * Builds the VIP sign-up page: initData reads the caller's page name and a code from the intent,
 * fires four presenter requests and shows loading, and setDredgeZipData hides loading and installs
 * a grid adapter. The adapter calls back into this activity for package clicks and for other item
 * clicks. Clicks are routed through doAction and reported by ReportUtil, a back press is reported
 * with the caller's page name, and an order-success event closes the page.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.DredgeVipAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.DredgeVipBaseData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderSucceedFinishData;
import cn.braletor.ott.education.entity.UserOrdersData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.PackageClickListener;
import cn.braletor.ott.education.mvp.contract.DredgeVipContract;
import cn.braletor.ott.education.mvp.interactor.DredgeVipModel;
import cn.braletor.ott.education.mvp.presenter.DredgeVipPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.DerdgeVipRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：开通VIP页面
 */
public class DredgeVipsActivity extends BaseActivity<DredgeVipContract.Presenter> implements DredgeVipContract.View,
        PackageClickListener, DredgeVipAdapter.GlobalItemListener {

    private String TAG = DredgeVipsActivity.class.getSimpleName();
    private DerdgeVipRecyclerView derdgeVipRecyclerView;
    private RelativeLayout root;
    /**
     * Name of the previous page, read from the intent extras and sent with the back-key report; it
     * stays null when no extras were passed.
     */
    private String lastPage;
    private String seriesCode;

    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        //开通VIP列表
        derdgeVipRecyclerView = findViewById(R.id.derdgeVipRecyclerView);
    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("EDU_KTVIP","");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lastPage = bundle.getString("lastPage");
            seriesCode = bundle.getString("code");
        }
        presenter.goVIPCurriculumList();
        presenter.getOrderPriceList();
        presenter.getVipRightUrl();
        presenter.goRecommendData(AppConstant.dredgeVipCardCode);
        // Loading starts after the requests are issued and is cleared by setDredgeZipData, or by
        // onError only for the price-list failure.
        showLoading();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置开通Vip页数据
     */
    @Override
    public void setDredgeZipData(List<DredgeVipBaseData> list) {
        hideLoading();
        // The grid has 60 spans across (6 * 10) and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6 * 10, RecyclerView.VERTICAL, false);
        DredgeVipAdapter dredgeVipAdapter = new DredgeVipAdapter(this, list, this);
        dredgeVipAdapter.setListener(this);
        // With no item animator, data updates redraw items without change animations.
        derdgeVipRecyclerView.setItemAnimator(null);
        derdgeVipRecyclerView.setLayoutManager(gridLayoutManager);
        derdgeVipRecyclerView.setAdapter(dredgeVipAdapter);
    }

    /**
     * 错误信息
     */
    @Override
    public void onError(ApiException e) {
        Log.e(TAG, "onError: " + e);
        // Only a failure named ORDER_REQUEST_ALL_PRICE hides loading and shows the error popup;
        // any other error is just logged.
        if (TextUtils.equals(e.getErrorName(), AppConstant.ORDER_REQUEST_ALL_PRICE)) {
            hideLoading();
            showErrorPop(AppConstant.ORDER_REQUEST_ALL_PRICE, e.getErrorCode());
        }
    }

    @Override
    public void setUserAllOrder(UserOrdersData userOrdersData) {

    }

    @Override
    public void globalClick(String action, String code, String extra, DredgeVipBaseData dredgeVipBaseData) {
        // Each click passes on the item code and sets lastPage to EDU_KTVIP, the same key this
        // activity reads in initData.
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("lastPage", "EDU_KTVIP");
        doAction(action,bundle);
        // The report depends on the item's row: rows 2, 4, 6 and 8 each send their own event, and
        // clicks on other rows send none.
        if (dredgeVipBaseData.getRow() == 2){
            ReportUtil.getInstance().Click("EDU_KTVIP_SRDHM", "", "",-1,-1);
        }else if (dredgeVipBaseData.getRow() == 4){
            ReportUtil.getInstance().Click("EDU_KTVIP_RMKTRW",dredgeVipBaseData.getAssetCode(), dredgeVipBaseData.getCode(),-1,dredgeVipBaseData.getCoursePoint());
        }else if(dredgeVipBaseData.getRow() == 6){
            String type = "";
            // Row 6 maps showImageType values 0 to 3 onto a type code; any other value, null
            // included, reports an empty type.
            if ("0".equals(dredgeVipBaseData.getShowImageType())){
                type = "HLKC";
            }else if ("1".equals(dredgeVipBaseData.getShowImageType())) {
                type = "MKYX";
            }else if ("2".equals(dredgeVipBaseData.getShowImageType())) {
                type = "SRLB";
            }else if ("3".equals(dredgeVipBaseData.getShowImageType())) {
                type = "SXYX";
            }
            ReportUtil.getInstance().Click("EDU_KTVIP_HYQY", type, "",-1,-1);
        }else if(dredgeVipBaseData.getRow() == 8){
            ReportUtil.getInstance().Click("EDU_KTVIP_VIPJCKC", dredgeVipBaseData.getSeriesCode(), "",-1,dredgeVipBaseData.getCoursePoint());
        }
    }

    /**
     * VIP列表回调
     */
    @Override
    public void clickItem(String postUrl, String location, int position, OrderPricesData.PackagePriceListBean packageBean) {
        ReportUtil.getInstance().Click("EDU_KTVIP_VIP", packageBean.getPackageCode(), "",-1,position);
        // 点击购买
        Bundle bundle = new Bundle();
        // For a package code P1 named Gold this builds
        // selectDuration.html?packageCode=P1&name=Gold&source=2&from=eduTv&recommendAction=
        // followed by AppConstant.orderWay, after the H5 order base URL.
        bundle.putString("code", AppConstant.H5_ORDER_URL + "selectDuration.html?packageCode=" + packageBean.getPackageCode() + "&name=" + packageBean.getPackageName() + "&source=" + "2" + "&from=" + "eduTv" + "&recommendAction=" + AppConstant.orderWay);
        // The package's background image travels with the URL under postUrl.
        bundle.putString("postUrl", packageBean.getBackgroundImage());
        doAction("OPEN_PAY_H5", bundle);
    }

    /**
     * 订购成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishActivity(OrderSucceedFinishData orderSucceedFinishData) {
        // Runs on the main thread for each posted OrderSucceedFinishData and closes the page only
        // when its flag is set.
        if (orderSucceedFinishData.isFinish()) {
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new DredgeVipPresenter(this, new DredgeVipModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dredge_vips;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is reported, with lastPage as the source; both branches
        // then use the default dispatch, so back handling itself is unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ReportUtil.getInstance().Click("BACK", lastPage, "",-1,-1);
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (root != null) {
            // After the root background and reference are dropped, Glide's in-memory cache is
            // cleared and collection is requested twice around a finalization pass.
            root.setBackground(null);
            root = null;
        }
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }
}
