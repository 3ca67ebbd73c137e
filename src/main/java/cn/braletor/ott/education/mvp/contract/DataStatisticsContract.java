/*
 * MVP contract for fetching a page of play history: the Presenter's getAllPlayHistory and the
 * Model's requestAllPlayHistory both take pageLimit then pageNum, the Model emits the history
 * list, and the View receives that list or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

public interface DataStatisticsContract {

    interface View extends IView {

        void setAllPlayHistory(List<PlayRecordData.PlayHitstorysBean> allPlayHistory);

        void onError(ApiException e);


    }

    interface Model extends IModel {

        Observable<List<PlayRecordData.PlayHitstorysBean>> requestAllPlayHistory(int pageLimit, int pageNum);
    }

    interface Presenter extends IPresenter {

        void getAllPlayHistory(int pageLimit, int pageNum);
    }

}
