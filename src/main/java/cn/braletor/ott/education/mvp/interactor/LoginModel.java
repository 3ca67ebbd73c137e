package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.LoginContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录页壁纸实体层
 */
public class LoginModel extends BaseModel implements LoginContract.Model {

    /**
     * Same wallpaper request as WallpaperModel, with the caller's sortType as the wallpaper type
     * (3 background, 4 foreground). oemCode is not sent: the endpoint has no field for it.
     */
    @Override
    public Observable<WallPaperData> requestLoginWallpaper(String tId, String oemCode, int sortType) {
        // sortType is sent as decimal text, so 3 becomes "3". The final 0 is the same for every
        // login wallpaper.
        return RemoteDataSource.getInstance().Apiservice()
                .requestWallpaper(tId, AppConstant.comboCode, String.valueOf(sortType), 0)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
