/*
 * Hosts a web page inside MultimediaActivity and lets the page call into the app through a
 * JavaScript object named android. newInstance stores the page address under the "code" argument.
 * initData reads it back, configures the WebView and limits navigation to that address's host. It
 * also reports loading and failures to the host activity, then loads the page. Page script can
 * call jumpWhere to trigger app actions through doAction, and getData to read login and device
 * details as JSON. canGoBack and goBack let the host send the back key into web history, and
 * onDestroy tears the WebView down and clears cookies and cache.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.mvp.view.MultimediaActivity;

import java.io.BufferedInputStream;

import org.json.JSONObject;

/**
 * 描述：通用 H5 Fragment
 */
public class MultimediaH5Fragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {
    private WebView     h5Webview;
    private TextView    errorTv;
    private String      TAG = "MultimediaH5Fragment";
    /**
     * Stays empty when no arguments are set. It also serves as the reference for the host check in
     * navigation and for matching main-page errors.
     */
    private String      url = "";

    protected View      rootView;

    public static MultimediaH5Fragment newInstance(String h5Url) {
        Bundle bundle = new Bundle();
        // initData reads the address back under this same "code" key.
        bundle.putString("code", h5Url);
        MultimediaH5Fragment h5Fragment = new MultimediaH5Fragment();
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_multimedia_h5;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }


    @Override
    protected void initView(View v) {
        h5Webview = v.findViewById(R.id.h5_webview);
        errorTv = v.findViewById(R.id.error_tv);
    }

    @Override
    protected void initData() {
        // Without arguments the field keeps its empty default, and that empty value is what gets
        // loaded.
        if (getArguments() != null)
            url = getArguments().getString("code");
        Log.e(TAG, "url : " + url);

        // webview start
        h5Webview.removeJavascriptInterface("searchBoxJavaBridge_");
        // Together with the line above, this removes objects that some older WebView versions
        // exposed to page script by default, leaving the android object added below as the
        // interface this code provides.
        h5Webview.removeJavascriptInterface("accessibility");
        h5Webview.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = h5Webview.getSettings();
        // JavaScript and DOM storage are switched on for the page, while saved passwords are
        // turned off.
        if (webSettings != null) {
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);            //设置可以访问文件
            webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
            webSettings.setLoadWithOverviewMode(true);       //缩放至屏幕的大小
            webSettings.setUseWideViewPort(true);            //将图片调整到适合webView的大小
            // A fixed zoom of 100 keeps page text size independent of the system font scale
            // setting.
            webSettings.setTextZoom(100);
            // These two settings stop pages loaded from file URLs from reading other files or
            // other origins; they only exist from API 16, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
            }
            //开启Dom storage(dom存储接口)功能
            webSettings.setDomStorageEnabled(true);
        }

        h5Webview.setWebViewClient(new WebViewClient() {

            // Returning true makes the WebView drop the navigation. With url on host A, a link to
            // host B returns true and is not followed, while a link to another path on host A
            // returns false and loads normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 只在本页的主机内跳转：别的站点的页面不能调用 android 接口
                return !TextUtils.equals(request.getUrl().getHost(), Uri.parse(url).getHost());
            }

            //API 24 以下调用此回调
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                // The same host rule for the older string-based callback, comparing the parsed
                // host of newUrl with that of the field.
                return !TextUtils.equals(Uri.parse(newUrl).getHost(), Uri.parse(url).getHost());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each page start shows the host's loading indicator, and each finish hides it and
                // makes the WebView visible.
                super.onPageFinished(view, url);
                Log.e("-----------", "onPageFinished:");
                ((MultimediaActivity) getActivity()).hideLoading();
                h5Webview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ((MultimediaActivity) getActivity()).showLoading();
                Log.e("-----------", "onPageStarted:");
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The match is an exact string comparison with the field, so a main page reached
                // through a redirect or a followed link does not count as the main page here.
                if (request.getUrl().toString().equals(url)) { //仅加载主页报错时，才认为错误
                    Log.e("-----------", "onReceivedError:" + error.toString());
                    errorTv.setVisibility(View.VISIBLE);
                    ((MultimediaActivity) getActivity()).hideLoading();
                }
            }

            //仅在 API 23 以下处理此回调
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Returning here keeps newer systems, which also deliver the request-based
                // callback, from showing the error twice; below API 23 this overload shows the
                // error for any failing URL, not only the main page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                Log.e("-----------", "onReceivedError23");
                errorTv.setVisibility(View.VISIBLE);
                ((MultimediaActivity) getActivity()).hideLoading();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only an HTTP error status on the main frame shows the error view; failing
                // sub-resources are ignored.
                if (request.isForMainFrame()) { //仅主页报错时，才认为错误
                    errorTv.setVisibility(View.VISIBLE);
                    ((MultimediaActivity) getActivity()).hideLoading();
                }
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e("-----------", "onReceivedHttpError");
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Sub-resource requests for /favicon.ico are answered from the bundled
                // empty_favicon.ico asset instead of the network. If the asset cannot be opened,
                // returning null lets the WebView load the request normally.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The older string overload cannot tell frame types apart, so it matches any URL
                // containing /favicon.ico, case-insensitively, main-frame requests included.
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        });
        h5Webview.loadUrl(url);

        // 将接口类的实例对象传入H5的window对象中作为全局变量
        // 第一个参数是类的实例，第二个参数是window对象中的变量名称，在H5中必须使用该名称才能访问这个类的实例(所以一般起名与内部类一样)
        h5Webview.addJavascriptInterface(this,"android");
        h5Webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Every JavaScript prompt is swallowed. The message is parsed only for logging,
                // the prompt is cancelled, and returning true stops the WebView from showing its
                // own dialog.
                Uri uri = Uri.parse(message);
                Log.e("-----------", "url:" + uri);
                Log.e("-----------", "message:" + message);
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("-----------", "onReceivedTitle" + title);
                // Catches error pages served with a normal status by checking the title. It
                // matches substrings, so any title that contains "500" or "error" also shows the
                // error view.
                if (title.contains("404")
                        || title.contains("500")
                        || title.contains("error")
                        || title.contains("找不到网页")) {
                    errorTv.setVisibility(View.VISIBLE);
                    ((MultimediaActivity) getActivity()).hideLoading();

                }
            }
        });
    }

    @JavascriptInterface
    public void jumpWhere(String action, String content) {
        // Called by page script on the WebView's JavaScript thread, not the main thread. For
        // actions matched by these checks, an empty hqhy_token turns the call into OPEN_LOGIN,
        // with the requested action under jumpAction, the content under code and formWay set to
        // h5. With a token, or for any other action, doAction gets the action directly with the
        // content under code.
        if ("OPEN_ORDER_ALL".endsWith(action)
                || "OPEN_ORDER_VIP".endsWith(action)
                || "OPEN_ORDER_LIST".endsWith(action)
                || "OPEN_ORDER_DETAIL".endsWith(action)
                || "OPEN_MEMBER_CENTER".endsWith(action)
                || "OPEN_MY_COURSE".endsWith(action)
                || "OPEN_DREDGE_VIP".endsWith(action)
                || "OPEN_CARD_KEY".endsWith(action)
                || "OPEN_FAVOR".endsWith(action)
                || "OPEN_PLAY_HISTORY".endsWith(action)
                || "OPEN_STUDENT_DATA".endsWith(action)) {
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                Bundle bundle = new Bundle();
                bundle.putString("formWay", "h5");
                bundle.putString("code", content);
                bundle.putString("jumpAction", action);
                doAction("OPEN_LOGIN", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("code", content);
                doAction(action, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("code", content);
            doAction(action, bundle);
        }
    }

    /**
     * 向H5返回登录用户及设备信息的Json字符串
     */
    @JavascriptInterface
    public String getData() {
        // Phone stays empty when not logged in. When logged in, it uses hqhy_userPhoneH5 if set,
        // and otherwise hqhy_userName only when hqhy_way is "1".
        String phone = "";
        if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
            if (!TextUtils.isEmpty(AppConstant.hqhy_userPhoneH5))
                phone = AppConstant.hqhy_userPhoneH5;
            else if ("1".equals(AppConstant.hqhy_way))
                phone = AppConstant.hqhy_userName;
        }
        String msg = "";
        // If building the JSON throws, msg stays empty and the page receives an empty string.
        try {
            JSONObject json = new JSONObject();
            json.put("token", AppConstant.hqhy_token);
            json.put("phone", phone);
            json.put("userCode", AppConstant.userCode);
            json.put("memberCode", AppConstant.memberCode);
            json.put("hqhy_way", AppConstant.hqhy_way);
            //------------------------
            json.put("agentVendorCode", AppConstant.agentCode);         //运营商，platform码
            json.put("serviceComboCode", AppConstant.comboCode);        //套餐
            json.put("serviceGroupCode", AppConstant.serviceGroupCode); //用户组ID
            //------------------------
            json.put("mac", AppConstant.macAddress);//MAC
            json.put("STBIP", AppConstant.phoneIP);//手机IP
            msg = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the length is logged, not the JSON content.
        Log.d("getData", "getData: length=" + msg.length());
        return msg;
    }

    @Override
    public void onDestroy() {
        // Hides the loading indicator in case the page was still loading when the fragment went
        // away.
        super.onDestroy();
        ((MultimediaActivity) getActivity()).hideLoading();
        if (h5Webview != null) {
            // Clears every cookie in the app's cookie store, not only this page's, and syncs the
            // change. The WebView is then detached from its clients and destroyed, and the field
            // is set to null so canGoBack returns false afterwards.
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            h5Webview.clearFormData();
            h5Webview.setWebChromeClient(null);
            h5Webview.setWebViewClient(null);
            h5Webview.getSettings().setJavaScriptEnabled(false);
            h5Webview.clearCache(true);
            h5Webview.destroy();
            h5Webview = null;
        }
        // Asks the runtime for garbage collection and finalization after releasing the WebView;
        // the runtime may ignore these requests.
        System.gc();
        System.runFinalization();
        System.gc();
    }

    public boolean canGoBack() {
        // The null check covers calls that arrive after onDestroy has released the WebView.
        return h5Webview != null && h5Webview.canGoBack();
    }

    public void goBack() {
        // Hides the error view so the previous page can be seen. Call it only after canGoBack
        // returns true, since h5Webview is null after onDestroy.
        errorTv.setVisibility(View.GONE);
        h5Webview.goBack();
    }

    /**
     * Nothing to register here, because the WebView clients are set in initData.
     */
    @Override
    protected void initListener() {
    }

    /**
     * Presenter errors are not shown here; page failures are handled by the WebView callbacks
     * instead.
     */
    @Override
    public void onError(ApiException e) {
    }
}
