/*
 * Room's database class for SongDataBase, holding the t_song and t_song_sheet_state tables at
 * schema version 2. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates these tables, then asks the configured factory for the SQLite helper. The invalidation
 * tracker watches the same two tables, so DAO queries learn of writes to them. The two DAO getters
 * create their implementations on first use and return the same instance after that.
 */
package cybemex.project.common.room.database;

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

import cybemex.project.common.room.dao.SongDao;
import cybemex.project.common.room.dao.SongDao_Impl;
import cybemex.project.common.room.dao.SongSheetStateDao;
import cybemex.project.common.room.dao.SongSheetStateDao_Impl;

public final class SongDataBase_Impl extends SongDataBase {
  /**
   * volatile so that the first read in getSongDao, made without the lock, sees a fully built
   * instance published by another thread.
   */
  private volatile SongDao _songDao;

  private volatile SongSheetStateDao _songSheetStateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 must agree with the tables described in onValidateSchema; the two hash strings are
    // handed to RoomOpenHelper, which compares the stored identity with the expected one when
    // opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema exactly, or validation fails; hash is the only nullable text column in
        // t_song.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_song` (`info_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT NOT NULL, `plist_id` INTEGER NOT NULL, `t_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `song_name` TEXT NOT NULL, `timelength` INTEGER NOT NULL, `filesize` INTEGER NOT NULL, `img` TEXT NOT NULL, `play_url` TEXT NOT NULL, `lyric_url` TEXT NOT NULL, `progress` INTEGER NOT NULL, `state` INTEGER NOT NULL, `song_type` INTEGER NOT NULL, `hash` TEXT, `song_id` TEXT NOT NULL, `music_id` TEXT NOT NULL, `lyrics_type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_song_sheet_state` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT NOT NULL, `plist_id` INTEGER NOT NULL, `update_time` TEXT NOT NULL)");
        // room_master_table keeps the identity hash in a single row with id 42, which INSERT OR
        // REPLACE overwrites, so a later open can compare against it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9fb4dc38a3cb6e6c00abfc066c1dda6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After both tables are dropped, each registered callback gets onDestructiveMigration so
        // app code can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `t_song`");
        _db.execSQL("DROP TABLE IF EXISTS `t_song_sheet_state`");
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
        // The database reference is stored and the invalidation tracker is initialised before user
        // callbacks run, so those callbacks can already query through this instance.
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
        // FTS sync triggers are removed before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of t_song and compares it with what TableInfo.read finds in
        // the file. primaryKeyPosition 1 marks info_id as the key, and every other column uses 0.
        // A mismatch returns a failed result that names the table and prints both the expected and
        // the found shape.
        final HashMap<String, TableInfo.Column> _columnsTSong = new HashMap<String, TableInfo.Column>(18);
        _columnsTSong.put("info_id", new TableInfo.Column("info_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("plist_id", new TableInfo.Column("plist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("t_id", new TableInfo.Column("t_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("song_name", new TableInfo.Column("song_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("timelength", new TableInfo.Column("timelength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("filesize", new TableInfo.Column("filesize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("play_url", new TableInfo.Column("play_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("lyric_url", new TableInfo.Column("lyric_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("song_type", new TableInfo.Column("song_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("music_id", new TableInfo.Column("music_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSong.put("lyrics_type", new TableInfo.Column("lyrics_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSong = new TableInfo("t_song", _columnsTSong, _foreignKeysTSong, _indicesTSong);
        final TableInfo _existingTSong = TableInfo.read(_db, "t_song");
        if (! _infoTSong.equals(_existingTSong)) {
          return new RoomOpenHelper.ValidationResult(false, "t_song(cybemex.project.common.room.entity.SongEntity).\n"
                  + " Expected:\n" + _infoTSong + "\n"
                  + " Found:\n" + _existingTSong);
        }
        // Runs the same check for t_song_sheet_state, which is reached only when t_song already
        // matched.
        final HashMap<String, TableInfo.Column> _columnsTSongSheetState = new HashMap<String, TableInfo.Column>(4);
        _columnsTSongSheetState.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSongSheetState.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSongSheetState.put("plist_id", new TableInfo.Column("plist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSongSheetState.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSongSheetState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSongSheetState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSongSheetState = new TableInfo("t_song_sheet_state", _columnsTSongSheetState, _foreignKeysTSongSheetState, _indicesTSongSheetState);
        final TableInfo _existingTSongSheetState = TableInfo.read(_db, "t_song_sheet_state");
        if (! _infoTSongSheetState.equals(_existingTSongSheetState)) {
          return new RoomOpenHelper.ValidationResult(false, "t_song_sheet_state(cybemex.project.common.room.entity.SongSheetStateEntity).\n"
                  + " Expected:\n" + _infoTSongSheetState + "\n"
                  + " Found:\n" + _existingTSongSheetState);
        }
        // Both tables matched their expected shape, so opening continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b9fb4dc38a3cb6e6c00abfc066c1dda6", "597ca1663ba79c3f396236ebe0ec7a7c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete SQLite helper; this method supplies
    // only the context, the database name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two real tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_song","t_song_sheet_state");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because clearing ends with a checkpoint and a VACUUM of
    // the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so they commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_song`");
      _db.execSQL("DELETE FROM `t_song_sheet_state`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies pending pages into the main file.
      // VACUUM then shrinks it, but it is skipped while an outer transaction is still open,
      // because SQLite will not vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, as reported by each
    // implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SongDao.class, SongDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SongSheetStateDao.class, SongSheetStateDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, which matches the empty spec set above.
    return Arrays.asList();
  }

  /**
   * Lazy creation with a double check: the fast path reads the volatile field without locking, and
   * the check repeated under the lock stops two threads from each building a SongDao_Impl.
   */
  @Override
  public SongDao getSongDao() {
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        if(_songDao == null) {
          _songDao = new SongDao_Impl(this);
        }
        return _songDao;
      }
    }
  }

  /**
   * Uses the same lazy pattern as getSongDao and the same lock on this instance.
   */
  @Override
  public SongSheetStateDao getSongSheetStateDao() {
    if (_songSheetStateDao != null) {
      return _songSheetStateDao;
    } else {
      synchronized(this) {
        if(_songSheetStateDao == null) {
          _songSheetStateDao = new SongSheetStateDao_Impl(this);
        }
        return _songSheetStateDao;
      }
    }
  }
}
