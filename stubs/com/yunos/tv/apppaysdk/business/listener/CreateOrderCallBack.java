// Stands in for the Aliyun (YunOS) TV app payment SDK (com.yunos.tv.apppaysdk), not served by any registry. There is
// no store here: a created order answers "unpaid" (WAIT_BUYER_PAY) unless a test has called
// AppPaySDK.setPaidForTest(true).
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;

public interface CreateOrderCallBack {

    void requestFailure(String message, Exception e);

    void createOrderSuccess(String orderNo);

    void createOrderFailed(BusinessError businessError);

    void orderPayStatus(OrderPayStatus orderPayStatus);
}
