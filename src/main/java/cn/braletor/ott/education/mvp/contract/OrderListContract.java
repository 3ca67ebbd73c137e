/*
 * Contract for the order list screen, with two Presenter calls that mirror the two Model requests
 * argument for argument. Their Observables emit OrderListData for setOrderList and a String for
 * setCancleOrder, and failures go to onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.OrderListData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 订单列表：查询会员的订单，取消未支付的订单
 */
public interface OrderListContract {

    interface View extends IView {
        void setOrderList(OrderListData data);

        void setCancleOrder(String orderCode);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        /**
         * pageLimit comes before pageNum in both the Model and Presenter signatures, so callers
         * must keep that order.
         */
        Observable<OrderListData> requestOrderList(int orderType, int pageLimit, int pageNum);

        Observable<String> requestCancleOrder(String orderCode);
    }

    interface Presenter extends IPresenter {
        void getOrderList(int orderType, int pageLimit, int pageNum);

        void getCancleOrder(String orderCode);
    }
}
