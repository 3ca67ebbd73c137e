/*
 * Shows whether an order is paid. initData asks OrderPresenter for the result for the "orderCode"
 * extra, and setPayResult writes the order code and status into one text view. The other
 * OrderContract callbacks are left empty, since this screen issues only the pay-result request.
 * Errors go to the shared error popup.
 */
package cn.braletor.ott.education.mvp.view;

import android.widget.TextView;

import cn.braletor.guttv.edu.R;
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
 * 订单支付详情（OPEN_ORDER_PAY_DETAIL）：订单（orderCode）的支付结果
 */
public class OrderPayDetailActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    private TextView tvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPresenter(this, new OrderModel());
    }

    @Override
    protected void initView() {
        tvDetail = findViewById(R.id.tv_detail);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter.getPayResult(getIntent().getStringExtra("orderCode"));
    }

    /**
     * Empty: this screen never requests coupons, pre-orders, free orders, price lists or activity
     * orders.
     */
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
        // Pay status 1 reads as 已支付; any other value reads as 未支付.
        tvDetail.setText("订单号：" + data.getOrderCode() + "\n状态：" + (data.getPayStatus() == 1 ? "已支付" : "未支付"));
    }

    @Override
    public void setAllPrices(OrderPricesData data) {
    }

    @Override
    public void setActivityOrder(OrderCreateActivityData data) {
    }

    @Override
    public void onError(ApiException e) {
        showErrorPop(e.getErrorName(), e.getErrorCode());
    }
}
