/*
 * Generic event sent over RxBus; its integer type selects an action such as scrolling to the top
 * or toggling the overlay.
 */
package cn.braletor.ott.education.event;

/**
 * RxBus 事件：0 滚动到顶部，3 刷新订单状态，4/5 显示/隐藏遮罩
 */
public class RxbusEvent {

    private int eventType;

    public RxbusEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
