/*
 * Drives the order page: coupons for a price, pre-order creation, free orders, payment-result
 * checks, the price list and activity orders. Each method makes one model request tied to the
 * view's lifecycle and sends the result to one view setter. A failure is tagged with an
 * AppConstant name before it goes to onError. The presenter holds no order state, so any code a
 * later call needs, such as an order code, comes from the view as an argument.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.entity.OrderCreateActivityData;
import cn.braletor.ott.education.entity.OrderCreateOrderData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderResultData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.OrderContract;

/**
 * 订购页 Presenter
 */
public class OrderPresenter extends BasePresenter<OrderContract.View, OrderContract.Model>
        implements OrderContract.Presenter {

    public OrderPresenter(OrderContract.View rootView, OrderContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getCoupon(int price) {
        // price goes to the model unchanged; no range check is made here.
        mModel.requestCoupon(price).as(bindLifecycle()).subscribe(new Observer<CouponBean>() {
            @Override
            public void onSuccess(CouponBean data) {
                mRootView.setCoupon(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.ORDER_REQUEST_COUPON);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void createPreOrder(String productCode, String policyCode, int price, String seriesCode, String couponCode) {
        // The five values pass in declaration order, and couponCode is forwarded exactly as the
        // view gives it.
        mModel.requestPreOrder(productCode, policyCode, price, seriesCode, couponCode).as(bindLifecycle()).subscribe(new Observer<OrderCreateOrderData>() {
            @Override
            public void onSuccess(OrderCreateOrderData data) {
                mRootView.setPreOrder(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.ORDER_REQUEST_CREATE_ORDER);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void createFreeOrder(String orderCode) {
        mModel.requestFreeOrder(orderCode).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                // The view receives the order code it sent rather than the server's reply, which
                // is not used.
                mRootView.setFreeOrder(orderCode);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.ORDER_REQUEST_ZERO);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getPayResult(String orderCode) {
        // Makes one payment-result request for orderCode and passes the OrderResultData to
        // setPayResult.
        mModel.requestPayResult(orderCode).as(bindLifecycle()).subscribe(new Observer<OrderResultData>() {
            @Override
            public void onSuccess(OrderResultData data) {
                mRootView.setPayResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.REQUEST_ORDER_DETAIL);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getPayResultCycle(String orderCode) {
        // This method also feeds setPayResult and tags failures REQUEST_ORDER_DETAIL, so neither
        // the callback nor the error name tells a single check apart from a cycle check.
        mModel.requestPayResultCycle(orderCode).as(bindLifecycle()).subscribe(new Observer<OrderResultData>() {
            @Override
            public void onSuccess(OrderResultData data) {
                mRootView.setPayResult(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.REQUEST_ORDER_DETAIL);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getAllPrices() {
        // Takes no arguments; the price list the model returns goes to setAllPrices as received.
        mModel.requestAllPrices().as(bindLifecycle()).subscribe(new Observer<OrderPricesData>() {
            @Override
            public void onSuccess(OrderPricesData data) {
                mRootView.setAllPrices(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.ORDER_REQUEST_PRICES);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void createActivityOrder(String assetCode, String priceCode, String seriesCode) {
        // The three codes pass unchanged, and the OrderCreateActivityData goes to setActivityOrder
        // with no checks.
        mModel.requestActivityOrder(assetCode, priceCode, seriesCode).as(bindLifecycle()).subscribe(new Observer<OrderCreateActivityData>() {
            @Override
            public void onSuccess(OrderCreateActivityData data) {
                mRootView.setActivityOrder(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.ORDER_REQUEST_CREATE_ACTIVITY_ORDER);
                mRootView.onError(e);
            }
        });
    }
}
