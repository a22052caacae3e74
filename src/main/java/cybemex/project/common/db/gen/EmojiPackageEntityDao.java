package cybemex.project.common.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cybemex.project.common.db.entity.EmojiPackageEntity;

/**
 * DAO for table "EMOJI_PACKAGE_ENTITY".
 * Written by hand in the shape greenDAO's generator gives it for the entity's fields.
*/
public class EmojiPackageEntityDao extends AbstractDao<EmojiPackageEntity, Long> {

    public static final String TABLENAME = "EMOJI_PACKAGE_ENTITY";

    /**
     * Properties of entity EmojiPackageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Rev = new Property(3, long.class, "rev", false, "REV");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Vip_level = new Property(5, int.class, "vip_level", false, "VIP_LEVEL");
        public final static Property Thumbnail = new Property(6, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Thumbnail_name = new Property(7, String.class, "thumbnail_name", false, "THUMBNAIL_NAME");
        public final static Property Remote_zip = new Property(8, String.class, "remote_zip", false, "REMOTE_ZIP");
        public final static Property ItemsJson = new Property(9, String.class, "itemsJson", false, "ITEMS_JSON");
    }


    public EmojiPackageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiPackageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_PACKAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"TYPE\" TEXT," + // 2: type
                "\"REV\" INTEGER NOT NULL ," + // 3: rev
                "\"NAME\" TEXT," + // 4: name
                "\"VIP_LEVEL\" INTEGER NOT NULL ," + // 5: vip_level
                "\"THUMBNAIL\" TEXT," + // 6: thumbnail
                "\"THUMBNAIL_NAME\" TEXT," + // 7: thumbnail_name
                "\"REMOTE_ZIP\" TEXT," + // 8: remote_zip
                "\"ITEMS_JSON\" TEXT);"); // 9: itemsJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_PACKAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiPackageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        stmt.bindLong(4, entity.getRev());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        stmt.bindLong(6, entity.getVip_level());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        String thumbnail_name = entity.getThumbnail_name();
        if (thumbnail_name != null) {
            stmt.bindString(8, thumbnail_name);
        }
 
        String remote_zip = entity.getRemote_zip();
        if (remote_zip != null) {
            stmt.bindString(9, remote_zip);
        }
 
        String itemsJson = entity.getItemsJson();
        if (itemsJson != null) {
            stmt.bindString(10, itemsJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiPackageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        stmt.bindLong(4, entity.getRev());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        stmt.bindLong(6, entity.getVip_level());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        String thumbnail_name = entity.getThumbnail_name();
        if (thumbnail_name != null) {
            stmt.bindString(8, thumbnail_name);
        }
 
        String remote_zip = entity.getRemote_zip();
        if (remote_zip != null) {
            stmt.bindString(9, remote_zip);
        }
 
        String itemsJson = entity.getItemsJson();
        if (itemsJson != null) {
            stmt.bindString(10, itemsJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmojiPackageEntity readEntity(Cursor cursor, int offset) {
        EmojiPackageEntity entity = new EmojiPackageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getLong(offset + 3), // rev
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // vip_level
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thumbnail_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remote_zip
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // // itemsJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiPackageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRev(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVip_level(cursor.getInt(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbnail_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemote_zip(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setItemsJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(EmojiPackageEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiPackageEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiPackageEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
