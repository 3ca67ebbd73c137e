// Stands in for the Aliyun (YunOS) TV app payment SDK (com.yunos.tv.apppaysdk), not served by any registry. There is
// no store here: a created order answers "unpaid" (WAIT_BUYER_PAY) unless a test has called
// AppPaySDK.setPaidForTest(true).
package com.yunos.tv.apppaysdk.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

public class AppPaySDK {

    private static final AppPaySDK instance = new AppPaySDK();
    private static boolean initialised;
    private static boolean paidForTest;

    public static void init(Context context, String appKey, String appSecret) {
        initialised = true;
    }

    public static AppPaySDK getInstance() {
        return instance;
    }

    /** For tests only: makes the next orders report PAID (true) or unpaid again (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Creates the order, then reports its pay status; answers come on the main thread, as the SDK's would.
     */
    public void createOrder(CreateOrderParams params, CreateOrderCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!initialised) {
            main.post(() -> callBack.createOrderFailed(new BusinessError("SDK_NOT_INIT", "AppPaySDK.init was not called")));
            return;
        }
        if (TextUtils.isEmpty(params.getOrderNo()) || TextUtils.isEmpty(params.getPrice())) {
            main.post(() -> callBack.createOrderFailed(new BusinessError("PARAM_ERROR", "orderNo and price are required")));
            return;
        }
        String status = paidForTest ? "PAID" : "WAIT_BUYER_PAY";
        main.post(() -> {
            callBack.createOrderSuccess(params.getOrderNo());
            callBack.orderPayStatus(new OrderPayStatus(status));
        });
    }
}
