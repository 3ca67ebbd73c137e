/*
 * Fetches one order's details by the "code" extra through OrderDetailPresenter and renders them as
 * a multi-line summary in a single text view. A failed request writes its error message into that
 * same view instead.
 */
package cn.braletor.ott.education.mvp.view;

import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.OrderDetailData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.OrderDetailContract;
import cn.braletor.ott.education.mvp.interactor.OrderDetailModel;
import cn.braletor.ott.education.mvp.presenter.OrderDetailPresenter;

/**
 * 订单详情（OPEN_ORDER_DETAIL）：调用方传来的订单号 "code" 的详情
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View {

    private TextView tvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderDetailPresenter(this, new OrderDetailModel());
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
        // The "code" extra is passed as it is, including null when the caller left it out.
        presenter.getOrderDetail(getIntent().getStringExtra("code"));
    }

    @Override
    public void setOrderDetail(OrderDetailData data) {
        // Prices are held in fen and divided by 100f, so 1990 shows as 19.9元. Status 1 counts as
        // paid and appends the pay time; any other value shows 未支付.
        tvDetail.setText("订单号：" + data.getOrderCode()
                + "\n商品：" + data.getProductName() + " " + data.getPolicyName()
                + "\n金额：" + data.getPrice() / 100f + "元"
                + "\n状态：" + (data.getOrderStatus() == 1 ? "已支付（" + data.getPayTime() + "）" : "未支付")
                + "\n下单时间：" + data.getCreateTime());
    }

    @Override
    public void onError(ApiException e) {
        tvDetail.setText(e.getErrorMsg());
    }
}
