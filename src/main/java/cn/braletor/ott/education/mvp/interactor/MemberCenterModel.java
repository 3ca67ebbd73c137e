/*
 * Supplies the member-centre screen with three requests: the member's VIP data, the upgrade rules,
 * and the upgrade call itself. Each is a lazy Observable from the shared ApiService, unwrapped by
 * a result function, with errors routed through HttpResultFunc, subscribed on the io scheduler and
 * observed on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.ClassUpRuleData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.MemberCenterContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员中心：界面实体层
 */
public class MemberCenterModel extends BaseModel implements MemberCenterContract.Model {

    @Override
    public Observable<MyVipData> requestMyVip() {
        // This chain is the same as MainModel.requestMyVip but kept separate, so a change to the
        // request must be made in both places.
        return RemoteDataSource.getInstance().Apiservice()
                .getQueryMemberVip()
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ClassUpRuleData> requestUpgradeRules() {
        return RemoteDataSource.getInstance().Apiservice()
                .queryUpgradeRules()
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestUpGrade(String memberTypeCode, String packageCode) {
        // Only the member code comes from AppConstant. memberTypeCode and packageCode are passed
        // through unchecked, and the reply is unwrapped by ServerResultFunc, unlike the two
        // BmsServerResultFunc reads above.
        return RemoteDataSource.getInstance().Apiservice()
                .upGrade(AppConstant.memberCode, memberTypeCode, packageCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
