/*
 * Draws a stroked rectangle over the image whenever the view is selected. The paint is built once
 * in init, setSelected asks for a redraw, and onDraw paints the frame after the image so it lies
 * on top.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.braletor.guttv.edu.R;

/**
 * Poster ImageView that draws a focus frame round itself while selected.
 */
public class YkImageViewFrame extends AppCompatImageView {
    private Paint framePaint;

    public YkImageViewFrame(Context context) {
        super(context);
        init();
    }

    public YkImageViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YkImageViewFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px10));
        framePaint.setColor(getResources().getColor(R.color.color99));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // A stroke is centred on its path, so insetting the rectangle by half the stroke width
            // keeps the whole frame inside the view; with a 10-pixel stroke the rectangle runs
            // from 5,5 to width-5,height-5.
            float half = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }
}
