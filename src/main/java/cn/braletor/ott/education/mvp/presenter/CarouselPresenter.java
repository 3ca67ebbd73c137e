/*
 * Loads the carousel's channel list and, for a chosen channel, its rotation data, and hands each
 * to the view.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.CarouseThreeData;
import cn.braletor.ott.education.entity.CarouselChannelData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.CarouselContract;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 轮播 Presenter：换台时取消上一个频道还没回来的节目请求
 */
public class CarouselPresenter extends BasePresenter<CarouselContract.View, CarouselContract.Model>
        implements CarouselContract.Presenter {

    /**
     * Holds the subscription of the latest getRotationData request, set in onSubscribe. It is not
     * cleared on success or failure, so it may point at a finished request until the next call.
     */
    private Disposable rotationDisposable;

    public CarouselPresenter(CarouselContract.View rootView, CarouselContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getChannels(String code) {
        mModel.requestChannels(code).as(bindLifecycle()).subscribe(new Observer<List<CarouselChannelData>>() {
            @Override
            public void onSuccess(List<CarouselChannelData> list) {
                mRootView.setChannels(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CAROUSEL_CHANNELS_REQUEST_DATA);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getRotationData(String channelCode) {
        // Disposing the earlier request first means only the newest channel's reply can reach
        // setRotationData. For example, picking channel A then B before A answers disposes A's
        // request, and only B's data is shown. getChannels has no such guard, so overlapping
        // channel-list calls can each deliver.
        if (rotationDisposable != null) {
            rotationDisposable.dispose();
            rotationDisposable = null;
        }
        mModel.requestRotationData(channelCode).as(bindLifecycle()).subscribe(new Observer<CarouseThreeData>() {
            @Override
            public void onSubscribe(Disposable d) {
                rotationDisposable = d;
            }

            @Override
            public void onSuccess(CarouseThreeData data) {
                mRootView.setRotationData(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.CAROUSEL_ROTATION_REQUEST_DATA);
                mRootView.onError(e);
            }
        });
    }
}
