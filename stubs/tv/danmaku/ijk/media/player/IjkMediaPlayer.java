// Stands in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (a native FFmpeg-based renderer that no
// registry serves). There is no native library here: only the members the app calls. As a player it is a renderer
// stand-in: it draws nothing, but reports preparing, playing, position and completion on the main looper, with the
// length taken from a "duration=<seconds>" query parameter of the source (10 minutes without one); a source that is
// not a URL fails to prepare. (In ijkplayer the listener interfaces live in IMediaPlayer and receive it.)
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(IjkMediaPlayer mp, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String path;
    private long duration;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private boolean playing;
    private final Runnable completion = () -> {
        position = duration;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    };

    /**
     * Loads the native libraries once; the stand-in has none to load.
     * (The real parameter is an IjkLibLoader; the app passes null.)
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Starts native profiling of the given library: nothing to profile without native code. */
    public static void native_profileBegin(String libName) {
    }

    /** Ends native profiling. */
    public static void native_profileEnd() {
    }

    /** Decoder options (e.g. "mediacodec"): nothing is decoded here, so they are accepted and unused. */
    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) throws java.io.IOException {
        this.path = path;
    }

    /** The picture would go to this surface; the stand-in draws nothing. */
    public void setSurface(Surface surface) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void prepareAsync() {
        handler.postDelayed(() -> {
            if (path == null || !path.contains("://")) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            String seconds = Uri.parse(path).getQueryParameter("duration");
            duration = seconds != null ? Long.parseLong(seconds) * 1000 : 600_000;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        }, 300);
    }

    public void start() {
        if (!playing && position < duration) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    /**
     * Here stop only pauses, and start resumes from the same position; in ijkplayer a stopped
     * player must be prepared again before it can play.
     */
    public void stop() {
        pause();
    }

    public void release() {
        pause();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    /**
     * The position changes at once here; in ijkplayer the seek completes later and is reported
     * through its seek-complete listener.
     */
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
    }

    public void setSpeed(float speed) {
        boolean wasPlaying = playing;
        pause();
        this.speed = speed;
        if (wasPlaying) {
            start();
        }
    }
}
