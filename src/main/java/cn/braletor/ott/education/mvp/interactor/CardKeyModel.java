/*
 * Network layer for redeeming a membership card key. requestVerification checks a code and an
 * activation code, and requestActivate redeems them against a chosen commodity and policy. Both
 * add shared values from AppConstant, unwrap the reply with ServerResultFunc and route errors
 * through HttpResultFunc. Both do their work on io and emit on the main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.ActivateData;
import cn.braletor.ott.education.entity.VerificationData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.CardKeyContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 会员卡兑换：界面实体层（商户签名不在客户端生成，传空）
 */
public class CardKeyModel extends BaseModel implements CardKeyContract.Model {

    @Override
    public Observable<VerificationData> requestVerification(String code, String activateCode) {
        // The trailing empty string fills the merchant signature slot left blank, as the class
        // comment says. comboCode is the only AppConstant value sent.
        return RemoteDataSource.getInstance().Apiservice()
                .getVerification(code, activateCode, AppConstant.comboCode, "")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ActivateData>> requestActivate(String code, String activateCode, String commodityCode, String policyCode) {
        // The boolean is always false and the last argument is empty. memberCode, comboCode and
        // serviceGroupCode are read from AppConstant when this method runs, not when the
        // Observable is subscribed, so they must already be set.
        return RemoteDataSource.getInstance().Apiservice()
                .getActivate(code, activateCode, AppConstant.memberCode, AppConstant.comboCode, AppConstant.serviceGroupCode,
                        commodityCode, policyCode, false, "")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
