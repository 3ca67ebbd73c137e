/*
 * An ImageView drawn through its own matrix that zooms in 0.1 steps between 1.0 and 2.0 and pans
 * vertically in response to D-pad keys. Each operation post-multiplies onto one shared matrix, so
 * effects build up in call order. Zooms pivot on the display centre from AppConstant, not the
 * view's centre, and a toast reports when a zoom limit is reached.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.braletor.ott.education.AppConstant;

import com.hjq.toast.ToastUtils;

public class ZoomImageView extends ImageView {

    private String TAG = "ZoomImageView";
    private Matrix mScaleMatrix = null;//缩放放大的时候使用的矩阵
    private float currentScale = 1.0f;//当前缩放大小
    private float maxScale = 2.0f;//最大放大倍数
    private float minScale = 1.0f;//最小放大倍数
    private Context mContext=null;

    public ZoomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        mScaleMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void scaleBig() {
        if (currentScale < maxScale) {
            float nextScale = currentScale + 0.1f;

            // The factor is relative to the current scale so the overall scale lands on nextScale:
            // from 1.0 it is 1.1, and from 1.5 it is about 1.0667, giving 1.6. Float steps can
            // drift slightly from exact tenths.
            float factor = 0.1f / currentScale + 1;
            currentScale = nextScale;


            mScaleMatrix.postScale(factor, factor, AppConstant.displayWidth / 2, AppConstant.displayHeight / 2);
            setImageMatrix(mScaleMatrix);
        } else {
            ToastUtils.show("已经最大了");
        }


    }


    public void scaleSmall() {
        if (currentScale > minScale) {
            float nextScale = currentScale - 0.1f;

            // Mirrors scaleBig: from 1.2 the factor is 1 - 0.1/1.2, about 0.9167, and 1.2 times
            // that gives 1.1.
            float factor = 1 - 0.1f / currentScale;

            currentScale = nextScale;
            mScaleMatrix.postScale(factor, factor, AppConstant.displayWidth / 2, AppConstant.displayHeight / 2);
            setImageMatrix(mScaleMatrix);
        } else {
            ToastUtils.show("已经最小了");
        }

    }

    /**
     * Any key other than DPAD_UP pans down, and UP posts a negative y translation that moves the
     * image up. The step is 20 percent of the display height times the current scale: at scale 1.5
     * on a 1080-pixel display it is 324 pixels.
     */
    public void translate(int keyCode) {
        float targetTranslate = AppConstant.displayHeight * (currentScale) * .2f;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            mScaleMatrix.postTranslate(0, -targetTranslate);
        } else {
            mScaleMatrix.postTranslate(0, targetTranslate);
        }
        setImageMatrix(mScaleMatrix);

    }


}
