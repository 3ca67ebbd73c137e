/*
 * A Gallery that gives each child a depth effect based on how far the child's center lies from the
 * gallery's center: a camera shift by the configurable x, y and z offsets, a fade, and a shrink of
 * up to 25%. On API levels above 15 the effect is built in drawChild and concatenated onto the
 * canvas. On older levels it is supplied through the static transformation hook instead, and both
 * paths share mMatrix. The drawing order puts the selected child on top, and a D-pad center press
 * goes to the click listener.
 */
package cn.braletor.ott.education.widget.special;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import cn.braletor.ott.education.listener.SpecialEClickListener;

public class CommonGallery extends Gallery {
    private Matrix mMatrix = new Matrix();
    private Camera mCamera;
    private int mGalleryCenterX;
    /**
     * Gallery绕Y轴的最大旋转角度
     */
    private int mMaxRotationAngle = 0;
    private boolean isNeedScrollY = false;

    private float xOffset = 0f;
    private float yOffset = 0f;
    private float zOffset = 0f;

    private SpecialEClickListener specialEClickListener;

    public void setSpecialEClickListener(SpecialEClickListener specialEClickListener) {
        this.specialEClickListener = specialEClickListener;
    }

    /**
     * Stores all values through the individual setters, and they are read on each later draw.
     */
    public void setGalleryData(
            float xOffset,
            float yOffset,
            float zOffset,
            boolean isNeedScrollY,
            int mMaxRotationAngle){
        setxOffset(xOffset);
        setyOffset(yOffset);
        setzOffset(zOffset);
        setNeedScrollY(isNeedScrollY);
        setmMaxRotationAngle(mMaxRotationAngle);
    }

    public void setmMaxRotationAngle(int mMaxRotationAngle) {
        this.mMaxRotationAngle = mMaxRotationAngle;
    }

    public void setNeedScrollY(boolean needScrollY) {
        isNeedScrollY = needScrollY;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setzOffset(float zOffset) {
        this.zOffset = zOffset;
    }

    public CommonGallery(Context context) {
        this(context, null);
    }

    public CommonGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    private void init(Context c, AttributeSet attrs) {
        setStaticTransformationsEnabled(true);
        mMatrix = new Matrix();
        setChildrenDrawingOrderEnabled(true);
        mCamera = new Camera();
    }

    // Children after the selected one are drawn in reverse, so the selected child is drawn last (on top)
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Converts the adapter position into an index among the visible children, which is what
        // drawing order indexes use.
        int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
        // This is negative when nothing is selected or the selection lies before the first visible
        // child, so the default order is kept.
        if (selectedIndex < 0) {
            return i;
        }
        if (i < selectedIndex) {
            return i;
        } else if (i >= selectedIndex) {
            // For example, with 5 children and selected index 2, i of 2, 3 and 4 map to 4, 3 and
            // 2, giving the order 0, 1, 4, 3, 2.
            return childCount - 1 - i + selectedIndex;
        }
        return i;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mGalleryCenterX = getGalleryCenterX();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected int getGalleryCenterX() {
        // The shift binds looser than the subtraction, so the whole content width is halved. For
        // example, width 1000 with padding 20 and 20 gives 480 + 20 = 500.
        return (getWidth() - getPaddingLeft() - getPaddingRight() >> 1) + getPaddingLeft();
    }

    protected int getChildCenterX(View child) {
        return (child.getWidth() >> 1) + child.getLeft();
    }

    protected float calculateOffsetOfCenter(View view) {
        int gcx = getGalleryCenterX();
        // This is the signed distance in units of half the content width, clamped to [-1, 1]. For
        // example, a child centered at 750 with a gallery center of 500 gives 0.5.
        return Math.max(Math.min((getChildCenterX(view) - gcx) / (gcx * 1.0f), 1), -1);
    }

    private int calculateAngle(View view) {
        int ccx = getChildCenterX(view);
        int angle = 0;
        if (ccx != mGalleryCenterX) {
            angle = (int) ((mGalleryCenterX - ccx) * 1.0f / view.getWidth() * mMaxRotationAngle);
            if (Math.abs(angle) > mMaxRotationAngle) {
                if (angle > 0) {
                    angle = mMaxRotationAngle;
                } else {
                    angle = -mMaxRotationAngle;
                }
            }
        }
        return angle;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The transform is applied here only on API 16 and above, matching the early return in
        // getChildStaticTransformation.
        if (Build.VERSION.SDK_INT > 15) {
            float offset = calculateOffsetOfCenter(child);
            transformImageBitmap(child, offset);
            // The fade is linear, so offset 0.5 gives alpha 0.5 and a child at either edge is
            // fully transparent.
            child.setAlpha(1.0f - Math.abs(offset));
            // Saving and restoring the canvas keeps this child's matrix from leaking into the next
            // child's drawing.
            int saveCount = canvas.save();
            canvas.concat(mMatrix);
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saveCount);
            return more;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // mMatrix is pointed at the Transformation's own matrix, so transformImageBitmap below
        // writes straight into it.
        mMatrix = t.getMatrix();
        if (Build.VERSION.SDK_INT > 15) {
            return false;
        }
        // Clears the transformation's previous state before filling the matrix.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        float offset = calculateOffsetOfCenter(child);
        transformImageBitmap(child, offset);
        return true;
    }

    private void transformImageBitmap(View view, float offset) {
        int ccx = getChildCenterX(view);
        int centreOfView = view.getMeasuredHeight() >> 1;

        mCamera.save();
        // The x shift runs opposite to the offset's sign, y is constant, and depth grows with
        // distance from the center.
        mCamera.translate(-offset * xOffset, yOffset, Math.abs(offset) * zOffset);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        // The pre and post translations move the camera transform's origin to the child's center x
        // and half its measured height.
        mMatrix.preTranslate(-ccx, -centreOfView);
        mMatrix.postTranslate(ccx, centreOfView);

        // Shrink children by up to 25% as they move away from the center
        int maxScollCenterX = getWidth() / 2;
        int selfW = view.getWidth();
        int funcW = (int) ((getWidth() + selfW) / 2.0f);
        int selfH = view.getHeight();
        int selfCenterX = view.getLeft() + selfW / 2;
        // For example, a 1000-wide gallery and a 200-wide child give funcW 600. A child center of
        // 800 gives 300/600 = 0.5, so the scale is 1 - 0.125 = 0.875.
        float scale = 1f / funcW * (selfCenterX - maxScollCenterX);
        float scaleY = 1 + Math.abs(Math.min(1f, Math.max(-1f, scale))) * -0.25f;
        mMatrix.postScale(scaleY, scaleY, selfCenterX, selfH / 2);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the center key is consumed, and every other event goes to Gallery.
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch(event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (specialEClickListener != null){
                        specialEClickListener.onItemClick();
                    }
                    // Returns true even with no listener set, so Gallery never receives the center
                    // key-down.
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
