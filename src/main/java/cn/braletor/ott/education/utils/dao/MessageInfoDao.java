/*
 * Maps MessageInfo entities to rows of the MESSAGE_INFO SQLite table for greenDAO's AbstractDao,
 * keyed by the autoincrement localId. The column order 0 to 5 is shared by Properties,
 * createTable, both bindValues overloads (as 1-based bind indexes) and readEntity (as cursor
 * offsets), so adding or moving a column means changing all of them together. On insert,
 * AbstractDao binds the entity and then calls updateKeyAfterInsert, which writes the new row id
 * back into the entity. UUID has a unique index, so inserting a second row with the same non-null
 * UUID fails.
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
 * DAO for table "MESSAGE_INFO" (what greenDAO's Gradle plugin generates for {@link MessageInfo}, written by hand).
 */
public class MessageInfoDao extends AbstractDao<MessageInfo, Long> {

    public static final String TABLENAME = "MESSAGE_INFO";

    /**
     * Properties of entity MessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index in bindValues. Only LocalId is the primary key, and it is stored in the "_id"
         * column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property UUID = new Property(1, String.class, "UUID", false, "UUID");
        /**
         * Boolean properties are stored as INTEGER NOT NULL holding 0 or 1, so they can never read
         * back as null.
         */
        public final static Property IsSingle = new Property(2, boolean.class, "isSingle", false, "IS_SINGLE");
        public final static Property MsgType = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgContent = new Property(4, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property IsRead = new Property(5, boolean.class, "isRead", false, "IS_READ");
    }

    public MessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with ifNotExists true
        // createTable can run again on an existing schema without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"UUID\" TEXT," + // 1: UUID
                "\"IS_SINGLE\" INTEGER NOT NULL ," + // 2: isSingle
                "\"MSG_TYPE\" TEXT," + // 3: msgType
                "\"MSG_CONTENT\" TEXT," + // 4: msgContent
                "\"IS_READ\" INTEGER NOT NULL );"); // 5: isRead
        // SQLite allows any number of NULL UUIDs under this unique index; only equal non-null
        // values collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_INFO_UUID ON \"MESSAGE_INFO\" (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so IDX_MESSAGE_INFO_UUID needs no
        // separate drop.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfo entity) {
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Clearing first makes those parameters NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        // A null localId leaves parameter 1 as NULL, so SQLite assigns the next autoincrement id.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(2, UUID);
        }
        // true is bound as 1 and false as 0, which matches the != 0 test in readEntity.
        stmt.bindLong(3, entity.getIsSingle() ? 1L : 0L);
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(5, msgContent);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter; the two must change
        // together.
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(2, UUID);
        }
        stmt.bindLong(3, entity.getIsSingle() ? 1L : 0L);
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(5, msgContent);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not always column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        MessageInfo entity = new MessageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUUID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero value reads as true. No isNull check is needed because the column is NOT
        // NULL.
        entity.setIsSingle(cursor.getShort(offset + 2) != 0);
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
        // With an INTEGER PRIMARY KEY column, SQLite's rowId is the _id value, so the entity now
        // matches its row.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageInfo entity) {
        return entity != null ? entity.getLocalId() : null;
    }

    @Override
    public boolean hasKey(MessageInfo entity) {
        // A null localId means no key. Unlike getKey, this expects a non-null entity.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
