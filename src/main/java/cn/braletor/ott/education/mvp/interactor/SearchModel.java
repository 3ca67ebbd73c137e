/*
 * Provides the search screen with hot searches, the SearchEverybodyData list and keyword results.
 * Each chain unwraps the reply with ServerResultFunc. The hot-search and keyword-result chains
 * then reject null or empty lists with a ServerException before onErrorResumeNext. An empty answer
 * therefore reaches the caller through HttpResultFunc the same way a failed request does. Work
 * runs on the io scheduler and results are observed on the Android main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.SearchEverybodyData;
import cn.braletor.ott.education.entity.SearchHotData;
import cn.braletor.ott.education.entity.SearchListInfo;
import cn.braletor.ott.education.entity.SearchResultsData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.SearchContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 搜索：界面实体层
 */
public class SearchModel extends BaseModel implements SearchContract.Model {

    /**
     * 没有热门搜索时按数据异常处理，界面隐藏结果区
     */
    @Override
    public Observable<List<SearchHotData>> requestSearchHotData(int boxType) {
        return RemoteDataSource.getInstance().Apiservice()
                .getSearchHot(boxType, AppConstant.comboCode)
                .map(new ServerResultFunc<>())
                .map(list -> {
                    if (list == null || list.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "热门搜索数据异常");
                    }
                    return list;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SearchEverybodyData> requestSearchEverybodyData(int pageLimit, String serviceGroupCode, String userCode) {
        // Unlike requestSearchData, userCode and serviceGroupCode come from the caller rather than
        // AppConstant. They are sent as userCode, serviceGroupCode, pageLimit, which differs from
        // this method's own parameter order.
        return RemoteDataSource.getInstance().Apiservice()
                .getSearchEverybody(userCode, serviceGroupCode, pageLimit)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索结果取出其中的列表；没有结果按数据异常处理，界面显示"无结果"
     */
    @Override
    public Observable<List<SearchListInfo>> requestSearchData(String property, String keyword, String year,
                                                              String areaCode, String contentType, int pageNum, int pageLimit) {
        // The signature takes pageNum before pageLimit but the request sends pageLimit first, so
        // the two must stay crossed here if either parameter list changes.
        return RemoteDataSource.getInstance().Apiservice()
                .getSearchData(AppConstant.userCode, AppConstant.serviceGroupCode, property, keyword,
                        year, areaCode, contentType, pageLimit, pageNum)
                .map(new ServerResultFunc<>())
                .map(this::dealSearchData)
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Declared without a throws clause, so ServerException is unchecked. The throw becomes an
     * onError in the map step and reaches HttpResultFunc.
     */
    private List<SearchListInfo> dealSearchData(SearchResultsData data) {
        List<SearchListInfo> list = data.getListInfo();
        if (list == null || list.size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "搜索数据异常");
        }
        return list;
    }
}
