package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.LoginWayContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 扫码登录实体层
 */
public class LoginWayModel extends BaseModel implements LoginWayContract.Model {

    /**
     * The server ties a login URL to this mac and registeTime; the state polls must send the same
     * pair, so the time of the last URL request is kept here.
     */
    private String registeTime = "";

    @Override
    public Observable<String> requestLoginUrl() {
        // Set before the request is built, so each URL request starts a new pair. The value is
        // milliseconds since the epoch as text. A state poll before any URL request sends an empty
        // registeTime.
        registeTime = System.currentTimeMillis() + "";
        // registeType 1: login from the TV
        return RemoteDataSource.getInstance().Apiservice()
                .getLoginUrl(AppConstant.agentCode, AppConstant.comboCode, AppConstant.serviceGroupCode,
                        AppConstant.macAddress, 1, registeTime, AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LoginData> requestLoginState() {
        // Must run on the same instance that requested the URL, because registeTime is kept only
        // in this object.
        return RemoteDataSource.getInstance().Apiservice()
                .getSanFangLoginState(AppConstant.macAddress, registeTime, AppConstant.businessLine)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
