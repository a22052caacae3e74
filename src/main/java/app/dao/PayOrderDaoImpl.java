/*
 * Implements the PayOrder operations over a RoomDatabase by mapping the twelve UserPayOrderEntity
 * columns to SQL parameters and cursor columns by hand. The constructor builds reusable insert,
 * delete and update adapters once. The write methods run each adapter inside its own transaction,
 * so a failed call leaves the table as it was. The three reads bind their arguments into a pooled
 * statement, map cursor rows to entities by column name, then close the cursor and release the
 * statement. The SQL text, the bind numbering and the three cursor mappings all share one column
 * order and must change together.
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

import app.chat.model.UserPayOrderEntity;

import java.util.ArrayList;
import java.util.List;

public final class PayOrderDaoImpl implements PayOrderDao {
  /**
   * Shared database handle that every adapter and method uses for statements and transactions.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insert. Its SQL and bind order fix the placeholder numbers for all twelve
   * columns.
   */
  public final EntityInsertionAdapter<UserPayOrderEntity> __insertionAdapterOfUserPayOrderEntity;

  /**
   * Used only by delete. It binds the id and nothing else.
   */
  public final EntityDeletionOrUpdateAdapter<UserPayOrderEntity> __deletionAdapterOfUserPayOrderEntity;

  /**
   * Used only by update. It binds all twelve columns plus the id again for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<UserPayOrderEntity> __updateAdapterOfUserPayOrderEntity;

  public PayOrderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPayOrderEntity = new EntityInsertionAdapter<UserPayOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list sets the placeholder numbers: id is 1, userId is 2 and so on through
        // orderState at 12. The bind method below must use exactly these numbers.
        return "INSERT OR REPLACE INTO `PayOrder` (`id`,`userId`,`orderId`,`packageName`,`productId`,`purchaseTime`,`purchaseToken`,`purchaseData`,`signature`,`otherData1`,`otherData2`,`orderState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPayOrderEntity value) {
        // Each nullable column binds SQL NULL when its getter returns null, so the placeholder
        // count stays at twelve regardless of which fields are set.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        // purchaseTime has no null branch. It is read back as a primitive long, and the same is
        // true of orderState at placeholder 12 as an int.
        stmt.bindLong(6, value.getPurchaseTime());
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPurchaseToken());
        }
        if (value.getPurchaseData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPurchaseData());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getOtherData1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOtherData1());
        }
        if (value.getOtherData2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOtherData2());
        }
        stmt.bindLong(12, value.getOrderState());
      }
    };
    // The row is identified by id alone. A null id binds NULL, which matches no row, so that
    // entity is silently not deleted.
    this.__deletionAdapterOfUserPayOrderEntity = new EntityDeletionOrUpdateAdapter<UserPayOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PayOrder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPayOrderEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserPayOrderEntity = new EntityDeletionOrUpdateAdapter<UserPayOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // This statement has thirteen placeholders: twelve for SET in the insert's column order,
        // and the last one for the WHERE id.
        return "UPDATE OR ABORT `PayOrder` SET `id` = ?,`userId` = ?,`orderId` = ?,`packageName` = ?,`productId` = ?,`purchaseTime` = ?,`purchaseToken` = ?,`purchaseData` = ?,`signature` = ?,`otherData1` = ?,`otherData2` = ?,`orderState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPayOrderEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        stmt.bindLong(6, value.getPurchaseTime());
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPurchaseToken());
        }
        if (value.getPurchaseData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPurchaseData());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getOtherData1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOtherData1());
        }
        if (value.getOtherData2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOtherData2());
        }
        stmt.bindLong(12, value.getOrderState());
        // The WHERE key is the entity's own id, so the id written at placeholder 1 is the same one
        // used to find the row. A null id matches nothing, and no row changes.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
  }

  @Override
  public List<UserPayOrderEntity> getAll() {
    final String _sql = "select * from PayOrder";
    // The query has no arguments. The pooled statement must be released, which the finally block
    // guarantees even if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All twelve positions are resolved by name before the loop, so they are not looked up per
      // row. Any column missing from the result makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfPurchaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseData");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfOtherData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData1");
      final int _cursorIndexOfOtherData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData2");
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, "orderState");
      // Capacity comes from the row count; an empty table returns an empty list rather than null.
      final List<UserPayOrderEntity> _result = new ArrayList<UserPayOrderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserPayOrderEntity _item;
        _item = new UserPayOrderEntity();
        final Long _tmpId;
        // The entity's id is a boxed Long, so NULL is checked explicitly. getLong on a NULL column
        // gives 0, which would look like a real id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final long _tmpPurchaseTime;
        // purchaseTime and orderState are read without a null check. A NULL stored in either
        // column arrives as 0.
        _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
        _item.setPurchaseTime(_tmpPurchaseTime);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _item.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpPurchaseData;
        _tmpPurchaseData = _cursor.getString(_cursorIndexOfPurchaseData);
        _item.setPurchaseData(_tmpPurchaseData);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final String _tmpOtherData1;
        _tmpOtherData1 = _cursor.getString(_cursorIndexOfOtherData1);
        _item.setOtherData1(_tmpOtherData1);
        final String _tmpOtherData2;
        _tmpOtherData2 = _cursor.getString(_cursorIndexOfOtherData2);
        _item.setOtherData2(_tmpOtherData2);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        _item.setOrderState(_tmpOrderState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserPayOrderEntity getByUserAndOrder(final String userId, final String orderId) {
    // userId is bound at placeholder 1 and orderId at placeholder 2, following their order in the
    // WHERE clause. The _argIndex values below must keep that order.
    final String _sql = "select * from PayOrder where userId = ? and orderId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfPurchaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseData");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfOtherData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData1");
      final int _cursorIndexOfOtherData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData2");
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, "orderState");
      final UserPayOrderEntity _result;
      // Only the first matching row becomes the result. If one user has several rows with the same
      // orderId, which one is returned is not fixed, because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new UserPayOrderEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _result.setOrderId(_tmpOrderId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.setPackageName(_tmpPackageName);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final long _tmpPurchaseTime;
        _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
        _result.setPurchaseTime(_tmpPurchaseTime);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _result.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpPurchaseData;
        _tmpPurchaseData = _cursor.getString(_cursorIndexOfPurchaseData);
        _result.setPurchaseData(_tmpPurchaseData);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _result.setSignature(_tmpSignature);
        final String _tmpOtherData1;
        _tmpOtherData1 = _cursor.getString(_cursorIndexOfOtherData1);
        _result.setOtherData1(_tmpOtherData1);
        final String _tmpOtherData2;
        _tmpOtherData2 = _cursor.getString(_cursorIndexOfOtherData2);
        _result.setOtherData2(_tmpOtherData2);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        _result.setOrderState(_tmpOrderState);
      } else {
        // No match, including a null argument, gives null, so callers must check the result before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final UserPayOrderEntity... orders) {
    __db.assertNotSuspendingTransaction();
    // Every entity in the array is updated inside one transaction. If any update throws, for
    // example when UPDATE OR ABORT hits a constraint, endTransaction runs without the success mark
    // and rolls back the earlier updates in the call.
    __db.beginTransaction();
    try {
      __updateAdapterOfUserPayOrderEntity.handleMultiple(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final UserPayOrderEntity order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE removes any row that clashes on a unique key before writing this one.
      // The returned long is the row id of the written row.
      long _result = __insertionAdapterOfUserPayOrderEntity.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserPayOrderEntity... orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by id within one transaction, so a partial batch is never kept. An
      // empty array does nothing.
      __deletionAdapterOfUserPayOrderEntity.handleMultiple(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserPayOrderEntity query(final String orderId) {
    final String _sql = "select * from PayOrder where orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderId is bound as NULL and matches no row, so the result is null.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfPurchaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseData");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfOtherData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData1");
      final int _cursorIndexOfOtherData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData2");
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, "orderState");
      final UserPayOrderEntity _result;
      // This filters on orderId alone and takes only the first row. If rows for several users
      // share the orderId, any one of them may be returned.
      if(_cursor.moveToFirst()) {
        _result = new UserPayOrderEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _result.setOrderId(_tmpOrderId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.setPackageName(_tmpPackageName);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final long _tmpPurchaseTime;
        _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
        _result.setPurchaseTime(_tmpPurchaseTime);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _result.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpPurchaseData;
        _tmpPurchaseData = _cursor.getString(_cursorIndexOfPurchaseData);
        _result.setPurchaseData(_tmpPurchaseData);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _result.setSignature(_tmpSignature);
        final String _tmpOtherData1;
        _tmpOtherData1 = _cursor.getString(_cursorIndexOfOtherData1);
        _result.setOtherData1(_tmpOtherData1);
        final String _tmpOtherData2;
        _tmpOtherData2 = _cursor.getString(_cursorIndexOfOtherData2);
        _result.setOtherData2(_tmpOtherData2);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        _result.setOrderState(_tmpOrderState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including an
      // exception thrown during mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
