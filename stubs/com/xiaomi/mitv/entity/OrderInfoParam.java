// Stands in for the Xiaomi TV store payment SDK (com.xiaomi.mitv), not served by any registry. There is no store
// here: an order gets no payment link, so it stays unpaid.
package com.xiaomi.mitv.entity;

/**
 * The order sent to the store to get a payment short link.
 */
public class OrderInfoParam {

    private String deviceID;
    private String platform;
    private String sdk_version;
    private String language;
    private String country;
    private String sn;
    private String mac;
    private int biz;
    private String codever;
    private int appId;
    private int trxAmount;
    private String bizChannel;
    private String customerOrderId;
    private String rid;
    private String orderDesc;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCodever(String codever) {
        this.codever = codever;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /** In fen (1/100 yuan). */
    public void setTrxAmount(int trxAmount) {
        this.trxAmount = trxAmount;
    }

    public void setBizChannel(String bizChannel) {
        this.bizChannel = bizChannel;
    }

    public void setCustomerOrderId(String customerOrderId) {
        this.customerOrderId = customerOrderId;
    }

    public String getCustomerOrderId() {
        return customerOrderId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
}
