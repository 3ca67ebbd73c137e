/*
 * MVP contract for the order list: getOrder takes no arguments, and the Model returns a single
 * MyOrderBean. The View receives it through setOrderData, or an ApiException through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.MyOrderBean;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 我的订单的接口协议
 */
public interface MyOderContract {

    interface View extends IView {
        void setOrderData(MyOrderBean dataBeans);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<MyOrderBean> requestOrder();
    }

    interface Presenter extends IPresenter {
        void getOrder();
    }
}
