/*
 * Event marking the card-key page as started (true) or ended (false), so push popups can pause
 * while it is open.
 */
package cn.braletor.ott.education.event;

/**
 * 卡密页面开始/结束：开始时 AAAService 暂停弹出推送消息
 */
public class CardKeyMessageEvent {

    private boolean isStart;

    public CardKeyMessageEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
