/*
 * Loads the order data for the my-orders page in one request and hands it to setOrderData. A
 * failure is tagged SETTING_REQUEST_MY_ORDER before it goes to onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.MyOrderBean;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MyOderContract;

/**
 * 我的订单 Presenter
 */
public class MyOrderPresenter extends BasePresenter<MyOderContract.View, MyOderContract.Model>
        implements MyOderContract.Presenter {

    public MyOrderPresenter(MyOderContract.View rootView, MyOderContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getOrder() {
        // The request takes no arguments, so the model decides what is loaded; the whole
        // MyOrderBean reaches the view unchecked.
        mModel.requestOrder().as(bindLifecycle()).subscribe(new Observer<MyOrderBean>() {
            @Override
            public void onSuccess(MyOrderBean data) {
                mRootView.setOrderData(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.SETTING_REQUEST_MY_ORDER);
                mRootView.onError(e);
            }
        });
    }
}
