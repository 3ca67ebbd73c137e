/*
 * Sends the user name and password string to the model for verification. It passes the returned
 * login data to the view, or tags the failure with LOGIN_REQUEST_ACCOUNT and hands it to onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.LoginAccountContract;

/**
 * Presenter for account-and-password login.
 */
public class LoginAccountPresenter extends BasePresenter<LoginAccountContract.View, LoginAccountContract.Model>
        implements LoginAccountContract.Presenter {

    public LoginAccountPresenter(LoginAccountContract.View rootView, LoginAccountContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void verifyAccount(String userName, String passWordMD5) {
        // The password string goes to the model unchanged, and no hashing happens in this method.
        mModel.verifyAccount(userName, passWordMD5).as(bindLifecycle()).subscribe(new Observer<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                mRootView.setVerifyAccountSuccess(data);
            }

            @Override
            public void onFail(ApiException e) {
                // The tag tells the view's shared onError that the failure came from account
                // verification.
                e.setErrorName(AppConstant.LOGIN_REQUEST_ACCOUNT);
                mRootView.onError(e);
            }
        });
    }
}
