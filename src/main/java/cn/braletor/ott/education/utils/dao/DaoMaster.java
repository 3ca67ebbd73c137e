package cn.braletor.ott.education.utils.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (what greenDAO's Gradle plugin generates, written by hand).
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes DevOpenHelper drop and recreate every table on the next open, which loses
     * all stored messages.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity must also be added to dropAllTables, to the constructor's registrations and
        // to DaoSession.
        DataBeanDao.createTable(db, ifNotExists);
        MessageInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DataBeanDao.dropTable(db, ifExists);
        MessageInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration creates the DaoConfig that each session clones. Without it, DaoSession gets
        // a null config.
        registerDaoClass(DataBeanDao.class);
        registerDaoClass(MessageInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope caches entities by key. DaoManager uses the overload below with None
        // instead.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false is fine here, since the tables cannot exist yet in a brand-new file.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Everything is dropped and recreated instead of migrated, so existing rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
