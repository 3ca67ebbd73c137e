// Stands in for the Coocaa (Skyworth) TV store payment SDK (com.coocaa.ccapi), not served by any registry. There is
// no store here: every purchase answers "failed" (unpaid) unless a test has called CcApi.setPaidForTest(true).
package com.coocaa.ccapi;

/**
 * The order handed to the store's purchase screen.
 */
public class OrderData {

    private String appcode;
    private String productName;
    private String productType;
    private String specialType;
    String tradeId;
    private double amount;

    public void setappcode(String appcode) {
        this.appcode = appcode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    /** In yuan. */
    public void setamount(double amount) {
        this.amount = amount;
    }
}
