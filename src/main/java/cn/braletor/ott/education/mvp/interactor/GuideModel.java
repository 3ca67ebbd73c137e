/*
 * Network layer for the start-up screen. It covers the hot-fix lookup, the logout notice, the
 * upgrade check, device authentication followed by initialisation, the version report, detail
 * propaganda, the token check and the boot recommendation. Every method builds its request from
 * AppConstant values or its own arguments and unwraps the reply with ServerResultFunc. Errors go
 * through HttpResultFunc, and each call subscribes on io and observes on the main thread. Only
 * requestAuthAndInit chains two calls.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.InitData;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.GuideContract;
import cn.braletor.ott.education.tinker.bean.HotFixBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 启动页：界面实体层
 */
public class GuideModel extends BaseModel implements GuideContract.Model {

    /**
     * 与 AAAService 的热修复查询同一个请求
     */
    @Override
    public Observable<HotFixBean> requestDeviceHotFix() {
        // The lookup is keyed by mac address, combo code and version name, so its answer is per
        // device and per installed version.
        return RemoteDataSource.getInstance().Apiservice()
                .deviceHotFix(AppConstant.macAddress, AppConstant.comboCode, AppConstant.versionName)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 本地没有 token 时通知服务端该设备已退出
     */
    @Override
    public Observable<String> requestLogout() {
        // The current time in milliseconds is sent as a string, so each logout notice carries a
        // fresh timestamp.
        return RemoteDataSource.getInstance().Apiservice()
                .exitLogin(AppConstant.macAddress, String.valueOf(System.currentTimeMillis()),
                        AppConstant.hqhy_exteranlId, AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UpgradeData> requestUpgrade(String mac, String comboCode) {
        // Unlike the other calls here, mac and comboCode come from the caller rather than from
        // AppConstant.
        return RemoteDataSource.getInstance().Apiservice()
                .deviceUpgrade(mac, comboCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 认证失败（业务错误）时不再初始化，错误直接交给界面
     */
    @Override
    public Observable<InitData> requestAuthAndInit() {
        // Auth and init send the same five AppConstant values. The first ServerResultFunc unwraps
        // the auth reply before flatMap, and the auth value itself is then discarded. The second
        // unwraps the init reply into InitData. One HttpResultFunc after both covers errors from
        // either call.
        return RemoteDataSource.getInstance().Apiservice()
                .deviceAuth(AppConstant.macAddress, AppConstant.externalUserCode, AppConstant.agentCode,
                        AppConstant.comboCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .flatMap(auth -> RemoteDataSource.getInstance().Apiservice()
                        .deviceInit(AppConstant.macAddress, AppConstant.externalUserCode, AppConstant.agentCode,
                                AppConstant.comboCode, AppConstant.extraInformation))
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上报当前安装的版本，type 3 为应用本身（与升级数据的类型一致）
     */
    @Override
    public Observable<String> requestReportVersion() {
        // Besides type 3, it sends the package name, version code and APK MD5 from AppConstant,
        // all read when this method runs.
        return RemoteDataSource.getInstance().Apiservice()
                .deviceVersion(AppConstant.macAddress, AppConstant.comboCode, 3,
                        AppConstant.packageName, AppConstant.versionCode, AppConstant.apkMD5)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DetailPropagandaData> requestDetailPropaganda(String modelName) {
        // modelName is the only argument the caller chooses; comboCode comes from AppConstant.
        return RemoteDataSource.getInstance().Apiservice()
                .requestDetailPropaganda(AppConstant.comboCode, modelName)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用本地用户信息调一次修改接口，token 失效时服务端返回 E0001001
     */
    @Override
    public Observable<String> requestCheckToken() {
        // Every argument comes from AppConstant's stored member values, so the token and member
        // fields must be set before this runs.
        return RemoteDataSource.getInstance().Apiservice()
                .updateMemberInfo(AppConstant.hqhy_token, AppConstant.memberCode, AppConstant.agentCode,
                        AppConstant.comboCode, AppConstant.serviceGroupCode, AppConstant.domainCode,
                        AppConstant.hqhy_userName, AppConstant.hqhy_userPic)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 没有开机推荐时按数据异常处理，界面直接进入下一页
     */
    @Override
    public Observable<List<ExitRecommendData>> requestRecommend(int boxType) {
        return RemoteDataSource.getInstance().Apiservice()
                .getOtherRecommend(boxType, AppConstant.comboCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .map(list -> {
                    // Both null and empty lists end the stream with DEAL_DATA_ERROR, and that
                    // error passes through HttpResultFunc.
                    if (list == null || list.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "推荐数据异常");
                    }
                    return list;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
