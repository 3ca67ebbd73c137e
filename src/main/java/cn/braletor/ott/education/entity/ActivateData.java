package cn.braletor.ott.education.entity;

/**
 * 卡密激活结果（ccms_api/api/card/activate）。
 * No member is read yet; the card-key screens that use it are not in the tree.
 */
public class ActivateData {
}
