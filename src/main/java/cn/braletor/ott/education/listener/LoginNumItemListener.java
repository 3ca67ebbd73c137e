/*
 * Keypad callbacks: a digit string typed, one character deleted, or everything cleared.
 */
package cn.braletor.ott.education.listener;

/**
 * 登录数字键盘：输入数字、删除一位、清空
 */
public interface LoginNumItemListener {
    void numItemClick(String num);
    void deleteItemClick();
    void clearItemClick();
}
