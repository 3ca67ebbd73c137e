/*
 * Offers the packages passed in the "orderPackageData" extra as a horizontal list. Clicking one
 * creates a pre-order from that package's first pricing with no coupon. setPreOrder then forwards
 * the new order to the QR payment screen and finishes. The title comes from the "name" extra when
 * that is non-empty. The loading indicator covers the pre-order request and is hidden on its
 * result or on an error.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.List;

/**
 * 会员订购（OPEN_ORDER_VIP）：调用方传来的套餐（orderPackageData），选中一个即按它的第一个价格创建预订单，去扫码支付
 */
public class OrderVipActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    private TextView tvTitle;
    private RecyclerView rvPackage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_vip;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPresenter(this, new OrderModel());
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        rvPackage = findViewById(R.id.rv_package);
    }

    @Override
    protected void initListener() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // 标题取调用方传来的 "name"，没有时保留布局里的页面名
        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        List<OrderPricesData.PackagePriceListBean> packages =
                (List<OrderPricesData.PackagePriceListBean>) getIntent().getSerializableExtra("orderPackageData");
        DredgeVipOrderSelectPackageAdapter adapter = new DredgeVipOrderSelectPackageAdapter(this, packages);
        adapter.setPackageClickListener((postUrl, location, position, bean) -> {
            // Every package must carry at least one pricing, and only index 0 is ever ordered.
            OrderPricesData.PackagePriceListBean.PricingListBean pricing = bean.getPricingList().get(0);
            showLoading();
            // The empty last argument means no coupon; "code" is forwarded from the intent
            // unchanged.
            presenter.createPreOrder(bean.getPackageCode(), pricing.getPolicyCode(), pricing.getDiscountPrice(),
                    getIntent().getStringExtra("code"), "");
        });
        // Packages are laid out in a single horizontally scrolling row.
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPackage.setAdapter(adapter);
    }

    @Override
    public void setCoupon(CouponBean couponBean) {
    }

    @Override
    public void setPreOrder(OrderCreateOrderData data) {
        // The order's code, display name and price in fen go to the QR screen, and finishing
        // removes this screen from the back stack.
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", data.getOrderCode());
        bundle.putString("name", data.getProductName() + " " + data.getPolicyName());
        bundle.putInt("price", data.getPrice());
        doAction("OPEN_ORDER_QR_CODE", bundle);
        finish();
    }

    @Override
    public void setFreeOrder(String orderCode) {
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
        // Hiding the indicator here releases the screen even when the request failed.
        showErrorPop(e.getErrorName(), e.getErrorCode());
    }
}
