/*
 * Lists the member's coupons in one text view. initData requests them with fixed arguments.
 * setCoupon builds one line per coupon, or a placeholder when there are none, and failures go to
 * the shared error popup.
 */
package cn.braletor.ott.education.mvp.view;

import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CouponContract;
import cn.braletor.ott.education.mvp.interactor.CouponModel;
import cn.braletor.ott.education.mvp.presenter.CouponPresenter;

/**
 * 优惠券（OPEN_COUPON）：会员的优惠券，每张一行：名称、使用条件、有效期
 */
public class CouponActivity extends BaseActivity<CouponContract.Presenter> implements CouponContract.View {

    private TextView tvCoupon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initPresenter() {
        presenter = new CouponPresenter(this, new CouponModel());
    }

    @Override
    protected void initView() {
        tvCoupon = findViewById(R.id.tv_coupon);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        showLoading();
        presenter.goCoupon("0", 1, 50);
    }

    @Override
    public void setCoupon(CouponBean couponBean) {
        hideLoading();
        // A null list and an empty list both show the placeholder.
        if (couponBean.getList() == null || couponBean.getList().isEmpty()) {
            tvCoupon.setText("暂无优惠券");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (CouponBean.ListBean coupon : couponBean.getList()) {
            // A separator is added before every coupon except the first, so the text has no
            // trailing newline.
            if (text.length() > 0) {
                text.append("\n");
            }
            // Amounts are divided by 100 as floats, so a minPrice of 1000 prints as 10.0 and 950
            // prints as 9.5.
            text.append(coupon.getCouponName()).append("  满").append(coupon.getMinPrice() / 100f).append("元减")
                    .append(coupon.getAmount() / 100f).append("元  有效期至 ").append(coupon.getExpireTime());
        }
        tvCoupon.setText(text);
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        showErrorPop(e.getErrorName(), e.getErrorCode());
    }
}
