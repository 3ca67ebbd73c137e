/*
 * Fetches the user agreement for the app's business line and emits only its content string. The
 * request runs on the io scheduler and delivers on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.mvp.contract.AgreementContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议：界面实体层
 */
public class AgreementModel extends BaseModel implements AgreementContract.Model {

    /**
     * 按业务线取协议，只把 HTML 内容交给界面
     */
    @Override
    public Observable<String> requestProtocol() {
        // BmsServerResultFunc unwraps the server envelope before getContent is read.
        // onErrorResumeNext comes after both maps, so an exception thrown in either map also
        // reaches HttpResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .getProtocal(AppConstant.businessLine)
                .map(new BmsServerResultFunc<>())
                .map(data -> data.getContent())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
