/*
 * Builds the photo-album requests: a paged query whose response is reduced to its snapshot list,
 * and a delete of snapshots by id string. Both chains run on the io scheduler, deliver on the
 * Android main thread and send errors through HttpResultFunc.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.MyPhotoAlbumContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 相册实体层
 *
 */

public class MyPhotoAlbumModel extends BaseModel implements MyPhotoAlbumContract.Model {
    @Override
    public Observable<List<PhotoAlbumData.VideoSnapShotsData>> requestPhotoAlbum(int pageLimit, int pageNum, int queryType, String programCode) {
        // Shares queryVideoInfo with MyLikeVideoModel, again passing pageNum before pageLimit.
        // Only getVideoSnapShots of the unwrapped data reaches the subscriber.
        return RemoteDataSource.getInstance().Apiservice()
                .queryVideoInfo(pageNum, pageLimit, queryType, AppConstant.comboCode,programCode)
                .map(new BmsServerResultFunc<>())
                .map(data -> data.getVideoSnapShots())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getDelete(String snapIdStr, int operType, int source) {
       // snapIdStr, operType and source go to delVideoInfo unchanged, and the result is unwrapped
       // with ServerResultFunc.
       return RemoteDataSource.getInstance().Apiservice()
                .delVideoInfo(snapIdStr, operType, source)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
