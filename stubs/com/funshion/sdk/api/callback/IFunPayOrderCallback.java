// Stands in for the Funshion TV store payment SDK (com.funshion.sdk), not served by any registry. There is no store
// here: every payment answers "failed" (unpaid) unless a test has called FunSdkHelper.setPaidForTest(true).
package com.funshion.sdk.api.callback;

public interface IFunPayOrderCallback {
    void onPayOrderSuccess(String success);

    void onPayOrderFailed(int errorCode, String errorMsg);

    void onPayOrderCancel(int errorCode);
}
