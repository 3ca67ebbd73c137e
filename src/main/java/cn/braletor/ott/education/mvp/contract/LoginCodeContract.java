/*
 * MVP contract for phone login with a verification code. Model requests take the phone number,
 * then the code, and emit a String or LoginData; startReSendRn has no Model request and pairs with
 * the View's updateResend(long). onPostStudentInfoSuccess takes no argument, so the posted String
 * response does not reach the View through it.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

public interface LoginCodeContract {

    interface View extends IView {
        void setVerifyCode(String state);
        void setPhoneLogin(LoginData data);
        void updateResend(long time);
        void onError(ApiException e);
        void onPostStudentInfoSuccess();


    }

    interface Model extends IModel {

        Observable<String> requestVerifyCode(String phoneNumber);
        Observable<LoginData> requestPhoneLogin(String phoneNumber,String verifyCode);
        Observable<String> postStudentInfo(String studentInfo);



    }

    interface Presenter extends IPresenter {

        void getVerifyCode(String phoneNumber);

        void startReSendRn();

        void getPhoneLogin(String phoneNumber,String verifyCode);

        void postStudentInfo(String studentInfo);

    }
}
