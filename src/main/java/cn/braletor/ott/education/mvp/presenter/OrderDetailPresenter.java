/*
 * Loads one order's details by its code and hands them to setOrderDetail. A failure is tagged
 * REQUEST_ORDER_DETAIL, the same name OrderPresenter uses for its payment-result checks, before it
 * goes to onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.OrderDetailData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.OrderDetailContract;

/**
 * 订单详情 Presenter
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View, OrderDetailContract.Model>
        implements OrderDetailContract.Presenter {

    public OrderDetailPresenter(OrderDetailContract.View rootView, OrderDetailContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getOrderDetail(String orderCode) {
        // orderCode goes to the model unchanged, and the OrderDetailData result reaches the view
        // without checks.
        mModel.requestOrderDetail(orderCode).as(bindLifecycle()).subscribe(new Observer<OrderDetailData>() {
            @Override
            public void onSuccess(OrderDetailData data) {
                mRootView.setOrderDetail(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.REQUEST_ORDER_DETAIL);
                mRootView.onError(e);
            }
        });
    }
}
