/*
 * MVP contract for the login screen's wallpaper: Presenter and Model take tId, oemCode and an int
 * sortType, the Model emits WallPaperData, and the View receives foreground and background images
 * as separate URL strings, or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

public interface LoginContract {

    interface View extends IView {

        void setLoginForeWallpaper(String imageUrl);
        void setLoginBgWallpaper(String imageUrl);
        void onError(ApiException e);

    }

    interface Model extends IModel {

        Observable<WallPaperData> requestLoginWallpaper(String tId, String oemCode, int sortType);
    }

    interface Presenter extends IPresenter {

        void getLoginWallpaper(String tId, String oemCode, int sortType);

    }
}
