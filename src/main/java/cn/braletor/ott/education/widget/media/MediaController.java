/*
 * Inflates a player control layout and keeps its seek bar, time labels and like, sign, sign-in and
 * screenshot buttons in step with a MediaPlayerControl. show() posts a progress runnable that
 * polls the player once a second while it plays, and a fade-out runnable that calls hide() after a
 * timeout; hide() cancels both. For remote-key seeking, handUpdateSeekBar moves only the bar in
 * growing steps while mDragging stops the polling, and handSeekTo later commits the seek to the
 * player. setEnabled(true) supplies the duration that scales the bar, and the screenshot and
 * logged-in sign handlers call the player directly, so setMediaPlayer comes first.
 */
package cn.braletor.ott.education.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.listener.VideoLikeClickListener;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.YkDateUtils;
import cn.braletor.ott.education.utils.ZXingUtils;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer: title, progress slider and the like, screenshot, sign and
 * sign-in buttons. It takes care of synchronizing the controls with the state of the MediaPlayer.
 */
public class MediaController extends ConstraintLayout {

    private LinearLayout containerBottom, containerOtherFunction;

    private LinearLayout llQr;
    private ImageView ivQr;

    private LinearLayout btnSignIn;

    private LinearLayout btnLike;
    private TextView btnLikeTv;
    private TextView tvLikeState;
    private LinearLayout btnScreenshot;
    private LinearLayout tipScreenshotMark;
    private ImageView ivScreenshotBackground;
    private LinearLayout btnSign;
    private TextView btnSignTv;
    private TextView tipSignMark;
    private ImageView detailCrmMaskBottom;

    private TextView tvProgramName;

    private TextView mTitle;
    private TextView mTitleTip;
    private LinearLayout containerSeekBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private SeekBar mSeekbar;

    private ImageView mPlayState;

    private ImageView iconTabPlay;

    private MediaPlayerControl mPlayer;

    private boolean mShowing;

    /**
     * Auto-hide delay in milliseconds used by show(boolean).
     */
    private static final int sDefaultTimeout = 5000;

    boolean isShowBott;

    StringBuilder mFormatBuilder;

    Formatter mFormatter;

    /**
     * True during a key-driven seek burst; setProgress then returns 0 without reading the player,
     * and mShowProgress stops re-posting itself.
     */
    private boolean mDragging;

    private String TAG = "MediaController";


    /**
     * speedMultiple counts key presses in the current seek burst and stops rising at 7; fastSpeed
     * is the step size in seconds chosen from it by getCurrentSpeed.
     */
    private int speedMultiple = 0;
    private int fastSpeed = 0;

    /**
     * Duration in milliseconds, read in setEnabled(true); while it is 0 updateSeekBar leaves the
     * bar's progress alone.
     */
    private String durationStr = "";
    private int duration = 0;

    //签到时间
    private String btnSignStr = "";
    //点赞数
    private int likeCount = 0;
    //二维码
    private Bitmap qrBitmap;

    private String programCode;
    private String programName;

    private boolean mIsLike = false;

    private VideoLikeClickListener mVideoLikeClickListener;

    public void setVideoLikeClickListener(VideoLikeClickListener mVideoLikeClickListener) {
        this.mVideoLikeClickListener = mVideoLikeClickListener;
    }

    public MediaController(Context context) {
        super(context);
        initController(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initController(context);
    }

    private void initController(Context context) {
        inflate(context, R.layout.media_controller, this);

        mTitle = findViewById(androidx.media.R.id.title);
        mTitleTip = findViewById(R.id.title_tip);
        iconTabPlay = findViewById(R.id.icon_tab_play);
        containerBottom = findViewById(R.id.container_bottom);
        containerOtherFunction = findViewById(R.id.container_other_function);
        detailCrmMaskBottom = findViewById(R.id.detail_crm_mask_bottom);

        btnSignIn = findViewById(R.id.btn_sign_in);
        llQr = findViewById(R.id.ll_qr);
        tvProgramName = findViewById(R.id.tv_program_name);
        ivQr = findViewById(R.id.iv_qr);
        // The sign-in button is made visible only for this channel value; otherwise it keeps the
        // visibility the layout gives it.
        if (TextUtils.equals(AppConstant.channelApp, "edutv-huaian-class")){
            btnSignIn.setVisibility(VISIBLE);
        }

        btnLike = findViewById(R.id.btn_like);
        btnLikeTv = findViewById(R.id.btn_like_tv);
        tvLikeState = findViewById(R.id.tv_like_state);

        btnScreenshot = findViewById(R.id.btn_screenshot);
        tipScreenshotMark = findViewById(R.id.tip_screenshot_mark);
        ivScreenshotBackground = findViewById(R.id.iv_background);

        btnSign = findViewById(R.id.btn_sign);
        btnSignTv = findViewById(R.id.btn_sign_tv);
        tipSignMark = findViewById(R.id.tip_sign_mark);

        containerSeekBar = findViewById(R.id.container_seekbar);

        mPlayState = findViewById(R.id.play_state);
        if (null != mPlayState) {
            mPlayState.setOnClickListener(clickListener);
        }

        mCurrentTime = findViewById(R.id.current_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekbar = findViewById(R.id.seekbar);
        if (null != mSeekbar) {
            mSeekbar.setOnSeekBarChangeListener(seekBarChangeListener);
        }

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        initBtnListener();
    }

    /**
     * Shows the screenshot mark, cross-fades the bitmap into the background image, and hides the
     * mark 5000 ms later; each call posts its own hide.
     */
    public void setBtnScreenshotBackground(Bitmap bitmap){
        tipScreenshotMark.setVisibility(VISIBLE);
        GlideApp.with(this).load(bitmap).transition(DrawableTransitionOptions.withCrossFade()).into(ivScreenshotBackground);
        tipScreenshotMark.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipScreenshotMark.setVisibility(GONE);
            }
        }, 5000);
    }

    private void initBtnListener() {
        btnSignIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login token only a toast appears; with one, the QR panel is shown and
                // its image generated.
                if (TextUtils.isEmpty(AppConstant.hqhy_token)){
                    ToastUtils.show("请前往“首页—我的—立即登录”");
                }else {
                    llQr.setVisibility(VISIBLE);
                    setQrImg();
                }
            }
        });

        // Four outcomes: already liked calls alreadyLiked(); no token calls clickLike(-1); a
        // likeCount of -10 calls clickLike(-10) and changes nothing; otherwise the like is applied
        // locally and clickLike(0) follows.
        btnLike.setOnClickListener(v -> {
            if(mIsLike){
                if (mVideoLikeClickListener != null) {
                    mVideoLikeClickListener.alreadyLiked();
                }
            }else {
                if (TextUtils.isEmpty(AppConstant.hqhy_token)){//未登陆
                    if (mVideoLikeClickListener != null) {
                        mVideoLikeClickListener.clickLike(-1);
                    }
                }else {//已登陆
                    if (-10 == likeCount){
                        if (mVideoLikeClickListener != null) {
                            mVideoLikeClickListener.clickLike(-10);
                        }
                        return;
                    }

                    // Optimistic update: the count and label change locally before the listener is
                    // told, and a second press then goes to alreadyLiked() instead.
                    mIsLike = true;
                    likeCount++;
                    // Counts from 100000 up show as "100000+", so a press at 99999 displays
                    // "100000+" while likeCount holds 100000.
                    if (likeCount >= 100000){
                        btnLikeTv.setText("100000+");
                    }else {
                        btnLikeTv.setText("" + likeCount);
                    }
                    tvLikeState.setText("已点赞");
                    if (mVideoLikeClickListener != null) {
                        mVideoLikeClickListener.clickLike(0);
                    }
                }
            }
        });

        btnScreenshot.setOnClickListener(v -> {
            mPlayer.clickScreenshot();
        });

        btnSign.setOnClickListener(v -> {
            if (TextUtils.isEmpty(AppConstant.hqhy_token)){//未登陆
                if (mPlayer != null){
                    mPlayer.clickSign("-1");
                }
            }else {//已登陆
                // The sign time is the current position as HH:MM:SS, e.g. 65,400 ms gives
                // "00:01:05"; a press that yields the same string as the last sign returns early,
                // so presses within one second make one clickSign call.
                String signStr = stringForTime(mPlayer.getCurrentPosition());
                if (!signStr.equals(btnSignStr)){
                    btnSignStr = signStr;
                }else {
                    return;
                }

                btnSignTv.setText(btnSignStr);

                mPlayer.clickSign(signStr);
            }


        });

        btnSign.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The duration is read only when the player reports a playback state, and the bar's max
        // becomes that duration, which makes bar progress a position in milliseconds.
        if (enabled) {
            if (mPlayer != null && mPlayer.isInPlaybackState()) {
                duration = mPlayer.getDuration();
                durationStr = stringForTime(duration);
                if (null != mTotalTime) {
                    mTotalTime.setText(durationStr);
                }
                mSeekbar.setMax(duration);
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Stores the code and name that setQrImg puts into the sign-in URL, and shows the title in
     * both title views.
     */
    public void setTitle(String title, String code){
        programCode = code;
        this.programName = title;
        mTitle.setText(title);
        tvProgramName.setText(title);
    }

    //初始化页面用户的数据
    public void initUI(int like, boolean liked, String time){
        // Resets per-video state: the like label is blank unless already liked, the screenshot
        // mark and image are cleared, the sign label takes the given time, the base layout is
        // restored and the controller is hidden.
        likeCount = like;
        mIsLike = liked;
        if (mIsLike){
            if (likeCount >= 100000){
                btnLikeTv.setText("100000+");
            }else {
                btnLikeTv.setText("" + likeCount);
            }
            tvLikeState.setText("已点赞");
        }else {
            btnLikeTv.setText("");
            tvLikeState.setText("点赞");
        }


        tipScreenshotMark.setVisibility(GONE);
        ivScreenshotBackground.setImageResource(0);

        tipSignMark.setVisibility(GONE);
        btnSignStr = time;
        btnSignTv.setText(btnSignStr);


        restoreUI();
        //收起控制栏
        hide(false);
    }

    /**
     * Hide the controller and stop the progress updates.
     */
    public void hide(boolean gone) {
        // Acts only while showing, so repeated calls are harmless; both pending runnables are
        // removed before the view goes GONE.
        if (mShowing) {
            try {
                removeCallbacks(mFadeOut);
                removeCallbacks(mShowProgress);
                setVisibility(GONE);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            mShowing = false;
        }
    }

    //隐藏底部控制条
    public void hideBtmController(){
        Log.e(TAG, "hideBtmController" );
        // Hides the bottom bar, extra-function panel and bottom mask without changing mShowing or
        // the pending runnables.
        containerBottom.setVisibility(GONE);
        containerOtherFunction.setVisibility(GONE);
        detailCrmMaskBottom.setVisibility(GONE);
    }

    public void show(boolean gone) {
        // Shows with the 5000 ms default timeout.
        show(sDefaultTimeout);
    }

    public void restoreUI(){
        // Base layout: bottom bar visible, play icon, extra functions, mask and title tip hidden;
        // updatePausePlayState(true) turns those extras on.
        containerBottom.setVisibility(VISIBLE);
        iconTabPlay.setVisibility(GONE);
        containerOtherFunction.setVisibility(GONE);
        detailCrmMaskBottom.setVisibility(GONE);

        mTitleTip.setVisibility(GONE);
    }

    /**
     * Show the controller on screen. It will go away automatically after 'timeout' milliseconds.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show the controller until hide() is called.
     */
    public void show(int timeout) {
        // restoreUI runs on every show, so the paused-state extras are hidden again even when
        // already showing.
        restoreUI();

        // Only the first show refreshes progress and makes the view visible, but the progress
        // runnable is posted on every call.
        if (!mShowing) {
            setProgress();
            mShowing = true;
            setVisibility(View.VISIBLE);
        }
        post(mShowProgress);
        if (timeout != 0) {
            // The pending fade-out is replaced, so the hide fires timeout ms after the latest call
            // rather than the first.
            removeCallbacks(mFadeOut);
            postDelayed(mFadeOut, timeout);
        }
    }

    private final Runnable mFadeOut = () -> hide(false);


    /**
     * Returns the position it applied to the bar, or 0 when there is no player or a key seek is in
     * progress.
     */
    private int setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();

        updateSeekBar(position);
        return position;
    }

    public void updatePausePlayState(boolean isSelected) {
        Log.e(TAG, "updatePausePlayState : " + isSelected);
        if (mPlayState == null)
            return;

        mPlayState.setSelected(isSelected);

        // When selected, the title tip, play icon, extra-function panel and mask appear and focus
        // goes to sign-in on the special channel or to like elsewhere; otherwise those views are
        // hidden.
        if (isSelected) {
            mTitleTip.setVisibility(VISIBLE);
            iconTabPlay.setVisibility(VISIBLE);
            containerOtherFunction.setVisibility(VISIBLE);
            detailCrmMaskBottom.setVisibility(VISIBLE);

            if (TextUtils.equals(AppConstant.channelApp, "edutv-huaian-class")){
                btnSignIn.requestFocus();
            }else {
                btnLike.requestFocus();
            }
        } else {
            mTitleTip.setVisibility(GONE);
            iconTabPlay.setVisibility(GONE);
            containerOtherFunction.setVisibility(GONE);
            detailCrmMaskBottom.setVisibility(GONE);
        }
    }

    public void updateFunctionBtnStr(int flag){
        // Flag 1 rewrites the like count, 3 the sign time; 2 and any other value change nothing.
        switch (flag){
            case 1:
                btnLikeTv.setText(String.valueOf(likeCount));
                break;

            case 2:
                break;

            case 3:
                btnSignTv.setText(btnSignStr);
                break;
        }
    }

    /**
     * 更新进度条
     */
    public void updateSeekBar(int position){
        // Nothing updates while hidden, so progress set during a hidden period is not drawn.
        if (mShowing) {
            if (mSeekbar != null) {
                if (duration > 0) {
                    mSeekbar.setProgress(position);
                }
                if (mPlayer != null) {
                    int percent = mPlayer.getBufferPercentage();
                    // Buffer percent is scaled to milliseconds, e.g. 40% of 600,000 ms gives
                    // secondary progress 240,000.
                    mSeekbar.setSecondaryProgress(percent * duration / 100);
                }
            }
            if (mCurrentTime != null) {

                // Only the label's position is clamped to 0..duration; SeekBar itself clamps the
                // progress to 0..max.
                if (position > duration) {
                    position = duration;
                } else if (position < 0) {
                    position = 0;
                }
                mCurrentTime.setText(stringForTime(position));
            }
        }
    }


    private String stringForTime(int timeMs) {
        // Integer division drops partial seconds: 3,725,900 ms is 3725 s, giving "01:02:05"; hours
        // are not wrapped, so long times show more than two hour digits.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The shared builder is cleared first, otherwise each call would append to the previous
        // result.
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }


    /**
     * Re-posts itself every 1000 ms only while not dragging, showing and playing; once any of
     * these fails, polling stops until the next show().
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (!mDragging && mShowing && mPlayer.isPlaying()) {
                postDelayed(mShowProgress, 1000);
            }
        }
    };


    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {

        }

        // SeekBar calls this for programmatic setProgress too, so key-driven seeking updates the
        // time label through here.
        @Override
        public void onProgressChanged(SeekBar bart, int progress,
                                      boolean fromuser) {

            String seekTime = "00:00:00";
            // Progress is in milliseconds, as setEnabled sets the max to the duration in ms.
            int time = progress;

            if (time == 0) {
                seekTime = "00:00:00";
            } else {

                // The label is capped at the player's duration, so a progress past it shows the
                // duration instead.
                int maxDuration = mPlayer.getDuration();

                if (maxDuration < time) {
                    seekTime = YkDateUtils.millisToString(maxDuration);
                } else {
                    seekTime = YkDateUtils.millisToString(time);
                }
            }

            if (mCurrentTime != null) {
                mCurrentTime.setText(seekTime);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

        }
    };


    public void handUpdateSeekBar(boolean isAdd) {
        // Each key press marks a seek burst, stops polling so the player's position cannot
        // overwrite the bar, raises the step size, and moves the bar only.
        mDragging = true;

        removeCallbacks(mShowProgress);

        // Presses one to three give steps of 5, 10 and 15 seconds and later presses 20; from
        // 60,000 ms three forward presses move the bar to 90,000 ms.
        if (speedMultiple < 7) {
            speedMultiple++;
            getCurrentSpeed();
        }
        calculateTargetTime(isAdd);

    }

    private void getCurrentSpeed() {
        // speedMultiple 7 has no case, so fastSpeed keeps its previous 20.
        switch (speedMultiple) {
            case 1:
                fastSpeed = 5;
                break;

            case 2:
                fastSpeed = 10;
                break;

            case 3:
                fastSpeed = 15;
                break;

            case 4:
                fastSpeed = 20;
                break;

            case 5:
                fastSpeed = 20;
                break;

            case 6:
                fastSpeed = 20;
                break;
        }
    }

    private void calculateTargetTime(boolean isAdd) {
        int tempFastSpeed = fastSpeed;
        if (isAdd) {
            tempFastSpeed = 0 + fastSpeed;
        } else {
            tempFastSpeed = 0 - fastSpeed;
        }

        // Steps from the bar's current progress, which SeekBar has already clamped to 0..max, so
        // repeated steps cannot build up past either end.
        updateSeekBar(mSeekbar.getProgress() + tempFastSpeed * 1000);
    }

    public void handSeekTo() {
        // Only commits after a seek burst; the counters and dragging flag are reset so the next
        // burst starts at the smallest step.
        if (speedMultiple > 0) {
            int progress = mSeekbar.getProgress();
            mDragging = false;
            speedMultiple = 0;
            fastSpeed = 0;

            // A target at or past the end seeks to one second before the end and does not call
            // show(); a target of 0 or less is raised to 100 ms.
            if (progress >= duration) {
                mPlayer.seekTo(duration - 1000);
            } else {
                if (progress <= 0) {
                    progress = 100;
                }
                mPlayer.seekTo(progress);
                show(true);
            }

        }
    }

    public boolean isShowQr(){
        // True only while the QR panel exists and is visible.
        return null != llQr && llQr.getVisibility() == VISIBLE;
    }

    public void hideQr(){
        if (llQr != null) {
            llQr.setVisibility(GONE);
        }
    }

    //二维码
    public void setQrImg() {
        // The URL is built from login values and the code and name from setTitle, appended as they
        // are.
        String signInUrl = AppConstant.PHONE_SIGN_IN_URL + "#/pages/signIn/signIn?roomName=" + AppConstant.hqhy_userName +
                "&code=" + AppConstant.memberCode +
                "&businessLine=" + AppConstant.businessLine +
                "&programCode=" + programCode +
                "&programName=" + programName;

        // Reports the click, then builds the QR bitmap on the IO scheduler at the px288 dimension
        // for both sides and sets it on the main thread; the bitmap is kept so onDestroy can
        // recycle it.
        ReportUtil.getInstance().Click("SIGN_IN","","",-1,-1);
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            emitter.onNext(ZXingUtils.createQRImage(signInUrl, ((int)getResources().getDimension(R.dimen.px288)), ((int)getResources().getDimension(R.dimen.px288))));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap s) throws Exception {
                qrBitmap = s;
                if (qrBitmap != null) {
                    ivQr.setImageBitmap(qrBitmap);
                }
            }
        });
    }

    public void onDestroy() {
        // Stops both runnables, zeroes the bar and the seek counters and duration, and recycles
        // the QR bitmap, so setEnabled(true) must run again before progress is shown.
        removeCallbacks(mFadeOut);
        removeCallbacks(mShowProgress);
        mSeekbar.setMax(0);
        mSeekbar.setProgress(0);
        mDragging = false;

        speedMultiple = 0;
        fastSpeed = 0;
        duration = 0;
        if (qrBitmap != null){
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
