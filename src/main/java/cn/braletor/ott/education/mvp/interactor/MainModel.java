/*
 * Builds the home screen's four network requests as lazy Observables, each taking the ApiService
 * from the RemoteDataSource singleton and sending the current AppConstant values as parameters.
 * Every chain follows the same order. First a result function unwraps the server reply. Then
 * onErrorResumeNext with HttpResultFunc replaces any error from the call or the unwrapping. The
 * work is subscribed on the io scheduler and results arrive on the Android main thread. Nothing is
 * sent until the caller subscribes, but the AppConstant arguments are read when the method itself
 * is called.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.MainContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 首页：界面实体层
 */
public class MainModel extends BaseModel implements MainContract.Model {

    /**
     * 没有导航项时按数据异常处理，首页没有栏目无法展示
     */
    @Override
    public Observable<List<HomeNavigationData.NavigationItemBean>> requestNavData() {
        return RemoteDataSource.getInstance().Apiservice()
                .getHomeNavigationInfo(AppConstant.comboCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .map(data -> {
                    // The emptiness check sits after ServerResultFunc and before
                    // onErrorResumeNext, so the ServerException thrown here takes the same
                    // HttpResultFunc path as a network failure. A null list and a list of size 0
                    // both end there.
                    List<HomeNavigationData.NavigationItemBean> navList = data.getNavigationItem();
                    if (navList == null || navList.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "导航数据异常");
                    }
                    return navList;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ExitRecommendData>> requestExitRecommend(int boxType) {
        // boxType is passed through unchanged, and unlike requestNavData an empty recommendation
        // list is emitted as a normal result.
        return RemoteDataSource.getInstance().Apiservice()
                .getOtherRecommend(boxType, AppConstant.comboCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 三方登录（hqhy_way 为登录方式）用户的头像
     */
    @Override
    public Observable<String> requestPlatformMemberPicture() {
        // Sends seven AppConstant values in this fixed order, with hqhy_way last, and unwraps the
        // reply with BmsServerResultFunc rather than ServerResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .getMemberPicture(AppConstant.hqhy_token, AppConstant.memberCode, AppConstant.agentCode,
                        AppConstant.comboCode, AppConstant.serviceGroupCode, AppConstant.macAddress, AppConstant.hqhy_way)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 与 MyModel.requestMyVip 同一个请求
     */
    @Override
    public Observable<MyVipData> requestMyVip() {
        return RemoteDataSource.getInstance().Apiservice()
                .getQueryMemberVip()
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
