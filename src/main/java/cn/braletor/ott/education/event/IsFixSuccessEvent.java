/*
 * Event reporting whether the hot-fix patch loaded, exposed as a public field.
 */
package cn.braletor.ott.education.event;

/**
 * 热修复补丁加载结果
 */
public class IsFixSuccessEvent {

    public boolean isSuccess;

    public IsFixSuccessEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
