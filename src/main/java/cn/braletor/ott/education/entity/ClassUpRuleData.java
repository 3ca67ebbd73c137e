/*
 * Wraps a list of upgrade rules. Each rule ties a member type to a source package known only by
 * name and a target package known by both code and name.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 会员升级规则（crm_api/vipRights/queryUpgradeRules）：会员类型下由哪个权益包升到哪个权益包
 */
public class ClassUpRuleData {

    private List<RuleBean> ruleList;

    public List<RuleBean> getRuleList() {
        return ruleList;
    }

    /**
     * Only the target package has a code; the source package is identified by name alone, so it
     * cannot be looked up by code from a rule.
     */
    public static class RuleBean {
        /**
         * 会员类型编号
         */
        private String memberTypeCode;
        /**
         * 会员类型名
         */
        private String memberTypeName;
        /**
         * 原权益包名称
         */
        private String oldRightPkgName;
        /**
         * 升级后的权益包编号
         */
        private String packageCode;
        /**
         * 升级后的权益包名称
         */
        private String newRightPkgName;

        public String getMemberTypeCode() {
            return memberTypeCode;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public String getOldRightPkgName() {
            return oldRightPkgName;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getNewRightPkgName() {
            return newRightPkgName;
        }
    }
}
