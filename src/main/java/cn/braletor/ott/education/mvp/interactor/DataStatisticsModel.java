/*
 * Fetches one page of the current member's play history and hands it to the caller as a list on
 * the Android main thread. The request combines fixed AppConstant values with the caller's page
 * size and page number. ServerResultFunc unwraps the reply, dealData checks it, and every failure
 * goes to HttpResultFunc, including the empty-list check.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.DataStatisticsContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DataStatisticsModel extends BaseModel implements DataStatisticsContract.Model {

    /**
     * pageLimit is sent before pageNum, so a call (20, 1) asks for page number 1 with a page size
     * of 20.
     */
    @Override
    public Observable<List<PlayRecordData.PlayHitstorysBean>> requestAllPlayHistory(int pageLimit, int pageNum) {
        return RemoteDataSource.getInstance().Apiservice().getDataStatistics(AppConstant.memberCode,
                "", 0, "", AppConstant.serviceGroupCode, pageLimit, pageNum,
                "", "", "HUAIAN", 7)
                .map(new ServerResultFunc<>())
                .map(data -> dealData(data))
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null or empty history list becomes a ServerException with DEAL_DATA_ERROR, so subscribers
     * never receive an empty list as a success.
     */
    private List<PlayRecordData.PlayHitstorysBean> dealData(PlayRecordData data) {
        List<PlayRecordData.PlayHitstorysBean> playHitstorys = data.getPlayHitstorys();
        if (playHitstorys == null || playHitstorys.size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "数据异常");
        }
        return playHitstorys;
    }
}
