/*
 * App-wide event told apart only by an integer type, such as the per-minute clock tick or a
 * network change.
 */
package cn.braletor.ott.education.event;

/**
 * 全局事件：1 每分钟时间刷新，2 网络变化
 */
public class GlobalEvent {

    private int eventType;

    public GlobalEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
