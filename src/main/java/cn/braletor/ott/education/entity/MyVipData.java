/*
 * Holds a user's membership status and a list of membership change records, as plain values with
 * no logic of its own. Each outer setter stores exactly what it is given and each getter returns
 * it unchanged, so the record list is shared by reference rather than copied. Every record is a
 * static nested VipRecordListData, so records can be built on their own and added to the list.
 * Membership and upgrade times are kept as raw strings and are never parsed, compared or checked
 * against each other.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

public class MyVipData {

    /**
     * 是否是会员
     */
    private String isVip;
    /**
     * 当前时间
     */
    private long currentTimeStamp;
    /**
     * 会员升级信息
     */
    private List<VipRecordListData> vipRecordList;

    /**
     * Returns the membership flag as the stored text rather than a boolean, so callers must
     * compare strings. It is null until setIsVip runs, and any text is accepted.
     */
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * A primitive long, so it reads 0 until set. Nothing here relates it to the string times in
     * the records, and no unit is fixed by this class.
     */
    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    /**
     * Returns the stored list itself, or null if setVipRecordList was never called. Adding to or
     * removing from the returned list changes this object's contents.
     */
    public List<VipRecordListData> getVipRecordList() {
        return vipRecordList;
    }

    public void setVipRecordList(List<VipRecordListData> vipRecordList) {
        this.vipRecordList = vipRecordList;
    }

    /**
     * A static nested record, so it can be created as new MyVipData.VipRecordListData() without an
     * outer instance. All fields are independent: an expireTime earlier than effectTime, or
     * matching old and new member codes, is stored as-is.
     */
    public static class VipRecordListData {

        /**
         * Primitive int, so a record whose id was never set reports 0 rather than null.
         */
        private int id;
        /**
         * 会员类型编号
         */
        private String memberTypeCode;
        /**
         * 用户平台
         */
        private String platform;
        /**
         * 会员类型epg名
         */
        private String memberEpgName;
        /**
         * 会员类型控制台名
         */
        private String memberConsoleName;
        /**
         * 会员生效时间
         */
        private String effectTime;
        /**
         * 会员失效时间
         */
        private String expireTime;
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 升级时间
         */
        private String updateTime;
        /**
         * 编码
         */
        private String code;
        /**
         * 收银台会员编码
         */
        private String memberCode;
        /**
         * 原会员名称
         */
        private String oldMemberTypeName;
        /**
         * 原会员编号
         */
        private String oldMemberTypeCode;
        /**
         * 新会员名称
         */
        private String newMemberTypeName;
        /**
         * 新会员编号
         */
        private String newMemberTypeCode;

        /**
         * 原权益包名称
         */
        private String oldRightPkgName;

        /**
         * 新权益包名称
         */
        private String newRightPkgName;

        /**
         * 原权益包编号
         */
        private String oldRightPkgCode;

        /**
         * 是否是升级的记录
         */
        private boolean isUpgrade;

        /**
         * Because the getter is isUpgrade and the setter is setUpgrade, JavaBeans introspection
         * names this property upgrade. The backing field is still named isUpgrade. It reads false
         * until set.
         */
        public boolean isUpgrade() {
            return isUpgrade;
        }

        public void setUpgrade(boolean upgrade) {
            isUpgrade = upgrade;
        }

        public String getOldRightPkgName() {
            return oldRightPkgName;
        }

        public void setOldRightPkgName(String oldRightPkgName) {
            this.oldRightPkgName = oldRightPkgName;
        }

        public String getNewRightPkgName() {
            return newRightPkgName;
        }

        public void setNewRightPkgName(String newRightPkgName) {
            this.newRightPkgName = newRightPkgName;
        }

        public String getOldRightPkgCode() {
            return oldRightPkgCode;
        }

        public void setOldRightPkgCode(String oldRightPkgCode) {
            this.oldRightPkgCode = oldRightPkgCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw time string. Comparing two of these with compareTo orders them by
         * characters. That matches time order only when both strings share one fixed-width format,
         * because "9:00".compareTo("10:00") is positive.
         */
        public String getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        /**
         * Like effectTime, this is a raw string. Any expiry check has to parse it outside this
         * class.
         */
        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberConsoleName() {
            return memberConsoleName;
        }

        public void setMemberConsoleName(String memberConsoleName) {
            this.memberConsoleName = memberConsoleName;
        }

        public String getMemberEpgName() {
            return memberEpgName;
        }

        public void setMemberEpgName(String memberEpgName) {
            this.memberEpgName = memberEpgName;
        }

        public String getMemberTypeCode() {
            return memberTypeCode;
        }

        public void setMemberTypeCode(String memberTypeCode) {
            this.memberTypeCode = memberTypeCode;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The old and new member type codes and names are four separate fields. Setting one never
         * updates its paired code or name.
         */
        public String getOldMemberTypeCode() {
            return oldMemberTypeCode;
        }

        public void setOldMemberTypeCode(String oldMemberTypeCode) {
            this.oldMemberTypeCode = oldMemberTypeCode;
        }

        public String getOldMemberTypeName() {
            return oldMemberTypeName;
        }

        public void setOldMemberTypeName(String oldMemberTypeName) {
            this.oldMemberTypeName = oldMemberTypeName;
        }

        public String getNewMemberTypeCode() {
            return newMemberTypeCode;
        }

        public void setNewMemberTypeCode(String newMemberTypeCode) {
            this.newMemberTypeCode = newMemberTypeCode;
        }

        public String getNewMemberTypeName() {
            return newMemberTypeName;
        }

        public void setNewMemberTypeName(String newMemberTypeName) {
            this.newMemberTypeName = newMemberTypeName;
        }
    }
}
