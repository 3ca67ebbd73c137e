/*
 * Behaves exactly like CardKeySelectActivity except that it inflates the activity_order_code
 * layout.
 */
package cn.braletor.ott.education.mvp.view;

import cn.braletor.guttv.edu.R;

/**
 * 订购码（OPEN_ORDER_CODE）：没有接口提供它的内容，如 CardKeySelectActivity 只显示调用方带来的名称和编码（name、code）
 */
public class OrderCodeActivity extends CardKeySelectActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_code;
    }
}
