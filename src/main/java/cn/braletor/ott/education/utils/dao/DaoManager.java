/*
 * Holds one greenDAO session on the push-message database and wraps the queries for its two
 * entities. initGreenDao must run before any other method, since daoSession stays null until then.
 * The typed inserts delete rows with the same type value and insert the new row within one
 * transaction. The "latest" queries take the row with the highest localId, and DataBean is ordered
 * by serverTime first.
 */
package cn.braletor.ott.education.utils.dao;

import android.content.Context;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 推送消息的本地库（greenDAO）。
 * 规则：insertType* 每种类型只留一条（新的替换旧的）；查询 "最新" 时，DataBean 按 serverTime 再按存入顺序取最后一条，
 * MessageInfo 按存入顺序取最后一条。UUID 唯一，同一条消息再次存入时替换旧行
 */
public class DaoManager {

    private static final String DB_NAME = "guttv_message.db";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DaoManager instance;

    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void initGreenDao(Context context) {
        // DevOpenHelper drops and recreates every table when the schema version changes, so stored
        // messages are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // With IdentityScopeType.None, each query builds new entity objects instead of reusing
        // ones cached in the session.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    /**
     * 最近存入的一条消息
     *
     * @param isSingle 单播频道（true）或广播频道（false）的消息
     */
    public MessageInfo queryNearMessageInfo(boolean isSingle) {
        // The highest autoincrement localId is the most recently inserted row; limit(1) keeps
        // unique() from throwing on many matches, and it returns null when nothing matches.
        return daoSession.getMessageInfoDao().queryBuilder()
                .where(MessageInfoDao.Properties.IsSingle.eq(isSingle))
                .orderDesc(MessageInfoDao.Properties.LocalId)
                .limit(1).unique();
    }

    public void insertMessageInfo(MessageInfo messageInfo) {
        // The replace fires on a conflict with the primary key or the unique UUID index, so
        // storing a message again under the same UUID swaps out the old row.
        daoSession.getMessageInfoDao().insertOrReplace(messageInfo);
    }

    /**
     * 按 msgType 只留一条：先删同类型的旧消息再存入
     */
    public void insertTypeMessageInfo(MessageInfo messageInfo) {
        MessageInfoDao dao = daoSession.getMessageInfoDao();
        // The delete and the insert share one transaction, so if either throws, the earlier row of
        // that type stays in place.
        daoSession.runInTx(() -> {
            dao.queryBuilder().where(sameValue(MessageInfoDao.Properties.MsgType, messageInfo.getMsgType()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insertOrReplace(messageInfo);
        });
    }

    /**
     * 某类型最近存入的一条消息，没有时为 null
     */
    public MessageInfo queryNearTypeMessageInfo(String msgType) {
        return daoSession.getMessageInfoDao().queryBuilder()
                .where(sameValue(MessageInfoDao.Properties.MsgType, msgType))
                .orderDesc(MessageInfoDao.Properties.LocalId)
                .limit(1).unique();
    }

    /**
     * serverTime 最新的一条 CRM 消息，没有时为 null
     */
    public DataBean queryNearDataBean() {
        // serverTime is text, so it orders as a string, which follows time order only for
        // fixed-width formats; rows with the same serverTime go to the higher localId.
        return daoSession.getDataBeanDao().queryBuilder()
                .orderDesc(DataBeanDao.Properties.ServerTime, DataBeanDao.Properties.LocalId)
                .limit(1).unique();
    }

    /**
     * 按 actionType 只留一条：先删同类型的旧消息再存入
     */
    public void insertTypeDataBean(DataBean dataBean) {
        DataBeanDao dao = daoSession.getDataBeanDao();
        daoSession.runInTx(() -> {
            dao.queryBuilder().where(sameValue(DataBeanDao.Properties.ActionType, dataBean.getActionType()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insertOrReplace(dataBean);
        });
    }

    /**
     * 清空某个实体的表（退出、切换账号时清掉 CRM 消息）
     */
    public <T> void deleteDataBean(Class<T> entityClass) {
        // Works for any entity class registered in the session and removes every row of that
        // class's table.
        daoSession.deleteAll(entityClass);
    }

    private static WhereCondition sameValue(Property property, String value) {
        // A null value must match through IS NULL, because "= NULL" matches no SQL row; with this,
        // a row without a type still replaces an earlier row without a type.
        return value == null ? property.isNull() : property.eq(value);
    }
}
