package cn.braletor.ott.education.widget.special;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.braletor.guttv.edu.R;

/**
 * A colour frame laid over the activity content that follows the focused view and runs a shimmer
 * band across it on each move. The callback decides per focus change whether the frame moves
 * (Options, with the scale given to the new focus) or stays where it is (null).
 */
public class FocusBorder extends View implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public interface OnFocusCallback {
        Options onFocus(View oldFocus, View newFocus);
    }

    public static class Options {
        /**
         * Extra scale of the focused view: 0 keeps its size, 0.1f makes it 10% larger.
         */
        final float scale;

        Options(float scale) {
            this.scale = scale;
        }
    }

    public static class OptionsFactory {
        public static Options get(float scale) {
            return new Options(scale);
        }
    }

    public static class Builder {
        /**
         * White with partial alpha; the band fades to full transparency on both sides.
         */
        private int shimmerColor = 0x66FFFFFF;

        /**
         * The frame is drawn in a colour (the only kind of frame here).
         */
        public Builder asColor() {
            return this;
        }

        public Builder shimmerColor(int shimmerColor) {
            this.shimmerColor = shimmerColor;
            return this;
        }

        public FocusBorder build(Activity activity) {
            return new FocusBorder(activity, shimmerColor);
        }
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shimmerColor;
    private final Activity activity;
    private OnFocusCallback callback;
    /**
     * Below 0 means no shimmer has run yet.
     */
    private float shimmerProgress = -1;

    private FocusBorder(Activity activity, int shimmerColor) {
        super(activity);
        this.activity = activity;
        this.shimmerColor = shimmerColor;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px10));
        borderPaint.setColor(getResources().getColor(R.color.color99));
        // Not focusable, so the frame never takes focus from the views it marks.
        setFocusable(false);
        setVisibility(GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added with size 0 and hidden; moveTo gives it its real size on the first move.
        content.addView(this, new FrameLayout.LayoutParams(0, 0));
    }

    public void boundGlobalFocusListener(OnFocusCallback callback) {
        this.callback = callback;
        // Listening on the decor view makes every focus change in the window reach
        // onGlobalFocusChanged.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Without a callback, focus changes never move the frame.
        Options options = callback == null ? null : callback.onFocus(oldFocus, newFocus);
        // null leaves the frame and the scale of both views as they are.
        if (options == null) {
            return;
        }
        // oldFocus is null for the first focus in the window.
        if (oldFocus != null) {
            oldFocus.animate().scaleX(1f).scaleY(1f).start();
        }
        newFocus.animate().scaleX(1f + options.scale).scaleY(1f + options.scale).start();
        // The frame is sized for the final scale up front, while the view's scale animation has
        // only just begun.
        moveTo(newFocus, options.scale);
    }

    /**
     * Lays the frame over the view's scaled bounds, in the content's coordinates.
     */
    private void moveTo(View target, float scale) {
        View content = (View) getParent();
        int[] targetLoc = new int[2];
        int[] contentLoc = new int[2];
        target.getLocationInWindow(targetLoc);
        content.getLocationInWindow(contentLoc);
        // A 200x100 view with scale 0.1f gets a 220x110 frame.
        int width = (int) (target.getWidth() * (1f + scale));
        int height = (int) (target.getHeight() * (1f + scale));
        // getLocationInWindow already includes the view's current scale, so the centre is used.
        float centerX = targetLoc[0] - contentLoc[0] + target.getWidth() * target.getScaleX() / 2f;
        float centerY = targetLoc[1] - contentLoc[1] + target.getHeight() * target.getScaleY() / 2f;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        // A view scales about its centre (the default pivot), so centring keeps the frame aligned.
        // With a centre at 400 and a 220-wide frame, x = 400 - 110 = 290.
        setX(centerX - width / 2f);
        setY(centerY - height / 2f);
        setVisibility(VISIBLE);
        // Keeps the frame above content children added after it.
        bringToFront();

        // The animation ends at 1, which onDraw treats as finished, so the band disappears after
        // 800 ms.
        ValueAnimator shimmer = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        shimmer.addUpdateListener(animation -> {
            shimmerProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        shimmer.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        // -1 before the first move and 1 at the end both mean no band.
        if (shimmerProgress >= 0 && shimmerProgress < 1) {
            // A diagonal band a third of the width wide, sweeping from left to right.
            float band = getWidth() / 3f;
            // With width 300 the band is 100 wide, and start runs from -100 at 0 to 300 at 1, so
            // the band enters and leaves entirely outside the frame.
            float start = -band + (getWidth() + band) * shimmerProgress;
            shimmerPaint.setShader(new LinearGradient(start, 0, start + band, getHeight(),
                    new int[]{0x00FFFFFF, shimmerColor, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), shimmerPaint);
        }
    }
}
