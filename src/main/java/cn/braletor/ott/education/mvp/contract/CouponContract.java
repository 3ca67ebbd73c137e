/*
 * MVP contract for the coupon list: a coupon type plus page number and page size select one page.
 * The View receives that page as a single CouponBean, or an ApiException through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 我的优惠券
 */
public interface CouponContract {

    interface View extends IView {
        void setCoupon(CouponBean couponBean);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<CouponBean> requestCoupon(String type, int pageNum, int pageSize);
    }

    interface Presenter extends IPresenter {
        void goCoupon(String type, int pageNum, int pageSize);
    }
}
