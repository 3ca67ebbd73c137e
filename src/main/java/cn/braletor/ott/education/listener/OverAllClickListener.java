/*
 * Functional callback for click navigation: a lambda implements clickListener, and the default
 * clickItem forwards the same three arguments, so both names reach one handler.
 */
package cn.braletor.ott.education.listener;

/**
 * 通用点击跳转：action 为跳转动作，code 为内容编码。
 * 实现者写 clickListener（也可用 lambda），适配器调用 clickItem，两者是同一个回调。
 */
@FunctionalInterface
public interface OverAllClickListener {
    void clickListener(String action, String code, int position);

    default void clickItem(String action, String code, int position) {
        clickListener(action, code, position);
    }
}
