/*
 * Implements MiniGameRecordDao over a RoomDatabase, moving MiniGameRecordEntity objects to and
 * from nine columns: id, user_id, user_token, game_record_id, game_type, game_cost_time,
 * game_score_record_value, extra_data1 and extra_data2. Writes go through two adapters built once
 * in the constructor, one that inserts and one that deletes by id, and each is wrapped by a method
 * in its own transaction. The three queries share one pattern: bind the arguments to a pooled
 * RoomSQLiteQuery, read columns by name into fresh entities, then close the cursor and release the
 * query in finally. This class has no update path, so rows change only by insert or delete.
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

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MiniGameRecordDaoImpl implements MiniGameRecordDao {
  // Shared by both adapters and all three queries.
  public final RoomDatabase __db;

  // Reused for every insert. Its statement comes from createQuery and is refilled by bind on each
  // call.
  public final EntityInsertionAdapter<MiniGameRecordEntity> __insertionAdapterOfMiniGameRecordEntity;

  // Used by delete. It matches rows by id only.
  public final EntityDeletionOrUpdateAdapter<MiniGameRecordEntity> __deletionAdapterOfMiniGameRecordEntity;

  public MiniGameRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiniGameRecordEntity = new EntityInsertionAdapter<MiniGameRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders in this exact column order; bind below numbers them 1 to 9 to match.
        // OR ABORT makes a duplicate key throw, not overwrite.
        return "INSERT OR ABORT INTO `MiniGameRecordEntity` (`id`,`user_id`,`user_token`,`game_record_id`,`game_type`,`game_cost_time`,`game_score_record_value`,`extra_data1`,`extra_data2`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameRecordEntity value) {
        // Each nullable text or id field takes one of two branches, so every placeholder is always
        // bound: with the value, or with SQL NULL.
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
        if (value.user_token == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.user_token);
        }
        if (value.game_record_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_record_id);
        }
        if (value.game_type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.game_type);
        }
        // The two numeric fields are bound straight through bindLong with no null branch, unlike
        // the other fields. They are always written as integers.
        stmt.bindLong(6, value.game_cost_time);
        stmt.bindLong(7, value.game_score_record_value);
        if (value.extra_data1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extra_data1);
        }
        if (value.extra_data2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.extra_data2);
        }
      }
    };
    this.__deletionAdapterOfMiniGameRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the entity's id is used. A null id binds NULL, and id = NULL matches no row, so
        // nothing is removed.
        return "DELETE FROM `MiniGameRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameRecordEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
  }

  @Override
  public long insert(MiniGameRecordEntity mini) {
    // Room's check that no coroutine transaction is suspended on this database while this blocking
    // call runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is never reached, so endTransaction rolls
      // the transaction back.
      long _result = __insertionAdapterOfMiniGameRecordEntity.insertAndReturnId(mini);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MiniGameRecordEntity mini) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is discarded, so callers get no sign of whether a
      // row existed.
      __deletionAdapterOfMiniGameRecordEntity.handle(mini);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MiniGameRecordEntity> queryByUserId(String userId) {
    final String _sql = "select * from MiniGameRecordEntity where user_id=?";
    // Takes one slot for the one placeholder. The pooled query is handed back by release in
    // finally, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and user_id = NULL matches nothing, so the result is an empty
    // list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly and not copied into memory first, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, by name, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cost_time");
      final int _cursorIndexOfGameScoreRecordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "game_score_record_value");
      final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data1");
      final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data2");
      // Sized from getCount. When nothing matched, the list is empty and not null.
      final List<MiniGameRecordEntity> _result = new ArrayList<MiniGameRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MiniGameRecordEntity _item;
        _item = new MiniGameRecordEntity();
        // getLong would report a NULL id as 0, so the isNull check keeps a missing id as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        // getString returns null for NULL text columns, so these copy across unchanged.
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.user_token = _cursor.getString(_cursorIndexOfUserToken);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        // The numeric columns are read without an isNull check. A stored NULL comes back from
        // getLong as 0.
        _item.game_cost_time = _cursor.getLong(_cursorIndexOfGameCostTime);
        _item.game_score_record_value = _cursor.getLong(_cursorIndexOfGameScoreRecordValue);
        _item.extra_data1 = _cursor.getString(_cursorIndexOfExtraData1);
        _item.extra_data2 = _cursor.getString(_cursorIndexOfExtraData2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MiniGameRecordEntity> queryByUserIdAndType(String userId, String type) {
    // Despite the List return type, limit 1 caps the result. The list holds either no entity or
    // exactly one.
    final String _sql = "select * from MiniGameRecordEntity where user_id =? and game_type=? limit 1";
    // 2 is the placeholder count. The arguments are bound in order as userId, then type.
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
    // Runs the same blocking-transaction check as the other methods before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cost_time");
      final int _cursorIndexOfGameScoreRecordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "game_score_record_value");
      final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data1");
      final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data2");
      // Sized from getCount, which limit 1 keeps at 0 or 1 here.
      final List<MiniGameRecordEntity> _result = new ArrayList<MiniGameRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MiniGameRecordEntity _item;
        _item = new MiniGameRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.user_token = _cursor.getString(_cursorIndexOfUserToken);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        _item.game_cost_time = _cursor.getLong(_cursorIndexOfGameCostTime);
        _item.game_score_record_value = _cursor.getLong(_cursorIndexOfGameScoreRecordValue);
        _item.extra_data1 = _cursor.getString(_cursorIndexOfExtraData1);
        _item.extra_data2 = _cursor.getString(_cursorIndexOfExtraData2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MiniGameRecordEntity queryByUserIdGameRecordIdAndType(String userId, String gameId,
      String type) {
    // All three conditions must hold. With no ORDER BY, if several rows match, SQLite picks the
    // one returned.
    final String _sql = "select * from MiniGameRecordEntity where user_id =? and game_record_id=? and game_type=? limit 1";
    // 3 placeholders, bound below through _argIndex in the order userId, gameId, type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null gameId, like any null argument here, binds NULL and can match no row, so the method
    // returns null.
    if (gameId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameId);
    }
    _argIndex = 3;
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
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cost_time");
      final int _cursorIndexOfGameScoreRecordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "game_score_record_value");
      final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data1");
      final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data2");
      final MiniGameRecordEntity _result;
      // Only the first row is read. With no row, _result stays null and that is what the caller
      // receives.
      if(_cursor.moveToFirst()) {
        _result = new MiniGameRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.user_id = _cursor.getString(_cursorIndexOfUserId);
        _result.user_token = _cursor.getString(_cursorIndexOfUserToken);
        _result.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _result.game_type = _cursor.getString(_cursorIndexOfGameType);
        _result.game_cost_time = _cursor.getLong(_cursorIndexOfGameCostTime);
        _result.game_score_record_value = _cursor.getLong(_cursorIndexOfGameScoreRecordValue);
        _result.extra_data1 = _cursor.getString(_cursorIndexOfExtraData1);
        _result.extra_data2 = _cursor.getString(_cursorIndexOfExtraData2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query happens even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
