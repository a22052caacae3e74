/*
 * Maps Friend objects to and from rows of the Friend table over a RoomDatabase, implementing
 * FriendDao. The constructor builds one insert adapter, one update adapter and three reusable
 * write statements, and each write method runs one of them inside a database transaction. Each
 * read method takes a pooled query, binds its arguments and turns each cursor row back into a
 * Friend, whose five game columns become a nested Friend.Game or null. Keep the two identifiers
 * apart: updates match rows on `_id`, while findById and delete match on `id`. Every method blocks
 * and runs on the calling thread.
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

import com.cybemex.lib_datasource.bean.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no mutable state of its own. The only shared state is the database and the adapter and
 * statement objects created once in the constructor and reused by every call.
 */
public final class FriendDaoImpl implements FriendDao {
  /**
   * Every query and transaction goes through this database. The constructor also passes it to each
   * adapter and shared statement so they run against the same connection.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole Friend objects with INSERT OR REPLACE. Only insert uses it.
   */
  public final EntityInsertionAdapter<Friend> __insertionAdapterOfFriend;

  /**
   * Writes whole Friend objects with an UPDATE keyed on `_id`. Only update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<Friend> __updateAdapterOfFriend;

  /**
   * Compiled statement reused by delete. Each acquire must be paired with a release, or later
   * calls cannot get the statement back.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reused by deleteAll and paired with acquire and release in the same way as the delete
   * statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reused by setAllOffline. It takes no arguments, so nothing is bound before it runs.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetAllOffline;

  /**
   * Only creates the adapters and statements and issues no SQL itself. Each SQL text below is
   * handed over through createQuery.
   */
  public FriendDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriend = new EntityInsertionAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        // The 18 column names, the 18 placeholders and the bind positions below share one order,
        // so adding a column means changing all three together. Under OR REPLACE, a row that
        // collides on a key or unique constraint is removed and the new one written, so insert
        // also works as an upsert.
        return "INSERT OR REPLACE INTO `Friend` (`_id`,`sex`,`name`,`image`,`signature`,`status`,`uid`,`id`,`remark`,`in_top`,`online`,`in_room`,`update_time`,`experience`,`win`,`lose`,`escape`,`level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each object being inserted, with the statement already prepared from the
      // text above. Positions are 1-based.
      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        // Nullable strings get an explicit bindNull so that bindString is never given null. The
        // same pattern repeats for name, image, signature, status, id and remark.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value._id);
        }
        // Primitive int fields are bound as longs and can never be NULL in the row.
        stmt.bindLong(2, value.sex);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
        if (value.signature == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.signature);
        }
        if (value.status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.status);
        }
        // uid is an int field, so a Friend without an assigned uid stores 0, not NULL.
        stmt.bindLong(7, value.uid);
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true.
        _tmp = value.in_top ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.online ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.inRoom ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // update_time is bound as a long, with no conversion.
        stmt.bindLong(13, value.updateTime);
        // The nested Game is flattened into columns 14 to 18. When it is null, all five are
        // written as NULL, and that is how the readers later tell that no game data was stored.
        final Friend.Game _tmpGame = value.game;
        if (_tmpGame != null) {
          stmt.bindLong(14, _tmpGame.experience);
          stmt.bindLong(15, _tmpGame.win);
          stmt.bindLong(16, _tmpGame.lose);
          stmt.bindLong(17, _tmpGame.escape);
          stmt.bindLong(18, _tmpGame.level);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
      }
    };
    // UPDATE OR ABORT stops with an exception on a constraint conflict. Because update wraps the
    // batch in one transaction, that exception skips setTransactionSuccessful, and no object of
    // the batch stays updated.
    this.__updateAdapterOfFriend = new EntityDeletionOrUpdateAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 set every column from the object, and the 19th selects the row by
        // `_id`. `_id` is also rewritten with the same value.
        return "UPDATE OR ABORT `Friend` SET `_id` = ?,`sex` = ?,`name` = ?,`image` = ?,`signature` = ?,`status` = ?,`uid` = ?,`id` = ?,`remark` = ?,`in_top` = ?,`online` = ?,`in_room` = ?,`update_time` = ?,`experience` = ?,`win` = ?,`lose` = ?,`escape` = ?,`level` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        // Slots 1 to 18 are bound exactly as in the insert adapter, so the two bind methods must
        // change together when a column is added or reordered.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value._id);
        }
        stmt.bindLong(2, value.sex);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
        if (value.signature == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.signature);
        }
        if (value.status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.status);
        }
        stmt.bindLong(7, value.uid);
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        final int _tmp;
        _tmp = value.in_top ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.online ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.inRoom ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.updateTime);
        final Friend.Game _tmpGame = value.game;
        if (_tmpGame != null) {
          stmt.bindLong(14, _tmpGame.experience);
          stmt.bindLong(15, _tmpGame.win);
          stmt.bindLong(16, _tmpGame.lose);
          stmt.bindLong(17, _tmpGame.escape);
          stmt.bindLong(18, _tmpGame.level);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // The WHERE argument reuses `_id`. With a null `_id` the test `_id = NULL` is never true
        // in SQL, so no row is updated and no error is raised.
        if (value._id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value._id);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the `id` column, not on the `_id` column that the update adapter uses, so a
        // row can be reachable by one method and not the other.
        final String _query = "delete from Friend where id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "delete from Friend";
        return _query;
      }
    };
    this.__preparedStmtOfSetAllOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears online and in_room on every row and leaves all other columns as they were, in_top
        // and game data included.
        final String _query = "update Friend set online = 0 , in_room = 0";
        return _query;
      }
    };
  }

  /**
   * Returns the Friend whose `id` equals the argument, or null when no row matches.
   */
  @Override
  public Friend findById(final String id) {
    // The query has no ORDER BY. If several rows share an `id`, which one comes first is not
    // fixed.
    final String _sql = "select * from Friend where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Guards this blocking query against being run inside a suspending transaction. The check
    // happens before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal. The cursor stays
    // open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so a missing column throws here instead of
      // partway through a row. `_cursorIndexOfId` points at `_id` and `_cursorIndexOfId_1` at
      // `id`.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "in_top");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "in_room");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfLose = CursorUtil.getColumnIndexOrThrow(_cursor, "lose");
      final int _cursorIndexOfEscape = CursorUtil.getColumnIndexOrThrow(_cursor, "escape");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final Friend _result;
      // Only the first row is read. An empty cursor makes moveToFirst false and the result null.
      if(_cursor.moveToFirst()) {
        final Friend.Game _tmpGame;
        // Game stays null only when all five game columns are NULL. If any one of them holds a
        // value, a Game is built and all five are read.
        if (_cursor.isNull(_cursorIndexOfExperience) && _cursor.isNull(_cursorIndexOfWin) && _cursor.isNull(_cursorIndexOfLose) && _cursor.isNull(_cursorIndexOfEscape) && _cursor.isNull(_cursorIndexOfLevel)) {
          _tmpGame = null;
        } else {
          _tmpGame = new Friend.Game();
          _tmpGame.experience = _cursor.getInt(_cursorIndexOfExperience);
          _tmpGame.win = _cursor.getInt(_cursorIndexOfWin);
          _tmpGame.lose = _cursor.getInt(_cursorIndexOfLose);
          _tmpGame.escape = _cursor.getInt(_cursorIndexOfEscape);
          _tmpGame.level = _cursor.getInt(_cursorIndexOfLevel);
        }
        _result = new Friend();
        _result._id = _cursor.getString(_cursorIndexOfId);
        _result.sex = _cursor.getInt(_cursorIndexOfSex);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.image = _cursor.getString(_cursorIndexOfImage);
        _result.signature = _cursor.getString(_cursorIndexOfSignature);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.id = _cursor.getString(_cursorIndexOfId_1);
        _result.remark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInTop);
        // Any nonzero stored value reads as true. For example, 2 becomes true just as 1 does.
        _result.in_top = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _result.online = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfInRoom);
        _result.inRoom = _tmp_2 != 0;
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.game = _tmpGame;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is not leaked and the pooled query object
      // goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of all friends. Online friends come first, then those with in_top set, then
   * those in a room, and within each group the newest update_time comes first.
   */
  @Override
  public List<Friend> listByPage(final int page, final int size) {
    // page is zero-based and the offset is page times size. Page 0 with size 20 gives rows 1 to
    // 20. Page 2 with size 20 gives limit 20 offset 40, so rows 41 to 60.
    final String _sql = "select * from Friend order by online desc,in_top desc,in_room desc,update_time desc limit ? offset (?*?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // size is bound twice, to the limit and as the second factor of the offset, so slots 1 and 3
    // must always carry the same value.
    _statement.bindLong(_argIndex, size);
    _argIndex = 2;
    // Bound as a long, so SQLite multiplies page by size in 64-bit arithmetic. Even two maximal
    // ints multiply to below 2^62, so the offset cannot wrap the way a Java int product would.
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "in_top");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "in_room");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfLose = CursorUtil.getColumnIndexOrThrow(_cursor, "lose");
      final int _cursorIndexOfEscape = CursorUtil.getColumnIndexOrThrow(_cursor, "escape");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      // The list is presized from the row count. An empty result gives an empty list, never null.
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, the first included, is visited
      // exactly once.
      while(_cursor.moveToNext()) {
        final Friend _item;
        final Friend.Game _tmpGame;
        // Uses the same all-NULL rule as findById to decide whether the row carries a Game.
        if (_cursor.isNull(_cursorIndexOfExperience) && _cursor.isNull(_cursorIndexOfWin) && _cursor.isNull(_cursorIndexOfLose) && _cursor.isNull(_cursorIndexOfEscape) && _cursor.isNull(_cursorIndexOfLevel)) {
          _tmpGame = null;
        } else {
          _tmpGame = new Friend.Game();
          _tmpGame.experience = _cursor.getInt(_cursorIndexOfExperience);
          _tmpGame.win = _cursor.getInt(_cursorIndexOfWin);
          _tmpGame.lose = _cursor.getInt(_cursorIndexOfLose);
          _tmpGame.escape = _cursor.getInt(_cursorIndexOfEscape);
          _tmpGame.level = _cursor.getInt(_cursorIndexOfLevel);
        }
        _item = new Friend();
        _item._id = _cursor.getString(_cursorIndexOfId);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.signature = _cursor.getString(_cursorIndexOfSignature);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.id = _cursor.getString(_cursorIndexOfId_1);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInTop);
        _item.in_top = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _item.online = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfInRoom);
        _item.inRoom = _tmp_2 != 0;
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.game = _tmpGame;
        // Rows are added in cursor order, so the list keeps the ORDER BY of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds friends whose name, remark or uid matches a LIKE pattern and returns one page of them.
   * Unlike listByPage, online status plays no part in the order.
   */
  @Override
  public List<Friend> searchPage(final String text, final int page, final int size) {
    // The same text is the pattern for all three columns, and no wildcards are added here. A
    // caller who wants a substring match must include % itself; without wildcards, LIKE requires
    // the whole value to match. uid is compared through LIKE as text, so the pattern '12%' matches
    // uid 1234.
    final String _sql = "select * from Friend where name like ? or remark like ? or uid like ? order by in_top desc,in_room desc,update_time desc limit ? offset (?*?)";
    // Six arguments: the pattern three times, then size, page and size as in listByPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null text binds NULL to each LIKE, which is never true, so the page comes back empty.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // Slots 4 to 6 must follow the limit, page, size order of the SQL. Swapping page and size here
    // changes both limit and offset.
    _argIndex = 4;
    _statement.bindLong(_argIndex, size);
    _argIndex = 5;
    _statement.bindLong(_argIndex, page);
    _argIndex = 6;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "in_top");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "in_room");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfLose = CursorUtil.getColumnIndexOrThrow(_cursor, "lose");
      final int _cursorIndexOfEscape = CursorUtil.getColumnIndexOrThrow(_cursor, "escape");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      // Each row is mapped to a Friend with the same column rules as listByPage.
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Friend _item;
        final Friend.Game _tmpGame;
        if (_cursor.isNull(_cursorIndexOfExperience) && _cursor.isNull(_cursorIndexOfWin) && _cursor.isNull(_cursorIndexOfLose) && _cursor.isNull(_cursorIndexOfEscape) && _cursor.isNull(_cursorIndexOfLevel)) {
          _tmpGame = null;
        } else {
          _tmpGame = new Friend.Game();
          _tmpGame.experience = _cursor.getInt(_cursorIndexOfExperience);
          _tmpGame.win = _cursor.getInt(_cursorIndexOfWin);
          _tmpGame.lose = _cursor.getInt(_cursorIndexOfLose);
          _tmpGame.escape = _cursor.getInt(_cursorIndexOfEscape);
          _tmpGame.level = _cursor.getInt(_cursorIndexOfLevel);
        }
        _item = new Friend();
        _item._id = _cursor.getString(_cursorIndexOfId);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.signature = _cursor.getString(_cursorIndexOfSignature);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.id = _cursor.getString(_cursorIndexOfId_1);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInTop);
        _item.in_top = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _item.online = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfInRoom);
        _item.inRoom = _tmp_2 != 0;
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.game = _tmpGame;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces every given Friend inside one transaction. If any row fails, none of the
   * batch is kept.
   */
  @Override
  public void insert(final Friend... user) {
    // Checked before beginTransaction, so misuse fails before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriend.insert(user);
      // Reached only if no exception was thrown. endTransaction commits only when this mark is set
      // and otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is closed on both success and failure.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose `id` equals the argument. Removing nothing is not an error, and a null
   * id removes nothing.
   */
  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in finally after it
    // ends, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so callers cannot tell whether anything was
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Empties the Friend table in one statement within a transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Updates each given Friend by its `_id` in one transaction. An object whose `_id` matches no
   * row changes nothing, and the count of updated rows is not returned.
   */
  @Override
  public void update(final Friend... friends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the update once for each object, reusing one prepared statement for the
      // whole array.
      __updateAdapterOfFriend.handleMultiple(friends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Works like listByPage but keeps only rows with online = 1. Since every such row is online,
   * ordering starts at in_top.
   */
  @Override
  public List<Friend> listOnlinePage(final int page, final int size) {
    // Selects only rows stored as exactly 1, although the readers treat any nonzero value as true.
    // Rows written by this class always hold 0 or 1.
    final String _sql = "select * from Friend where online = 1 order by in_top desc,in_room desc,update_time desc limit ? offset (?*?)";
    // Three arguments bound in the same size, page, size order as listByPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "in_top");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "in_room");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfLose = CursorUtil.getColumnIndexOrThrow(_cursor, "lose");
      final int _cursorIndexOfEscape = CursorUtil.getColumnIndexOrThrow(_cursor, "escape");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Friend _item;
        final Friend.Game _tmpGame;
        if (_cursor.isNull(_cursorIndexOfExperience) && _cursor.isNull(_cursorIndexOfWin) && _cursor.isNull(_cursorIndexOfLose) && _cursor.isNull(_cursorIndexOfEscape) && _cursor.isNull(_cursorIndexOfLevel)) {
          _tmpGame = null;
        } else {
          _tmpGame = new Friend.Game();
          _tmpGame.experience = _cursor.getInt(_cursorIndexOfExperience);
          _tmpGame.win = _cursor.getInt(_cursorIndexOfWin);
          _tmpGame.lose = _cursor.getInt(_cursorIndexOfLose);
          _tmpGame.escape = _cursor.getInt(_cursorIndexOfEscape);
          _tmpGame.level = _cursor.getInt(_cursorIndexOfLevel);
        }
        _item = new Friend();
        _item._id = _cursor.getString(_cursorIndexOfId);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.signature = _cursor.getString(_cursorIndexOfSignature);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.id = _cursor.getString(_cursorIndexOfId_1);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInTop);
        _item.in_top = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _item.online = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfInRoom);
        _item.inRoom = _tmp_2 != 0;
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.game = _tmpGame;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every online friend in the same order as listOnlinePage, but without paging.
   */
  @Override
  public List<Friend> listOnline() {
    final String _sql = "select * from Friend where online = 1 order by in_top desc,in_room desc,update_time desc";
    // No arguments are bound, so the pooled query is taken with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "in_top");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "in_room");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfLose = CursorUtil.getColumnIndexOrThrow(_cursor, "lose");
      final int _cursorIndexOfEscape = CursorUtil.getColumnIndexOrThrow(_cursor, "escape");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      // With no limit, the whole matching set is read into memory in one list.
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Friend _item;
        final Friend.Game _tmpGame;
        if (_cursor.isNull(_cursorIndexOfExperience) && _cursor.isNull(_cursorIndexOfWin) && _cursor.isNull(_cursorIndexOfLose) && _cursor.isNull(_cursorIndexOfEscape) && _cursor.isNull(_cursorIndexOfLevel)) {
          _tmpGame = null;
        } else {
          _tmpGame = new Friend.Game();
          _tmpGame.experience = _cursor.getInt(_cursorIndexOfExperience);
          _tmpGame.win = _cursor.getInt(_cursorIndexOfWin);
          _tmpGame.lose = _cursor.getInt(_cursorIndexOfLose);
          _tmpGame.escape = _cursor.getInt(_cursorIndexOfEscape);
          _tmpGame.level = _cursor.getInt(_cursorIndexOfLevel);
        }
        _item = new Friend();
        _item._id = _cursor.getString(_cursorIndexOfId);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.signature = _cursor.getString(_cursorIndexOfSignature);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.id = _cursor.getString(_cursorIndexOfId_1);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInTop);
        _item.in_top = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _item.online = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfInRoom);
        _item.inRoom = _tmp_2 != 0;
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.game = _tmpGame;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Marks every friend offline and out of a room in one transaction. Afterwards listOnline and
   * listOnlinePage return empty lists until rows are written again with online set.
   */
  @Override
  public void setAllOffline() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllOffline.acquire();
    __db.beginTransaction();
    try {
      // The number of changed rows is not used. An empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAllOffline.release(_stmt);
    }
  }
}
