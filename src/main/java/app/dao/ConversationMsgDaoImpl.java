/*
 * Stores and reads chat messages in the ConversationMsgDBEntity SQLite table through a
 * RoomDatabase. The constructor builds three statement adapters once: one for insert, one for
 * delete by id and one for a full-row update. Each write method runs its adapter inside one
 * transaction. The four read methods bind their arguments into a pooled RoomSQLiteQuery, run it,
 * and copy every column of each row into a new ChatMessageEntity. They return null or an empty
 * list when nothing matches. Every public method first asserts it is not inside a suspending
 * transaction, and each read closes its cursor and releases its query in a finally block.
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

import app.chat.model.ChatMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All four fields are final and set in the constructor, so after construction the instance holds
 * no state that changes between calls.
 */
public final class ConversationMsgDaoImpl implements ConversationMsgDao {
  /**
   * Every statement, query and transaction in this class goes through this database.
   */
  public final RoomDatabase __db;

  /**
   * Binds all twelve columns of an entity into the INSERT statement; used only by insert.
   */
  public final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfConversationMsgDBEntity;

  /**
   * Binds only the entity's id into the DELETE statement; used only by delete.
   */
  public final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __deletionAdapterOfConversationMsgDBEntity;

  /**
   * Binds twelve column values plus the id key into the UPDATE statement; used only by update.
   */
  public final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __updateAdapterOfConversationMsgDBEntity;

  public ConversationMsgDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationMsgDBEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 12 follow the column list order, and bind below must use the
        // same order. OR ABORT means a constraint conflict, such as an id already present, makes
        // the insert throw.
        return "INSERT OR ABORT INTO `ConversationMsgDBEntity` (`id`,`conversationId`,`content`,`msgId`,`msgTime`,`success`,`msgState`,`localFilePath`,`reserved1`,`reserved2`,`msgFromId`,`msgToId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageEntity value) {
        // The id is a boxed Long, so a null id is bound as SQL NULL instead of being unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgId());
        }
        // msgTime and msgState are primitives, so they are bound directly and never as NULL.
        stmt.bindLong(5, value.getMsgTime());
        final int _tmp;
        // The boolean is stored as 1 or 0 in the success column; the read methods turn any nonzero
        // value back into true.
        _tmp = value.isSendSuccess() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getMsgState());
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalFilePath());
        }
        if (value.getReserved1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReserved1());
        }
        if (value.getReserved2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReserved2());
        }
        if (value.getMsgFromId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMsgFromId());
        }
        if (value.getMsgToId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMsgToId());
        }
      }
    };
    this.__deletionAdapterOfConversationMsgDBEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the entity's other fields are ignored. A null id binds
        // NULL, and `id = NULL` is never true in SQL, so such an entity deletes nothing.
        return "DELETE FROM `ConversationMsgDBEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfConversationMsgDBEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all twelve columns of the row whose id equals parameter 13. OR ABORT makes a
        // constraint conflict throw instead of replacing or ignoring the row.
        return "UPDATE OR ABORT `ConversationMsgDBEntity` SET `id` = ?,`conversationId` = ?,`content` = ?,`msgId` = ?,`msgTime` = ?,`success` = ?,`msgState` = ?,`localFilePath` = ?,`reserved1` = ?,`reserved2` = ?,`msgFromId` = ?,`msgToId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgId());
        }
        stmt.bindLong(5, value.getMsgTime());
        final int _tmp;
        _tmp = value.isSendSuccess() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getMsgState());
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalFilePath());
        }
        if (value.getReserved1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReserved1());
        }
        if (value.getReserved2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReserved2());
        }
        if (value.getMsgFromId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMsgFromId());
        }
        if (value.getMsgToId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMsgToId());
        }
        // Parameter 13 is the WHERE key and is taken from the same getter as parameter 1, so the
        // row keeps its id. A null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
  }

  /**
   * Inserts all given entities in one transaction. setTransactionSuccessful is reached only if
   * every insert returns, so an exception partway through lets endTransaction roll back the whole
   * batch. Passing no entities commits an empty transaction.
   */
  @Override
  public void insert(final ChatMessageEntity... entity) {
    // Throws if called from inside a suspending Room transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationMsgDBEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed. It commits only if it
      // was marked successful first; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the DELETE once for each entity. An entity with no matching row changes
   * nothing and does not fail the batch, while any exception rolls back every earlier delete.
   */
  @Override
  public void delete(final ChatMessageEntity... conversationMsgDBEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfConversationMsgDBEntity.handleMultiple(conversationMsgDBEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the UPDATE once for each entity with the same all-or-nothing transaction as insert;
   * entities whose id matches no row leave the table unchanged.
   */
  @Override
  public void update(final ChatMessageEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfConversationMsgDBEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches on the msgId text column, not the numeric id. With no ORDER BY, if several rows share
   * a msgId, the row returned is whichever SQLite yields first. A null msgId binds NULL, which
   * matches nothing, so the result is null.
   */
  @Override
  public ChatMessageEntity findById(String msgId) {
    final String _sql = "select * from ConversationMsgDBEntity where msgId = ?";
    // The query object comes from a shared pool sized for one argument and must be handed back
    // with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading rows; getColumnIndexOrThrow
      // throws if the table has no such column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfMsgFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgFromId");
      final int _cursorIndexOfMsgToId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgToId");
      final ChatMessageEntity _result;
      // Only the first row is read; without one the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessageEntity();
        final Long _tmpId;
        // id is checked for NULL so a missing id stays null instead of becoming 0. The string
        // columns come back null from getString, while msgTime and msgState have no such check.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final long _tmpMsgTime;
        _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _result.setMsgTime(_tmpMsgTime);
        final boolean _tmpSendSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSendSuccess);
        // Any nonzero stored value maps to true; for example, 1 gives true and 0 gives false.
        _tmpSendSuccess = _tmp != 0;
        _result.setSendSuccess(_tmpSendSuccess);
        final int _tmpMsgState;
        _tmpMsgState = _cursor.getInt(_cursorIndexOfMsgState);
        _result.setMsgState(_tmpMsgState);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _result.setLocalFilePath(_tmpLocalFilePath);
        final String _tmpReserved1;
        _tmpReserved1 = _cursor.getString(_cursorIndexOfReserved1);
        _result.setReserved1(_tmpReserved1);
        final String _tmpReserved2;
        _tmpReserved2 = _cursor.getString(_cursorIndexOfReserved2);
        _result.setReserved2(_tmpReserved2);
        final String _tmpMsgFromId;
        _tmpMsgFromId = _cursor.getString(_cursorIndexOfMsgFromId);
        _result.setMsgFromId(_tmpMsgFromId);
        final String _tmpMsgToId;
        _tmpMsgToId = _cursor.getString(_cursorIndexOfMsgToId);
        _result.setMsgToId(_tmpMsgToId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns messages in one conversation sent by fid whose msgState equals none of the three given
   * values, newest msgTime first. For example, with states 1, 2 and 3 a row in state 4 is kept and
   * one in state 2 is dropped. Passing the same value twice excludes fewer states. Rows with equal
   * msgTime have no set order, and a null conversationId or fid matches nothing.
   */
  @Override
  public List<ChatMessageEntity> findByConversationAndSender(String conversationId, String fid,
      int msgState1, int msgState2, int msgState3) {
    final String _sql = "select * from ConversationMsgDBEntity where conversationId = ? and msgFromId = ? and msgState != ? and msgState != ? and msgState != ? order by msgTime desc";
    // Five placeholders in total, bound in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 2;
    if (fid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fid);
    }
    _argIndex = 3;
    // The int states are widened to long for binding, so a value compares exactly against the
    // integer column.
    _statement.bindLong(_argIndex, msgState1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, msgState2);
    _argIndex = 5;
    _statement.bindLong(_argIndex, msgState3);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfMsgFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgFromId");
      final int _cursorIndexOfMsgToId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgToId");
      // getCount presizes the list. An empty cursor gives an empty list, never null, so callers
      // can iterate without a null check.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the query's
      // order.
      while(_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final long _tmpMsgTime;
        _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.setMsgTime(_tmpMsgTime);
        final boolean _tmpSendSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSendSuccess);
        _tmpSendSuccess = _tmp != 0;
        _item.setSendSuccess(_tmpSendSuccess);
        final int _tmpMsgState;
        _tmpMsgState = _cursor.getInt(_cursorIndexOfMsgState);
        _item.setMsgState(_tmpMsgState);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);
        final String _tmpReserved1;
        _tmpReserved1 = _cursor.getString(_cursorIndexOfReserved1);
        _item.setReserved1(_tmpReserved1);
        final String _tmpReserved2;
        _tmpReserved2 = _cursor.getString(_cursorIndexOfReserved2);
        _item.setReserved2(_tmpReserved2);
        final String _tmpMsgFromId;
        _tmpMsgFromId = _cursor.getString(_cursorIndexOfMsgFromId);
        _item.setMsgFromId(_tmpMsgFromId);
        final String _tmpMsgToId;
        _tmpMsgToId = _cursor.getString(_cursorIndexOfMsgToId);
        _item.setMsgToId(_tmpMsgToId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages backwards through one conversation's messages in a single state. For example, time =
   * 1000, id = 57 and limit = 20 returns up to 20 rows with msgTime 999 or lower, or 1000 and an
   * id below 57, newest first. Pass the last row's msgTime and id as the next time and id to get
   * the following page.
   */
  @Override
  public List<ChatMessageEntity> findByConversationStateBefore(String conversationId, int msgState,
      long time, long id, long limit) {
    // Rows are ordered by msgTime, then id, and only rows before (time, id) come back, so the
    // row the cursor names is not returned again and rows sharing its msgTime that straddle a
    // page boundary are not skipped. SQLite treats a negative LIMIT as no limit.
    final String _sql = "select * from ConversationMsgDBEntity where conversationId = ? and msgState = ? and (msgTime < ? or (msgTime = ? and id < ?)) order by msgTime desc, id desc limit ? ";
    // Six placeholders: time fills both the msgTime < ? and the msgTime = ? slots, because
    // positional parameters cannot be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgState);
    _argIndex = 3;
    // Parameters 3 and 4 get the same time; binding different values would break the tie rule that
    // keeps pages from overlapping.
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    _statement.bindLong(_argIndex, time);
    _argIndex = 5;
    _statement.bindLong(_argIndex, id);
    _argIndex = 6;
    // The limit is bound last, matching the final placeholder in the SQL text.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfMsgFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgFromId");
      final int _cursorIndexOfMsgToId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgToId");
      // Presized from the cursor count; a page past the oldest message comes back as an empty
      // list, which signals the end of paging.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final long _tmpMsgTime;
        _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.setMsgTime(_tmpMsgTime);
        final boolean _tmpSendSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSendSuccess);
        _tmpSendSuccess = _tmp != 0;
        _item.setSendSuccess(_tmpSendSuccess);
        final int _tmpMsgState;
        _tmpMsgState = _cursor.getInt(_cursorIndexOfMsgState);
        _item.setMsgState(_tmpMsgState);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);
        final String _tmpReserved1;
        _tmpReserved1 = _cursor.getString(_cursorIndexOfReserved1);
        _item.setReserved1(_tmpReserved1);
        final String _tmpReserved2;
        _tmpReserved2 = _cursor.getString(_cursorIndexOfReserved2);
        _item.setReserved2(_tmpReserved2);
        final String _tmpMsgFromId;
        _tmpMsgFromId = _cursor.getString(_cursorIndexOfMsgFromId);
        _item.setMsgFromId(_tmpMsgFromId);
        final String _tmpMsgToId;
        _tmpMsgToId = _cursor.getString(_cursorIndexOfMsgToId);
        _item.setMsgToId(_tmpMsgToId);
        // Rows are appended in cursor order, so the list stays newest first and its last element
        // supplies the next page's time and id.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatMessageEntity findByConversationAndId(String conversationId, String msgId) {
    final String _sql = "select * from ConversationMsgDBEntity where conversationId = ? and msgId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 2;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfMsgState = CursorUtil.getColumnIndexOrThrow(_cursor, "msgState");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfMsgFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgFromId");
      final int _cursorIndexOfMsgToId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgToId");
      final ChatMessageEntity _result;
      // If more than one row matches, only the first is read, with no ORDER BY to choose among
      // them.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessageEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final long _tmpMsgTime;
        _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _result.setMsgTime(_tmpMsgTime);
        final boolean _tmpSendSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSendSuccess);
        _tmpSendSuccess = _tmp != 0;
        _result.setSendSuccess(_tmpSendSuccess);
        final int _tmpMsgState;
        _tmpMsgState = _cursor.getInt(_cursorIndexOfMsgState);
        _result.setMsgState(_tmpMsgState);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _result.setLocalFilePath(_tmpLocalFilePath);
        final String _tmpReserved1;
        _tmpReserved1 = _cursor.getString(_cursorIndexOfReserved1);
        _result.setReserved1(_tmpReserved1);
        final String _tmpReserved2;
        _tmpReserved2 = _cursor.getString(_cursorIndexOfReserved2);
        _result.setReserved2(_tmpReserved2);
        final String _tmpMsgFromId;
        _tmpMsgFromId = _cursor.getString(_cursorIndexOfMsgFromId);
        _result.setMsgFromId(_tmpMsgFromId);
        final String _tmpMsgToId;
        _tmpMsgToId = _cursor.getString(_cursorIndexOfMsgToId);
        _result.setMsgToId(_tmpMsgToId);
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
