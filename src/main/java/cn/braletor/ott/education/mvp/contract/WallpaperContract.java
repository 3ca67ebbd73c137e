/*
 * Declares the View, Model and Presenter roles for loading wallpaper data. Neither the Presenter
 * nor the Model takes an argument, the Model emits one WallPaperData through an RxJava Observable,
 * and the View gets that object or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 壁纸接口协议
 */

public interface WallpaperContract {

    interface View extends IView{
        void setWallpaperData(WallPaperData data);
        void onError(ApiException e);
    }

    interface Model extends IModel{
        Observable<WallPaperData> requestWallpaperData();
    }

    interface Presenter extends IPresenter{
        void getWallpaperData();
    }
}
