/*
 * Fetches the current member's orders in one request keyed by AppConstant.hqhy_token, read when
 * requestOrder is called. The reply is unwrapped by BmsServerResultFunc and errors go through
 * HttpResultFunc. The request runs on the io scheduler and the result is delivered on the Android
 * main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.MyOrderBean;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.mvp.contract.MyOderContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的订单：界面实体层
 */
public class MyOrderModel extends BaseModel implements MyOderContract.Model {

    @Override
    public Observable<MyOrderBean> requestOrder() {
        return RemoteDataSource.getInstance().Apiservice()
                .queryMemberOrderInfo(AppConstant.hqhy_token)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
