/*
 * Stores and reads MusicInfo objects in the `MusicInfo` table of a Room database, behind the
 * MusicInfoDao interface. The constructor builds four reusable statement holders on one
 * RoomDatabase: an insert-or-replace, a delete and a full-row update keyed by `_mid`, and an alias
 * update keyed by `oId`. Each write method runs its statement inside its own transaction and
 * commits only after the statement returns. The three read methods map cursor rows back to
 * MusicInfo column by column. The nested Share object is flattened into the `status` and `approve`
 * columns on write and rebuilt from them on read.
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

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first calls Room's assertNotSuspendingTransaction check, so these blocking
 * calls must not be made from inside a suspending Room transaction. All methods run synchronously
 * on the calling thread.
 */
public final class MusicInfoRoomDao implements MusicInfoDao {
  /**
   * All adapters, statements and transactions below are tied to this one instance, so every
   * begin/end pair runs on the same connection owner.
   */
  public final RoomDatabase database;

  /**
   * Compiles its INSERT once and reuses it for each insert call; the bind override decides how
   * each field becomes a parameter.
   */
  public final EntityInsertionAdapter<MusicInfo> insertionAdapter;

  /**
   * Binds only the key, so the other fields of the MusicInfo passed to delete have no effect on
   * which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<MusicInfo> deletionAdapter;

  /**
   * Rewrites every column of the row whose `_mid` matches, including the flattened Share columns.
   */
  public final EntityDeletionOrUpdateAdapter<MusicInfo> updateAdapter;

  /**
   * Pooled statement for the alias update; each call must acquire it and then release it, or later
   * calls cannot reuse it.
   */
  public final SharedSQLiteStatement updateAliasByOId;

  public MusicInfoRoomDao(final RoomDatabase database) {
    this.database = database;
    // Parameter positions in bind must follow the column order in createQuery exactly: 22
    // placeholders, with `_mid` first and `approve` last.
    this.insertionAdapter = new EntityInsertionAdapter<MusicInfo>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound `_mid` of 0 into NULL for that column, so a new object with a
        // default key of 0 does not insert the literal key 0. OR REPLACE means a row that clashes
        // on a unique key is removed and replaced rather than causing the insert to fail.
        return "INSERT OR REPLACE INTO `MusicInfo` (`_mid`,`author_name`,`song_name`,`timelength`,`filesize`,`id`,`img`,`play_url`,`lyric_url`,`bitrate`,`music_type`,`lyrics`,`localPath`,`progress`,`speed`,`state`,`oId`,`create_time`,`user_name`,`alias`,`status`,`approve`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
        // `_mid` is bound as a plain long. A value of 0 reaches SQLite as NULL only because of the
        // nullif in the SQL, not because of anything done here.
        stmt.bindLong(1, value._mid);
        // Each reference-typed field is checked first, so a null becomes SQL NULL instead of being
        // passed to bindString.
        if (value.author_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.author_name);
        }
        if (value.song_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.song_name);
        }
        // timelength and filesize are primitives, so they are always bound as numbers and are
        // never stored as NULL by this adapter.
        stmt.bindLong(4, value.timelength);
        stmt.bindLong(5, value.filesize);
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
        if (value.img == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.img);
        }
        if (value.play_url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.play_url);
        }
        if (value.lyric_url == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lyric_url);
        }
        stmt.bindLong(10, value.bitrate);
        if (value.music_type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.music_type);
        }
        if (value.lyrics == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lyrics);
        }
        if (value.localPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.localPath);
        }
        stmt.bindLong(14, value.progress);
        if (value.speed == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.speed);
        }
        stmt.bindLong(16, value.state);
        if (value.oId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.oId);
        }
        // create_time is a boxed Long, so unlike the primitive columns it can be NULL in the
        // table; the read methods restore that NULL as null.
        if (value.create_time == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.create_time);
        }
        if (value.user_name == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.user_name);
        }
        if (value.alias == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.alias);
        }
        // Booleans are stored as 1 or 0. For example, share with status=true and approve=false
        // writes 1 and 0. A null share writes NULL to both columns, which is the only case the
        // read methods turn back into a null share.
        if (value.share != null) {
          final int _tmp;
          _tmp = value.share.status ? 1 : 0;
          stmt.bindLong(21, _tmp);
          final int _tmp_1;
          _tmp_1 = value.share.approve ? 1 : 0;
          stmt.bindLong(22, _tmp_1);
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    // The DELETE matches on `_mid` alone. If no row carries that key, nothing is removed and no
    // error is raised.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MusicInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MusicInfo` WHERE `_mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
        stmt.bindLong(1, value._mid);
      }
    };
    // Bind order here differs from the insert adapter only by the extra 23rd parameter, which
    // fills the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MusicInfo>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, unlike the REPLACE
        // behaviour of the insert. The key column is also in the SET list.
        return "UPDATE OR ABORT `MusicInfo` SET `_mid` = ?,`author_name` = ?,`song_name` = ?,`timelength` = ?,`filesize` = ?,`id` = ?,`img` = ?,`play_url` = ?,`lyric_url` = ?,`bitrate` = ?,`music_type` = ?,`lyrics` = ?,`localPath` = ?,`progress` = ?,`speed` = ?,`state` = ?,`oId` = ?,`create_time` = ?,`user_name` = ?,`alias` = ?,`status` = ?,`approve` = ? WHERE `_mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
        // The same `_mid` is bound here and at position 23, so the key column is rewritten to its
        // own value and the row keeps its identity.
        stmt.bindLong(1, value._mid);
        if (value.author_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.author_name);
        }
        if (value.song_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.song_name);
        }
        stmt.bindLong(4, value.timelength);
        stmt.bindLong(5, value.filesize);
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
        if (value.img == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.img);
        }
        if (value.play_url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.play_url);
        }
        if (value.lyric_url == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lyric_url);
        }
        stmt.bindLong(10, value.bitrate);
        if (value.music_type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.music_type);
        }
        if (value.lyrics == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lyrics);
        }
        if (value.localPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.localPath);
        }
        stmt.bindLong(14, value.progress);
        if (value.speed == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.speed);
        }
        stmt.bindLong(16, value.state);
        if (value.oId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.oId);
        }
        if (value.create_time == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.create_time);
        }
        if (value.user_name == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.user_name);
        }
        if (value.alias == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.alias);
        }
        // Same flattening as the insert: a null share clears both columns to NULL, so updating
        // with a null share erases a previously stored Share.
        if (value.share != null) {
          final int _tmp;
          _tmp = value.share.status ? 1 : 0;
          stmt.bindLong(21, _tmp);
          final int _tmp_1;
          _tmp_1 = value.share.approve ? 1 : 0;
          stmt.bindLong(22, _tmp_1);
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // Selects the row to change. If the table has no row with this `_mid`, the update changes
        // nothing and reports no failure.
        stmt.bindLong(23, value._mid);
      }
    };
    // Placeholder order in this SQL is alias first, then oId, which is why updateAliasByOId binds
    // its arguments in the reverse of its parameter order.
    this.updateAliasByOId = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "update MusicInfo set alias = ? where oId = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final MusicInfo musicInfo) {
    // Deletes inside a transaction. If handle throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the work back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is discarded, so callers cannot
      // tell whether a row existed.
      deletionAdapter.handle(musicInfo);
      // Must come before endTransaction; without this mark, endTransaction would roll the delete
      // back even though it ran.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(final MusicInfo music) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, read before the commit. With the nullif
      // rule, a MusicInfo whose `_mid` was 0 gets its id from this result, not from its own field.
      long _result = insertionAdapter.insertAndReturnId(music);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the normal return and an exception, so the transaction is always closed. On
      // an exception it is closed without the success mark and rolls back.
      database.endTransaction();
    }
  }

  @Override
  public List<MusicInfo> queryAll() {
    final String _sql = "select * from MusicInfo";
    // Acquires a pooled query object with zero bound arguments. The finally block releases it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
      final int _cursorIndexOfTimelength = CursorUtil.getColumnIndexOrThrow(_cursor, "timelength");
      final int _cursorIndexOfFilesize = CursorUtil.getColumnIndexOrThrow(_cursor, "filesize");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
      final int _cursorIndexOfLyricUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lyric_url");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
      final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "approve");
      // Sized from the cursor's row count, so the list does not grow while rows are added.
      final List<MusicInfo> _result = new ArrayList<MusicInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicInfo _item;
        final MusicInfo.Share _tmpShare;
        // A Share is built unless both columns are NULL. If only one is NULL, that one is read
        // with getInt and becomes false. For example, status 1 with approve NULL gives status=true
        // and approve=false, whereas NULL and NULL gives a null share.
        if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfApprove))) {
          _tmpShare = new MusicInfo.Share();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
          _tmpShare.status = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfApprove);
          _tmpShare.approve = _tmp_1 != 0;
        }  else  {
          _tmpShare = null;
        }
        // Fields are copied one by one from the current row into a fresh object. Nothing is shared
        // between the objects in the list.
        _item = new MusicInfo();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item._mid = _tmpMid;
        final String _tmpAuthor_name;
        _tmpAuthor_name = _cursor.getString(_cursorIndexOfAuthorName);
        _item.author_name = _tmpAuthor_name;
        final String _tmpSong_name;
        _tmpSong_name = _cursor.getString(_cursorIndexOfSongName);
        _item.song_name = _tmpSong_name;
        final int _tmpTimelength;
        _tmpTimelength = _cursor.getInt(_cursorIndexOfTimelength);
        _item.timelength = _tmpTimelength;
        final long _tmpFilesize;
        _tmpFilesize = _cursor.getLong(_cursorIndexOfFilesize);
        _item.filesize = _tmpFilesize;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.img = _tmpImg;
        final String _tmpPlay_url;
        _tmpPlay_url = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.play_url = _tmpPlay_url;
        final String _tmpLyric_url;
        _tmpLyric_url = _cursor.getString(_cursorIndexOfLyricUrl);
        _item.lyric_url = _tmpLyric_url;
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.bitrate = _tmpBitrate;
        final String _tmpMusic_type;
        _tmpMusic_type = _cursor.getString(_cursorIndexOfMusicType);
        _item.music_type = _tmpMusic_type;
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        _item.lyrics = _tmpLyrics;
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.localPath = _tmpLocalPath;
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.progress = _tmpProgress;
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.speed = _tmpSpeed;
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.state = _tmpState;
        final String _tmpOId;
        _tmpOId = _cursor.getString(_cursorIndexOfOId);
        _item.oId = _tmpOId;
        final Long _tmpCreate_time;
        // Checked with isNull first so that a NULL create_time stays null instead of being read as
        // a number.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.create_time = _tmpCreate_time;
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.user_name = _tmpUser_name;
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.alias = _tmpAlias;
        _item.share = _tmpShare;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final MusicInfo music) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(music);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public MusicInfo queryById(final String id) {
    final String _sql = "select * from MusicInfo where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as SQL NULL. Because `id = NULL` is never true in SQL, a null argument
    // always returns null, even for rows whose id is NULL.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
      final int _cursorIndexOfTimelength = CursorUtil.getColumnIndexOrThrow(_cursor, "timelength");
      final int _cursorIndexOfFilesize = CursorUtil.getColumnIndexOrThrow(_cursor, "filesize");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
      final int _cursorIndexOfLyricUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lyric_url");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
      final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "approve");
      final MusicInfo _result;
      // Only the first matching row is mapped. If several rows share the id, the rest are ignored
      // and which one comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        final MusicInfo _item;
        final MusicInfo.Share _tmpShare;
        // Same Share rule as queryAll: it is null only when both `status` and `approve` are NULL.
        if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfApprove))) {
          _tmpShare = new MusicInfo.Share();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
          _tmpShare.status = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfApprove);
          _tmpShare.approve = _tmp_1 != 0;
        }  else  {
          _tmpShare = null;
        }
        _item = new MusicInfo();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item._mid = _tmpMid;
        final String _tmpAuthor_name;
        _tmpAuthor_name = _cursor.getString(_cursorIndexOfAuthorName);
        _item.author_name = _tmpAuthor_name;
        final String _tmpSong_name;
        _tmpSong_name = _cursor.getString(_cursorIndexOfSongName);
        _item.song_name = _tmpSong_name;
        final int _tmpTimelength;
        _tmpTimelength = _cursor.getInt(_cursorIndexOfTimelength);
        _item.timelength = _tmpTimelength;
        final long _tmpFilesize;
        _tmpFilesize = _cursor.getLong(_cursorIndexOfFilesize);
        _item.filesize = _tmpFilesize;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.img = _tmpImg;
        final String _tmpPlay_url;
        _tmpPlay_url = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.play_url = _tmpPlay_url;
        final String _tmpLyric_url;
        _tmpLyric_url = _cursor.getString(_cursorIndexOfLyricUrl);
        _item.lyric_url = _tmpLyric_url;
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.bitrate = _tmpBitrate;
        final String _tmpMusic_type;
        _tmpMusic_type = _cursor.getString(_cursorIndexOfMusicType);
        _item.music_type = _tmpMusic_type;
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        _item.lyrics = _tmpLyrics;
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.localPath = _tmpLocalPath;
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.progress = _tmpProgress;
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.speed = _tmpSpeed;
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.state = _tmpState;
        final String _tmpOId;
        _tmpOId = _cursor.getString(_cursorIndexOfOId);
        _item.oId = _tmpOId;
        final Long _tmpCreate_time;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.create_time = _tmpCreate_time;
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.user_name = _tmpUser_name;
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.alias = _tmpAlias;
        _item.share = _tmpShare;
        _result = _item;
      } else {
        // No matching row gives null rather than an empty MusicInfo, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAliasByOId(final String oId, final String alias) {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It is released in the finally block after the
    // transaction ends, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = updateAliasByOId.acquire();
    // Index 1 receives alias and index 2 receives oId, matching the placeholder order in the SQL
    // rather than the order of this method's parameters.
    int _argIndex = 1;
    if (alias == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alias);
    }
    _argIndex = 2;
    // A null oId binds SQL NULL, and `oId = NULL` matches no rows, so the call then changes
    // nothing.
    if (oId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oId);
    }
    // The transaction starts only after both arguments are bound, so binding never runs inside it.
    database.beginTransaction();
    try {
      // Returns the number of rows changed; the count is discarded here.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction and inside finally, so the pooled statement is returned even
      // when the update throws.
      updateAliasByOId.release(_stmt);
    }
  }

  @Override
  public MusicInfo query(final String oId) {
    final String _sql = "select * from MusicInfo where oId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null oId is bound as SQL NULL, which no row matches, so the result is then null.
    if (oId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, oId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
      final int _cursorIndexOfTimelength = CursorUtil.getColumnIndexOrThrow(_cursor, "timelength");
      final int _cursorIndexOfFilesize = CursorUtil.getColumnIndexOrThrow(_cursor, "filesize");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
      final int _cursorIndexOfLyricUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lyric_url");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
      final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "approve");
      final MusicInfo _result;
      // Only the first row is used. If several rows share the oId, for example after several
      // inserts with the same oId but different keys, the others are skipped.
      if(_cursor.moveToFirst()) {
        final MusicInfo _item;
        final MusicInfo.Share _tmpShare;
        // Same rule for Share as the other readers: it is absent only when both flattened columns
        // are NULL.
        if (!(_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfApprove))) {
          _tmpShare = new MusicInfo.Share();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
          _tmpShare.status = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfApprove);
          _tmpShare.approve = _tmp_1 != 0;
        }  else  {
          _tmpShare = null;
        }
        _item = new MusicInfo();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item._mid = _tmpMid;
        final String _tmpAuthor_name;
        _tmpAuthor_name = _cursor.getString(_cursorIndexOfAuthorName);
        _item.author_name = _tmpAuthor_name;
        final String _tmpSong_name;
        _tmpSong_name = _cursor.getString(_cursorIndexOfSongName);
        _item.song_name = _tmpSong_name;
        final int _tmpTimelength;
        _tmpTimelength = _cursor.getInt(_cursorIndexOfTimelength);
        _item.timelength = _tmpTimelength;
        final long _tmpFilesize;
        _tmpFilesize = _cursor.getLong(_cursorIndexOfFilesize);
        _item.filesize = _tmpFilesize;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.img = _tmpImg;
        final String _tmpPlay_url;
        _tmpPlay_url = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.play_url = _tmpPlay_url;
        final String _tmpLyric_url;
        _tmpLyric_url = _cursor.getString(_cursorIndexOfLyricUrl);
        _item.lyric_url = _tmpLyric_url;
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.bitrate = _tmpBitrate;
        final String _tmpMusic_type;
        _tmpMusic_type = _cursor.getString(_cursorIndexOfMusicType);
        _item.music_type = _tmpMusic_type;
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        _item.lyrics = _tmpLyrics;
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.localPath = _tmpLocalPath;
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.progress = _tmpProgress;
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.speed = _tmpSpeed;
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.state = _tmpState;
        final String _tmpOId;
        _tmpOId = _cursor.getString(_cursorIndexOfOId);
        _item.oId = _tmpOId;
        final Long _tmpCreate_time;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.create_time = _tmpCreate_time;
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.user_name = _tmpUser_name;
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.alias = _tmpAlias;
        _item.share = _tmpShare;
        _result = _item;
      } else {
        // No row for this oId yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
