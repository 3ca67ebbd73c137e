// Stands in for the Shafa TV store payment SDK (com.xmxgame.pay), not served by any registry. There is no store
// here: every payment answers "order closed" (status 12, unpaid) unless a test has called
// XMXPayManager.setPaidForTest(true), which answers "paid" (status 11).
package com.xmxgame.pay;

import org.json.JSONObject;

/**
 * The goods to pay for; the store fills in its own order id.
 */
public class PayInfo {

    private JSONObject customData;
    private String name;
    private int quantity;
    private double price;
    private String callbackOrderID;

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /** In yuan. */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getCallbackOrderID() {
        return callbackOrderID;
    }

    void setCallbackOrderID(String callbackOrderID) {
        this.callbackOrderID = callbackOrderID;
    }
}
