/*
 * Declares Room operations on TempMsgBlackBean rows held as BlockEntity: insert returning the new
 * row id, delete by entity, delete all rows for a roomId and selfId pair, and find one row by
 * roomId, selfId and blockId.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.chat.model.BlockEntity;

@Dao
public interface TempMsgBlackDao {
    @Insert
    long insert(BlockEntity bean);

    @Delete
    void delete(BlockEntity bean);

    @Query("delete from TempMsgBlackBean where roomId = :roomID and selfId = :userID")
    void deleteByRoomAndSelf(String roomID, String userID);

    @Query("select * from TempMsgBlackBean where roomId = :roomID and selfId = :userID and blockId = :blackID")
    BlockEntity findBlackBean(String roomID, String userID, String blackID);
}
