package cn.braletor.ott.education.entity;

/**
 * 用户已订购的全部产品（bms_api/price!getUserProductAll）。
 * No member is read.
 */
public class OrderAllPricesData {
}
