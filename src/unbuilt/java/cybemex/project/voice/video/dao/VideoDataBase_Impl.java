/*
 * Room database implementation for the single table t_video_sheet_state. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema at version 1. The
 * invalidation tracker watches the same table. getVideoSheetStateDao hands out one lazily built
 * VideoSheetStateDao_Impl that all callers share. clearAllTables empties the table away from the
 * main thread and then compacts the file.
 */
package cybemex.project.voice.video.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDataBase_Impl extends VideoDataBase {
  // Built on first use, and volatile so that the unsynchronized read in getVideoSheetStateDao sees
  // a fully published instance.
  private volatile VideoSheetStateDao _videoSheetStateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version the helper opens the file at.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is an autoincrement key, and the other three columns are required text, which
        // matches the NOT NULL flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_video_sheet_state` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT NOT NULL, `subcategories_title` TEXT NOT NULL, `update_time` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash, the same value passed to RoomOpenHelper below, so a
        // later open can tell whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87f299c14b5b9c7e58210e32cb57eb9c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_video_sheet_state`");
        // Callbacks are told after the table is dropped, so they see a destructive migration on an
        // already empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first so that the invalidation tracker and the onOpen callbacks
        // work on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration changes the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape: _id is nullable at primary-key position 1, the other columns
        // are NOT NULL and not part of the key, and there are no foreign keys or indices. Any
        // difference from what TableInfo.read finds returns a failing result that carries both
        // descriptions.
        final HashMap<String, TableInfo.Column> _columnsTvideoSheetState = new HashMap<String, TableInfo.Column>(4);
        _columnsTvideoSheetState.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTvideoSheetState.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTvideoSheetState.put("subcategories_title", new TableInfo.Column("subcategories_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTvideoSheetState.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTvideoSheetState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTvideoSheetState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTvideoSheetState = new TableInfo("t_video_sheet_state", _columnsTvideoSheetState, _foreignKeysTvideoSheetState, _indicesTvideoSheetState);
        final TableInfo _existingTvideoSheetState = TableInfo.read(_db, "t_video_sheet_state");
        if (! _infoTvideoSheetState.equals(_existingTvideoSheetState)) {
          return new RoomOpenHelper.ValidationResult(false, "t_video_sheet_state(cybemex.project.voice.video.dao.VideoSheetStateEntity).\n"
                  + " Expected:\n" + _infoTvideoSheetState + "\n"
                  + " Found:\n" + _existingTvideoSheetState);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "87f299c14b5b9c7e58210e32cb57eb9c", "80beb08bde9eb6a3df8a995c9d3aaaa5");
    // The helper comes from the configured factory and uses the database name and the callback
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only t_video_sheet_state is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_video_sheet_state");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_video_sheet_state`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. Then, unless an outer transaction
      // is still open, VACUUM shrinks the file, because VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only the DAO declares type converters, and VideoSheetStateDao_Impl lists them.
    _typeConvertersMap.put(VideoSheetStateDao.class, VideoSheetStateDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist for this schema.
    return Arrays.asList();
  }

  @Override
  public VideoSheetStateDao getVideoSheetStateDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_videoSheetStateDao != null) {
      return _videoSheetStateDao;
    } else {
      synchronized(this) {
        if(_videoSheetStateDao == null) {
          _videoSheetStateDao = new VideoSheetStateDao_Impl(this);
        }
        return _videoSheetStateDao;
      }
    }
  }
}
