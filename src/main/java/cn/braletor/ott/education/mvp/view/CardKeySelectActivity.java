/*
 * Shows two strings handed in through the caller's intent extras, name and code, and sends no
 * requests, although it builds a CommonH5 presenter for the base activity. Subclasses change only
 * the layout, so each of their layouts must hold views with the ids tv_name and tv_code.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;

/**
 * 我的会员卡-选择课程内容（OPEN_CARD_KEY_SELECT）：没有接口提供它的内容，只显示调用方带来的名称和编码（name、code）
 */
public class CardKeySelectActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private TextView tvName;
    private TextView tvCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_key_select;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, the two text views keep whatever the layout gives them; a missing key
        // shows an empty string.
        if (bundle != null) {
            tvName.setText(bundle.getString("name", ""));
            tvCode.setText(bundle.getString("code", ""));
        }
    }

    @Override
    public void onError(ApiException e) {
    }
}
