/*
 * Backs TempMsgRecordDao with one RoomDatabase. The constructor prepares an insert adapter, an
 * update adapter and a reusable delete statement. Each read binds its arguments, runs a query and
 * copies cursor columns into new RoomTempRecordEntity objects. Each write runs inside its own
 * transaction, so an exception before setTransactionSuccessful rolls the change back. A null
 * string argument is bound as SQL NULL, and since "= NULL" never matches, such reads return
 * nothing and such deletes remove nothing.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.model.RoomTempRecordEntity;

import java.util.ArrayList;
import java.util.List;

public final class TempMsgRecordDaoImpl implements TempMsgRecordDao {
  /**
   * Database that every adapter, statement and query in this class runs against.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RoomTempRecordEntity> __insertionAdapterOfTempMsgRecordBean;

  public final EntityDeletionOrUpdateAdapter<RoomTempRecordEntity> __updateAdapterOfTempMsgRecordBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByRoomAndUser;

  public TempMsgRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTempMsgRecordBean = new EntityInsertionAdapter<RoomTempRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh row id; an entity with id 0
        // is added as a new row, while one with id 5 is stored under id 5. OR ABORT makes a
        // conflict, such as an existing id 5, throw and undo the statement.
        return "INSERT OR ABORT INTO `TempMsgRecordBean` (`id`,`roomId`,`selfId`,`enterTime`,`leaveTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoomTempRecordEntity value) {
        // Bind positions 1 to 5 follow the column order in the INSERT text; null strings must go
        // through bindNull rather than bindString.
        statement.bindLong(1, value.getId());
        if (value.roomId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.roomId);
        }
        if (value.selfId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.selfId);
        }
        statement.bindLong(4, value.enterTime);
        statement.bindLong(5, value.leaveTime);
      }
    };
    this.__updateAdapterOfTempMsgRecordBean = new EntityDeletionOrUpdateAdapter<RoomTempRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The row to change is matched by id, and id is also rewritten to the same value; if no
        // row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `TempMsgRecordBean` SET `id` = ?,`roomId` = ?,`selfId` = ?,`enterTime` = ?,`leaveTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoomTempRecordEntity value) {
        statement.bindLong(1, value.getId());
        if (value.roomId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.roomId);
        }
        if (value.selfId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.selfId);
        }
        statement.bindLong(4, value.enterTime);
        statement.bindLong(5, value.leaveTime);
        // Position 6 is the WHERE id, the same value as position 1.
        statement.bindLong(6, value.getId());
      }
    };
    // One compiled delete statement kept for reuse across calls; every acquire must be paired with
    // a release.
    this.__preparedStmtOfDeleteByRoomAndUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TempMsgRecordBean where roomId = ? and selfId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<RoomTempRecordEntity> selectByUserId(final String userID) {
    final String _sql = "select * from TempMsgRecordBean where selfId = ?";
    // Takes a pooled query object sized for one argument; it goes back to the pool in the finally
    // block, whatever happens.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    // Fails fast if the caller is inside a suspending transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of yielding wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
      // Pre-sizes the list to the row count; an empty result gives an empty list, never null.
      final List<RoomTempRecordEntity> _result = new ArrayList<RoomTempRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomTempRecordEntity _item;
        _item = new RoomTempRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // getString yields null for a NULL roomId, so a null written by insert reads back as null.
        _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.selfId = _cursor.getString(_cursorIndexOfSelfId);
        _item.enterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _item.leaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RoomTempRecordEntity> selectByRoomAndUser(final String roomID, final String userID) {
    final String _sql = "select * from TempMsgRecordBean where roomId = ? and selfId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomID);
    }
    // Second placeholder is selfId; the order must match "roomId = ? and selfId = ?".
    _argIndex = 2;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
      final List<RoomTempRecordEntity> _result = new ArrayList<RoomTempRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomTempRecordEntity _item;
        _item = new RoomTempRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.selfId = _cursor.getString(_cursorIndexOfSelfId);
        _item.enterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _item.leaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByRoomAndUser(final String roomID, final String userID) {
    // The check runs before acquiring the shared statement, so a failure here leaves nothing to
    // release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoomAndUser.acquire();
    int _argIndex = 1;
    if (roomID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomID);
    }
    _argIndex = 2;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    // The delete runs in its own transaction; a caller's outer transaction, if any, still decides
    // the final commit.
    __db.beginTransaction();
    try {
      // Affected row count is discarded, so deleting zero rows is not reported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it cannot be handed to
      // another call while still executing.
      __preparedStmtOfDeleteByRoomAndUser.release(_stmt);
    }
  }

  @Override
  public RoomTempRecordEntity findByRoomAndUser(final String roomID, final String userID) {
    final String _sql = "select * from TempMsgRecordBean where roomId = ? and selfId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomID);
    }
    _argIndex = 2;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
      final RoomTempRecordEntity _result;
      // Only the first row is read: two matching rows return one entity, and zero rows return
      // null, which callers must check.
      if (_cursor.moveToFirst()) {
        _result = new RoomTempRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        _result.selfId = _cursor.getString(_cursorIndexOfSelfId);
        _result.enterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _result.leaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final RoomTempRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update adapter to the one entity; the affected count is dropped, so an unknown
      // id silently updates nothing.
      __updateAdapterOfTempMsgRecordBean.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RoomTempRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id SQLite assigns for a 0 id is not returned by this void method, so the caller must
      // query again to learn it.
      __insertionAdapterOfTempMsgRecordBean.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
