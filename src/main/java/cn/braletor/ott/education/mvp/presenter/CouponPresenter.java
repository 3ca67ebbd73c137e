/*
 * Fetches one page of the user's coupons through the model and passes the result to the view. A
 * failed request is tagged with the coupon request name before it reaches the view's shared
 * onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.CouponContract;

/**
 * 我的优惠券 Presenter
 */
public class CouponPresenter extends BasePresenter<CouponContract.View, CouponContract.Model>
        implements CouponContract.Presenter {

    public CouponPresenter(CouponContract.View rootView, CouponContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goCoupon(String type, int pageNum, int pageSize) {
        // type, pageNum and pageSize go to the model unchanged, and any paging or filtering is
        // decided there. The CouponBean reaches setCoupon as returned.
        mModel.requestCoupon(type, pageNum, pageSize).as(bindLifecycle()).subscribe(new Observer<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                mRootView.setCoupon(couponBean);
            }

            @Override
            public void onFail(ApiException e) {
                // The tag lets the view's single onError tell a coupon failure apart from the
                // errors of other requests.
                e.setErrorName(AppConstant.SETTING_REQUEST_COUPON);
                mRootView.onError(e);
            }
        });
    }
}
