/*
 * Fetches one page of the member's full play history for the statistics screen. getAllPlayHistory
 * passes pageLimit and pageNum straight to the model. The Observer then either hands the list to
 * the view or names the failure before passing it to the view's error handler.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.DataStatisticsContract;

import java.util.List;

public class DataStatisticsPresenter extends BasePresenter<DataStatisticsContract.View,DataStatisticsContract.Model>
        implements DataStatisticsContract.Presenter{

    public DataStatisticsPresenter(DataStatisticsContract.View rootView, DataStatisticsContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getAllPlayHistory(int pageLimit, int pageNum) {
        mModel.requestAllPlayHistory(pageLimit,pageNum)
                .as(bindLifecycle())
                .subscribe(new Observer<List<PlayRecordData.PlayHitstorysBean>>() {
                    @Override
                    public void onFail(ApiException e) {
                        // The name is set before onError, so the view receives the exception
                        // already tagged as the history-data request.
                        e.setErrorName(AppConstant.CENTER_REQUEST_HISTORYDATA);
                        mRootView.onError(e);
                    }

                    @Override
                    public void onSuccess(List<PlayRecordData.PlayHitstorysBean> dataList) {
                        mRootView.setAllPlayHistory(dataList);
                    }
                });
    }
}
