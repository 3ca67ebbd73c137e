/*
 * Creates one DataBeanDao and one MessageInfoDao for a database, each from its own copy of the
 * master's config set to the chosen identity scope. It then registers them by entity class, so
 * session calls such as deleteAll can find the right DAO.
 */
package cn.braletor.ott.education.utils.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DataBeanDao and MessageInfoDao (what greenDAO's Gradle plugin generates, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DataBeanDao dataBeanDao;
    private final MessageInfoDao messageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that setting the identity scope here leaves the master's shared
        // config, which later sessions copy, unchanged.
        DaoConfig dataBeanDaoConfig = daoConfigMap.get(DataBeanDao.class).clone();
        dataBeanDaoConfig.initIdentityScope(type);
        DaoConfig messageInfoDaoConfig = daoConfigMap.get(MessageInfoDao.class).clone();
        messageInfoDaoConfig.initIdentityScope(type);

        dataBeanDao = new DataBeanDao(dataBeanDaoConfig, this);
        messageInfoDao = new MessageInfoDao(messageInfoDaoConfig, this);

        // Maps each entity class to its DAO; DaoManager's deleteDataBean(entityClass) relies on
        // this lookup.
        registerDao(DataBean.class, dataBeanDao);
        registerDao(MessageInfo.class, messageInfoDao);
    }

    public DataBeanDao getDataBeanDao() {
        return dataBeanDao;
    }

    public MessageInfoDao getMessageInfoDao() {
        return messageInfoDao;
    }
}
