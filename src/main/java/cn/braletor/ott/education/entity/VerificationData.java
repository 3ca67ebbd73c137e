package cn.braletor.ott.education.entity;

/**
 * 卡密校验结果（ccms_api/api/card/verification）。
 * No member is read yet.
 */
public class VerificationData {
}
