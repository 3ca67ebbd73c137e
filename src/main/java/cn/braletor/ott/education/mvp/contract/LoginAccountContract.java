/*
 * MVP contract for account login: Presenter and Model share the name verifyAccount and take a user
 * name and a password string, the Model emits LoginData, and the View receives it or an
 * ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

public interface LoginAccountContract {

    interface View extends IView {
        void setVerifyAccountSuccess(LoginData data);
        void onError(ApiException e);

    }

    interface Model extends IModel {
        Observable<LoginData> verifyAccount(String userName,String passWordMd5);
    }

    interface Presenter extends IPresenter {

        void verifyAccount(String userName,String passWordMD5);
    }
}
