/*
 * MVP contract for the member page: the Model requests VIP data, a VIP curriculum list and exit
 * login, and the View gets a MyAllData list, MyVipData, an exit-state call or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.MyAllData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

public interface MyContract {

    interface View extends IView {
        void setAllData(List<MyAllData> allData);

        void setMyVip(MyVipData vipData);

        void setExitState();

        void onError(ApiException e);

    }

    interface Model extends IModel {
        Observable<MyVipData> requestMyVip();

        Observable<VipClassRecommenData> requestVIPCurriculumList();

        /**
         * registerTime is passed as a String together with the mac and the external user id.
         */
        Observable<String> requestExitLogin(String mac,String registerTime,String externalUserId);

    }

    interface Presenter extends IPresenter {

        void goMyVip();

        void goVIPCurriculumList();

        /**
         * Presenter methods take no arguments, so an implementation calling requestExitLogin must
         * obtain mac, registerTime and externalUserId itself.
         */
        void goExitLogin();

    }
}
