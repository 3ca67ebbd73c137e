/*
 * Forwards play-history requests from the view to the model: fetching a page of records, removing
 * the given series codes, and removing everything. Each request is tied to the lifecycle through
 * bindLifecycle and hands its result to the matching view setter. On failure it stamps the
 * ApiException with an error name for that request before calling the shared onError, which is how
 * the view tells the three failures apart.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.PlayHistoryContract;

import java.util.List;

/**
 * 播放历史：列表、删除一条、全部删除
 */
public class PlayHistoryPresenter extends BasePresenter<PlayHistoryContract.View, PlayHistoryContract.Model>
        implements PlayHistoryContract.Presenter {

    public PlayHistoryPresenter(PlayHistoryContract.View rootView, PlayHistoryContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goHistoryData(int pageLimit, int pageNum) {
        // pageLimit and pageNum go to the model unchanged, and the list that comes back goes
        // straight to setHistoryData; no paging state is kept here.
        mModel.requestHistoryData(pageLimit, pageNum).as(bindLifecycle()).subscribe(new Observer<List<PlayRecordData.PlayHitstorysBean>>() {
            @Override
            public void onSuccess(List<PlayRecordData.PlayHitstorysBean> list) {
                mRootView.setHistoryData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CENTER_REQUEST_HISTORYDATA);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goCancelHistory(String seriesCodes) {
        // seriesCodes travels as one string, and the reply string is handed to setCancelHistory as
        // is.
        mModel.requestCancelHistory(seriesCodes).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setCancelHistory(s);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CENTER_REQUEST_ADDORCANCELHISTORY);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goCancelAllHistory() {
        mModel.requestCancelAllHistory().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setCancelAllHistory(s);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CENTER_REQUEST_CANCELALLHISTORY);
                mRootView.onError(e);
            }
        });
    }
}
