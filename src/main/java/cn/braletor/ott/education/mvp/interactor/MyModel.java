/*
 * Supplies the network calls for the personal screen: member VIP status, a VIP course list and
 * logout. Each is an Observable that requests on the io scheduler and delivers on the Android main
 * thread. Responses pass through BmsServerResultFunc or ServerResultFunc depending on the
 * endpoint, and any error is routed to HttpResultFunc. Two private dealData overloads turn an
 * empty play-history or favorites list into a ServerException.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.MyContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的：界面实体层
 *
 */

public class MyModel extends BaseModel implements MyContract.Model {
    @Override
    public Observable<MyVipData> requestMyVip() {
        return RemoteDataSource.getInstance().Apiservice()
                .getQueryMemberVip()
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<VipClassRecommenData> requestVIPCurriculumList() {
       // Passes serviceGroupCode and a fixed count argument of 6. The response is unwrapped with
       // ServerResultFunc, unlike the BmsServerResultFunc used by requestMyVip.
       return RemoteDataSource.getInstance().Apiservice()
                .getVIPSeriesInfo(AppConstant.serviceGroupCode, 6)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends businessLine alongside the caller's mac, registerTime and externalUserId.
     */
    @Override
    public Observable<String> requestExitLogin(String mac, String registerTime, String externalUserId) {
        return RemoteDataSource.getInstance().Apiservice().exitLogin(mac, registerTime, externalUserId, AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 处理播放历史数据
     */
    private List<PlayRecordData.PlayHitstorysBean> dealData(PlayRecordData playRecordData) {
        // A null list and a list with zero elements are treated alike: both throw ServerException
        // with DEAL_DATA_ERROR, so the caller gets an error instead of an empty list.
        if (playRecordData.getPlayHitstorys() == null
                || playRecordData.getPlayHitstorys().size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "播放历史数据异常");
        }else{
            return playRecordData.getPlayHitstorys();
        }
    }

    /**
     * 处理收藏记录数据
     */
    private List<MyCollectionNewData.FavoriteListBean> dealData(MyCollectionNewData collectionData) {
        // Same rule as the play-history overload: null or empty favorites raise DEAL_DATA_ERROR,
        // otherwise the list is returned as is.
        if (collectionData.getFavoriteList() == null
                || collectionData.getFavoriteList().size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "收藏数据异常");
        }else{
            return collectionData.getFavoriteList();
        }
    }
}
