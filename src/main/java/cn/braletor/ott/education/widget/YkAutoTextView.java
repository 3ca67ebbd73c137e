/*
 * A text view that switches between a scrolling marquee and an end ellipsis as its selection
 * changes, and starts the marquee only when the text is wider than the padded content width.
 * setSelect also swaps the text colour. setSelectNoColor and setDefinedSelect have identical
 * bodies and leave the colour alone. setNoFocusedColor resets to the ellipsis with a colour chosen
 * by its flag.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.braletor.guttv.edu.R;

public class YkAutoTextView extends AppCompatTextView {
    public YkAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YkAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YkAutoTextView(Context context) {
        super(context);
    }

    public void setSelect(boolean isSelect) {
        if (isSelect) {
            // A TextView marquee runs only while the view is selected, so ellipsize and selection
            // are set together; text that fits keeps its current ellipsize setting and selection
            // state.
            if (isOverFlowed()){
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
                setSelected(true);
            }
            setTextColor(getResources().getColor(R.color.color22));

        } else {
            setSelected(false);
            setTextColor(getResources().getColor(R.color.color23_70));
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    public void setSelectNoColor(boolean isSelect) {
        if (isSelect) {
            if (isOverFlowed()){
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
                setSelected(true);
            }

        } else {
            setSelected(false);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setDefinedSelect(boolean isSelect) {
        if (isSelect) {
            if (isOverFlowed()){
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
                setSelected(true);
            }
        } else {
            setSelected(false);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Compares the pixel width of the whole text, measured on one line, with the width left after
     * padding. Before layout the width is 0, so any text with a positive measured width counts as
     * overflowing.
     */
    public boolean isOverFlowed() {
        //可用于显示文字的宽度
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = getPaint().measureText(getText().toString());
        return size > width;
    }
    public void setNoFocusedColor(boolean isVip) {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
        if (isVip) {
            setTextColor(getResources().getColor(R.color.color116));
        } else {
            setTextColor(getResources().getColor(R.color.color23_70));
        }

    }
}
