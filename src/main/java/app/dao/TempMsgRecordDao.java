/*
 * Declares the queries on the TempMsgRecordBean table, keyed by room id and self id: list by user,
 * list or one row by room and user, delete by room and user, and single-record insert and update.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.chat.model.RoomTempRecordEntity;

import java.util.List;

/**
 * findByRoomAndUser runs the same query as selectByRoomAndUser but keeps only the first row; with
 * no order by, which row comes back when several match is not fixed.
 */
@Dao
public interface TempMsgRecordDao {
    // 根据用户ID查询房间进入记录
    @Query("select * from TempMsgRecordBean where selfId = :userID")
    List<RoomTempRecordEntity> selectByUserId(String userID);

    // 根据房间ID和用户ID查询进入记录
    @Query("select * from TempMsgRecordBean where roomId = :roomID and selfId = :userID")
    List<RoomTempRecordEntity> selectByRoomAndUser(String roomID, String userID);

    // 删除特定房间和用户的记录
    @Query("delete from TempMsgRecordBean where roomId = :roomID and selfId = :userID")
    void deleteByRoomAndUser(String roomID, String userID);

    // 根据房间ID和用户ID查询单条记录，无记录时返回 null
    @Query("select * from TempMsgRecordBean where roomId = :roomID and selfId = :userID")
    RoomTempRecordEntity findByRoomAndUser(String roomID, String userID);
    
    // 更新记录
    @Update
    void update(RoomTempRecordEntity entity);
    
    // 插入记录
    @Insert
    void insert(RoomTempRecordEntity entity);
}
