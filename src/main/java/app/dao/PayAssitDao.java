/*
 * Declares the data operations on the PayAssit table, whose rows map to OrderExtraEntity: list
 * every row, insert with replace on conflict, delete or update by entity, and look up one row by
 * orderId.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.chat.model.OrderExtraEntity;

import java.util.List;

@Dao
public interface PayAssitDao {
    @Query("select * from PayAssit")
    List<OrderExtraEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(OrderExtraEntity payAssit);

    @Delete
    void delete(OrderExtraEntity... payAssits);

    @Update
    void update(OrderExtraEntity... payAssits);

    @Query("select * from PayAssit where orderId = :orderId")
    OrderExtraEntity query(String orderId);
}
