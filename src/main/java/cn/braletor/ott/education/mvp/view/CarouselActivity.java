/*
 * Plays rotation channels. The intent's code fetches a channel list, the first channel is opened,
 * and each channel's current programme is fetched and played from the point the server clock says
 * it has reached. Up and down keys step through channels with wrap-around. When a programme ends,
 * the channel's next one is fetched, and a player error flips the player kind and reloads the same
 * channel. channels and channelIndex are the shared state that all of these paths read.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.CarouseThreeData;
import cn.braletor.ott.education.entity.CarouselChannelData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.MediaPlayStateListener;
import cn.braletor.ott.education.mvp.contract.CarouselContract;
import cn.braletor.ott.education.mvp.interactor.CarouselModel;
import cn.braletor.ott.education.mvp.presenter.CarouselPresenter;
import cn.braletor.ott.education.widget.media.ZkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播（OPEN_ROTATION）：code 为轮播编码；播放当前频道此刻的节目，上下键换台，节目播完取下一个
 */
public class CarouselActivity extends BaseActivity<CarouselContract.Presenter> implements CarouselContract.View {

    private ZkVideoView videoView;
    private TextView channelName, programmeName;
    private List<CarouselChannelData> channels = new ArrayList<>();
    private int channelIndex = 0;
    //节目开播以来已过的时间，准备好后从这里播
    private long playOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carousel;
    }

    @Override
    protected void initPresenter() {
        presenter = new CarouselPresenter(this, new CarouselModel());
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.carousel_video);
        channelName = findViewById(R.id.carousel_channel_name);
        programmeName = findViewById(R.id.carousel_programme_name);
    }

    @Override
    protected void initListener() {
        videoView.setMediaPlayStateListener(playStateListener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String code = bundle == null ? "" : bundle.getString("code", "");
        if (TextUtils.isEmpty(code)) {
            // With no code there is nothing to request, so the channel-list error popup is shown
            // at once with a fixed code.
            showErrorPop(AppConstant.CAROUSEL_CHANNELS_REQUEST_DATA, "0000");
        } else {
            showLoading();
            presenter.getChannels(code);
        }
    }

    @Override
    public void setChannels(List<CarouselChannelData> list) {
        channels = list;
        changeChannel(0);
    }

    private void changeChannel(int index) {
        // channelIndex is stored before the request so that the completion and player-error
        // callbacks later reload this same channel.
        channelIndex = index;
        channelName.setText(channels.get(index).getName());
        programmeName.setText("");
        // The old stream is stopped before the new programme is fetched, so the previous channel
        // doesn't keep playing during loading.
        videoView.stopPlayback();
        showLoading();
        presenter.getRotationData(channels.get(index).getCode());
    }

    @Override
    public void setRotationData(CarouseThreeData data) {
        hideLoading();
        programmeName.setText(data.getName());
        // The offset is server time minus programme start, clamped at zero so a programme whose
        // start is later than the server time plays from its beginning. For a start of 1000 and a
        // server time of 1600, playback seeks to 600.
        playOffset = Math.max(AppConstant.serverTimeCarousel - data.getStartTime(), 0);
        videoView.hideShade();
        videoView.setVideoPath(data.getPlayUrl(), data.getName(), data.getCode());
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        // Only a failed channel list gets the popup; a failed programme just covers the video with
        // a notice and its code, so the user can still switch channels.
        if (AppConstant.CAROUSEL_CHANNELS_REQUEST_DATA.equals(e.getErrorName())) {
            showErrorPop(e.getErrorName(), e.getErrorCode());
        } else {
            videoView.showShade("暂无节目（" + e.getErrorCode() + "）");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (channels.size() > 0 && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // Up steps by size minus one, which modulo size moves back one. With 5 channels, up at
            // index 0 gives (0+4)%5=4, and down at index 4 gives (4+1)%5=0.
            int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : channels.size() - 1;
            changeChannel((channelIndex + step) % channels.size());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private MediaPlayStateListener playStateListener = new MediaPlayStateListener() {
        @Override
        public void getSign(String userSign) {
        }

        @Override
        public void getScreenshot() {
        }

        @Override
        public void onInfo() {
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onCompletion() {
            // 节目播完，按此刻的时间取频道的下一个节目
            presenter.getRotationData(channels.get(channelIndex).getCode());
        }

        @Override
        public void onPrepared() {
            // Seeking waits until the player is prepared; playOffset is cast to int for seekTo.
            videoView.seekTo((int) playOffset);
        }

        @Override
        public void onResume(boolean isPageResume, boolean isPausedThensResume) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPlayerError() {
            // 与详情页相同：第一次失败换一种播放器再试
            AppConstant.playerCode = AppConstant.playerCode == 3 ? 1 : 3;
            AppConstant.isAutomaticSwitching = 2;
            // Reloading through changeChannel fetches the channel's programme again after the
            // global playerCode has been flipped between 3 and 1.
            changeChannel(channelIndex);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
