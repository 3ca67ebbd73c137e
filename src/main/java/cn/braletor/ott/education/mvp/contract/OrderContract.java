/*
 * Declares the ordering screen's MVP contract in three nested interfaces that pair up by subject.
 * The pairs are coupon, pre-order, free order, pay result, all prices and activity order. Each
 * Presenter call takes the same arguments as its Model request. That request returns an RxJava
 * Observable of the type the matching View setter accepts, and failures have a single View
 * callback, onError, carrying an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.entity.OrderCreateActivityData;
import cn.braletor.ott.education.entity.OrderCreateOrderData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderResultData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 订购页（会员、单课、全部会员、扫码、支付详情）：套餐价格、可用优惠券，创建预订单 / 零元订单 / 活动订单，查询支付结果
 */
public interface OrderContract {

    interface View extends IView {
        void setCoupon(CouponBean couponBean);

        void setPreOrder(OrderCreateOrderData data);

        /**
         * Takes the order code as a String, the same type that requestFreeOrder emits.
         */
        void setFreeOrder(String orderCode);

        void setPayResult(OrderResultData data);

        void setAllPrices(OrderPricesData data);

        void setActivityOrder(OrderCreateActivityData data);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<CouponBean> requestCoupon(int price);

        Observable<OrderCreateOrderData> requestPreOrder(String productCode, String policyCode, int price, String seriesCode, String couponCode);

        Observable<String> requestFreeOrder(String orderCode);

        Observable<OrderResultData> requestPayResult(String orderCode);

        /**
         * Shares its argument and result type with requestPayResult, so both the single query and
         * the cycle query feed View.setPayResult.
         */
        Observable<OrderResultData> requestPayResultCycle(String orderCode);

        Observable<OrderPricesData> requestAllPrices();

        /**
         * The activity order is keyed by asset, price and series codes rather than the product and
         * policy codes that requestPreOrder uses.
         */
        Observable<OrderCreateActivityData> requestActivityOrder(String assetCode, String priceCode, String seriesCode);
    }

    interface Presenter extends IPresenter {
        void getCoupon(int price);

        void createPreOrder(String productCode, String policyCode, int price, String seriesCode, String couponCode);

        void createFreeOrder(String orderCode);

        void getPayResult(String orderCode);

        void getPayResultCycle(String orderCode);

        void getAllPrices();

        void createActivityOrder(String assetCode, String priceCode, String seriesCode);
    }
}
