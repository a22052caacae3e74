/*
 * Declares the data operations on the PayOrder table, whose rows map to UserPayOrderEntity. It can
 * list every row, or find one row by userId and orderId together or by orderId alone. It can also
 * insert with replace on conflict, and update or delete by entity.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.chat.model.UserPayOrderEntity;

import java.util.List;

@Dao
public interface PayOrderDao {
    @Query("select * from PayOrder")
    List<UserPayOrderEntity> getAll();

    /**
     * Both values must match the same row. Passing null for either one matches nothing, because a
     * comparison with NULL is never true.
     */
    @Query("select * from PayOrder where userId = :userId and orderId = :orderId ")
    UserPayOrderEntity getByUserAndOrder(String userId, String orderId);

    @Update
    void update(UserPayOrderEntity... payOrders);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UserPayOrderEntity payOrder);

    @Delete
    void delete(UserPayOrderEntity... payOrders);

    @Query("select * from PayOrder where orderId = :orderId")
    UserPayOrderEntity query(String orderId);
}
