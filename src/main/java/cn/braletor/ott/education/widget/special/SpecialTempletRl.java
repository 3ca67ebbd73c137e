package cn.braletor.ott.education.widget.special;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.utils.ImgUtils;
import cn.braletor.ott.education.widget.YkImageViewFrame;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One page of the special-topic templates A to D: the template's fixed tiles filled with the
 * page's items in order (A, C, D: 5 tiles, B: 4). A tile without an item stays hidden. A click
 * posts an ItemClickEvent, as the other special-topic items do.
 */
public class SpecialTempletRl extends RelativeLayout {
    private YkImageViewFrame[] items;
    /**
     * Index of the tile on the page's right edge, focused when the page is entered from the right.
     */
    private int lastIndex;

    public SpecialTempletRl(Context context, List<SpecialData.ListInfoBean> data, String template) {
        super(context);
        // A null template throws NullPointerException here, since a switch on a String calls
        // hashCode(). Any value other than B, C or D builds template A.
        switch (template) {
            case "TEMPLATE_B":
                inflate(context, R.layout.special_templet_b, this);
                items = new YkImageViewFrame[]{findViewById(R.id.special_b_item_one), findViewById(R.id.special_b_item_two),
                        findViewById(R.id.special_b_item_three), findViewById(R.id.special_b_item_four)};
                // lastIndex must stay below items.length for each layout, because
                // requestFirstOrLastItem indexes items with it unchecked.
                lastIndex = 1;
                break;
            case "TEMPLATE_C":
                inflate(context, R.layout.special_templet_c, this);
                items = new YkImageViewFrame[]{findViewById(R.id.special_c_item_one), findViewById(R.id.special_c_item_two),
                        findViewById(R.id.special_c_item_three), findViewById(R.id.special_c_item_four), findViewById(R.id.special_c_item_five)};
                lastIndex = 4;
                break;
            case "TEMPLATE_D":
                inflate(context, R.layout.special_templet_d, this);
                items = new YkImageViewFrame[]{findViewById(R.id.special_d_item_one), findViewById(R.id.special_d_item_two),
                        findViewById(R.id.special_d_item_three), findViewById(R.id.special_d_item_four), findViewById(R.id.special_d_item_five)};
                lastIndex = 4;
                break;
            default:
                inflate(context, R.layout.special_templet_a, this);
                items = new YkImageViewFrame[]{findViewById(R.id.special_a_item_one), findViewById(R.id.special_a_item_two),
                        findViewById(R.id.special_a_item_three), findViewById(R.id.special_a_item_four), findViewById(R.id.special_a_item_five)};
                lastIndex = 2;
                break;
        }
        // Tiles are filled in data order. Items past the tile count are dropped, and with empty
        // data every tile is hidden.
        for (int i = 0; i < items.length; i++) {
            YkImageViewFrame item = items[i];
            if (i >= data.size()) {
                // INVISIBLE rather than GONE keeps the tile's space, so the other tiles keep their
                // places in the RelativeLayout.
                item.setVisibility(INVISIBLE);
                continue;
            }
            SpecialData.ListInfoBean bean = data.get(i);
            // A missing or failing picture shows the same default drawable as the one shown while
            // loading.
            Glide.with(context).load(ImgUtils.getAsImgUrl(bean.getPictureUrl(), 8))
                    .placeholder(R.drawable.default_405x234)
                    .error(R.drawable.default_405x234)
                    .into(item);
            // The selected state follows D-pad focus, so the tile's selected look marks the
            // focused tile.
            item.setOnFocusChangeListener((v, hasFocus) -> v.setSelected(hasFocus));
            // bean is final per iteration, so each tile posts its own item's fields.
            item.setOnClickListener(v -> EventBus.getDefault().post(new ItemClickEvent(4,
                    bean.getAction(), bean.getProductCode(), bean.getProductName(), bean.getPictureUrl())));
        }
    }

    /**
     * After a page turn: orientation 1 (moved left) focuses the right-edge tile, 2 (moved right)
     * and 0 the first tile.
     */
    public void requestFirstOrLastItem(int orientation) {
        // An INVISIBLE tile can't take focus. With fewer items than lastIndex + 1, orientation 1
        // leaves focus where it was.
        View target = orientation == 1 ? items[lastIndex] : items[0];
        target.requestFocus();
    }
}
