/*
 * Shows the same name and code extras as CardKeySelectActivity, with only a different layout.
 */
package cn.braletor.ott.education.mvp.view;

import cn.braletor.guttv.edu.R;

/**
 * 我的会员卡-价格配置查询（OPEN_CARD_KEY_PRICE_SELECT）：没有接口提供它的内容，如 CardKeySelectActivity 只显示调用方带来的名称和编码（name、code）
 */
public class CardKeyPriceSelectActivity extends CardKeySelectActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_key_price_select;
    }
}
