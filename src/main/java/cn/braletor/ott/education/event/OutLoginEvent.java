/*
 * Event posted after login so the push service reconnects; the boolean is carried as-is to the
 * receiver.
 */
package cn.braletor.ott.education.event;

/**
 * 登录成功后通知 AAAService 重新连接推送
 */
public class OutLoginEvent {

    private boolean outLogin;

    public OutLoginEvent(boolean outLogin) {
        this.outLogin = outLogin;
    }

    public boolean isOutLogin() {
        return outLogin;
    }
}
