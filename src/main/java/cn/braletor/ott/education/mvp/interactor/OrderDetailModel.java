/*
 * Fetches one order's detail by orderCode, sending the member, agent, combo and service-group
 * codes from AppConstant plus a fixed order status. The reply is unwrapped by ServerResultFunc,
 * errors are routed through HttpResultFunc, and the single result arrives on the Android main
 * thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.OrderDetailData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.OrderDetailContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单详情：界面实体层（orderStatus -1：不限状态）
 */
public class OrderDetailModel extends BaseModel implements OrderDetailContract.Model {

    @Override
    public Observable<OrderDetailData> requestOrderDetail(String orderCode) {
        // orderCode is passed through unchecked. The status argument is hard-coded, so callers
        // cannot narrow the lookup by status.
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderDetail(AppConstant.memberCode, orderCode, AppConstant.agentCode, AppConstant.comboCode,
                        AppConstant.serviceGroupCode, -1)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
