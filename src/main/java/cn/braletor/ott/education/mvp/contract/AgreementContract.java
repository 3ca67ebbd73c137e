/*
 * MVP contract for the user agreement screen. Presenter.getProtocol is the trigger, and
 * Model.requestProtocol supplies the HTML as an Observable string. The View receives that string
 * through setProtocol, or a failure as an ApiException through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 用户协议的接口协议
 */
public interface AgreementContract {

    interface View extends IView {
        void setProtocol(String html);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        /**
         * 返回协议的 HTML 内容
         */
        Observable<String> requestProtocol();
    }

    interface Presenter extends IPresenter {
        void getProtocol();
    }
}
