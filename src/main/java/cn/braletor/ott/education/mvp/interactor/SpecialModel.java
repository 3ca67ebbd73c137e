/*
 * Requests the data for a special-topic screen by package code and asset type, adding
 * serviceGroupCode and extraInformation from AppConstant. The response is unwrapped with
 * ServerResultFunc and errors go to HttpResultFunc. The call runs on the io scheduler and
 * SpecialData is delivered on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.SpecialContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题展示界面实体层
 *
 */

public class SpecialModel extends BaseModel implements SpecialContract.Model{

    /**
     * Requests special-topic data with a fixed pageLimit 100 and pageNum 0.
     */
    @Override
    public Observable<SpecialData> requestSpecialData(String packageCode,
                                                      String assetType) {
        return RemoteDataSource.getInstance().Apiservice()
                .getSpecialData(AppConstant.serviceGroupCode, packageCode, assetType, 100, 0,AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
