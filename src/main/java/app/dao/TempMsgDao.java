/*
 * Declares Room operations on TempMsgBean rows held as MessageEntity: insert returning the row id,
 * update by entity, list or fetch one row for an ownerId, and delete every row with that ownerId.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.chat.model.MessageEntity;

@Dao
public interface TempMsgDao {

    @Insert
    long insert(MessageEntity bean);

    @Update
    void update(MessageEntity bean);

    @Query("select * from TempMsgBean where ownerId = :ownerID")
    List<MessageEntity> findAllByOwner(String ownerID);

    /**
     * limit 1 with no order by, so which matching row comes back is not fixed.
     */
    @Query("select * from TempMsgBean where ownerId = :ownerID limit 1")
    MessageEntity findFirstByOwner(String ownerID);

    @Query("delete from TempMsgBean where ownerId = :uniqueKey")
    void deleteByOwner(String uniqueKey);
}
