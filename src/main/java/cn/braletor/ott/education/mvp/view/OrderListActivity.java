/*
 * Lists the member's orders as one text row each, built from the presenter's result. OK on a row
 * opens the order detail screen with that order's code. MENU on the selected row asks the
 * presenter to cancel the order unless it is already paid. The orders field backs the rows and
 * both handlers, so it is replaced with each new list. A successful cancel reloads the list with
 * the same arguments as the first load.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.OrderListData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.OrderListContract;
import cn.braletor.ott.education.mvp.interactor.OrderListModel;
import cn.braletor.ott.education.mvp.presenter.OrderListPresenter;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表（OPEN_ORDER_LIST）：会员的全部订单，一行一单。OK 打开订单详情，MENU 取消选中的未支付订单
 */
public class OrderListActivity extends BaseActivity<OrderListContract.Presenter> implements OrderListContract.View {

    private ListView lvOrder;
    private TextView tvEmpty;
    /**
     * Row positions in the ListView map one to one onto this list, so it has to be the list the
     * current adapter was built from.
     */
    private List<OrderListData.ListBean> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderListPresenter(this, new OrderListModel());
    }

    @Override
    protected void initView() {
        lvOrder = findViewById(R.id.lv_order);
        tvEmpty = findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListener() {
        lvOrder.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("code", orders.get(position).getOrderCode());
            doAction("OPEN_ORDER_DETAIL", bundle);
        });
        lvOrder.setOnKeyListener((v, keyCode, event) -> {
            // getSelectedItemPosition returns -1 when no row is selected, and the position check
            // below filters that case out.
            int position = lvOrder.getSelectedItemPosition();
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && position >= 0) {
                if (orders.get(position).getOrderStatus() == 1) {
                    ToastUtils.show("已支付的订单不能取消");
                } else {
                    presenter.getCancleOrder(orders.get(position).getOrderCode());
                }
                // Returning true consumes MENU; every other key falls through with false.
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        presenter.getOrderList(0, 50, 1);
    }

    @Override
    public void setOrderList(OrderListData data) {
        orders = data.getList();
        List<String> rows = new ArrayList<>();
        for (OrderListData.ListBean order : orders) {
            // Example row: a price of 4900 fen renders as 49.0元, followed by the paid or unpaid
            // label and the creation time.
            rows.add(order.getProductName() + " " + order.getPolicyName() + "  " + order.getPrice() / 100f + "元  "
                    + (order.getOrderStatus() == 1 ? "已支付" : "未支付") + "  " + order.getCreateTime());
        }
        lvOrder.setAdapter(new ArrayAdapter<>(this, R.layout.item_order_list, rows));
        // The empty hint is cleared whenever at least one order exists.
        tvEmpty.setText(orders.isEmpty() ? "暂无订单" : "");
        lvOrder.requestFocus();
    }

    @Override
    public void setCancleOrder(String orderCode) {
        ToastUtils.show("订单已取消");
        // The reload rebuilds the adapter, so the cancelled order appears with its new status.
        presenter.getOrderList(0, 50, 1);
    }

    @Override
    public void onError(ApiException e) {
        // Cancel failures only toast the server message; failures of any other request open the
        // error popup.
        if (AppConstant.REQUEST_CANCLE_ORDER.equals(e.getErrorName())) {
            ToastUtils.show(e.getErrorMsg());
        } else {
            showErrorPop(e.getErrorName(), e.getErrorCode());
        }
    }
}
