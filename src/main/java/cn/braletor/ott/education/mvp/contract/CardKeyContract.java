/*
 * MVP contract for redeeming a membership card in two steps. Verification sends the card number
 * and activation code and returns VerificationData. Activation repeats those two values and adds
 * commodity and policy codes. The View receives each step's result or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.ActivateData;
import cn.braletor.ott.education.entity.VerificationData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 会员卡兑换：先校验卡号和激活码，再激活
 */
public interface CardKeyContract {

    interface View extends IView {
        void setVerification(VerificationData data);

        /**
         * The activation result arrives as a list of ActivateData entries rather than a single
         * object.
         */
        void setActivate(List<ActivateData> list);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<VerificationData> requestVerification(String code, String activateCode);

        Observable<List<ActivateData>> requestActivate(String code, String activateCode, String commodityCode, String policyCode);
    }

    interface Presenter extends IPresenter {
        void goVerification(String code, String activateCode);

        void goActivate(String code, String activateCode, String commodityCode, String policyCode);
    }
}
