/*
 * Contract for the search screen with three independent queries: hot searches by boxType, what
 * everybody searches, and keyword search filtered by property, year, area and content type. Each
 * Presenter call takes the same arguments as its Model request, whose Observable emits the type
 * that the matching View setter accepts. Failures go to onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.SearchEverybodyData;
import cn.braletor.ott.education.entity.SearchHotData;
import cn.braletor.ott.education.entity.SearchListInfo;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 搜索页的接口协议：热门搜索、大家都在搜、关键字搜索
 */
public interface SearchContract {

    interface View extends IView {
        void setSearchEverybodyData(SearchEverybodyData data);

        void setSearchHotData(List<SearchHotData> data);

        void setSearchData(List<SearchListInfo> data);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<List<SearchHotData>> requestSearchHotData(int boxType);

        /**
         * Unlike requestSearchData, this takes a page size but no page number, along with the
         * service group and user codes.
         */
        Observable<SearchEverybodyData> requestSearchEverybodyData(int pageLimit, String serviceGroupCode, String userCode);

        /**
         * The Model uses the same pageNum-then-pageLimit order as the Presenter's getSearchData,
         * so arguments pass through without reordering.
         */
        Observable<List<SearchListInfo>> requestSearchData(String property, String keyword, String year,
                                                           String areaCode, String contentType, int pageNum, int pageLimit);
    }

    interface Presenter extends IPresenter {
        void getSearchHotData(int boxType);

        void getSearchEverybodyData(int pageLimit, String serviceGroupCode, String userCode);

        /**
         * 页码在前、每页条数在后（SearchActivity 传的是 1 和 200）
         */
        void getSearchData(String property, String keyword, String year,
                           String areaCode, String contentType, int pageNum, int pageLimit);
    }
}
