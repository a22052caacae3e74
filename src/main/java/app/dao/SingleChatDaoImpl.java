/*
 * Stores and reads SingleChat rows in the SingleChat table through Room. On write it flattens each
 * chat's optional ChatUserUI into the id, sex, name and image columns, and on read it rebuilds
 * that object from them. The constructor builds one insert adapter, one update adapter and three
 * reusable statements against the shared RoomDatabase. Each write method runs in a transaction
 * that commits only after setTransactionSuccessful, so a thrown exception rolls it back. Reads
 * bind arguments to a pooled query, read the cursor by column index, and close the cursor and
 * release the query in finally.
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

import com.cybemex.lib_datasource.bean.SingleChat;

import java.util.ArrayList;
import java.util.List;

public final class SingleChatDaoImpl implements SingleChatDao {
  /**
   * Shared database handle; every method runs its statements and transactions on it.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SingleChat> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<SingleChat> updateAdapter;

  /**
   * These three statements are compiled once and reused; each call acquires one and releases it in
   * a finally block.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement markAllReadStatement;

  public SingleChatDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SingleChat>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on the primary key or another
        // unique constraint before inserting, so re-inserting a chat overwrites it. nullif(?, 0)
        // sends a primary_key of 0 as NULL, which an INTEGER PRIMARY KEY column fills with a new
        // rowid.
        return "INSERT OR REPLACE INTO `SingleChat` (`primary_key`,`_id`,`last_read_at`,`last_msg_at`,`unread_count`,`last_msg_text`,`msg_time`,`id`,`sex`,`name`,`image`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleChat value) {
        // Bind indexes follow the column list in the query: 1 is primary_key through 7 msg_time,
        // then 8 to 11 hold the ui fields.
        stmt.bindLong(1, value.primary_key);
        if (value._id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value._id);
        }
        if (value.last_read_at == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_read_at);
        }
        if (value.last_msg_at == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.last_msg_at);
        }
        stmt.bindLong(5, value.unread_count);
        if (value.last_msg_text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_msg_text);
        }
        stmt.bindLong(7, value.msg_time);

        // A null ui is stored as NULL in all four ui columns, which is the only shape the readers
        // turn back into a null ui. A non-null ui always stores sex as a number, so it is rebuilt
        // on read even when id, name and image are all null.
        if(value.ui !=null){
          SingleChat.ChatUserUI ui = value.ui;
          if(ui.id == null){
            stmt.bindNull(8);
          }else{
            stmt.bindString(8,ui.id);
          }
          stmt.bindLong(9,ui.sex);
          if(ui.name == null){
            stmt.bindNull(10);
          }else{
            stmt.bindString(10,ui.name);
          }
          if(ui.image == null){
            stmt.bindNull(11);
          }else{
            stmt.bindString(11,ui.image);
          }
        }else{
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SingleChat>(database) {
      @Override
      public String createQuery() {
        // Sets every column, primary_key included, on the row whose primary_key equals the
        // entity's; an entity whose key matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `SingleChat` SET `primary_key` = ?,`_id` = ?,`last_read_at` = ?,`last_msg_at` = ?,`unread_count` = ?,`last_msg_text` = ?,`msg_time` = ?,`id` = ?,`sex` = ?,`name` = ?,`image` = ? WHERE `primary_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleChat value) {
        stmt.bindLong(1, value.primary_key);
        if (value._id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value._id);
        }
        if (value.last_read_at == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_read_at);
        }
        if (value.last_msg_at == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.last_msg_at);
        }
        stmt.bindLong(5, value.unread_count);
        if (value.last_msg_text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_msg_text);
        }
        stmt.bindLong(7, value.msg_time);
        if(value.ui !=null){
          SingleChat.ChatUserUI ui = value.ui;
          if(ui.id == null){
            stmt.bindNull(8);
          }else{
            stmt.bindString(8,ui.id);
          }
          stmt.bindLong(9,ui.sex);
          if(ui.name == null){
            stmt.bindNull(10);
          }else{
            stmt.bindString(10,ui.name);
          }
          if(ui.image == null){
            stmt.bindNull(11);
          }else{
            stmt.bindString(11,ui.image);
          }
        }else{
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Index 12 is the WHERE key, bound to the same primary_key as index 1.
        stmt.bindLong(12, value.primary_key);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row of the table.
        final String _query = "delete from Singlechat";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches the ui user id column, not primary_key or _id.
        final String _query = "delete from SingleChat where id = ?";
        return _query;
      }
    };
    this.markAllReadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row's unread_count becomes 0.
        final String _query = "update SingleChat set unread_count = 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SingleChat... SingleChat) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All given chats go in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written; an empty array commits an
      // empty transaction.
      this.insertAdapter.insert(SingleChat);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final SingleChat... SingleChat) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Runs the UPDATE once per entity inside the same transaction; the count of changed rows is
      // discarded.
      this.updateAdapter.handleMultiple(SingleChat);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void markAllRead() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markAllReadStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.markAllReadStatement.release(_stmt);
    }
  }

  @Override
  public List<SingleChat> getPage(final int page, final int pageSize) {
    // page is zero-based: page 2 with pageSize 20 gives limit 20 offset 40, which is the 41st to
    // 60th chats by msg_time, newest first. pageSize is bound twice, once for the limit and once
    // for the offset product.
    final String _sql = "select * from SingleChat order by msg_time desc limit ? offset (?*?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up once per query from the select * result; a missing column
      // throws before any row is read.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLastReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_at");
      final int _cursorIndexOfLastMsgAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_at");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfLastMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_text");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");

      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");

      // Sized to the row count up front; an empty page returns an empty list, not null.
      final List<SingleChat> _result = new ArrayList<SingleChat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SingleChat _item;

        SingleChat.ChatUserUI _ui;
        // ui stays null only when all four ui columns are NULL, the shape insert writes for a chat
        // with no ui.
        if (!(_cursor.isNull(_cursorIndexOfId) &&_cursor.isNull(_cursorIndexOfSex)&&_cursor.isNull(_cursorIndexOfName)&&_cursor.isNull(_cursorIndexOfImage))){
           _ui = new SingleChat.ChatUserUI();
          _ui.id = _cursor.getString(_cursorIndexOfId);
          _ui.sex = _cursor.getInt(_cursorIndexOfSex);
          _ui.name = _cursor.getString(_cursorIndexOfName);
          _ui.image = _cursor.getString(_cursorIndexOfImage);
        }else {
          _ui = null;
        }

        _item = new SingleChat();
        _item.primary_key = _cursor.getLong(_cursorIndexOfPrimaryKey);
        _item._id = _cursor.getString(_cursorIndexOf_id);
        _item.last_read_at = _cursor.getString(_cursorIndexOfLastReadAt);
        _item.last_msg_at = _cursor.getString(_cursorIndexOfLastMsgAt);
        _item.unread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.last_msg_text = _cursor.getString(_cursorIndexOfLastMsgText);
        _item.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.ui = _ui;

        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if reading a row throws, so the pooled
      // query is returned for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SingleChat getById(final String id) {
    // Looks up by the ui user id column; if several rows share that id, only the first row the
    // cursor returns is used.
    final String _sql = "select * from SingleChat where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLastReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_at");
      final int _cursorIndexOfLastMsgAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_at");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfLastMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_text");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");

      final SingleChat _result;

      if(_cursor.moveToFirst()){
        SingleChat.ChatUserUI _ui;
        if (!(_cursor.isNull(_cursorIndexOfId) &&_cursor.isNull(_cursorIndexOfSex)&&_cursor.isNull(_cursorIndexOfName)&&_cursor.isNull(_cursorIndexOfImage))){
          _ui = new SingleChat.ChatUserUI();
          _ui.id = _cursor.getString(_cursorIndexOfId);
          _ui.sex = _cursor.getInt(_cursorIndexOfSex);
          _ui.name = _cursor.getString(_cursorIndexOfName);
          _ui.image = _cursor.getString(_cursorIndexOfImage);
        }else {
          _ui = null;
        }

        _result = new SingleChat();
        _result.primary_key = _cursor.getLong(_cursorIndexOfPrimaryKey);
        _result._id = _cursor.getString(_cursorIndexOf_id);
        _result.last_read_at = _cursor.getString(_cursorIndexOfLastReadAt);
        _result.last_msg_at = _cursor.getString(_cursorIndexOfLastMsgAt);
        _result.unread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
        _result.last_msg_text = _cursor.getString(_cursorIndexOfLastMsgText);
        _result.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
        _result.ui = _ui;
      }else{
        // No matching row gives null rather than an exception.
        _result = null;
      }

      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
