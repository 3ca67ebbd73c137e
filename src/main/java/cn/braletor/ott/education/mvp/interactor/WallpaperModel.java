/*
 * Requests wallpaper data with comboCode and fixed values for the other three arguments. The
 * response is unwrapped with ServerResultFunc and errors go to HttpResultFunc. The call runs on
 * the io scheduler and WallPaperData is delivered on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.WallpaperContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 壁纸界面实体层
 *
 */

public class WallpaperModel extends BaseModel implements WallpaperContract.Model {
    @Override
    public Observable<WallPaperData> requestWallpaperData() {
        return RemoteDataSource.getInstance().Apiservice()
                .requestWallpaper("", AppConstant.comboCode, "2",0)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
