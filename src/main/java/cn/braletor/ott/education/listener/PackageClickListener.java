/*
 * Callback for a chosen package, passing its postUrl, location, list position and price entry.
 */
package cn.braletor.ott.education.listener;

import cn.braletor.ott.education.entity.OrderPricesData;

/**
 * 套餐选择点击
 */
public interface PackageClickListener {
    void clickItem(String postUrl, String location, int position, OrderPricesData.PackagePriceListBean packagePriceListBean);
}
