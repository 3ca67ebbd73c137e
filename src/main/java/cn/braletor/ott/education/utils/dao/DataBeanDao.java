/*
 * Maps DataBean to the DATA_BEAN table for greenDAO. It creates and drops the table and its unique
 * UUID index, binds each field to a statement slot for insert and update, reads cursor columns
 * back into entities, and writes the row id back into the entity. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets all follow
 * one column order. A new field must take the same position in all four, or values land in the
 * wrong columns.
 */
package cn.braletor.ott.education.utils.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_BEAN" (what greenDAO's Gradle plugin generates for {@link DataBean}, written by hand).
 */
public class DataBeanDao extends AbstractDao<DataBean, Long> {

    public static final String TABLENAME = "DATA_BEAN";

    /**
     * Properties of entity DataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in the _id column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property UUID = new Property(1, String.class, "UUID", false, "UUID");
        public final static Property ServerTime = new Property(2, String.class, "serverTime", false, "SERVER_TIME");
        public final static Property LifeCycle = new Property(3, String.class, "lifeCycle", false, "LIFE_CYCLE");
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
        public final static Property ActionType = new Property(5, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property Action = new Property(6, String.class, "action", false, "ACTION");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
    }

    public DataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, both the table and the index creation are skipped when they already
        // exist; without it, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only IS_READ is NOT NULL; the text columns accept NULL, which is what the binding leaves
        // for null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"UUID\" TEXT," + // 1: UUID
                "\"SERVER_TIME\" TEXT," + // 2: serverTime
                "\"LIFE_CYCLE\" TEXT," + // 3: lifeCycle
                "\"IS_READ\" INTEGER NOT NULL ," + // 4: isRead
                "\"ACTION_TYPE\" TEXT," + // 5: actionType
                "\"ACTION\" TEXT," + // 6: action
                "\"TITLE\" TEXT," + // 7: title
                "\"CONTENT\" TEXT);"); // 8: content
        // This unique index on UUID is what lets insertOrReplace swap out a row with a repeated
        // UUID.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DATA_BEAN_UUID ON \"DATA_BEAN\" (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_BEAN\"");
    }

    /**
     * Statements are reused, so clearBindings comes first: without it, a slot skipped for a null
     * field would keep the previous entity's value instead of NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataBean entity) {
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Slots are 1-based, so ordinal n binds at n+1; a null localId leaves slot 1 NULL, and
            // SQLite then picks the next id.
            stmt.bindLong(1, localId);
        }
        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(2, UUID);
        }
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(3, serverTime);
        }
        String lifeCycle = entity.getLifeCycle();
        if (lifeCycle != null) {
            stmt.bindString(4, lifeCycle);
        }
        // The boolean becomes 1 or 0 to satisfy the NOT NULL column.
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(6, actionType);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(7, action);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement type; greenDAO uses whichever overload
     * matches its statement type, so both must stay the same.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataBean entity) {
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(2, UUID);
        }
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(3, serverTime);
        }
        String lifeCycle = entity.getLifeCycle();
        if (lifeCycle != null) {
            stmt.bindString(4, lifeCycle);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(6, actionType);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(7, action);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor, so the same reader works when
     * other columns come first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Fills a new entity through the in-place reader below, so the field mapping lives in one
     * method.
     */
    @Override
    public DataBean readEntity(Cursor cursor, int offset) {
        DataBean entity = new DataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Each text column turns NULL back into null, so null fields come through a save and load
     * unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, DataBean entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUUID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLifeCycle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero value reads as true.
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
        entity.setActionType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Stores the SQLite row id in the entity, so it has its key after insert and later updates or
     * deletes hit the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DataBean entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(DataBean entity) {
        return entity != null ? entity.getLocalId() : null;
    }

    /**
     * Unlike getKey, this expects a non-null entity.
     */
    @Override
    public boolean hasKey(DataBean entity) {
        return entity.getLocalId() != null;
    }

    /**
     * Entities of this type may be updated in place through the DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
