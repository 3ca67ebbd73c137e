package cn.braletor.ott.education.mvp.view;

import android.text.TextUtils;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;

/**
 * 会员订购（OPEN_ORDER_VIP）：页面内容待补，目前只显示标题
 */
public class OrderVipActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_vip;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // 标题取调用方传来的 "name"，没有时保留布局里的页面名
        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onError(ApiException e) {
    }
}
