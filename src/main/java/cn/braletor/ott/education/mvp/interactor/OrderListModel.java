/*
 * Lists the member's orders page by page and cancels a single order. Each is a lazy Observable
 * unwrapped by ServerResultFunc, with failures routed through HttpResultFunc, run on the io
 * scheduler and observed on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.OrderListData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.OrderListContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单列表：界面实体层（source 2：电视端）
 */
public class OrderListModel extends BaseModel implements OrderListContract.Model {

    @Override
    public Observable<OrderListData> requestOrderList(int orderType, int pageLimit, int pageNum) {
        // The method receives pageLimit before pageNum and forwards them in that order, while
        // MyMessageModel takes pageNum first. Swapping the two at a call site sends a page size as
        // a page number without any error.
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderList(AppConstant.memberCode, AppConstant.agentCode, AppConstant.comboCode, AppConstant.serviceGroupCode,
                        orderType, pageLimit, pageNum, 2)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestCancleOrder(String orderCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .getCancleOrder(AppConstant.memberCode, orderCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
