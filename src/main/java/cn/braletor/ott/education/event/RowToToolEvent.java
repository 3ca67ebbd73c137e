/*
 * Event telling the home screen to show or hide its toolbar; the value can be read through the
 * public field or through isShow.
 */
package cn.braletor.ott.education.event;

/**
 * 首页工具栏显示/隐藏；MyFragment 直接读字段，MainActivity 读方法
 */
public class RowToToolEvent {

    public boolean isShow;

    public RowToToolEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
