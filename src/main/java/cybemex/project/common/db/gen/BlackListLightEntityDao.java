package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cybemex.project.common.db.entity.BlackListLightEntity;

/**
 * DAO for table "BLACK_LIST_LIGHT_ENTITY".
 * Written by hand in the shape greenDAO's generator gives it for the entity's fields.
*/
public class BlackListLightEntityDao extends AbstractDao<BlackListLightEntity, Long> {

    public static final String TABLENAME = "BLACK_LIST_LIGHT_ENTITY";

    /**
     * Properties of entity BlackListLightEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FromUserId = new Property(2, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public BlackListLightEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BlackListLightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_LIST_LIGHT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FROM_USER_ID\" TEXT," + // 2: fromUserId
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_LIST_LIGHT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackListLightEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(3, fromUserId);
        }
 
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackListLightEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(3, fromUserId);
        }
 
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlackListLightEntity readEntity(Cursor cursor, int offset) {
        BlackListLightEntity entity = new BlackListLightEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromUserId
            cursor.getLong(offset + 3) // // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlackListLightEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(BlackListLightEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlackListLightEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackListLightEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
