package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import cybemex.project.common.db.entity.RoomTempMsgRecordEntity;

/**
 * DAO for table "ROOM_TEMP_MSG_RECORD_ENTITY".
 * Written by hand in the shape greenDAO's generator gives it for the entity's fields.
*/
public class RoomTempMsgRecordEntityDao extends AbstractDao<RoomTempMsgRecordEntity, Long> {

    public static final String TABLENAME = "ROOM_TEMP_MSG_RECORD_ENTITY";

    /**
     * Properties of entity RoomTempMsgRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Sender = new Property(2, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(3, String.class, "receiver", false, "RECEIVER");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
        public final static Property Unread = new Property(7, boolean.class, "unread", false, "UNREAD");
        public final static Property Lobby = new Property(8, boolean.class, "lobby", false, "LOBBY");
    }

    private Query<RoomTempMsgRecordEntity> roomTempMsgListRecordEntity_MsgsQuery;


    public RoomTempMsgRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoomTempMsgRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_TEMP_MSG_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"SENDER\" TEXT," + // 2: sender
                "\"RECEIVER\" TEXT," + // 3: receiver
                "\"CONTENT\" TEXT," + // 4: content
                "\"IMAGE\" TEXT," + // 5: image
                "\"DATE\" INTEGER," + // 6: date
                "\"UNREAD\" INTEGER NOT NULL ," + // 7: unread
                "\"LOBBY\" INTEGER NOT NULL );"); // 8: lobby
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_TEMP_MSG_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomTempMsgRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(3, sender);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(4, receiver);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
 
        stmt.bindLong(8, entity.getUnread() ? 1L: 0L);
 
        stmt.bindLong(9, entity.getLobby() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomTempMsgRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(3, sender);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(4, receiver);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
 
        stmt.bindLong(8, entity.getUnread() ? 1L: 0L);
 
        stmt.bindLong(9, entity.getLobby() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomTempMsgRecordEntity readEntity(Cursor cursor, int offset) {
        RoomTempMsgRecordEntity entity = new RoomTempMsgRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiver
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // date
            cursor.getShort(offset + 7) != 0, // unread
            cursor.getShort(offset + 8) != 0 // // lobby
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomTempMsgRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiver(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUnread(cursor.getShort(offset + 7) != 0);
        entity.setLobby(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(RoomTempMsgRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomTempMsgRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomTempMsgRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "msgs" to-many relationship of RoomTempMsgListRecordEntity. */
    public List<RoomTempMsgRecordEntity> _queryRoomTempMsgListRecordEntity_Msgs(String ownerId) {
        synchronized (this) {
            if (roomTempMsgListRecordEntity_MsgsQuery == null) {
                QueryBuilder<RoomTempMsgRecordEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OwnerId.eq(null));
                roomTempMsgListRecordEntity_MsgsQuery = queryBuilder.build();
            }
        }
        Query<RoomTempMsgRecordEntity> query = roomTempMsgListRecordEntity_MsgsQuery.forCurrentThread();
        query.setParameter(0, ownerId);
        return query.list();
    }

}
