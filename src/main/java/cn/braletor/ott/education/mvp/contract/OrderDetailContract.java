/*
 * Contract for the order detail screen: getOrderDetail takes an order code, the Model's
 * requestOrderDetail returns an Observable of OrderDetailData, and the View receives that through
 * setOrderDetail or an ApiException through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.OrderDetailData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 订单详情
 */
public interface OrderDetailContract {

    interface View extends IView {
        void setOrderDetail(OrderDetailData data);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<OrderDetailData> requestOrderDetail(String orderCode);
    }

    interface Presenter extends IPresenter {
        void getOrderDetail(String orderCode);
    }
}
