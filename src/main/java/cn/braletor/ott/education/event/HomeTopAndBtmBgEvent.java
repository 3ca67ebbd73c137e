/*
 * Event whose integer flag tells the home screen which top and bottom background state to show.
 */
package cn.braletor.ott.education.event;

/**
 * 首页顶部/底部背景切换：2 内容获得焦点，3 重新显示工具栏
 */
public class HomeTopAndBtmBgEvent {

    private int flag;

    public HomeTopAndBtmBgEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
