package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.chat.model.RoomMemberEntity;

import java.util.List;

/**
 * Conversations of a room's temporary chat, one row per room, self and other user.
 */
@Dao
public interface TempMsgListDao {
    @Insert
    long insert(RoomMemberEntity entity);

    @Update
    void update(RoomMemberEntity entity);

    @Query("select * from TempMsgListBean where roomId = :roomId and self = :selfId and other = :other limit 1")
    RoomMemberEntity findByRoomSelfOther(String roomId, String selfId, String other);

    @Query("select * from TempMsgListBean where roomId = :roomId and self = :selfId")
    List<RoomMemberEntity> listByRoomAndSelf(String roomId, String selfId);

    @Query("select * from TempMsgListBean where roomId = :roomId and self = :selfId and other = :other")
    List<RoomMemberEntity> listByRoomSelfOther(String roomId, String selfId, String other);

    @Query("select ifnull(sum(unread), 0) from TempMsgListBean where roomId = :roomId and self = :selfId")
    int sumUnread(String roomId, String selfId);

    @Query("update TempMsgListBean set unread = :unread where roomId = :roomId and self = :selfId")
    void setUnreadByRoomAndSelf(String roomId, String selfId, int unread);

    @Query("update TempMsgListBean set unread = :unread where roomId = :roomId and self = :selfId and other = :other")
    void setUnreadByRoomSelfOther(String roomId, String selfId, String other, int unread);

    @Query("delete from TempMsgListBean where roomId = :roomId and self = :selfId")
    void deleteByRoomAndSelf(String roomId, String selfId);

    @Query("delete from TempMsgListBean where roomId = :roomId and self = :selfId and other = :other")
    void deleteByRoomSelfOther(String roomId, String selfId, String other);
}
