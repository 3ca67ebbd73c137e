/*
 * Runs the search screen's requests: hot searches, the everybody-is-searching list, and keyword
 * search. The first two only pass their results to the view. Keyword search keeps its live
 * subscription in searchDisposable, so each new call cancels the previous one before it starts,
 * and an empty keyword cancels without sending a request. Each request's failures carry their own
 * error name into the shared onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.SearchEverybodyData;
import cn.braletor.ott.education.entity.SearchHotData;
import cn.braletor.ott.education.entity.SearchListInfo;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.SearchContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 搜索 Presenter：每输入一个字就搜一次，只有最后一次搜索的结果会交给界面
 */
public class SearchPresenter extends BasePresenter<SearchContract.View, SearchContract.Model>
        implements SearchContract.Presenter {

    //进行中的搜索，新的输入到来时取消
    private Disposable searchDisposable;

    public SearchPresenter(SearchContract.View rootView, SearchContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getSearchHotData(int boxType) {
        mModel.requestSearchHotData(boxType).as(bindLifecycle()).subscribe(new Observer<List<SearchHotData>>() {
            @Override
            public void onSuccess(List<SearchHotData> list) {
                mRootView.setSearchHotData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.SEARCH_REQUEST_RECOMMEND);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getSearchEverybodyData(int pageLimit, String serviceGroupCode, String userCode) {
        mModel.requestSearchEverybodyData(pageLimit, serviceGroupCode, userCode).as(bindLifecycle())
                .subscribe(new Observer<SearchEverybodyData>() {
                    @Override
                    public void onSuccess(SearchEverybodyData data) {
                        mRootView.setSearchEverybodyData(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.SEARCH_REQUEST_HISTORY);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 先取消上一次还没回来的搜索；关键字为空时（输入被清空）只取消，不再请求，界面回到热门搜索
     */
    @Override
    public void getSearchData(String property, String keyword, String year,
                              String areaCode, String contentType, int pageNum, int pageLimit) {
        // Disposing first means a slow reply to an older keyword can't reach setSearchData after a
        // newer one. For input "a" and then "ab", the "a" request is disposed when the "ab" call
        // arrives.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one only cancels the pending
        // search.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Observer<List<SearchListInfo>> observer = new Observer<List<SearchListInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is captured when the subscription starts, and that handle is what
                // the next call disposes.
                searchDisposable = d;
            }

            @Override
            public void onSuccess(List<SearchListInfo> list) {
                mRootView.setSearchData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.SEARCH_REQUEST_DATA);
                mRootView.onError(e);
            }
        };
        // All filter and paging arguments pass through unchanged; the caller decides pageNum and
        // pageLimit.
        mModel.requestSearchData(property, keyword, year, areaCode, contentType, pageNum, pageLimit)
                .as(bindLifecycle()).subscribe(observer);
    }
}
