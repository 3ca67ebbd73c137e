/*
 * Loads the user's orders once when the screen opens and shows them in a four-column grid. If the
 * reply has no entries or the request fails, the empty view is shown instead. The layout manager
 * and adapter are created only when data arrives, and the reply's time value is passed to the
 * adapter along with the list.
 */
package cn.braletor.ott.education.mvp.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.MyOrderAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.MyOrderBean;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.MyOderContract;
import cn.braletor.ott.education.mvp.interactor.MyOrderModel;
import cn.braletor.ott.education.mvp.presenter.MyOrderPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.widget.MyOrderRecyclerView;

import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOderContract.Presenter> implements MyOderContract.View{

    private MyOrderRecyclerView rv;//订单列表
    private TextView tvNoData;//无结果显示
    private RelativeLayout root;

    @Override
    protected void initPresenter() {
        presenter = new MyOrderPresenter(this,new MyOrderModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initData() {
        showLoading();//弹出加载动画

        presenter.getOrder();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setOrderData(MyOrderBean dataBeans) {
        hideLoading();

        List<MyOrderBean.DataBean> data = dataBeans.getData();
        // A null or empty order list shows the empty view and leaves the grid without an adapter.
        if (data == null || data.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
        }else{
            GridLayoutManager layoutManager = new GridLayoutManager(this,4);

            rv.setLayoutManager(layoutManager);
            // The adapter receives the reply's time value together with the order entries.
            MyOrderAdapter adapter = new MyOrderAdapter(dataBeans.getTime(), data);
            rv.setAdapter(adapter);
        }
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        // Every failure shows the empty view directly, without any network check or error popup.
        tvNoData.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭页面时销毁资源 防止oom
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (root != null) {
            // Drops the root background and Glide's memory cache when the screen closes, then asks
            // for garbage collection.
            root.setBackground(null);
            root = null;
        }
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }

}
