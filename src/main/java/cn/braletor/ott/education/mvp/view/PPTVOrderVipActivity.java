/*
 * Loads every package price list from the server on entry and shows the packages in a horizontal
 * list. Clicking a package creates an activity order from its first pricing policy and the "code"
 * extra. setActivityOrder then sends that order to the QR payment screen and finishes. Loading is
 * shown for both requests and hidden on their result or on an error.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.DredgeVipOrderSelectPackageAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.entity.OrderCreateActivityData;
import cn.braletor.ott.education.entity.OrderCreateOrderData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderResultData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.OrderContract;
import cn.braletor.ott.education.mvp.interactor.OrderModel;
import cn.braletor.ott.education.mvp.presenter.OrderPresenter;

/**
 * 全部会员（OPEN_ORDER_ALL）：当前服务下的全部套餐，选中一个即按它的第一个价格创建活动订单，去扫码支付
 */
public class PPTVOrderVipActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    private RecyclerView rvPackage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pptv_order_vip;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPresenter(this, new OrderModel());
    }

    @Override
    protected void initView() {
        rvPackage = findViewById(R.id.rv_package);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        showLoading();
        presenter.getAllPrices();
    }

    @Override
    public void setAllPrices(OrderPricesData data) {
        hideLoading();
        // The adapter is built from each price response, so nothing can be clicked until the first
        // response arrives.
        DredgeVipOrderSelectPackageAdapter adapter = new DredgeVipOrderSelectPackageAdapter(this, data.getPackagePriceList());
        adapter.setPackageClickListener((postUrl, location, position, bean) -> {
            showLoading();
            // Only the policy code of the first pricing is sent; unlike a pre-order, an activity
            // order carries no price or coupon.
            presenter.createActivityOrder(bean.getPackageCode(), bean.getPricingList().get(0).getPolicyCode(),
                    getIntent().getStringExtra("code"));
        });
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPackage.setAdapter(adapter);
    }

    @Override
    public void setActivityOrder(OrderCreateActivityData data) {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", data.getOrderCode());
        bundle.putString("name", data.getProductName() + " " + data.getPolicyName());
        bundle.putInt("price", data.getPrice());
        // The bundle matches the other order screens: order code, display name and price in fen.
        doAction("OPEN_ORDER_QR_CODE", bundle);
        finish();
    }

    @Override
    public void setCoupon(CouponBean couponBean) {
    }

    @Override
    public void setPreOrder(OrderCreateOrderData data) {
    }

    @Override
    public void setFreeOrder(String orderCode) {
    }

    @Override
    public void setPayResult(OrderResultData data) {
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        showErrorPop(e.getErrorName(), e.getErrorCode());
    }
}
