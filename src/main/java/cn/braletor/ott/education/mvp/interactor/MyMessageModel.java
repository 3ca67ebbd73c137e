/*
 * Pages through the current member's messages and reports a message's status back to the server.
 * Both are lazy Observables unwrapped by BmsServerResultFunc, with failures routed through
 * HttpResultFunc, work on the io scheduler and results on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.MyMessageData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.mvp.contract.MyMessageContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的消息：界面实体层
 */
public class MyMessageModel extends BaseModel implements MyMessageContract.Model {

    /**
     * 空页不算错误：界面据此判断已到底
     */
    @Override
    public Observable<List<MyMessageData>> requestMessageData(int pageNum, int pageLimit) {
        // pageNum and pageLimit are sent unchanged and in that order; no paging bounds are checked
        // here.
        return RemoteDataSource.getInstance().Apiservice()
                .getMyMessages(AppConstant.memberCode, pageNum, pageLimit)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestReportMsgStatus(String msgCode, String code) {
        // msgCode and code are passed through as given alongside AppConstant.memberCode, and the
        // unwrapped reply is emitted as a String.
        return RemoteDataSource.getInstance().Apiservice()
                .getReportMsgStatus(AppConstant.memberCode, msgCode, code)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
