/*
 * Event recording where focus sits on the search page: position is an index within the area named
 * by type, keyboard (0) or result list (1).
 */
package cn.braletor.ott.education.event;

/**
 * 搜索页焦点位置：type 0 键盘，1 结果列表
 */
public class SearchFocusEvent {

    private int position;
    private int type;

    public SearchFocusEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
