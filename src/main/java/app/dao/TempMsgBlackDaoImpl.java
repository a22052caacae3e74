/*
 * Implements TempMsgBlackDao with Room on the TempMsgBlackBean table. Insert and delete go through
 * entity adapters built in the constructor, the bulk delete uses a reusable shared statement, and
 * the lookup runs a pooled query. Each write runs in its own transaction that commits only after
 * setTransactionSuccessful. Statements and cursors are released in finally blocks, so they go back
 * to Room's pools even on failure.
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

import app.chat.model.BlockEntity;

public final class TempMsgBlackDaoImpl implements TempMsgBlackDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BlockEntity> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<BlockEntity> deleteAdapter;

  public final SharedSQLiteStatement deleteByRoomStatement;

  public TempMsgBlackDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BlockEntity>(database) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a conflicting insert, such as a duplicate id, throw instead of
        // replacing the row. nullif(?, 0) sends an id of 0 as NULL so the column can assign one.
        return "INSERT OR ABORT INTO `TempMsgBlackBean` (`id`,`roomId`,`selfId`,`blockId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockEntity value) {
        // Index 1 is id, followed by roomId, selfId and blockId, in the same order as the column
        // list in the query.
        stmt.bindLong(1, value.getId());
        if (value.roomId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.roomId);
        }
        if (value.selfId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.selfId);
        }
        if (value.blockId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.blockId);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BlockEntity>(database) {
      @Override
      public String createQuery() {
        // Deletion matches id alone and ignores the entity's other fields; an entity still holding
        // id 0 deletes nothing unless a row has id 0.
        return "DELETE FROM `TempMsgBlackBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.deleteByRoomStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TempMsgBlackBean where roomId = ? and selfId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BlockEntity bean) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the new row's rowid. If the insert aborts, the exception skips
      // setTransactionSuccessful and the transaction rolls back.
      final long _result = this.insertAdapter.insertAndReturnId(bean);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final BlockEntity bean) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A bean whose id matches no row deletes nothing and does not throw.
      this.deleteAdapter.handle(bean);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByRoomAndSelf(final String roomID, final String userID) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByRoomStatement.acquire();
    int _argIndex = 1;
    // Null arguments bind NULL, and roomId = NULL never matches, so a null room or user deletes no
    // rows.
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
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByRoomStatement.release(_stmt);
    }
  }

  @Override
  public BlockEntity findBlackBean(final String roomID, final String userID, final String blackID) {
    // Only the first matching row is read. Null is returned when no row matches or when any
    // argument is null.
    final String _sql = "select * from TempMsgBlackBean where roomId = ? and selfId = ? and blockId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (blackID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blackID);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfBlockId = CursorUtil.getColumnIndexOrThrow(_cursor, "blockId");
      final BlockEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new BlockEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        _result.selfId = _cursor.getString(_cursorIndexOfSelfId);
        _result.blockId = _cursor.getString(_cursorIndexOfBlockId);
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
