/*
 * Implements the launch-record DAO over a RoomDatabase, moving MiniGameLaunchRecordEntity objects
 * to and from four columns: id, user_id, game_type and game_launch_json. The constructor builds
 * three statement adapters, for insert, delete by id and update by id, and each binds an entity's
 * fields to placeholders in column order. The insert, delete and update methods each run their
 * adapter inside a transaction of their own. The two reads bind their arguments to a pooled
 * RoomSQLiteQuery, copy cursor rows into new entities, and then close the cursor and release the
 * query in finally. Every call is synchronous and blocks the calling thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MiniGameLaunchRecordDaoImpl implements MiniGameLaunchRecordDao {
  // Every adapter and query in this class runs against this one database.
  public final RoomDatabase __db;

  // Holds a reusable statement built from createQuery. Each insert call refills it through bind.
  public final EntityInsertionAdapter<MiniGameLaunchRecordEntity> __insertionAdapterOfMiniGameLaunchRecordEntity;

  public final EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity> __deletionAdapterOfMiniGameLaunchRecordEntity;

  public final EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity> __updateAdapterOfMiniGameLaunchRecordEntity;

  public MiniGameLaunchRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiniGameLaunchRecordEntity = new EntityInsertionAdapter<MiniGameLaunchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation, such as a duplicate id, makes the statement
        // throw. insert then ends its transaction without marking it successful, so no row is
        // kept.
        return "INSERT OR ABORT INTO `MiniGameLaunchRecordEntity` (`id`,`user_id`,`game_type`,`game_launch_json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameLaunchRecordEntity value) {
        // Placeholder numbers follow the column list above. A null field is bound as SQL NULL
        // rather than skipped, so all four placeholders are bound on every call.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.user_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.user_id);
        }
        if (value.game_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.game_type);
        }
        if (value.game_launch_json == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_launch_json);
        }
      }
    };
    this.__deletionAdapterOfMiniGameLaunchRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only, and the other fields of the passed entity are ignored. With
        // a null id the condition id = NULL is never true, so nothing is deleted.
        return "DELETE FROM `MiniGameLaunchRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameLaunchRecordEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfMiniGameLaunchRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // All columns are rewritten, including id. It is set to the same value the WHERE clause
        // matches on, so this statement does not change a row's key.
        return "UPDATE OR ABORT `MiniGameLaunchRecordEntity` SET `id` = ?,`user_id` = ?,`game_type` = ?,`game_launch_json` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameLaunchRecordEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.user_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.user_id);
        }
        if (value.game_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.game_type);
        }
        if (value.game_launch_json == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_launch_json);
        }
        // Placeholder 5 feeds the WHERE id. For an entity with a null id, id = NULL matches no
        // row, so that entity is left unwritten without any error.
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
  }

  @Override
  public long insert(MiniGameLaunchRecordEntity mini) {
    // Room's check that this blocking call is not made while a coroutine transaction is suspended
    // on this database. It fails fast instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row. If the insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back.
      long _result = __insertionAdapterOfMiniGameLaunchRecordEntity.insertAndReturnId(mini);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MiniGameLaunchRecordEntity mini) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, but that count is dropped here, so a caller
      // cannot tell whether any row matched.
      __deletionAdapterOfMiniGameLaunchRecordEntity.handle(mini);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MiniGameLaunchRecordEntity... mini) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each array element is updated in turn inside this one transaction, so a failure on a later
      // element also undoes the earlier ones. An empty array runs no statement.
      __updateAdapterOfMiniGameLaunchRecordEntity.handleMultiple(mini);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MiniGameLaunchRecordEntity> listByUserId(String userId) {
    final String _sql = "select * from MiniGameLaunchRecordEntity where user_id=?";
    // The 1 is the number of placeholders. The query object comes from a shared pool and must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL. Since user_id = NULL is never true in SQL, the method then returns
    // an empty list rather than the rows whose user is null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false uses the cursor as returned rather than copying it first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of select * does not matter. A missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameLaunchJson = CursorUtil.getColumnIndexOrThrow(_cursor, "game_launch_json");
      // getCount sizes the list up front. When no row matches, the caller gets an empty list,
      // never null.
      final List<MiniGameLaunchRecordEntity> _result = new ArrayList<MiniGameLaunchRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MiniGameLaunchRecordEntity _item;
        _item = new MiniGameLaunchRecordEntity();
        // getLong would turn a NULL id into 0, so this check keeps a missing id as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        // getString already returns null for a NULL column, so the text fields need no check.
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        _item.game_launch_json = _cursor.getString(_cursorIndexOfGameLaunchJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MiniGameLaunchRecordEntity findByUserIdAndType(String userId, String type) {
    // limit 1 has no ORDER BY. If several rows share the user and type, SQLite decides which one
    // comes back.
    final String _sql = "select * from MiniGameLaunchRecordEntity where user_id =? and game_type=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameLaunchJson = CursorUtil.getColumnIndexOrThrow(_cursor, "game_launch_json");
      final MiniGameLaunchRecordEntity _result;
      // moveToFirst is false when no row matched, and the method then returns null, which callers
      // must handle.
      if(_cursor.moveToFirst()) {
        _result = new MiniGameLaunchRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.user_id = _cursor.getString(_cursorIndexOfUserId);
        _result.game_type = _cursor.getString(_cursorIndexOfGameType);
        _result.game_launch_json = _cursor.getString(_cursorIndexOfGameLaunchJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
