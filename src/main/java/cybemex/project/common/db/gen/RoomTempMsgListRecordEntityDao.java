package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cybemex.project.common.db.entity.RoomTempMsgListRecordEntity;

/**
 * DAO for table "ROOM_TEMP_MSG_LIST_RECORD_ENTITY".
 * Written by hand in the shape greenDAO's generator gives it for the entity's fields.
*/
public class RoomTempMsgListRecordEntityDao extends AbstractDao<RoomTempMsgListRecordEntity, Long> {

    public static final String TABLENAME = "ROOM_TEMP_MSG_LIST_RECORD_ENTITY";

    /**
     * Properties of entity RoomTempMsgListRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueId = new Property(1, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property RoomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
        public final static Property Self = new Property(3, String.class, "self", false, "SELF");
        public final static Property Other = new Property(4, String.class, "other", false, "OTHER");
        public final static Property OtherIcon = new Property(5, String.class, "otherIcon", false, "OTHER_ICON");
        public final static Property OtherName = new Property(6, String.class, "otherName", false, "OTHER_NAME");
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
        public final static Property Unread = new Property(8, int.class, "unread", false, "UNREAD");
    }

    private DaoSession daoSession;


    public RoomTempMsgListRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoomTempMsgListRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_TEMP_MSG_LIST_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE_ID\" TEXT," + // 1: uniqueId
                "\"ROOM_ID\" TEXT," + // 2: roomId
                "\"SELF\" TEXT," + // 3: self
                "\"OTHER\" TEXT," + // 4: other
                "\"OTHER_ICON\" TEXT," + // 5: otherIcon
                "\"OTHER_NAME\" TEXT," + // 6: otherName
                "\"SEX\" INTEGER NOT NULL ," + // 7: sex
                "\"UNREAD\" INTEGER NOT NULL );"); // 8: unread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_TEMP_MSG_LIST_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomTempMsgListRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
 
        String self = entity.getSelf();
        if (self != null) {
            stmt.bindString(4, self);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(5, other);
        }
 
        String otherIcon = entity.getOtherIcon();
        if (otherIcon != null) {
            stmt.bindString(6, otherIcon);
        }
 
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(7, otherName);
        }
 
        stmt.bindLong(8, entity.getSex());
 
        stmt.bindLong(9, entity.getUnread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomTempMsgListRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
 
        String self = entity.getSelf();
        if (self != null) {
            stmt.bindString(4, self);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(5, other);
        }
 
        String otherIcon = entity.getOtherIcon();
        if (otherIcon != null) {
            stmt.bindString(6, otherIcon);
        }
 
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(7, otherName);
        }
 
        stmt.bindLong(8, entity.getSex());
 
        stmt.bindLong(9, entity.getUnread());
    }

    @Override
    protected final void attachEntity(RoomTempMsgListRecordEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomTempMsgListRecordEntity readEntity(Cursor cursor, int offset) {
        RoomTempMsgListRecordEntity entity = new RoomTempMsgListRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // self
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // other
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // otherIcon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // otherName
            cursor.getInt(offset + 7), // sex
            cursor.getInt(offset + 8) // // unread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomTempMsgListRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelf(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOther(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOtherName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
        entity.setUnread(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(RoomTempMsgListRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomTempMsgListRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomTempMsgListRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
