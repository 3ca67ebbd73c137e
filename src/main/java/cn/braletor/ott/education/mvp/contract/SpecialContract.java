/*
 * Declares the View, Model and Presenter roles for one special page. The Presenter and Model take
 * the same package code and asset type, the Model emits a single SpecialData through an RxJava
 * Observable, and the View gets either that object or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * 专场的接口协议
 */

public interface SpecialContract {

    interface View extends IView{
        void setSpecialData(SpecialData data);
        void onError(ApiException e);
    }

    interface Model extends IModel{
        /**
         * Loads one special page, identified by its package code and asset type.
         */
        Observable<SpecialData> requestSpecialData(String packageCode,String assetType);
    }

    interface Presenter extends IPresenter{
        void getSpecialData(String packageCode,String assetType);
    }
}
