/*
 * Event asking the home navigation bar to take focus (true) or let it go (false).
 */
package cn.braletor.ott.education.event;

/**
 * 让首页导航栏获得焦点
 */
public class LetNavFocusEvent {

    private boolean isFocus;

    public LetNavFocusEvent(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public boolean isFocus() {
        return isFocus;
    }
}
