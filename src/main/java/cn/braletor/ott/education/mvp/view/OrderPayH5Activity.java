/*
 * Hosts a web order-and-payment page and connects it to the vendor payment SDK chosen by the
 * string in AppConstant.channel. initData reads the page URL and a background image from the
 * intent, configures the WebView, and exposes this activity to the page as the JavaScript object
 * "android". Through that object the page reads user and app data, navigates with jumpWhere, and
 * starts a vendor payment with tripartitePayment. tripartitePayment stores the order and policy
 * fields that the start…Pay methods read. Each vendor callback records its outcome in
 * isThreePaySuccess; onResume uses that flag to report an unpaid result and call the page's
 * backRoute() when the user returns without a recorded success. A success confirmed by the page
 * arrives through playSuccess, which broadcasts completion and closes the activity, while the back
 * key follows the isOpenQr, isShowPaySuccess and isFinish flags that the page sets.
 */
package cn.braletor.ott.education.mvp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.OrderSucceedFinishData;
import cn.braletor.ott.education.entity.XiaoMiPayData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.funshion.sdk.api.FunSdkHelper;
import com.funshion.sdk.api.PayOrderData;
import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.XMXPayManager;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayH5Activity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View {
    private String TAG = "OrderPayH5Activity";
    private String url;
    private WebView h5Webview;
    private String mOrderCode;
    private FunSdkHelper mHelper;
    private CcApi api;
    private TextView errorTv;
    private ImageView rlBg;
    private String postUrl,isSingle;
    /**
     * Lets onResume skip its first call after creation, so only a return from another screen, such
     * as a vendor payment page, counts as a possible abandoned payment.
     */
    private boolean isFirstIn = true;
    private boolean isFinish = false;
    /**
     * Set by the page through isOpenQr(); while true, the back key is forwarded to the page's
     * homeBack() instead of navigating.
     */
    private boolean isOpenQr = false;
    private boolean isShowPaySuccess = false;//是否显示自定义支付弹框
    /**
     * Shared outcome flag for every vendor flow. Vendor callbacks and isShowPaySuccess set it to
     * true; failure results, setToast and the back key set it to false. onResume reads it to
     * decide whether to report an unpaid result.
     */
    private boolean isThreePaySuccess = false;//是否第三方支付成功

    /**
     * Held in fen, the smallest currency unit; the vendor calls divide it by 100 where they need
     * yuan. For example, 1990 becomes "19.9" for the "dangbei" and "funshion" channels, 19.9 for
     * "coocaa" and "shafa", and is passed as 1990 to "xiaomi" and as "1990" to "aliyun".
     */
    private int currentPrice;//选择的政策价格
    private String currentPolicyCode;//政策CODE
    private String currentPolicyName;//政策名称
    private int policyType;//政策类型
    private String productName;
    /**
     * Message code that the Xiaomi worker thread uses to send its short-key JSON to handlerUI.
     */
    private static final int HANDLER_UI = 1;

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderpay_h5;
    }

    @Override
    public void initView() {
        h5Webview = findViewById(R.id.h5_webview);
        errorTv = findViewById(R.id.error_tv);
        rlBg = findViewById(R.id.rl_bg);
        // Color 0 is fully transparent ARGB, so the rlBg image shows behind the page.
        h5Webview.setBackgroundColor(0); // 设置背景色

    }

    @Override
    protected void initData() {
        //初始化支付
        if (TextUtils.equals("xiaomi", AppConstant.channel)) {
            MitvClient.initContext(this);
        } else if (TextUtils.equals("coocaa", AppConstant.channel)) {
            api = new CcApi(OrderPayH5Activity.this);
        } else if (TextUtils.equals("funshion", AppConstant.channel)) {
            mHelper = FunSdkHelper.getInstance();
        }
        // "code" carries the page URL to load. Its host is also the reference for the navigation
        // filter, and the full string is the reference for the main-page error check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("code");
            postUrl = bundle.getString("postUrl");
        }
        // A postUrl of "1" selects the bundled app background. Any other value is treated as an
        // image address for Glide, and the order background drawable is shown while it loads or if
        // it fails.
        if ("1".equals(postUrl)){
            rlBg.setBackgroundResource(R.drawable.app_bg);
        }else {
            GlideApp.with(this).load(postUrl)
                    .placeholder(R.drawable.order_all_over_bg)
                    .error(R.drawable.order_all_over_bg).into(rlBg);
        }
        Log.e(TAG, "url:" + url);

        // Removes these bridge object names from the WebView so that "android" is the only bridge
        // left for the page.
        h5Webview.removeJavascriptInterface("searchBoxJavaBridge_");
        h5Webview.removeJavascriptInterface("accessibility");
        h5Webview.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = h5Webview.getSettings();
        if (settings != null) {
            settings.setSavePassword(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // Keeps page text at 100% whatever the system font scale is, while wide viewport and
            // overview mode fit the page width to the screen.
            settings.setTextZoom(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setDomStorageEnabled(true);
        }


        h5Webview.setWebViewClient(new WebViewClient() {

            // Returning true cancels the navigation and returning false lets the WebView load it
            // in place. A link to another page on the same host as url loads normally, and a link
            // to any other host is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 只在本页的主机内跳转：别的站点的页面不能调用 android 接口
                return !TextUtils.equals(request.getUrl().getHost(), Uri.parse(url).getHost());
            }

            //API 24 以下调用此回调
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                // Same host rule for older system versions that call the string-based callback.
                return !TextUtils.equals(Uri.parse(newUrl).getHost(), Uri.parse(url).getHost());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.e("-----------", "onPageFinished:");
                // The page becomes visible and the loading indicator hides on every finished load,
                // including loads that ended in an error.
                h5Webview.setVisibility(View.VISIBLE);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
                Log.e("-----------", "onPageStarted:");
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // From Android 6.0 on, the request-based overload below handles errors, so this
                // legacy callback returns early to avoid reacting twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Do nothing
                    return;
                }
                /**
                 * 6.0以下执行
                 */
                Log.e("-----------", "onReceivedError23");
                errorTv.setVisibility(View.VISIBLE);
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //只处理主页面的加载失败
                if (request.getUrl().toString().equals(url)) {
                    // Compares the exact URL string from the intent, so errors from sub-resources,
                    // or from the main page after a redirect to a different URL, do not show the
                    // error text.
                    Log.e("-----------", "onReceivedError:" + error.toString());
                    errorTv.setVisibility(View.VISIBLE);
                    hideLoading();
                }
            }

            // Any HTTP error status shows the error text, including errors from images and scripts
            // on the page. The only exception is a sub-frame favicon request.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                /**
                 * 子页面的 favicon 请求出错时不显示错误提示
                 */
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                } else {
                    errorTv.setVisibility(View.VISIBLE);
                    hideLoading();
                }
                // The error view is updated before the framework default runs, so the default
                // cannot hide the error text.
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e("-----------", "onReceivedHttpError");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                /**
                 * 子页面的 favicon 请求改为返回一个空文件的图片
                 */
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    // Serves the bundled empty icon instead of fetching it. If the asset cannot be
                    // opened, the method falls through and returns null, and the WebView loads the
                    // request over the network.
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Null means the request is not intercepted.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The legacy path matches any URL containing "/favicon.ico" in any letter case,
                // including main-frame requests.
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        h5Webview.loadUrl(url);
        // Exposes every @JavascriptInterface method of this activity to page scripts as
        // window.android.
        h5Webview.addJavascriptInterface(this, "android");
        h5Webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("-----------", "onReceivedTitle" + title);
                // A plain substring check, so any title that contains "404", "500" or "error"
                // shows the error text.
                if (title.contains("404") || title.contains("500") || title.contains("error") || title.contains("找不到网页")) {
                    //标题含错误信息时显示错误提示
                    errorTv.setVisibility(View.VISIBLE);
                    hideLoading();
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Every JavaScript prompt() is cancelled and reported as handled, so no prompt
                // dialog appears and the page's prompt call gets no input.
                result.cancel();
                return true;
            }
        });
    }

    /**
     * 跳转
     */
    @JavascriptInterface
    public void jumpWhere(String action, String jumpCode) {
        // The check passes when action is one of these names or the trailing part of one, because
        // each name calls endsWith with action as the argument.
        if ("OPEN_ORDER_ALL".endsWith(action) || "OPEN_ORDER_VIP".endsWith(action) || "OPEN_ORDER_LIST".endsWith(action) || "OPEN_ORDER_DETAIL".endsWith(action)
                || "OPEN_MEMBER_CENTER".endsWith(action) || "OPEN_MY_COURSE".endsWith(action) || "OPEN_DREDGE_VIP".endsWith(action) || "OPEN_CARD_KEY".endsWith(action)
                || "OPEN_FAVOR".endsWith(action) || "OPEN_PLAY_HISTORY".endsWith(action) || "OPEN_STUDENT_DATA".endsWith(action)) {
            // When logged out, the request is redirected to OPEN_LOGIN and carries the original
            // action and code in "jumpAction" and "code", with "formWay" set to "h5", so the login
            // flow can continue to the target.
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                Bundle bundle = new Bundle();
                bundle.putString("formWay", "h5");
                bundle.putString("code", jumpCode);
                bundle.putString("jumpAction", action);
                doAction("OPEN_LOGIN", bundle);
                return;
            }
        }
        // Logged-in users, and actions outside the list, go straight to doAction with only the
        // code.
        Bundle bundle = new Bundle();
        bundle.putString("code", jumpCode);
        doAction(action, bundle);
    }

    /**
     * 应用包名
     */
    @Override
    @JavascriptInterface
    public String getPackageName() {
        // Overrides Context.getPackageName, so native callers on this activity also get
        // AppConstant.packageName, not only the page.
        return AppConstant.packageName;
    }

    /**
     * 应用版本名称
     */
    @JavascriptInterface
    public String getVersionName() {
        return AppConstant.versionName;
    }

    /**
     * 应用版本号
     */
    @JavascriptInterface
    public int getVersionCode() {
        return AppConstant.versionCode;
    }

    /**
     * 获取服务器时间
     */
    @JavascriptInterface
    public String getServerTime() {
        // Concatenating with an empty string turns the numeric server time into its decimal text
        // for the page.
        return AppConstant.serverTime + "";
    }

    @JavascriptInterface
    public void isOpenQr(boolean status) {
        isOpenQr = status;
        Log.e("--------", "isOpenQr:" + isOpenQr);
    }

    @JavascriptInterface
    public void isShowPaySuccess(boolean status) {
        isShowPaySuccess = status;
        // When the page shows its own success dialog, the payment counts as done: onResume then
        // skips backRoute, the back key is swallowed, and the "funshion" SDK is told the order
        // completed.
        if (isShowPaySuccess) {
            isThreePaySuccess = true;
            if (TextUtils.equals("funshion", AppConstant.channel)) {
                mHelper.funOnPayOrderCompleted(true);
            }
        }
        Log.e("--------", "isShowPaySuccess:" + isShowPaySuccess);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes from launch and is ignored. A later resume without a recorded
        // success reports the attempt with result 0, then asks the page to go back through
        // backRoute().
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            // mOrderCode and isSingle here are the values that tripartitePayment stored last. "1"
            // in isSingle gives the "U===" prefix and any other value gives "M===".
            if (!isThreePaySuccess) {
                ReportUtil.getInstance().Click("EDU_ORDER_LJZF_RESULT", mOrderCode, "1".equals(isSingle) ? "U===" + AppConstant.orderWay : "M===" + AppConstant.orderWay, -1, 0);
                h5Webview.loadUrl("javascript:backRoute()");
            }
        }
    }


    /**
     * 订单支付成功
     */
    @JavascriptInterface
    public void playSuccess(String orderCode, String url, String isSingle) {
        Log.e(TAG, "orderCode=" + orderCode + "actUrl=" + url + "isSingle=" + isSingle);
        // Runs before the shared success steps because the "funshion" SDK expects to be told that
        // the order completed.
        if (TextUtils.equals("funshion", AppConstant.channel)) {
            mHelper.funOnPayOrderCompleted(true);
        }
        ToastUtils.show("订购成功");
        OrderSucceedFinishData payData = new OrderSucceedFinishData();
        payData.setFinish(true);
        // Broadcasts completion to subscribers of OrderSucceedFinishData, then sets the global
        // refresh and order flags.
        EventBus.getDefault().post(payData);
        AppConstant.isRefresh = true;
        AppConstant.isOrderFlag = true;
        AppConstant.isOrderFlagTwo = true;
        // A non-empty url opens a follow-up page with the order appended. For example, url "X" and
        // orderCode "123" give "X?orderCode=123&from=edutv", so url should not already contain a
        // query.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("code", url + "?orderCode=" + orderCode + "&from=edutv");
            doAction("OPEN_H5", bundle);
        }
        // The success report uses the same keys as the unpaid report in onResume, but with result
        // 1, before the activity closes.
        ReportUtil.getInstance().Click("EDU_ORDER_LJZF_RESULT", orderCode, "1".equals(isSingle) ? "U===" + AppConstant.orderWay : "M===" + AppConstant.orderWay, -1, 1);
        finish();
    }

    @JavascriptInterface
    public void getBase64(String string) {
        Log.e(TAG, "sing=" + string);
    }


    /**
     * 三方支付
     */
    @JavascriptInterface
    public void tripartitePayment(String orderCode, int currentPrice, String currentPolicyCode,
                                  String currentPolicyName, int policyType, String productName, String isSingle, String productId) {
        // Stores all order and policy data before dispatching, because the start…Pay methods,
        // setToast and onResume read these fields and not the arguments.
        mOrderCode = orderCode;
        this.currentPolicyCode = currentPolicyCode;
        this.currentPolicyName = currentPolicyName;
        this.policyType = policyType;
        this.productName = productName;
        this.currentPrice = currentPrice;
        this.isSingle = isSingle;
        Log.e(TAG, "orderCode:" + orderCode + "currentPolicyCode:" + this.currentPolicyCode + "currentPolicyName:" + this.currentPolicyName +
                "policyType:" + this.policyType + "productName:" + this.productName + "currentPrice:" + this.currentPrice + "productId:" + productId);
        // Exactly one vendor flow runs, chosen by channel. Any other channel does nothing, and
        // isThreePaySuccess keeps its previous value.
        if (TextUtils.equals("shafa", AppConstant.channel)) {
            startSFPay(orderCode);
        } else if (TextUtils.equals("dangbei", AppConstant.channel)) {
            startDBPay(orderCode);
        } else if (TextUtils.equals("xiaomi", AppConstant.channel)) {
            startXMPay(orderCode);
        } else if (TextUtils.equals("coocaa", AppConstant.channel)) {
            startCooCaaPay(orderCode);
        } else if (TextUtils.equals("funshion", AppConstant.channel)) {
            startFunShionPay(orderCode);
        } else if (TextUtils.equals("aliyun", AppConstant.channel)) {
            aLiYunPay(orderCode, productId);
        }
    }

    /**
     * 阿里云
     */
    private void aLiYunPay(String orderCode, String productId) {
        // Only this flow needs productId. Without it no order is created and the user sees a retry
        // message.
        if (TextUtils.isEmpty(productId)) {
            ToastUtils.show("获取订单信息异常，请稍后重试");
            return;
        }
        CreateOrderParams orderParams = new CreateOrderParams();
        orderParams.setOrderNo(orderCode);
        orderParams.setProductId(productId);
        // The product name is the app name followed by the policy name. The price is the fen value
        // as a string, without conversion.
        orderParams.setProductName(getResources().getString(R.string.app_name) + currentPolicyName);
        orderParams.setPrice(currentPrice + "");
        // The vendor reports payment results to this server path under AppConstant.PAY_CALLBACK.
        orderParams.setCallbackUrl(AppConstant.PAY_CALLBACK+"bms_interface/alipay/dealAliSdkPayResultNotify");


        CreateOrderCallBack orderCallback = new CreateOrderCallBack() {
            @Override
            public void requestFailure(String s, Exception e) {
                //网络请求失败
                Log.d(TAG, "request failure! errorMsg:" + e);
                ToastUtils.show("订单创建失败，请稍后重试！");
            }

            @Override
            public void createOrderSuccess(String s) {
                Log.d(TAG, "create order success! orderNo:" + s);
            }

            @Override
            public void createOrderFailed(BusinessError businessError) {
                Log.d(TAG, "create order failed! errorCode:" + businessError.errorCode + "errorMessage:" + businessError.errorMsg);
                ToastUtils.show("订单创建失败，请稍后重试！");
            }

            @Override
            public void orderPayStatus(OrderPayStatus orderPayStatus) {
                //orderStatus 为 PAID 时表示支付成功
                Log.d(TAG, "current order pay status:PAID" + orderPayStatus.orderStatus);
                // Only the status "PAID" counts as success. Other statuses leave the flag
                // unchanged.
                if (TextUtils.equals("PAID", orderPayStatus.orderStatus)) {
                    isThreePaySuccess = true;
                }
            }
        };
        AppPaySDK.getInstance().createOrder(orderParams, orderCallback);
    }

    /**
     * 当贝
     *
     * @param orderCode 订单code
     */

    public void startDBPay(String orderCode) {
        Intent mIntent = new Intent();
        // Opens the vendor's payment screen with request code 0, which onActivityResult matches.
        mIntent.setClass(OrderPayH5Activity.this, DangBeiPayActivity.class);
        mIntent.putExtra("PID", currentPolicyCode);//商品id
        mIntent.putExtra("Pname", currentPolicyName);//商品名称
        // Converts fen to yuan with float division, for example 1990 becomes "19.9".
        mIntent.putExtra("Pprice", currentPrice / 100f + "");//商品价格支付
        mIntent.putExtra("Pdesc", "简介");//商品简介
        mIntent.putExtra("Pchannel", "DB");
        mIntent.putExtra("order", orderCode);//订单号
        mIntent.putExtra("extra", "String类型");
        // A policyType of 2 marks the purchase as a contract with "1"; any other type sends an
        // empty string.
        mIntent.putExtra("isContract", (policyType == 2) ? "1" : "");
        startActivityForResult(mIntent, 0);
    }

    /**
     * 当贝支付页面返回的支付状态
     * <p>
     * back:
     * 0     用户主动退出
     * 1     支付成功
     * 2     支付失败
     * 3     支付异常
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 返回情况
        if (requestCode == 0) {
            // Results other than RESULT_OK are ignored, so the flag keeps its value and onResume
            // decides what happens next.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                int back = bundle.getInt("back");//支付结果状态值
                String out_trade_no = bundle.getString("Out_trade_no");//当贝返回订单号
                Log.e(TAG, "onActivityResult: back=" + back + " Out_trade_no=" + out_trade_no);
                // back maps to setToast codes: 1→0, which is silent success and returns early so
                // the flag stays true; 2→1, which shows the failure toast; 3→2, which is silent.
                // Every path except 1, including 0 and unknown values, ends with the flag cleared.
                if (back == 0) {
                    // 用户主动退出
                } else if (back == 1) {
                    isThreePaySuccess = true;
                    setToast(0);
                    return;
                } else if (back == 2) {
                    setToast(1);
                } else if (back == 3) {
                    setToast(2);
                }
                isThreePaySuccess = false;
            }
        }
    }


    /**
     * 酷开
     *
     * @param orderCode 订单
     */
    public void startCooCaaPay(String orderCode) {
        // The whole setup and the purchase call run in one try, so any exception, such as api
        // being null on another channel, shows the device message instead of crashing.
        try {
            OrderData orderData = new OrderData();
            orderData.setappcode(getResources().getString(R.string.coocaa_appcode));//必传项
            orderData.setProductName(currentPolicyName);//必传项
            orderData.setProductType("虚拟");//必传项
            orderData.setSpecialType("{\"notify_url\":\"" + AppConstant.PAY_CALLBACK + "bms_interface/kukai/dealPayResult\"}");//必传项
            orderData.setTradeId(orderCode);//必传项
            // Amount in yuan as a double, for example 1990 fen becomes 19.9.
            orderData.setamount(currentPrice / 100.00);//单位：元

            // The SDK result code goes straight to setToast: 0 is a silent success, 1 shows a
            // failure toast, 2 is silent, and any other code shows the exception toast.
            CcApi.PurchaseCallBack callback = (p, desc, tradeId, goodsId) -> {
                /**
                 p == 0	购买成功
                 p == 1	购买失败
                 其他	交易异常
                 */
                if (p == 0) {
                    isThreePaySuccess = true;
                } else if (p == 1) {
                    isThreePaySuccess = false;
                } else {
                    isThreePaySuccess = false;
                }
                setToast(p);
            };
            api.purchase(orderData, callback);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("请使用coocaa设备进行操作～");
        }

    }

    /**
     * 沙发
     *
     * @param orderCode 订单
     */
    public void startSFPay(String orderCode) {
        PayInfo payInfo = new PayInfo();
        // Custom data holds the order code under "name". If the put fails, the payment still goes
        // ahead with empty custom data.
        JSONObject custom = new JSONObject();
        try {
            custom.put("name", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payInfo.setCustomData(custom);
        payInfo.setName(productName); //商品名
        payInfo.setQuantity(1); //数量
        payInfo.setPrice(currentPrice / 100.00);
        // The key and secret are set again on every payment, just before the manager instance is
        // fetched.
        XMXPayManager.init(AppConstant.shafa_key, AppConstant.shafa_secret);
        XMXPayManager.getInstance(getApplicationContext())
                .pay(payInfo, new XMXPayManager.PayCallback() {
                    @Override
                    public void OnStatusCallback(int index, PayInfo payInfo) {
                        // Only status 11 with a non-null payInfo marks success. Statuses 0, 2 and
                        // 4 show an error toast, statuses 1, 5 and 12 only log, and every branch
                        // first needs a non-null payInfo.
                        switch (index) {
                            case 0:
                                if (payInfo != null) {
                                    ToastUtils.show("请求订单超时");
                                    Log.e(TAG, "请求订单超时 " + payInfo.getCallbackOrderID());
                                }

                                break;
                            case 11:
                                if (payInfo != null) {
                                    isThreePaySuccess = true;
                                    Log.e(TAG, "支付成功 订单号" + payInfo.getCallbackOrderID());
                                }
                                break;
                            case 2:
                                if (payInfo != null) {
                                    ToastUtils.show("订单信息请求出错");
                                    Log.e(TAG, "订单信息请求出错 ");
                                }
                                break;
                            case 4:

                                if (payInfo != null) {
                                    ToastUtils.show("请求订单状态出错");
                                    Log.e(TAG, "请求订单状态出错 " + payInfo.getCallbackOrderID());
                                }
                                break;
                            case 1:
                                if (payInfo != null) {
                                    Log.e(TAG, "订单信息返回 " + payInfo.getCallbackOrderID());
                                }
                                break;
                            case 5:
                                if (payInfo != null) {
                                    Log.e(TAG, " 订单状态 打开 " + payInfo.getCallbackOrderID());
                                }
                                break;
                            case 12:
                                if (payInfo != null) {
                                    Log.e(TAG, " 订单状态 关闭 " + payInfo.getCallbackOrderID());
                                }
                                break;
                            default:
                        }
                    }
                });
    }

    /**
     * 小米支付
     *
     * @param orderCode 订单
     */
    public void startXMPay(String orderCode) {
        OrderInfoParam oip = new OrderInfoParam();
        // The device ID is the uppercase MD5 hex of the MAC address, or an empty string when no
        // MAC is known.
        oip.setDeviceID(md5(AppConstant.macAddress));
        oip.setPlatform("12001");
        oip.setSdk_version(Build.VERSION.SDK_INT + "");
        oip.setLanguage("zh");
        oip.setCountry("CN");
        oip.setSn("unknow");
        oip.setMac(AppConstant.macAddress);
        oip.setBiz(116);
        oip.setCodever("3");
        // xiaomi_appid must hold decimal digits, otherwise Integer.parseInt throws
        // NumberFormatException here.
        oip.setAppId(Integer.parseInt(getResources().getString(R.string.xiaomi_appid)));
        oip.setTrxAmount(currentPrice);//注意：金额值的单位为分
        oip.setBizChannel("MI_TV");
        oip.setCustomerOrderId(orderCode);
        oip.setRid("1");
        oip.setOrderDesc("CIBN东方教育|" + currentPolicyName);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = Message.obtain();
                    message.what = HANDLER_UI;
                    // createShortkey runs on the worker thread started below. Its JSON result goes
                    // to handlerUI, which was created on the main thread, so the WebView is
                    // touched only there.
                    message.obj = MitvClient.createShortkey(oip, 0, 0, false);//获取短链接的方法
                    handlerUI.sendMessage(message);
                } catch (MitvCommonException e) {
                    e.printStackTrace();
                    ToastUtils.show("订单创建失败，请稍后重试！");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtils.show("订单创建失败，请稍后重试！");
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Created with the activity, so it handles messages on the main looper.
     */
    public Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_UI:
                    String json = (String) msg.obj;
                    // Status 0 passes the short key to the page's setPayUrl(). The null check on
                    // h5Webview drops results that arrive after onDestroy has cleared the field.
                    XiaoMiPayData xiaoMiPayData = new Gson().fromJson(json, XiaoMiPayData.class);
                    if (xiaoMiPayData != null && h5Webview != null) {
                        if (xiaoMiPayData.getStatus() == 0) {
                            h5Webview.loadUrl("javascript:setPayUrl('" + xiaoMiPayData.getData().getShortKey() + "')");
                        } else {
                            ToastUtils.show("订单创建失败，请稍后重试！");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Shows the "funshion" initialisation failure on the main thread. Its only case is message
     * code 2.
     */
    public Handler handlerUIs = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    ToastUtils.show("初始化失败，请稍后重试~");
                    break;
            }
        }
    };

    /**
     * Returns 32 uppercase hex digits, or an empty string for null or empty input and when MD5 is
     * unavailable.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(str.getBytes());
            StringBuilder sb = new StringBuilder(40);
            for (byte x : bs) {
                // Adds a leading zero for bytes below 0x10, so each byte takes two digits. For
                // example, 0x0A becomes "0a", which is then uppercased to "0A".
                if ((x & 0xff) >> 4 == 0) {
                    sb.append("0").append(Integer.toHexString(x & 0xff));
                } else {
                    sb.append(Integer.toHexString(x & 0xff));
                }
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 风行
     */
    public void startFunShionPay(String orderCode) {
        // Payment only starts after the SDK reports successful initialisation. A failure posts
        // message 2 so that the toast is shown on the main thread.
        mHelper.funInit(getApplicationContext(), new IFunInitCallback() {
            @Override
            public void onInitSuccess(String success) {
                payFunShion(orderCode);
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                Message message = Message.obtain();
                message.what = 2;
                handlerUIs.sendMessage(message);
            }
        });
    }

    public void payFunShion(String orderCode) {
        // Price in yuan as a string, for example 1990 fen becomes "19.9". The order code fills two
        // of the order fields.
        PayOrderData orderData = new PayOrderData("",
                orderCode,
                "1",
                currentPrice / 100f + "",//价格
                currentPolicyName,
                orderCode,
                1,
                "",
                "");
        mHelper.funPayOrderNoAccount(orderData, new IFunPayOrderCallback() {
            @Override
            public void onPayOrderSuccess(String success) {
                isThreePaySuccess = true;
                Log.e(TAG, "onPayOrderSuccess===");
            }

            // Failure and cancel only log. The flag stays as it was, so the next onResume reports
            // the attempt and calls backRoute.
            @Override
            public void onPayOrderFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "onPayOrderFailed===");
            }

            @Override
            public void onPayOrderCancel(int errorCode) {
                Log.e(TAG, "onPayOrderCancel===");
            }
        });
    }

    /**
     * Maps a result code to the flag and a toast: 0 sets success silently, 1 clears it and shows
     * the retry message, 2 returns without touching the flag, and any other code clears it and
     * shows the support message.
     */
    private void setToast(int orderCode) {
        String msg = "";
        if (orderCode == 0) {
            isThreePaySuccess = true;
            msg = "支付成功！";
        } else if (orderCode == 1) {
            isThreePaySuccess = false;
            msg = "支付失败，请重试~";
        } else if (orderCode == 2) {
            //交易异常
            return;
        } else {
            isThreePaySuccess = false;
            msg = "支付异常，请联系客服400-000-0000";
        }
        if(orderCode == 0){
            return;
        }
        ToastUtils.show(msg);
    }

    /**
     * 获取参数
     */
    @JavascriptInterface
    public String getData() {
        // The phone number is sent only when a token exists. The H5 phone is preferred; otherwise
        // the user name is used when hqhy_way is "1".
        String phone = "";
        if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
            if (!TextUtils.isEmpty(AppConstant.hqhy_userPhoneH5)) {
                phone = AppConstant.hqhy_userPhoneH5;
            } else if ("1".equals(AppConstant.hqhy_way)) {
                phone = AppConstant.hqhy_userName;
            }
        }
        // Any exception while building the object, such as a null uiType, makes the method return
        // an empty string instead of partial JSON.
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("token", AppConstant.hqhy_token);
            object.put("phone", phone);
            object.put("userCode", AppConstant.userCode);
            object.put("memberCode", AppConstant.memberCode);
            object.put("hqhy_way", AppConstant.hqhy_way);
            object.put("agentVendorCode", AppConstant.agentCode);
            object.put("serviceComboCode", AppConstant.comboCode);
            object.put("serviceGroupCode", AppConstant.serviceGroupCode);
            object.put("mac", AppConstant.macAddress);
            object.put("STBIP", AppConstant.phoneIP);
            object.put("headUrl", AppConstant.hqhy_userPic);
            //昵称
            object.put("userName", AppConstant.hqhy_userName);
            //接入应用
            object.put("channelApp", AppConstant.channelApp);
            object.put("uiType", AppConstant.uiType.name());
            // threePay is "1" when the channel has a vendor payment flow, so the page knows
            // whether to call tripartitePayment.
            object.put("threePay", getThreePay());
            //saas 租户
            object.put("tenant", AppConstant.SAAS_TENAT);
            json = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("getData", "getData: " + json);
        return json;
    }

    @JavascriptInterface
    public String getPhone() {
        String phone = "";
        // Only hqhy_way "2" or "3" returns the H5 phone; any other way gives an empty string.
        if ("2".equals(AppConstant.hqhy_way) || "3".equals(AppConstant.hqhy_way)) {
            //手机
            phone = AppConstant.hqhy_userPhoneH5;
        }
        return phone;
    }

    @JavascriptInterface
    public void finishH5Activity() {
        Log.e("--------", "finishH5Activity");
        finish();
    }

    /**
     * When true, the back key closes the activity even if the WebView has history.
     */
    @JavascriptInterface
    public void isFinish(boolean status) {
        isFinish = status;
        Log.e("--------", "isFinish:" + isFinish);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (h5Webview != null) {
            // CookieManager is shared by the whole app, so this removes cookies for every WebView
            // in the process, not just this page.
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            h5Webview.clearFormData();
            h5Webview.setWebChromeClient(null);
            h5Webview.setWebViewClient(null);
            h5Webview.getSettings().setJavaScriptEnabled(false);
            h5Webview.clearCache(true);
            // Nulling the field after destroy lets handlerUI skip late Xiaomi results.
            h5Webview.destroy();
            h5Webview = null;
        }
        System.gc();
        System.runFinalization();
        System.gc();
    }


    @Override
    public void onError(ApiException e) {

    }

    /**
     * Every back-key branch returns true, so the framework never handles back here. Other keys go
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理遥控器的返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cleared first, so a payment outcome recorded earlier does not carry over past a back
            // press.
            isThreePaySuccess = false;
            // While the page's success dialog is up, back is swallowed so the user cannot leave
            // before the page finishes.
            if (isShowPaySuccess) {
                return true;
            }
            // Back is handled in this order: QR view open, then WebView history (unless isFinish),
            // then closing the activity.
            if (isOpenQr) {
                h5Webview.loadUrl("javascript:homeBack()");
                return true;
            } else {
                if (h5Webview.canGoBack()){
                    if (isFinish) {
                        finish();
                    } else {
                        // Hides any error text from the current page before going back, so it does
                        // not cover the previous page.
                        errorTv.setVisibility(View.GONE);
                        h5Webview.goBack();
                    }
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getThreePay(){
        //0：小米；1：当贝；2：沙发；3：酷开；4：风行；5：阿里云
        int threePay = -1;
        // AppConstant.channel must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (AppConstant.channel) {
            case "xiaomi":
                //小米
                threePay = 0;
                break;
            case "dangbei":
                //当贝
                threePay = 1;
                break;
            case "shafa":
                //沙发
                threePay = 2;
                break;
            case "coocaa":
                //酷开
                threePay = 3;
                break;
            case "funshion":
                //风行
                threePay = 4;
                break;
            case "aliyun":
                //阿里云
                threePay = 5;
                break;
        }
        // The check is true exactly when a case above matched. For example, "dangbei" gives 1 and
        // so "1", and any unmatched channel stays -1 and gives "0".
        return (threePay == 0 || threePay == 1 || threePay == 2 || threePay == 3 || threePay == 4 || threePay == 5) ? "1" : "0";
    }
}
