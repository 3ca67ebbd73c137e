/*
 * Holds the result of device initialisation: user, domain and agent codes, the server clock in
 * seconds, and a list of service groups that each carry only a code. It has getters but no
 * setters, so the private fields are filled reflectively, and any field left unset keeps its Java
 * default of null or 0.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 设备初始化结果
 */
public class InitData {
    /**
     * 用户编码
     */
    private String userCode;
    /**
     * 域编码
     */
    private String domainCode;
    /**
     * 代理商编码
     */
    private String agentCode;
    /**
     * 服务器时间（秒）
     */
    private long serverTime;
    /**
     * 服务组
     */
    private List<ServiceGroupListBean> serviceGroupList;

    public String getUserCode() {
        return userCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public String getAgentCode() {
        return agentCode;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with a millisecond clock, so 90
     * becomes 90000.
     */
    public long getServerTime() {
        return serverTime;
    }

    /**
     * Null, not an empty list, when the list was never set, so check it before iterating.
     */
    public List<ServiceGroupListBean> getServiceGroupList() {
        return serviceGroupList;
    }

    public static class ServiceGroupListBean {
        /**
         * 服务组编码
         */
        private String serviceGroupCode;

        public String getServiceGroupCode() {
            return serviceGroupCode;
        }
    }
}
