package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cybemex.project.common.db.entity.RoomTempRecordEntity;

/**
 * DAO for table "ROOM_TEMP_RECORD_ENTITY".
 * Written by hand in the shape greenDAO's generator gives it for the entity's fields.
*/
public class RoomTempRecordEntityDao extends AbstractDao<RoomTempRecordEntity, Long> {

    public static final String TABLENAME = "ROOM_TEMP_RECORD_ENTITY";

    /**
     * Properties of entity RoomTempRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomId = new Property(1, String.class, "roomId", false, "ROOM_ID");
        public final static Property SelfId = new Property(2, String.class, "selfId", false, "SELF_ID");
        public final static Property EnterTime = new Property(3, long.class, "enterTime", false, "ENTER_TIME");
        public final static Property LeaveTime = new Property(4, long.class, "leaveTime", false, "LEAVE_TIME");
    }


    public RoomTempRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoomTempRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_TEMP_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOM_ID\" TEXT," + // 1: roomId
                "\"SELF_ID\" TEXT," + // 2: selfId
                "\"ENTER_TIME\" INTEGER NOT NULL ," + // 3: enterTime
                "\"LEAVE_TIME\" INTEGER NOT NULL );"); // 4: leaveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_TEMP_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomTempRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
 
        String selfId = entity.getSelfId();
        if (selfId != null) {
            stmt.bindString(3, selfId);
        }
 
        stmt.bindLong(4, entity.getEnterTime());
 
        stmt.bindLong(5, entity.getLeaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomTempRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
 
        String selfId = entity.getSelfId();
        if (selfId != null) {
            stmt.bindString(3, selfId);
        }
 
        stmt.bindLong(4, entity.getEnterTime());
 
        stmt.bindLong(5, entity.getLeaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomTempRecordEntity readEntity(Cursor cursor, int offset) {
        RoomTempRecordEntity entity = new RoomTempRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // selfId
            cursor.getLong(offset + 3), // enterTime
            cursor.getLong(offset + 4) // // leaveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomTempRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelfId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnterTime(cursor.getLong(offset + 3));
        entity.setLeaveTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(RoomTempRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomTempRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomTempRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
