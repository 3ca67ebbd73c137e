/*
 * Read-only card verification result naming the card, the package and policy it grants, and a
 * code; all values are text and are null when absent.
 */
package cn.braletor.ott.education.entity;

/**
 * 卡密校验结果（ccms_api/api/card/verification）：卡对应的套餐和政策
 */
public class VerificationData {

    private String code;
    private String cardName;
    private String packageCode;
    private String packageName;
    private String policyCode;

    public String getCode() {
        return code;
    }

    public String getCardName() {
        return cardName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPolicyCode() {
        return policyCode;
    }
}
