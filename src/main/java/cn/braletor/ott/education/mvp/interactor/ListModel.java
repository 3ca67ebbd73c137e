/*
 * Loads the sub-categories of a category and paged album lists for the category list screen. Both
 * requests add serviceGroupCode from AppConstant, unwrap with ServerResultFunc and pass errors to
 * HttpResultFunc. Both run on io, with results on the main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.ListContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 分类列表：界面实体层
 */
public class ListModel extends BaseModel implements ListContract.Model {

    /**
     * 一级、二级菜单都取该分类的子分类；没有子分类按数据异常处理
     */
    @Override
    public Observable<List<ChildCategoryData>> requestCategoryData(String categoryCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .getChildCategory(AppConstant.serviceGroupCode, categoryCode)
                .map(new ServerResultFunc<>())
                .map(list -> {
                    // A null or empty list becomes a ServerException with DEAL_DATA_ERROR before
                    // onErrorResumeNext, so the view sees an error rather than an empty menu.
                    if (list == null || list.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "分类数据异常");
                    }
                    return list;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分页取专辑列表，isAll 为 0 表示按页取
     */
    @Override
    public Observable<ListData> requestMovieListData(String packageCodes, int pageNumber, int pageLimit) {
        // The endpoint takes pageLimit before pageNumber, the reverse of this method's parameters.
        // Swapping them would fetch the wrong page, for example page 20 of size 2 instead of page
        // 2 of size 20.
        return RemoteDataSource.getInstance().Apiservice()
                .getPackageList(AppConstant.serviceGroupCode, packageCodes, pageLimit, pageNumber, 0)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
