package cybemex.project.common.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the greenDAO database.
 * Written by hand in the shape greenDAO's generator gives it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BlackListLightEntityDao.createTable(db, ifNotExists);
        EmojiPackageEntityDao.createTable(db, ifNotExists);
        GooglePaySubsOrderAssitEntityDao.createTable(db, ifNotExists);
        MiniGameAIRecordEntityDao.createTable(db, ifNotExists);
        MiniGameLaunchRecordEntityDao.createTable(db, ifNotExists);
        MiniGameRecordEntityDao.createTable(db, ifNotExists);
        MusicDataEntityDao.createTable(db, ifNotExists);
        MusicInfoDao.createTable(db, ifNotExists);
        RoomTempMsgBlackListEntityDao.createTable(db, ifNotExists);
        RoomTempMsgListRecordEntityDao.createTable(db, ifNotExists);
        RoomTempMsgRecordEntityDao.createTable(db, ifNotExists);
        RoomTempRecordEntityDao.createTable(db, ifNotExists);
        UserPayOrderEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BlackListLightEntityDao.dropTable(db, ifExists);
        EmojiPackageEntityDao.dropTable(db, ifExists);
        GooglePaySubsOrderAssitEntityDao.dropTable(db, ifExists);
        MiniGameAIRecordEntityDao.dropTable(db, ifExists);
        MiniGameLaunchRecordEntityDao.dropTable(db, ifExists);
        MiniGameRecordEntityDao.dropTable(db, ifExists);
        MusicDataEntityDao.dropTable(db, ifExists);
        MusicInfoDao.dropTable(db, ifExists);
        RoomTempMsgBlackListEntityDao.dropTable(db, ifExists);
        RoomTempMsgListRecordEntityDao.dropTable(db, ifExists);
        RoomTempMsgRecordEntityDao.dropTable(db, ifExists);
        RoomTempRecordEntityDao.dropTable(db, ifExists);
        UserPayOrderEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BlackListLightEntityDao.class);
        registerDaoClass(EmojiPackageEntityDao.class);
        registerDaoClass(GooglePaySubsOrderAssitEntityDao.class);
        registerDaoClass(MiniGameAIRecordEntityDao.class);
        registerDaoClass(MiniGameLaunchRecordEntityDao.class);
        registerDaoClass(MiniGameRecordEntityDao.class);
        registerDaoClass(MusicDataEntityDao.class);
        registerDaoClass(MusicInfoDao.class);
        registerDaoClass(RoomTempMsgBlackListEntityDao.class);
        registerDaoClass(RoomTempMsgListRecordEntityDao.class);
        registerDaoClass(RoomTempMsgRecordEntityDao.class);
        registerDaoClass(RoomTempRecordEntityDao.class);
        registerDaoClass(UserPayOrderEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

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

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
