package cn.braletor.ott.education.entity;

/**
 * 会员升级规则（crm_api/vipRights/queryUpgradeRules）。
 * No member is read yet; the member-centre screen is not in the tree.
 */
public class ClassUpRuleData {
}
