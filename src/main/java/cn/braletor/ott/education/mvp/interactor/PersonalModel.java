/*
 * Reads the member's favourites a page at a time and deletes favourites either by given product
 * codes or all at once. Every request uses the current memberCode and comboCode from AppConstant.
 * The list read unwraps with BmsServerResultFunc and the two deletes with ServerResultFunc. All
 * three route errors through HttpResultFunc and deliver on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.PersonalContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的收藏：界面实体层
 */
public class PersonalModel extends BaseModel implements PersonalContract.Model {

    @Override
    public Observable<List<MyCollectionNewData.FavoriteListBean>> requestCollectData(int pageLimit, int pageNum) {
        // Only the favourite list is emitted, and an empty list is a normal result. If
        // getFavoriteList returns null, RxJava's map fails with a NullPointerException, which then
        // goes through HttpResultFunc like any other error.
        return RemoteDataSource.getInstance().Apiservice()
                .getFaovouriteInfoByMember(AppConstant.memberCode, pageLimit, pageNum, AppConstant.comboCode)
                .map(new BmsServerResultFunc<>())
                .map(data -> data.getFavoriteList())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestCancelCollect(String productCodes) {
        // productCodes is forwarded as a single string without splitting or checking.
        return RemoteDataSource.getInstance().Apiservice()
                .batchDelFavouriteByMember(AppConstant.memberCode, productCodes, AppConstant.comboCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestCancelAllCollect() {
        return RemoteDataSource.getInstance().Apiservice()
                .delAllFavouriteInfoByMember(AppConstant.memberCode, AppConstant.comboCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
