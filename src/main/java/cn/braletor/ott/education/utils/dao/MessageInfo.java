/*
 * Plain entity for one system message row: an autoincrement local key, a unique UUID, a channel
 * flag, a type string, a JSON content string and a read flag.
 */
package cn.braletor.ott.education.utils.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 推送的系统消息（热修复 HOTFIX、运营壁纸 PAPPER 等），msgContent 是对应业务的 JSON
 */
@Entity
public class MessageInfo {

    /**
     * Null before insert; DaoManager treats the highest value as the newest message.
     */
    @Id(autoincrement = true)
    private Long localId;
    /**
     * Unique, so insertOrReplace with a repeated UUID replaces the earlier row.
     */
    @Index(unique = true)
    private String UUID;
    /**
     * DaoManager.queryNearMessageInfo filters on this flag.
     */
    private boolean isSingle;//单播频道（频道名含 "#"）
    /**
     * Starts as "" rather than null, so an untyped new message is matched by equality with other
     * empty-typed rows, while an explicit null is matched through IS NULL in DaoManager.
     */
    private String msgType = "";
    private String msgContent;
    /**
     * false for a new message until it is set.
     */
    private boolean isRead;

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

    public boolean getIsSingle() {
        return isSingle;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        return "MessageInfo{UUID='" + UUID + "', isSingle=" + isSingle + ", msgType='" + msgType
                + "', msgContent='" + msgContent + "', isRead=" + isRead + "}";
    }
}
