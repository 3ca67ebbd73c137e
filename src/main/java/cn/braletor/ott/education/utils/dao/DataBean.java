/*
 * Plain entity for one message row, mapped by DataBeanDao. It holds an autoincrement local key, a
 * unique UUID, text fields that are stored and read back exactly as given, and a read flag.
 */
package cn.braletor.ott.education.utils.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * CRM 推送消息（首页消息弹窗：标题、内容，点击按 actionType/action 跳转），由推送的 JSON 解析而来，存在本地数据库，每种 actionType 只留一条
 */
@Entity
public class DataBean {

    /**
     * Null until the row is inserted; the DAO writes the new row id back here, and while it is
     * null SQLite assigns the next id.
     */
    @Id(autoincrement = true)
    private Long localId;
    /**
     * Unique: insertOrReplace with a repeated UUID replaces the old row. Several rows may have a
     * null UUID, because SQLite allows multiple NULLs in a unique index.
     */
    @Index(unique = true)
    private String UUID;
    /**
     * Kept as text; DaoManager sorts on it as a string.
     */
    private String serverTime;//yyyy-MM-dd HH:mm:ss
    /**
     * Also kept as text; nothing here converts it to a number.
     */
    private String lifeCycle;//有效期，小时
    /**
     * Stored as 0 or 1 in a NOT NULL column, and false by default.
     */
    private boolean isRead;
    private String actionType;
    private String action;
    private String title;
    private String content;

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(String lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // localId is left out of the text.
        return "DataBean{UUID='" + UUID + "', serverTime='" + serverTime + "', lifeCycle='" + lifeCycle
                + "', isRead=" + isRead + ", actionType='" + actionType + "', action='" + action
                + "', title='" + title + "', content='" + content + "'}";
    }
}
