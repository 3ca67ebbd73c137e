/*
 * Shows a news item by copying the "name" and "description" intent extras into two text views. No
 * request is sent: the presenter is created but never called here.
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
 * 新闻动态（OPEN_NEWS）：没有新闻接口，显示推荐位带来的标题（name）和内容（description）
 */
public class NewsDetailActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    /**
     * Both are looked up in initView and must be set before initData writes to them.
     */
    private TextView newsTitle, newsContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        newsTitle = findViewById(R.id.news_title);
        newsContent = findViewById(R.id.news_content);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // With no extras at all the views keep whatever text the layout gives them; when only one
        // key is missing, that view gets an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            newsTitle.setText(bundle.getString("name", ""));
            newsContent.setText(bundle.getString("description", ""));
        }
    }

    /**
     * This screen makes no requests, so there is nothing to report here.
     */
    @Override
    public void onError(ApiException e) {
    }
}
