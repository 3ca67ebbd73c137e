/*
 * Wraps one HTML agreement string, which the getter returns unchanged, or null if unset.
 */
package cn.braletor.ott.education.entity;

/**
 * 服务协议
 */
public class ProtocolData {
    /**
     * 协议内容（HTML）
     */
    private String content;

    public String getContent() {
        return content;
    }
}
