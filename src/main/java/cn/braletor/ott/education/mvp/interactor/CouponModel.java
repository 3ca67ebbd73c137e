/*
 * Requests one page of the user's coupons of a given type and emits the CouponBean that
 * BmsServerResultFunc unwraps. The work runs on io and the result arrives on the main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.CouponBean;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.mvp.contract.CouponContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的优惠券：界面实体层
 */
public class CouponModel extends BaseModel implements CouponContract.Model {

    @Override
    public Observable<CouponBean> requestCoupon(String type, int pageNum, int pageSize) {
        // Arguments pass straight through in type, pageNum, pageSize order. Errors from the
        // request or the unwrap go to HttpResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .getCoupon(type, pageNum, pageSize)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
