/*
 * Declares the operations on the SingleChat table: newest-first paging by msg_time, lookup and
 * delete by id, clearing every unread_count, deleting all rows, and inserting or updating
 * SingleChat rows.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cybemex.lib_datasource.bean.SingleChat;

import java.util.List;

@Dao
public interface SingleChatDao {

    /**
     * page counts from zero. For example, page 2 with size 20 gives offset 40, which returns rows
     * 41 to 60 in newest-first order.
     */
    @Query("select * from SingleChat order by msg_time desc limit :size offset (:page*:size)")
    List<SingleChat> getPage(int page, int size);

    @Query("select * from SingleChat where id = :id")
    SingleChat getById(String id);

    @Query("update SingleChat set unread_count = 0")
    void markAllRead();

    @Query("delete from SingleChat where id = :id")
    void deleteById(String id);

    @Query("delete from Singlechat")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SingleChat... singleChats);

    @Update
    void update(SingleChat... singleChats);
}
