/*
 * Requests the agreement text through the model and hands the returned string to the view's
 * setProtocol, with the subscription bound through bindLifecycle. On failure the ApiException is
 * tagged with SETTING_REQUEST_PROTOCOL before the view's onError receives it, so the error name
 * shows which request failed.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.AgreementContract;

/**
 * 用户协议 Presenter
 */
public class AgreementPresenter extends BasePresenter<AgreementContract.View, AgreementContract.Model>
        implements AgreementContract.Presenter {

    public AgreementPresenter(AgreementContract.View rootView, AgreementContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getProtocol() {
        mModel.requestProtocol().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String html) {
                mRootView.setProtocol(html);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.SETTING_REQUEST_PROTOCOL);
                mRootView.onError(e);
            }
        });
    }
}
