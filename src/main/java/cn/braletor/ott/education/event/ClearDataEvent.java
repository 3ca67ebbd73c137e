/*
 * Carries the raw type string from a push; receivers compare it to decide whether to wipe local
 * user data.
 */
package cn.braletor.ott.education.event;

/**
 * 清除本地用户数据（推送下发，"1" 表示清除）
 */
public class ClearDataEvent {

    private String type;

    public ClearDataEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
