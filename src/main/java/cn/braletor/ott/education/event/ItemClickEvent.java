/*
 * Event describing a clicked list item: type tells which screen sent it, while actionName and code
 * choose the navigation target. The short constructor leaves name and picUrl null.
 */
package cn.braletor.ott.education.event;

/**
 * 列表项点击：type 区分来源（0 首页，3 搜索键盘，4/5 搜索结果与专题），actionName 和 code 用于跳转
 */
public class ItemClickEvent {

    private int type;
    private String actionName;
    private String code;
    private String name;
    private String picUrl;

    public ItemClickEvent(int type, String actionName, String code) {
        this.type = type;
        this.actionName = actionName;
        this.code = code;
    }

    /**
     * Chains to the short constructor, then adds the name and picture address for targets that
     * need a title and image.
     */
    public ItemClickEvent(int type, String actionName, String code, String name, String picUrl) {
        this(type, actionName, code);
        this.name = name;
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
