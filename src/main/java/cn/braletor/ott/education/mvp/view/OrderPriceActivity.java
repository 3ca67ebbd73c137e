/*
 * Lets the user buy one priced package, with or without a coupon. initData reads the package from
 * the "orderPriceData" extra, shows its first pricing and asks for coupons for that price.
 * setCoupon then fills the list, whose first row means no coupon. Clicking a row creates a
 * pre-order. setPreOrder either completes a zero-price order through createFreeOrder or forwards
 * the order to the QR payment screen. The loading indicator covers each request chain and is
 * hidden when the chain ends or fails.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.entity.OrderCreateActivityData;
import cn.braletor.ott.education.entity.OrderCreateOrderData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderResultData;
import cn.braletor.ott.education.entity.OrderSucceedFinishData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.OrderContract;
import cn.braletor.ott.education.mvp.interactor.OrderModel;
import cn.braletor.ott.education.mvp.presenter.OrderPresenter;

import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单课订购（OPEN_ORDER_PRICE）：调用方传来的价格（orderPriceData）和该价格可用的优惠券；
 * 选一行（第一行不用券）即创建预订单，零元订单直接完成，否则去扫码支付
 */
public class OrderPriceActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    private TextView tvTitle;
    private TextView tvPrice;
    private ListView lvCoupon;
    /**
     * Set in initData. Only the first entry of its pricing list is ever used, and that entry is
     * held in pricing.
     */
    private OrderPricesData.PackagePriceListBean priceData;
    private OrderPricesData.PackagePriceListBean.PricingListBean pricing;
    /**
     * Replaced by each setCoupon call; list row n corresponds to coupons.get(n - 1).
     */
    private List<CouponBean.ListBean> coupons = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_price;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPresenter(this, new OrderModel());
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        lvCoupon = findViewById(R.id.lv_coupon);
    }

    @Override
    protected void initListener() {
        lvCoupon.setOnItemClickListener((parent, view, position, id) -> {
            showLoading();
            // Row 0 sends an empty coupon code, while row 2, for example, sends the code of
            // coupons.get(1). The amount sent is the pricing's discount price before any coupon,
            // and "code" is forwarded from the intent.
            presenter.createPreOrder(priceData.getPackageCode(), pricing.getPolicyCode(), pricing.getDiscountPrice(),
                    getIntent().getStringExtra("code"), position == 0 ? "" : coupons.get(position - 1).getCouponCode());
        });
    }

    @Override
    protected void initData() {
        // 标题取调用方传来的 "name"，没有时保留布局里的页面名
        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        priceData = (OrderPricesData.PackagePriceListBean) getIntent().getSerializableExtra("orderPriceData");
        // Requires the extra to be present and its pricing list to hold at least one entry.
        pricing = priceData.getPricingList().get(0);
        tvPrice.setText(priceData.getPackageName() + " " + pricing.getPolicyName() + "  " + pricing.getDiscountPrice() / 100f + "元");
        showLoading();
        // Coupons are looked up for the pricing's discount price. Until they arrive the list has
        // no adapter, so there are no rows to click.
        presenter.getCoupon(pricing.getDiscountPrice());
    }

    @Override
    public void setCoupon(CouponBean couponBean) {
        hideLoading();
        coupons = couponBean.getList();
        List<String> rows = new ArrayList<>();
        // Example: a discount price of 2990 gives the first row 不使用优惠券  应付29.9元.
        rows.add("不使用优惠券  应付" + pricing.getDiscountPrice() / 100f + "元");
        for (CouponBean.ListBean coupon : coupons) {
            rows.add(coupon.getCouponName() + "  减" + coupon.getAmount() / 100f + "元");
        }
        lvCoupon.setAdapter(new ArrayAdapter<>(this, R.layout.item_order_list, rows));
        lvCoupon.requestFocus();
    }

    @Override
    public void setPreOrder(OrderCreateOrderData data) {
        // A zero payable price skips payment. The loading indicator stays up, and the free-order
        // request completes the purchase in setFreeOrder.
        if (data.getPrice() == 0) {
            presenter.createFreeOrder(data.getOrderCode());
            return;
        }
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", data.getOrderCode());
        bundle.putString("name", data.getProductName() + " " + data.getPolicyName());
        bundle.putInt("price", data.getPrice());
        // The QR screen receives the order code, a display name and the price in fen. Finishing
        // here means back does not return to coupon selection.
        doAction("OPEN_ORDER_QR_CODE", bundle);
        finish();
    }

    @Override
    public void setFreeOrder(String orderCode) {
        hideLoading();
        ToastUtils.show("订购成功");
        OrderSucceedFinishData payData = new OrderSucceedFinishData();
        payData.setFinish(true);
        // Posts a finished-order event on the default EventBus for any subscriber; the QR screen
        // posts the same event after a payment.
        EventBus.getDefault().post(payData);
        finish();
    }

    @Override
    public void setPayResult(OrderResultData data) {
    }

    @Override
    public void setAllPrices(OrderPricesData data) {
    }

    @Override
    public void setActivityOrder(OrderCreateActivityData data) {
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        showErrorPop(e.getErrorName(), e.getErrorCode());
    }
}
