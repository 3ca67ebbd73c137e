/*
 * MVP contract for the carousel screen: getChannels loads the channel list for a code, and
 * getRotationData loads what one channel is airing now. Each result reaches its own View setter,
 * and failures go to onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.CarouseThreeData;
import cn.braletor.ott.education.entity.CarouselChannelData;
import cn.braletor.ott.education.http.exception.ApiException;

import java.util.List;

import io.reactivex.Observable;

/**
 * 轮播：频道列表和频道此刻在播的节目
 */
public interface CarouselContract {

    interface View extends IView {
        void setChannels(List<CarouselChannelData> list);

        void setRotationData(CarouseThreeData data);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<List<CarouselChannelData>> requestChannels(String code);

        /**
         * Takes a single channel's code, not the code passed to requestChannels.
         */
        Observable<CarouseThreeData> requestRotationData(String channelCode);
    }

    interface Presenter extends IPresenter {
        void getChannels(String code);

        void getRotationData(String channelCode);
    }
}
