/*
 * Shows the user agreement as HTML in a WebView. initListener configures the WebView. initData
 * reports the opening, shows loading, reads the "ifShowReadButton" extra and asks the presenter
 * for the protocol. setProtocol or onError then hides loading and either loads the HTML or shows
 * the error text. While the read button is visible, a confirm key reports AGREEMENT_READED and
 * closes the screen.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.AgreementContract;
import cn.braletor.ott.education.mvp.interactor.AgreementModel;
import cn.braletor.ott.education.mvp.presenter.AgreementPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;

public class AgreementActivity extends BaseActivity<AgreementContract.Presenter> implements AgreementContract.View {

    private WebView webView;
    private TextView tvRead;
    private TextView tvError;
    /**
     * Read from the intent extra with default false; only true makes the read button visible, and
     * that visibility is what dispatchKeyEvent tests.
     */
    private boolean ifShowReadButton;

    @Override
    protected void initPresenter() {
        presenter = new AgreementPresenter(this, new AgreementModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        tvRead = findViewById(R.id.tv_read);
        tvError = findViewById(R.id.tv_error);
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void initListener() {
        // These named JavaScript interfaces are removed before JavaScript is turned on below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webView.getSettings();
        // With null settings every later setting is skipped and the WebView keeps its defaults.
        if (webSettings == null) {
            return;
        }
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // 设置缩放属性
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(100);
        // KitKat and newer use TEXT_AUTOSIZING; older versions fall back to SINGLE_COLUMN.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // setAllowUniversalAccessFromFileURLs exists only from Jelly Bean on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    protected void initData() {
        //开启时间
        ReportUtil.getInstance().Open("AGREEMENT", "");


        // Loading is shown before the request, and setProtocol and onError both hide it, so either
        // outcome ends the loading state.
        showLoading();

        ifShowReadButton = getIntent().getBooleanExtra("ifShowReadButton", false);
        if (ifShowReadButton) {
            tvRead.setVisibility(View.VISIBLE);
        }
        presenter.getProtocol();
    }

    @Override
    public void setProtocol(String html) {
        hideLoading();
        // The HTML string is loaded directly as UTF-8 text/html, with no base URL and no history
        // URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // Focus moves to the WebView once content is loaded so it receives the remote's key
        // events.
        webView.requestFocus();
    }

    @Override
    public void onError(ApiException exception) {
        hideLoading();
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // A press of the confirm key (its key-down) finishes the screen only while the read button
        // is showing; the event is still passed on in every case.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (tvRead.getVisibility()==View.VISIBLE) {
                //点击时间
                ReportUtil.getInstance().Click("AGREEMENT_READED", "", "", -1, -1);
                finish();
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cookies, form data, clients and cache and destroys the WebView, so nothing
        // from this page stays behind after the screen closes.
        if (webView != null) {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            webView.clearFormData();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        // After the WebView is destroyed, garbage collection and finalization are requested.
        System.gc();
        System.runFinalization();
        System.gc();
    }
}
