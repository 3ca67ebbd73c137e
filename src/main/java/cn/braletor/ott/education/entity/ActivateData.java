/*
 * Read-only holder for an activation result: package code and name, policy name and expiry. All
 * four are strings, and expireTime stays text rather than a parsed time.
 */
package cn.braletor.ott.education.entity;

/**
 * 卡密激活结果（ccms_api/api/card/activate）：开通的套餐、政策和到期时间
 */
public class ActivateData {

    private String packageCode;
    private String packageName;
    private String policyName;
    private String expireTime;

    public String getPackageCode() {
        return packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
