// Stands in for the Funshion TV store payment SDK (com.funshion.sdk), not served by any registry. There is no store
// here: every payment answers "failed" (unpaid) unless a test has called FunSdkHelper.setPaidForTest(true).
package com.funshion.sdk.api.callback;

public interface IFunInitCallback {
    void onInitSuccess(String success);

    void onInitFailed(int errorCode, String errorMsg);
}
