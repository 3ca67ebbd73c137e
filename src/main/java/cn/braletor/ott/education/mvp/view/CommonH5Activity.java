/*
 * Opens the address passed in the intent's code extra in a WebView with JavaScript and DOM storage
 * enabled, and releases the WebView when the page is destroyed.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;

/**
 * 内部H5（OPEN_H5）：code 为页面地址，在 WebView 里打开；返回键离开
 */
public class CommonH5Activity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private WebView h5Webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        h5Webview = findViewById(R.id.h5_webview);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        WebSettings webSettings = h5Webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // utf-8 is only the fallback for pages that declare no encoding of their own.
        webSettings.setDefaultTextEncodingName("utf-8");
        // 页面内的链接仍在本页打开
        h5Webview.setWebViewClient(new WebViewClient());
        Bundle bundle = getIntent().getExtras();
        // A missing extra still calls loadUrl, with an empty address.
        String url = bundle == null ? "" : bundle.getString("code", "");
        h5Webview.loadUrl(url);
    }

    @Override
    public void onError(ApiException e) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (h5Webview != null) {
            // destroy frees the WebView's resources, and the field is nulled afterwards so nothing
            // uses the destroyed view.
            h5Webview.destroy();
            h5Webview = null;
        }
    }
}
