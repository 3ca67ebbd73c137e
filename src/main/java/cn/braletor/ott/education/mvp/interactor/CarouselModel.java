/*
 * Loads the carousel channel list and the programme now playing on one channel, each as an RxJava
 * Observable. Each call unwraps the server result and turns an empty list into a ServerException
 * with DEAL_DATA_ERROR. Every error, that one included, then passes through HttpResultFunc. Work
 * runs on io and results arrive on the main thread.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.CarouseThreeData;
import cn.braletor.ott.education.entity.CarouselChannelData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.CarouselContract;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 轮播：界面实体层
 */
public class CarouselModel extends BaseModel implements CarouselContract.Model {

    /**
     * 没有频道按数据异常处理
     */
    @Override
    public Observable<List<CarouselChannelData>> requestChannels(String code) {
        return RemoteDataSource.getInstance().Apiservice()
                .getCarouselChannels(code)
                .map(new ServerResultFunc<>())
                .map(list -> {
                    // A channel list of zero items ends the stream with this error instead of
                    // emitting an empty list.
                    if (list.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "轮播频道数据异常");
                    }
                    // The cast keeps the map's result typed as List<CarouselChannelData>, matching
                    // the method's return type.
                    return (List<CarouselChannelData>) list;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按服务器时间取频道此刻在播的节目（节目单第一项）；没有节目按数据异常处理
     */
    @Override
    public Observable<CarouseThreeData> requestRotationData(String channelCode) {
        // serverTimeCarousel is sent as text, so the programme is chosen for the server's time
        // rather than the device clock.
        return RemoteDataSource.getInstance().Apiservice()
                .getRotationData(channelCode, AppConstant.comboCode, String.valueOf(AppConstant.serverTimeCarousel))
                .map(new ServerResultFunc<>())
                .map(list -> {
                    if (list.size() <= 0) {
                        throw new ServerException(AppConstant.DEAL_DATA_ERROR, "轮播节目数据异常");
                    }
                    // Only the first entry is kept; for a schedule of three programmes, the other
                    // two are dropped.
                    return list.get(0);
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
