/*
 * Event whose count field is a state code for the message red dot, not a real number of messages.
 */
package cn.braletor.ott.education.event;

/**
 * 消息红点：0 清除，1 新的其他消息，2 新的优惠券消息
 */
public class MyMessageRedEvent {

    private int count;

    public MyMessageRedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
