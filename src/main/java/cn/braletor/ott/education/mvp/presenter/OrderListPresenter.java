/*
 * Loads the order list page by page and cancels a single order. Each call is one model request
 * tied to the view's lifecycle. Results go to setOrderList or setCancleOrder, and failures are
 * tagged REQUEST_ORDER_LIST or REQUEST_CANCLE_ORDER before onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.OrderListData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.OrderListContract;

/**
 * 订单列表 Presenter
 */
public class OrderListPresenter extends BasePresenter<OrderListContract.View, OrderListContract.Model>
        implements OrderListContract.Presenter {

    public OrderListPresenter(OrderListContract.View rootView, OrderListContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getOrderList(int orderType, int pageLimit, int pageNum) {
        // orderType, page size and page number pass as given; the presenter keeps no page counter,
        // so the view supplies each page.
        mModel.requestOrderList(orderType, pageLimit, pageNum).as(bindLifecycle()).subscribe(new Observer<OrderListData>() {
            @Override
            public void onSuccess(OrderListData data) {
                mRootView.setOrderList(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.REQUEST_ORDER_LIST);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getCancleOrder(String orderCode) {
        mModel.requestCancleOrder(orderCode).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                // The view gets back the code it asked to cancel, not the server's reply, so it
                // can find and update that order; the reply string itself is unused.
                mRootView.setCancleOrder(orderCode);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.REQUEST_CANCLE_ORDER);
                mRootView.onError(e);
            }
        });
    }
}
