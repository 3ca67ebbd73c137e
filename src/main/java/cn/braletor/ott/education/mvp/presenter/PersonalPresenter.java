/*
 * Manages the favourites list: loads it page by page, removes selected favourites, or removes all
 * of them. Each call is one model request tied to the view's lifecycle. Results go to a matching
 * setter, and failures are tagged with a CENTER_REQUEST_ name before they reach onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.MyCollectionNewData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.PersonalContract;

import java.util.List;

/**
 * 收藏：列表、删除一条、全部删除
 */
public class PersonalPresenter extends BasePresenter<PersonalContract.View, PersonalContract.Model>
        implements PersonalContract.Presenter {

    public PersonalPresenter(PersonalContract.View rootView, PersonalContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goCollectData(int pageLimit, int pageNum) {
        // Page size comes before page number; the list of FavoriteListBean reaches the view as
        // received, and no page count is kept here.
        mModel.requestCollectData(pageLimit, pageNum).as(bindLifecycle()).subscribe(new Observer<List<MyCollectionNewData.FavoriteListBean>>() {
            @Override
            public void onSuccess(List<MyCollectionNewData.FavoriteListBean> list) {
                mRootView.setCollectData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CENTER_REQUEST_COLLECTDATA);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goCancelCollect(String productCodes) {
        // productCodes is a single string passed unchanged, so the caller must build it in the
        // form the model expects.
        mModel.requestCancelCollect(productCodes).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                // The server's reply string goes to the view as is; the view must update its own
                // list.
                mRootView.setCancelCollect(s);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CENTER_REQUEST_ADDORCANCELCOLLECT);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goCancelAllCollect() {
        // Takes no arguments; the reply reaches setCancelAllCollect, and a failure is tagged
        // CENTER_REQUEST_CANCELALLCOLLECT.
        mModel.requestCancelAllCollect().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setCancelAllCollect(s);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CENTER_REQUEST_CANCELALLCOLLECT);
                mRootView.onError(e);
            }
        });
    }
}
