/*
 * Shows a payment QR code for the order in the "orderCode" extra and polls the pay result until
 * the order is paid. initData makes the first check at once. Each unpaid result in setPayResult
 * queues the next check POLL_DELAY milliseconds later on tvStatus, and onDestroy removes any
 * queued check. Once paid, the screen posts the finished-order event, opens the pay detail screen
 * with the same order code and finishes.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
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
import cn.braletor.ott.education.utils.ZXingUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码订购（OPEN_ORDER_QR_CODE）：订单（orderCode）的支付二维码，每 3 秒轮询支付结果，支付后去支付详情
 */
public class OrderQrCodeActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    /**
     * Milliseconds between pay-result checks, that is three seconds.
     */
    private static final long POLL_DELAY = 3000;

    private TextView tvTitle;
    private TextView tvPrice;
    private ImageView ivQrCode;
    private TextView tvStatus;
    private String orderCode;
    /**
     * Reads orderCode when it runs, so initData must set the field before the first post.
     */
    private final Runnable poll = () -> presenter.getPayResultCycle(orderCode);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_qr_code;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPresenter(this, new OrderModel());
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvStatus = findViewById(R.id.tv_status);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        orderCode = getIntent().getStringExtra("orderCode");
        // The price extra is in fen and defaults to 0, so 1990 displays as 应付19.9元.
        tvPrice.setText("应付" + getIntent().getIntExtra("price", 0) / 100f + "元");
        // 二维码内容：订单的 H5 页（按 orderCode 显示订单和支付状态）
        ivQrCode.setImageBitmap(ZXingUtils.createQRImage(AppConstant.H5_ORDER_URL + "paySuccess.html?orderCode=" + orderCode, 400, 400));
        // Starts the polling chain; later checks are scheduled only from setPayResult.
        presenter.getPayResultCycle(orderCode);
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
        if (data.getPayStatus() != 1) {
            // Posting the same Runnable each time lets onDestroy cancel it with a single
            // removeCallbacks.
            tvStatus.postDelayed(poll, POLL_DELAY);
            return;
        }
        tvStatus.setText("支付成功");
        OrderSucceedFinishData payData = new OrderSucceedFinishData();
        payData.setFinish(true);
        EventBus.getDefault().post(payData);
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        doAction("OPEN_ORDER_PAY_DETAIL", bundle);
        finish();
    }

    @Override
    public void setAllPrices(OrderPricesData data) {
    }

    @Override
    public void setActivityOrder(OrderCreateActivityData data) {
    }

    @Override
    public void onError(ApiException e) {
        // Errors only show the popup and queue no further check, so polling stops after a failed
        // request.
        showErrorPop(e.getErrorName(), e.getErrorCode());
    }

    @Override
    protected void onDestroy() {
        // Without this, a queued check could still call the presenter after the screen is gone.
        tvStatus.removeCallbacks(poll);
        super.onDestroy();
    }
}
