/*
 * Event whose boolean flag tells the My page to clear its remembered focus position.
 */
package cn.braletor.ott.education.event;

/**
 * 我的页面清除焦点记录
 */
public class MyClearDataEvent {

    private boolean flag;

    public MyClearDataEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
