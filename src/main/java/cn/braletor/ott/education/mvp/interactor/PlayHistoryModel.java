/*
 * Reads the play history a page at a time and deletes entries by series codes or all at once.
 * Every call sends memberCode, userCode, comboCode and serviceGroupCode from AppConstant as read
 * when the method runs. All three unwrap with ServerResultFunc, route errors through
 * HttpResultFunc, run on the io scheduler and observe on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.PlayHistoryContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 播放历史：界面实体层（queryType 1 为所有历史播放数据）
 */
public class PlayHistoryModel extends BaseModel implements PlayHistoryContract.Model {

    @Override
    public Observable<List<PlayRecordData.PlayHitstorysBean>> requestHistoryData(int pageLimit, int pageNum) {
        // pageLimit precedes pageNum both in this signature and in the call, and the last two
        // arguments are fixed empty strings. Only the history list is emitted. A null list makes
        // map fail with a NullPointerException that takes the HttpResultFunc error path, while an
        // empty list is a normal result.
        return RemoteDataSource.getInstance().Apiservice()
                .getAllPlayHistorytData(AppConstant.memberCode, AppConstant.userCode, 1, AppConstant.comboCode,
                        AppConstant.serviceGroupCode, pageLimit, pageNum, "", "")
                .map(new ServerResultFunc<>())
                .map(data -> data.getPlayHitstorys())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestCancelHistory(String seriesCodes) {
        // seriesCodes is forwarded as one string, with a trailing empty string fixed as in the
        // read above.
        return RemoteDataSource.getInstance().Apiservice()
                .deletePlayHistoryInfo(AppConstant.memberCode, AppConstant.userCode, seriesCodes, AppConstant.comboCode,
                        AppConstant.serviceGroupCode, "")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestCancelAllHistory() {
        return RemoteDataSource.getInstance().Apiservice()
                .deleteAllPlayHistoryInfo(AppConstant.memberCode, AppConstant.userCode, AppConstant.comboCode,
                        AppConstant.serviceGroupCode, "")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
