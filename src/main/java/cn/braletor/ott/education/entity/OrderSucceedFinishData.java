/*
 * One-flag mutable event: the sender sets it with setFinish, the receiver reads isFinish, and a
 * new instance starts false.
 */
package cn.braletor.ott.education.entity;

/**
 * 订购成功事件（EventBus），收到后关闭开通VIP页
 */
public class OrderSucceedFinishData {
    /**
     * 是否关闭
     */
    private boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
