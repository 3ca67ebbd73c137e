/*
 * Handles the phone-login pages: it requests an SMS code, runs the resend countdown, logs in with
 * phone and code, and posts student info. Each request sends its result to a matching view
 * callback. On failure it tags the error with its own request name before onError. The countdown
 * does not depend on any request and starts only when the view calls startReSendRn.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.LoginCodeContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the phone pages of login: SMS code, resend countdown, code login and the
 * student's real name.
 */
public class LoginCodePresenter extends BasePresenter<LoginCodeContract.View, LoginCodeContract.Model>
        implements LoginCodeContract.Presenter {

    public LoginCodePresenter(LoginCodeContract.View rootView, LoginCodeContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getVerifyCode(String phoneNumber) {
        mModel.requestVerifyCode(phoneNumber).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String data) {
                // The returned string goes to setVerifyCode unchanged.
                mRootView.setVerifyCode(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LOGIN_REQUEST_PHONE_VRIFYCODE);
                mRootView.onError(e);
            }
        });
    }

    /**
     * Resend countdown, as in StudentPresenter: the view sees 59 down to 0, one a second.
     */
    @Override
    public void startReSendRn() {
        // Emits 1 through 60, the first after one second and then one each second. 60 - aLong
        // turns these into 59 on the first tick and 0 on the sixtieth.
        Flowable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(aLong -> mRootView.updateResend(60 - aLong)
                        , throwable -> {
                        });
    }

    @Override
    public void getPhoneLogin(String phoneNumber, String verifyCode) {
        mModel.requestPhoneLogin(phoneNumber, verifyCode).as(bindLifecycle()).subscribe(new Observer<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                // The login data reaches setPhoneLogin unchanged. A failure is tagged
                // LOGIN_REQUEST_PHONE_LOGIN.
                mRootView.setPhoneLogin(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LOGIN_REQUEST_PHONE_LOGIN);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void postStudentInfo(String studentInfo) {
        mModel.postStudentInfo(studentInfo).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply body is ignored, and the view only learns that the post succeeded.
                mRootView.onPostStudentInfoSuccess();
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.STUDENT_POST_INFO);
                mRootView.onError(e);
            }
        });
    }
}
