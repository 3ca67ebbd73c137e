/*
 * Contract for the play history screen, with three paths: loading a page, removing entries by
 * series codes and clearing all history. Each path goes from a Presenter call to a Model request
 * with the same arguments, whose Observable feeds a View setter. A page load arrives as a list of
 * PlayHitstorysBean, both removals report a String, and failures go to onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 播放历史的接口协议
 */
public interface PlayHistoryContract {

    interface View extends IView {
        void setHistoryData(List<PlayRecordData.PlayHitstorysBean> list);

        void setCancelHistory(String result);

        void setCancelAllHistory(String result);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        /**
         * pageLimit precedes pageNum, the same order as the favourites contract.
         */
        Observable<List<PlayRecordData.PlayHitstorysBean>> requestHistoryData(int pageLimit, int pageNum);

        Observable<String> requestCancelHistory(String seriesCodes);

        Observable<String> requestCancelAllHistory();
    }

    interface Presenter extends IPresenter {
        void goHistoryData(int pageLimit, int pageNum);

        void goCancelHistory(String seriesCodes);

        void goCancelAllHistory();
    }
}
