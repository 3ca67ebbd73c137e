/*
 * Runs the two card-key steps, verification and activation, each forwarding the model's result to
 * the matching view setter. The presenter keeps no state, so it does not enforce that verification
 * comes before activation; the caller chooses the order and supplies the codes for each step. Both
 * requests are bound through bindLifecycle.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.ActivateData;
import cn.braletor.ott.education.entity.VerificationData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.CardKeyContract;

import java.util.List;

/**
 * 会员卡兑换 Presenter
 */
public class CardKeyPresenter extends BasePresenter<CardKeyContract.View, CardKeyContract.Model>
        implements CardKeyContract.Presenter {

    public CardKeyPresenter(CardKeyContract.View rootView, CardKeyContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goVerification(String code, String activateCode) {
        mModel.requestVerification(code, activateCode).as(bindLifecycle()).subscribe(new Observer<VerificationData>() {
            @Override
            public void onSuccess(VerificationData data) {
                mRootView.setVerification(data);
            }

            @Override
            public void onFail(ApiException e) {
                // The error is passed on without setErrorName, so both failures reach onError
                // untagged, unlike presenters here that name their requests.
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goActivate(String code, String activateCode, String commodityCode, String policyCode) {
        mModel.requestActivate(code, activateCode, commodityCode, policyCode).as(bindLifecycle()).subscribe(new Observer<List<ActivateData>>() {
            @Override
            public void onSuccess(List<ActivateData> list) {
                mRootView.setActivate(list);
            }

            @Override
            public void onFail(ApiException e) {
                mRootView.onError(e);
            }
        });
    }
}
