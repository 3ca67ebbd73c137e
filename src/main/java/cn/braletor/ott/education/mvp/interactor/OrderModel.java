/*
 * Backs the ordering screen with seven requests: coupons for a price, creating a pre-order,
 * completing a free order, two payment-result reads, the full price list, and creating an activity
 * order. Each method builds its request immediately from its arguments and AppConstant. It then
 * follows the shared chain: unwrap with ServerResultFunc or BmsServerResultFunc, route errors
 * through HttpResultFunc, run on the io scheduler, and observe on the Android main thread. The
 * methods keep no state between calls, so sequencing them is left to the caller.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.entity.OrderCreateActivityData;
import cn.braletor.ott.education.entity.OrderCreateOrderData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.OrderResultData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.OrderContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订购页：界面实体层（source 2：电视端）
 */
public class OrderModel extends BaseModel implements OrderContract.Model {

    @Override
    public Observable<CouponBean> requestCoupon(int price) {
        // Only price varies; the other three arguments are fixed literals sent on every call.
        return RemoteDataSource.getInstance().Apiservice()
                .getCoupon("0", price, 1, 50)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderCreateOrderData> requestPreOrder(String productCode, String policyCode, int price, String seriesCode, String couponCode) {
        // price and the timestamp are sent as decimal strings, so a price of 1990 becomes "1990".
        // System.currentTimeMillis() is read at call time, so two calls in the same millisecond
        // send the same value. The literal "2" and the trailing empty string are fixed.
        return RemoteDataSource.getInstance().Apiservice()
                .createPreOrder(productCode, AppConstant.memberCode, AppConstant.agentCode, AppConstant.comboCode, AppConstant.serviceGroupCode,
                        policyCode, String.valueOf(price), "2", seriesCode, String.valueOf(System.currentTimeMillis()), couponCode, "")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestFreeOrder(String orderCode) {
        // Takes only the orderCode; no member code from AppConstant is sent with it.
        return RemoteDataSource.getInstance().Apiservice()
                .createFreeOrder(orderCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderResultData> requestPayResult(String orderCode) {
        // Sends a fixed "0" as the third argument. requestPayResultCycle below calls a separate
        // endpoint with just the member code and orderCode.
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderResult(AppConstant.memberCode, orderCode, "0")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderResultData> requestPayResultCycle(String orderCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderResultCycle(AppConstant.memberCode, orderCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderPricesData> requestAllPrices() {
        return RemoteDataSource.getInstance().Apiservice()
                .getAllAssetPrices(AppConstant.serviceGroupCode, AppConstant.comboCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderCreateActivityData> requestActivityOrder(String assetCode, String priceCode, String seriesCode) {
        // Besides the caller's three codes, the request carries a fixed 0 and three empty strings.
        // The reply is unwrapped by BmsServerResultFunc, while the pre-order above uses
        // ServerResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .createActivityOrder(AppConstant.memberCode, AppConstant.comboCode, assetCode, priceCode, 0, "", "", "", seriesCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
