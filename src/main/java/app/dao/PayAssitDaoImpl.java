/*
 * Implements the PayAssit operations over a RoomDatabase by mapping OrderExtraEntity fields to SQL
 * parameters and cursor columns by hand. The constructor builds three reusable statement adapters,
 * for insert, delete and update. Each write method drives one of these adapters inside its own
 * transaction. The reads acquire a pooled query, walk a cursor and release both in a finally
 * block. Parameter numbers in each bind method must match the placeholder order in its SQL text,
 * so adding a column means changing the SQL, the bind code and both cursor mappings together.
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

import app.chat.model.OrderExtraEntity;

import java.util.ArrayList;
import java.util.List;

public final class PayAssitDaoImpl implements PayAssitDao {
  /**
   * Shared database handle: all three adapters are built on it, and every method below runs its
   * statements and transactions through it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<OrderExtraEntity> __insertionAdapterOfOrderExtraEntity;

  public final EntityDeletionOrUpdateAdapter<OrderExtraEntity> __deletionAdapterOfOrderExtraEntity;

  public final EntityDeletionOrUpdateAdapter<OrderExtraEntity> __updateAdapterOfOrderExtraEntity;

  public PayAssitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, orderId, extra1 and extra2 to placeholders 1 to 4 in that order. A null field is
    // bound as SQL NULL rather than skipped, so the later placeholder numbers never shift.
    this.__insertionAdapterOfOrderExtraEntity = new EntityInsertionAdapter<OrderExtraEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PayAssit` (`id`,`orderId`,`extra1`,`extra2`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderExtraEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // orderId is read and set through the public field, while the other columns go through
        // getters and setters.
        String _tmpOrderId = value.orderId;
        if (_tmpOrderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpOrderId);
        }
        if (value.getExtra1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtra2());
        }
      }
    };
    // Deletes match on id only. An entity whose id is null binds NULL, and id = NULL is never true
    // in SQL, so nothing is removed for that entity.
    this.__deletionAdapterOfOrderExtraEntity = new EntityDeletionOrUpdateAdapter<OrderExtraEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PayAssit` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderExtraEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOrderExtraEntity = new EntityDeletionOrUpdateAdapter<OrderExtraEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PayAssit` SET `id` = ?,`orderId` = ?,`extra1` = ?,`extra2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderExtraEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        String _tmpOrderId = value.orderId;
        if (_tmpOrderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpOrderId);
        }
        if (value.getExtra1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtra2());
        }
        // Placeholder 5 is the WHERE key, so the row is found by the same id that placeholder 1
        // writes back. With a null id no row matches, and that entity is left unchanged.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  @Override
  public List<OrderExtraEntity> getAll() {
    final String _sql = "select * from PayAssit";
    // acquire takes a statement with zero arguments from Room's shared pool. It has to be handed
    // back, which the finally block does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing or renamed column
      // makes getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      // Sized to the cursor's row count; an empty table yields an empty list, not null.
      final List<OrderExtraEntity> _result = new ArrayList<OrderExtraEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderExtraEntity _item;
        _item = new OrderExtraEntity();
        final Long _tmpId;
        // id is tested with isNull first because the entity holds a boxed Long. Reading it with
        // getLong alone would turn a NULL id into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.orderId = _tmpOrderId;
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final OrderExtraEntity payAssit) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction rolls
    // the write back.
    __db.beginTransaction();
    try {
      // Under INSERT OR REPLACE, a row that clashes on a unique key is deleted and the new row is
      // written. The value returned is the row id of the written row.
      long _result = __insertionAdapterOfOrderExtraEntity.insertAndReturnId(payAssit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OrderExtraEntity... payAssits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity inside one transaction, so a failure on any
      // entity undoes the deletes before it. An empty array deletes nothing.
      __deletionAdapterOfOrderExtraEntity.handleMultiple(payAssits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OrderExtraEntity... payAssits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the same all-or-nothing batch as delete. Because the statement is UPDATE OR ABORT,
      // a constraint violation throws, and every update in the call is rolled back.
      __updateAdapterOfOrderExtraEntity.handleMultiple(payAssits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OrderExtraEntity query(final String orderId) {
    final String _sql = "select * from PayAssit where orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderId is bound as NULL. Since orderId = NULL never matches, the method then returns
    // null.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final OrderExtraEntity _result;
      // Only the first row is read. If several rows share the orderId, the others are ignored, and
      // without ORDER BY which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new OrderExtraEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _result.orderId = _tmpOrderId;
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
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
