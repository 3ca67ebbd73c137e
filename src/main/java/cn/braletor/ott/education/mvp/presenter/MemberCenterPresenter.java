/*
 * Loads the member's VIP status and the upgrade rules for the member centre, and sends an upgrade
 * request. Each call starts one model request tied to the view's lifecycle and routes its result
 * to a single view setter. The presenter keeps no state beyond the view and model, so the calls
 * can come in any order. Failures reach the view's onError without an error name being set here.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.ClassUpRuleData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MemberCenterContract;

/**
 * 会员中心 Presenter
 */
public class MemberCenterPresenter extends BasePresenter<MemberCenterContract.View, MemberCenterContract.Model>
        implements MemberCenterContract.Presenter {

    /**
     * Hands the view and model to BasePresenter; the methods below reach them as mRootView and
     * mModel.
     */
    public MemberCenterPresenter(MemberCenterContract.View rootView, MemberCenterContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goMyVip() {
        // as(bindLifecycle()) ties the subscription to whatever lifecycle the base class supplies;
        // the whole MyVipData goes to setMyVip with no checks.
        mModel.requestMyVip().as(bindLifecycle()).subscribe(new Observer<MyVipData>() {
            @Override
            public void onSuccess(MyVipData data) {
                mRootView.setMyVip(data);
            }

            @Override
            public void onFail(ApiException e) {
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goUpgradeRules() {
        // Takes no arguments, so the model decides which rules are loaded; the result goes to
        // setUpgradeRules as received.
        mModel.requestUpgradeRules().as(bindLifecycle()).subscribe(new Observer<ClassUpRuleData>() {
            @Override
            public void onSuccess(ClassUpRuleData data) {
                mRootView.setUpgradeRules(data);
            }

            @Override
            public void onFail(ApiException e) {
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goUpGrade(String memberTypeCode, String packageCode) {
        // Both codes go to the model unchanged, and the view receives the server's reply string
        // rather than a parsed object.
        mModel.requestUpGrade(memberTypeCode, packageCode).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String msg) {
                mRootView.setUpGrade(msg);
            }

            @Override
            public void onFail(ApiException e) {
                mRootView.onError(e);
            }
        });
    }
}
