/*
 * Builds the RxJava requests behind the liked-video screen: one pages through video info and keeps
 * only the play-point list of each response, the other sends a delete. Both chains take the same
 * steps in the same order. They call the remote API, unwrap the result with a func class, route
 * errors to HttpResultFunc, run on the io scheduler and deliver on the Android main thread, so
 * callers can subscribe and update views directly.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.MyLikeVideoContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我喜欢的视频实体层
 *
 */

public class MyLikeVideoModel extends BaseModel implements MyLikeVideoContract.Model {

    @Override
    public Observable<List<PhotoAlbumData.VideoPlayPointData>> requestLikeVideo(int pageLimit,
                                                                                int pageNum, int queryType,
                                                                                String programCode) {
        // pageNum goes before pageLimit in queryVideoInfo, the reverse of this method's parameter
        // order, and comboCode is added from AppConstant. MyPhotoAlbumModel calls the same
        // endpoint but keeps the snapshot list instead.
        return RemoteDataSource.getInstance().Apiservice()
                .queryVideoInfo(pageNum, pageLimit, queryType, AppConstant.comboCode, programCode)
                .map(new BmsServerResultFunc<>())
                .map(data -> data.getVideoPlayPoints())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes the entries in codes, or all of them when operType is 1.
     */
    @Override
    public Observable<String> getDelete(String codes, int operType, int source) {
        // Unwraps with ServerResultFunc rather than the BmsServerResultFunc used by the query
        // above.
        return RemoteDataSource.getInstance().Apiservice()
                .delVideoInfo(codes, operType, source)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
