/*
 * Keeps at most one player alive behind the MediaPlayerControl interface. openVideo releases any
 * previous player, builds either mSysPlayer or mIjkPlayer and prepares it asynchronously, and
 * every control method dispatches to whichever of the two fields is non-null. mCurrentState
 * follows the player from idle through preparing to prepared, playing, paused, completed or error,
 * and isInPlaybackState gates the control methods on it. The TextureView's surface comes and goes
 * independently of the player, so the surface callbacks attach or detach mSurface on whichever
 * player exists. Page events arrive through clearVideoView, setExpanded, restorePlay and
 * changeVideoSize, and results leave through MediaPlayStateListener.
 */
package cn.braletor.ott.education.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.listener.MediaPlayStateListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The detail page's video view. It plays through Android's MediaPlayer when AppConstant.playerCode
 * is 1 and through IjkMediaPlayer when it is 2 (hardware decoding) or 3 (software decoding); the
 * picture goes to a TextureView. A shade text lies over the picture for notices and errors.
 * In full screen it takes the remote keys: OK pauses and resumes, left and right seek through the
 * MediaController. The first player failure asks the page to switch players
 * (MediaPlayStateListener.onPlayerError) while AppConstant.isAutomaticSwitching is 1; after that a
 * failure shows its code in the shade.
 */
public class ZkVideoView extends FrameLayout implements MediaPlayerControl, TextureView.SurfaceTextureListener {
    /**
     * The states are only compared for equality, never by order; ERROR, IDLE and PREPARING are the
     * three states in which isInPlaybackState is false.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private TextureView mTextureView;
    /**
     * Built from the TextureView's SurfaceTexture once it is available and released when it is
     * destroyed; until then it is null, so a player opened earlier gets a null surface until
     * onSurfaceTextureAvailable attaches one.
     */
    private Surface mSurface;
    private TextView mShadeTv;
    //播放器代码1
    private MediaPlayer mSysPlayer;
    //播放器代码2、3
    private IjkMediaPlayer mIjkPlayer;
    private int mCurrentState = STATE_IDLE;
    /**
     * Last percentage from the system player's buffering callback; the Ijk branch registers no
     * buffering listener, so with player codes 2 and 3 it stays at the 0 set by release.
     */
    private int mBufferPercent = 0;
    private String mPath;
    private MediaController mMediaController;
    private MediaPlayStateListener mListener;
    /**
     * Read by the key handlers, which act only while it is true, and passed to onResume so the
     * page knows which mode resumed.
     */
    private boolean isFullPlay = false;
    //小窗时的尺寸和边距
    private int smallWidth, smallHeight;
    /**
     * Null until the first switch to full screen with margin layout params, which is why the
     * small-screen branch checks it.
     */
    private int[] smallMargins;
    //页面收起时暂停的
    private boolean isPausedByCollapse = false;

    public ZkVideoView(Context context) {
        super(context);
        initView(context);
    }

    public ZkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.zk_video_view, this);
        setBackgroundColor(Color.BLACK);
        mTextureView = findViewById(R.id.video_texture);
        mShadeTv = findViewById(R.id.tv_shade);
        // From here on the surface callbacks below drive mSurface; they can arrive before or after
        // openVideo.
        mTextureView.setSurfaceTextureListener(this);
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
        // The controller keeps this view as its player, so its seek bar and buttons call back into
        // the control methods below; a null controller throws here.
        mMediaController.setMediaPlayer(this);
    }

    public void setMediaPlayStateListener(MediaPlayStateListener listener) {
        mListener = listener;
    }

    /**
     * Plays the url from the start; name and code are the controller's title.
     */
    public void setVideoPath(String url, String name, String code) {
        mPath = url;
        if (mMediaController != null) {
            mMediaController.setTitle(name, code);
        }
        openVideo();
    }

    private void openVideo() {
        // Both players are released and nulled first, so after the branch below exactly one of
        // mSysPlayer and mIjkPlayer is set.
        release();
        // Undoes the INVISIBLE left by clearVideoView.
        mTextureView.setVisibility(VISIBLE);
        // PREPARING keeps isInPlaybackState false, so start, pause, seekTo and the position
        // queries do nothing or return 0 until the prepared callback.
        mCurrentState = STATE_PREPARING;
        try {
            // The player kind is read at each open, so a changed AppConstant.playerCode takes
            // effect on the next setVideoPath; any value other than 1 takes the Ijk branch.
            if (AppConstant.playerCode == 1) {
                mSysPlayer = new MediaPlayer();
                // The listeners are registered before prepareAsync, so the prepared and error
                // callbacks cannot be missed.
                mSysPlayer.setOnPreparedListener(mp -> onPlayerPrepared());
                mSysPlayer.setOnCompletionListener(mp -> onPlayerCompletion());
                mSysPlayer.setOnErrorListener((mp, what, extra) -> onPlayerError(what, extra));
                mSysPlayer.setOnInfoListener((mp, what, extra) -> {
                    if (mListener != null) {
                        mListener.onInfo();
                    }
                    // Returning false leaves the info event unhandled here; the page is only told
                    // that some info arrived, without what or extra.
                    return false;
                });
                mSysPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercent = percent);
                mSysPlayer.setSurface(mSurface);
                mSysPlayer.setDataSource(mPath);
                // prepareAsync returns at once; onPlayerPrepared runs later from the prepared
                // callback.
                mSysPlayer.prepareAsync();
            } else {
                mIjkPlayer = new IjkMediaPlayer();
                // 2 硬解，3 软解
                mIjkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", AppConstant.playerCode == 2 ? 1 : 0);
                mIjkPlayer.setOnPreparedListener(mp -> onPlayerPrepared());
                mIjkPlayer.setOnCompletionListener(mp -> onPlayerCompletion());
                mIjkPlayer.setOnErrorListener((mp, what, extra) -> onPlayerError(what, extra));
                mIjkPlayer.setSurface(mSurface);
                mIjkPlayer.setDataSource(mPath);
                mIjkPlayer.prepareAsync();
            }
        } catch (IOException | IllegalArgumentException e) {
            // A data source that cannot be set takes the same path as a runtime error, with
            // MEDIA_ERROR_UNKNOWN as what and 0 as extra, so the page gets either the switch
            // request or the error text.
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void onPlayerPrepared() {
        // PREPARED must be set before start, since start only acts in a playback state; playback
        // therefore begins as soon as preparation finishes.
        mCurrentState = STATE_PREPARED;
        start();
        if (mMediaController != null) {
            // Refreshes the duration and the seek bar's range.
            mMediaController.setEnabled(true);
        }
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    private void onPlayerCompletion() {
        // COMPLETED still counts as a playback state, so a later start or seekTo still reaches the
        // finished player.
        mCurrentState = STATE_COMPLETED;
        if (mMediaController != null) {
            mMediaController.hide(false);
        }
        if (mListener != null) {
            mListener.onCompletion();
        }
    }

    /**
     * Returning true tells Android's MediaPlayer the error is handled, so it does not go on to
     * call the completion listener; with automatic switching on, no shade text is shown and
     * onError is not called.
     */
    private boolean onPlayerError(int what, int extra) {
        mCurrentState = STATE_ERROR;
        if (mMediaController != null) {
            mMediaController.hide(false);
        }
        if (AppConstant.isAutomaticSwitching == 1) {
            if (mListener != null) {
                mListener.onPlayerError();
            }
        } else {
            showErrorTv(what);
            if (mListener != null) {
                mListener.onError(what, extra);
            }
        }
        return true;
    }

    private void release() {
        if (mSysPlayer != null) {
            mSysPlayer.reset();
            mSysPlayer.release();
            mSysPlayer = null;
        }
        if (mIjkPlayer != null) {
            mIjkPlayer.release();
            mIjkPlayer = null;
        }
        // Clearing the collapse flag here means a later setExpanded(true) cannot restart a video
        // that was replaced or stopped while collapsed.
        mCurrentState = STATE_IDLE;
        mBufferPercent = 0;
        isPausedByCollapse = false;
    }

    public void stopPlayback() {
        release();
    }

    /**
     * Leaving the page: playback pauses (keeping its position) and the picture is hidden until the
     * next video opens.
     */
    public void clearVideoView() {
        // The player is kept, in PAUSED, so restorePlay can resume it; isPausedByCollapse is not
        // set, so setExpanded(true) will not.
        if (isPlaying()) {
            pause();
        }
        mTextureView.setVisibility(INVISIBLE);
    }

    /**
     * Resumes a paused video and closes the controller's paused state.
     */
    public void restorePlay(boolean byButton) {
        // Ignored while idle, preparing or after an error; from COMPLETED it still calls start on
        // the finished player.
        if (!isInPlaybackState()) {
            return;
        }
        start();
        if (mMediaController != null) {
            // Puts the controller back in its playing look; requestFocus returns the remote keys
            // to this view.
            mMediaController.updatePausePlayState(false);
            mMediaController.show(true);
        }
        requestFocus();
        if (mListener != null) {
            mListener.onResume(isFullPlay, byButton);
        }
    }

    /**
     * The player scrolls out of sight (collapsed page, dialog) or back: playback pauses while it is
     * hidden and resumes when it shows again, if it was playing.
     */
    public void setExpanded(boolean expanded, boolean byButton) {
        // The flag marks that this method did the pausing, so expanding resumes only a video it
        // paused itself; one paused by OK or clearVideoView stays paused.
        if (!expanded) {
            if (isPlaying()) {
                pause();
                isPausedByCollapse = true;
                if (mListener != null) {
                    mListener.onPause();
                }
            }
        } else if (isPausedByCollapse) {
            isPausedByCollapse = false;
            start();
            if (mListener != null) {
                mListener.onResume(isFullPlay, byButton);
            }
        }
    }

    /**
     * Full screen fills the parent (the page's player layout); small restores the size and margins
     * from the layout.
     */
    public void changeVideoSize(boolean full) {
        // Repeating the current mode changes no layout; asking for full screen again only takes
        // focus back for the remote keys.
        if (full == isFullPlay) {
            if (full) {
                requestFocus();
            }
            return;
        }
        isFullPlay = full;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Margins are saved and restored only when the parent gives margin layout params; width
        // and height are handled either way.
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
        if (full) {
            // Captured on every switch to full screen; because of the early return above, the
            // small branch only runs after this one, so the saved size is always set there.
            smallWidth = params.width;
            smallHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (margins != null) {
                smallMargins = new int[]{margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin};
                margins.setMargins(0, 0, 0, 0);
            }
            requestFocus();
        } else {
            params.width = smallWidth;
            params.height = smallHeight;
            if (margins != null && smallMargins != null) {
                margins.setMargins(smallMargins[0], smallMargins[1], smallMargins[2], smallMargins[3]);
            }
            if (mMediaController != null) {
                mMediaController.hide(false);
            }
        }
        // Hands the changed params back so the parent lays this view out again.
        setLayoutParams(params);
    }

    public boolean isFullPlay() {
        return isFullPlay;
    }

    public void showShade(String text) {
        mShadeTv.setText(text);
        mShadeTv.setVisibility(VISIBLE);
    }

    public void hideShade() {
        mShadeTv.setVisibility(GONE);
    }

    public boolean isShowShade() {
        return mShadeTv.getVisibility() == VISIBLE;
    }

    /**
     * Shows a playback error in the shade: -10000 is the network loss, anything else a player
     * error code.
     */
    public void showErrorTv(int code) {
        if (code == -10000) {
            showShade("网络连接已断开，请检查网络后重试");
        } else {
            showShade("视频播放失败，请稍后重试（错误码：" + code + "）");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys act only in full screen with a controller and a player in a playback state;
        // anything else goes to FrameLayout's normal handling.
        if (isFullPlay && isInPlaybackState() && mMediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The controller stays up while the key is held; handSeekTo on release seeks.
                if (event.getRepeatCount() == 0) {
                    // show(0) runs on the first down event of a press only; every event, repeats
                    // included, moves the seek bar one step, passing true for RIGHT and false for
                    // LEFT.
                    mMediaController.show(0);
                }
                mMediaController.handUpdateSeekBar(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (isPlaying()) {
                    pause();
                    // hide first, so no earlier fade-out closes the paused controller
                    mMediaController.hide(false);
                    mMediaController.show(0);
                    // Gives the controller its paused look, which restorePlay undoes with false.
                    mMediaController.updatePausePlayState(true);
                    if (mListener != null) {
                        mListener.onPause();
                    }
                } else {
                    // Any non-playing playback state, completed included, resumes through
                    // restorePlay with byButton true.
                    restorePlay(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unlike onKeyDown this does not check isInPlaybackState, so in full screen the release of
        // LEFT or RIGHT is always consumed here.
        if (isFullPlay && mMediaController != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            mMediaController.handSeekTo();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void start() {
        // mSysPlayer being null here means the Ijk player is the live one, since openVideo sets
        // only one of them.
        if (isInPlaybackState()) {
            if (mSysPlayer != null) {
                mSysPlayer.start();
            } else {
                mIjkPlayer.start();
            }
            mCurrentState = STATE_PLAYING;
        }
    }

    @Override
    public void pause() {
        // Only a playing video moves to PAUSED; pausing a paused or completed one changes nothing.
        if (isPlaying()) {
            if (mSysPlayer != null) {
                mSysPlayer.pause();
            } else {
                mIjkPlayer.pause();
            }
            mCurrentState = STATE_PAUSED;
        }
    }

    @Override
    public int getDuration() {
        if (!isInPlaybackState()) {
            return 0;
        }
        // The Ijk player's value is narrowed to int to match the system player's.
        return mSysPlayer != null ? mSysPlayer.getDuration() : (int) mIjkPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        if (!isInPlaybackState()) {
            return 0;
        }
        return mSysPlayer != null ? mSysPlayer.getCurrentPosition() : (int) mIjkPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) {
            if (mSysPlayer != null) {
                mSysPlayer.seekTo(pos);
            } else {
                mIjkPlayer.seekTo(pos);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        if (!isInPlaybackState()) {
            return false;
        }
        return mSysPlayer != null ? mSysPlayer.isPlaying() : mIjkPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mSysPlayer != null ? mSysPlayer.getAudioSessionId() : 0;
    }

    @Override
    public boolean isInPlaybackState() {
        // True only with a player present and the state at PREPARED, PLAYING, PAUSED or COMPLETED;
        // start, pause, seekTo, setSpeed, restorePlay and the queries all use this as their gate.
        return (mSysPlayer != null || mIjkPlayer != null) && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void clickScreenshot() {
        if (mListener != null) {
            mListener.getScreenshot();
        }
    }

    @Override
    public void clickSign(String programCode) {
        if (mListener != null) {
            mListener.getSign(programCode);
        }
    }

    /**
     * The current frame; while no frame can be read (the surface is not up yet) the view as drawn.
     */
    @Override
    public Bitmap getScreenshot() {
        // getBitmap gives null while the texture has no surface; the fallback draws this whole
        // frame, shade text included, into a new bitmap of the view's size, and a zero-sized view
        // returns null.
        Bitmap bitmap = mTextureView.getBitmap();
        if (bitmap == null && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is not stored: a call before preparation is lost, and each newly opened video
        // starts at its player's default speed.
        if (!isInPlaybackState()) {
            return;
        }
        if (mSysPlayer != null) {
            // Android's MediaPlayer has a speed from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 the system player keeps its current speed.
                mSysPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
        } else {
            mIjkPlayer.setSpeed(speed);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is made for each SurfaceTexture and handed to whichever player exists;
        // with no player yet, the next openVideo passes it on.
        mSurface = new Surface(surfaceTexture);
        if (mSysPlayer != null) {
            mSysPlayer.setSurface(mSurface);
        } else if (mIjkPlayer != null) {
            mIjkPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaching before mSurface.release keeps the player from drawing into a released surface.
        if (mSysPlayer != null) {
            mSysPlayer.setSurface(null);
        } else if (mIjkPlayer != null) {
            mIjkPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
