/*
 * MVP contract for the member center. It loads membership records and class upgrade rules, and
 * submits an upgrade using a member type code and a package code. The upgrade answer is only a
 * message string, shown through setUpGrade.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.ClassUpRuleData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 会员中心：会员记录、升班规则、升班
 */
public interface MemberCenterContract {

    interface View extends IView {
        void setMyVip(MyVipData vipData);

        void setUpgradeRules(ClassUpRuleData ruleData);

        void setUpGrade(String msg);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<MyVipData> requestMyVip();

        Observable<ClassUpRuleData> requestUpgradeRules();

        /**
         * Both codes must identify the target membership type and package together; the reply is a
         * plain message.
         */
        Observable<String> requestUpGrade(String memberTypeCode, String packageCode);
    }

    interface Presenter extends IPresenter {
        void goMyVip();

        void goUpgradeRules();

        void goUpGrade(String memberTypeCode, String packageCode);
    }
}
