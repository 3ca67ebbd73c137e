/*
 * Full-screen player screen. initData reads the play address, title and programCode from the
 * launching intent's extras, then calls play. play covers the video with an "about to play" shade
 * and hands the resolved URL to ZkVideoView. The state listener hides the shade once the player is
 * prepared and shows a completion shade at the end. On a player error it flips the shared player
 * choice and calls play again with the same fields, and playback is stopped in onStop.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.MediaPlayStateListener;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.utils.PlayUrlUtil;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.widget.media.MediaController;
import cn.braletor.ott.education.widget.media.ZkVideoView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 全屏播放器（OPEN_TV_PLAYER / OPEN_LIVE_PLAYER）：code 为播放地址，title 为名称（首页推荐位只带 name）；BACK 退出
 */
public class PlayerActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private ZkVideoView mVideoView;
    private MediaController mMediaController;
    private String url = "";
    private String title = "";
    private String programCode = "";

    /**
     * Only onCompletion, onPrepared and onPlayerError react to the player; the other callbacks are
     * left empty.
     */
    private MediaPlayStateListener mediaPlayStateListener = new MediaPlayStateListener() {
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
            mVideoView.showShade("播放完成");
        }

        @Override
        public void onPrepared() {
            mVideoView.hideShade();
        }

        @Override
        public void onResume(boolean isPageResume, boolean isPausedThensResume) {
        }

        @Override
        public void onPause() {
        }

        // 与详情页相同：播放器出错时换一个播放器再试一次
        @Override
        public void onPlayerError() {
            // Any value other than 3 becomes 3, and 3 becomes 1, so repeated errors alternate
            // between the two codes, e.g. 3 -> 1 -> 3, or 2 -> 3 -> 1.
            AppConstant.playerCode = AppConstant.playerCode == 3 ? 1 : 3;
            // The new choice is written to preferences as well as to the shared static field, so
            // both hold the same code.
            YkSPUtil.putInt(PlayerActivity.this, "PLAYER_CODE", AppConstant.playerCode);
            AppConstant.isAutomaticSwitching = 2;
            YkSPUtil.putInt(PlayerActivity.this, "AUTOMATIC_SWITCHING", 2);
            // Replays with the url, title and programCode already read in initData.
            play();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        // The ijk native libraries are loaded here, before initData can start any playback.
        IjkMediaPlayer.loadLibrariesOnce(null);
        mVideoView = findViewById(R.id.videoView);
        mMediaController = findViewById(R.id.mediacontroller);
    }

    @Override
    protected void initListener() {
        // Both calls dereference mVideoView, so initView must already have assigned the views.
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaPlayStateListener(mediaPlayStateListener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the three fields keep their initial empty strings, and play is still
        // called.
        if (bundle != null) {
            url = bundle.getString("code", "");
            // Title falls back to the name extra, then to an empty string, e.g. extras holding
            // only name "X" give title "X".
            title = bundle.getString("title", bundle.getString("name", ""));
            programCode = bundle.getString("programCode", "");
        }
        mVideoView.changeVideoSize(true);
        play();
    }

    private void play() {
        // The shade stays up until onPrepared hides it or onCompletion replaces its text.
        mVideoView.showShade("即将播放 : " + title);
        mVideoView.setVideoPath(PlayUrlUtil.getPlayUrl(url), title, programCode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped only here; this class has no pause handling of its own.
        mVideoView.stopPlayback();
    }

    @Override
    public void onError(ApiException e) {
    }
}
