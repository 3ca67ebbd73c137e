/*
 * Contract for the favourites screen, with three paths: loading a page, removing favourites by
 * product codes and clearing them all. Each path goes from a Presenter call to a Model request
 * returning an Observable, then to a View setter, with onError for failures. A page load arrives
 * as a list of FavoriteListBean, while both removals report a String result.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的收藏的接口协议
 */
public interface PersonalContract {

    interface View extends IView {
        void setCollectData(List<MyCollectionNewData.FavoriteListBean> list);

        void setCancelCollect(String result);

        void setCancelAllCollect(String result);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<List<MyCollectionNewData.FavoriteListBean>> requestCollectData(int pageLimit, int pageNum);

        Observable<String> requestCancelCollect(String productCodes);

        Observable<String> requestCancelAllCollect();
    }

    interface Presenter extends IPresenter {
        void goCollectData(int pageLimit, int pageNum);

        void goCancelCollect(String productCodes);

        void goCancelAllCollect();
    }
}
