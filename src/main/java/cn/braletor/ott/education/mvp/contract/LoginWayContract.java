/*
 * MVP contract for QR-code login. The Presenter's URL methods take a Context and getLoginState an
 * int count, though the matching Model requests take no arguments. The View gets a Bitmap,
 * LoginData or an error-view call, with no ApiException, and cancleAllDisposable and
 * startValidQrTimer have no Model request.
 */
package cn.braletor.ott.education.mvp.contract;

import android.content.Context;
import android.graphics.Bitmap;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.LoginData;

import io.reactivex.Observable;

public interface LoginWayContract {

    interface View extends IView {
        void setQrImg(Bitmap bitmap);
        void setLoginState(LoginData data);
        void setErrorQrView();

    }

    interface Model extends IModel {

        Observable<String> requestLoginUrl();
        Observable<LoginData> requestLoginState();


    }

    interface Presenter extends IPresenter {

        void getLoginUrl(Context mContext);
        void getStudentLoginUrl(Context mContext);
        void getLoginState(int getQrStateTimes);
        void startValidQrTimer();
        void cancleAllDisposable();
    }
}
