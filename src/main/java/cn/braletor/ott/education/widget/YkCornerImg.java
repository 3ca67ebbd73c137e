/*
 * A RelativeLayout that inflates four corner ImageViews and loads image URLs into them with Glide.
 * The list form of initImg clears all four images, then fills corners clockwise from top-left. The
 * four-string form skips blank or "empty" values and does not clear first. initEmpty only clears.
 * Corners are made VISIBLE when loaded, and nothing in this class hides them again.
 */
package cn.braletor.ott.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.guttv.edu.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class YkCornerImg extends RelativeLayout {
    private ImageView topLeftImg;
    private ImageView topRightImg;
    private ImageView btmLeftImg;
    private ImageView btmRightImg;

    public YkCornerImg(Context context) {
        super(context);
        initView(context);
    }

    public YkCornerImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YkCornerImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor. Attaching the inflated layout to this view lets findViewById
     * resolve the four corner ids, which R.layout.corner_img must contain.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.corner_img,
                this, true);
        topLeftImg = findViewById(R.id.top_left);
        topRightImg = findViewById(R.id.top_right);
        btmLeftImg = findViewById(R.id.bottom_left);
        btmRightImg = findViewById(R.id.bottom_right);

    }

    public void initImg(Context context, List<String> imgList) {
        // Clearing first stops images from an earlier call from lingering in corners the new list
        // does not reach, so a null list leaves all four empty.
        topLeftImg.setImageDrawable(null);
        topRightImg.setImageDrawable(null);
        btmLeftImg.setImageDrawable(null);
        btmRightImg.setImageDrawable(null);
        if(imgList==null) {
            return ;
        }
        // List index maps to corner clockwise: 0 top-left, 1 top-right, 2 bottom-right, 3
        // bottom-left. Entries past index 3 are ignored, and a two-item list fills only the top
        // row.
        for (int i = 0; i < imgList.size(); i++) {
            String imgUrl = imgList.get(i);
            if (i == 0) {
                topLeftImg.setVisibility(VISIBLE);
                Glide.with(context).
                        load(imgUrl).into(topLeftImg);
            }
            if (i == 1) {
                topRightImg.setVisibility(VISIBLE);
                Glide.with(context).
                        load(imgUrl).into(topRightImg);
            }
            if (i == 2) {
                btmRightImg.setVisibility(VISIBLE);
                Glide.with(context).
                        load(imgUrl).into(btmRightImg);
            }
            if (i == 3) {
                btmLeftImg.setVisibility(VISIBLE);
                Glide.with(context).
                        load(imgUrl).into(btmLeftImg);
            }
        }
    }

    /**
     * Nothing is cleared here, so a skipped corner keeps whatever drawable it already showed
     * unless initEmpty ran beforehand.
     */
    public void initImg(Context context, String topLeft, String topRight, String btmRight, String btmLeft) {
        Log.e("CornerImg", topLeft + "," + topRight + "," + btmRight + "," + btmLeft);
        // A corner is skipped when its value is null, has length zero, or is the literal word
        // "empty"; the same test repeats for each corner.
        if (topLeft != null && !topLeft.equals("") && !topLeft.equals("empty")) {
            topLeftImg.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(topLeft).into(topLeftImg);
        }
        if (topRight != null && !topRight.equals("") && !topRight.equals("empty")) {
            topRightImg.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(topRight).into(topRightImg);
        }
        if (btmRight != null && !btmRight.equals("") && !btmRight.equals("empty")) {
            btmRightImg.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(btmRight).into(btmRightImg);
        }
        if (btmLeft != null && !btmLeft.equals("") && !btmLeft.equals("empty")) {
            btmLeftImg.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(btmLeft).into(btmLeftImg);
        }

    }
    public void initEmpty(){
        topLeftImg.setImageDrawable(null);
        topRightImg.setImageDrawable(null);
        btmLeftImg.setImageDrawable(null);
        btmRightImg.setImageDrawable(null);
    }
}
