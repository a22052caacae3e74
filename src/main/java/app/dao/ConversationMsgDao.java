package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.chat.model.ChatMessageEntity;

import java.util.List;

/**
 * Sender queries return newest first. Rows whose msgState is NULL fail every != test and are
 * dropped. Paging goes by msgTime, then id: with time and id those of the oldest loaded row, say
 * 1000 and 57, and limit 20, up to 20 older rows come back, rows also stamped 1000 among them
 * when their id is below 57.
 */
@Dao
public interface ConversationMsgDao {
    // 批量插入会话消息
    @Insert
    void insert(ChatMessageEntity... messages);


    // 更新会话消息
    @Update
    void update(ChatMessageEntity... messages);

    // 删除会话消息
    @Delete
    void delete(ChatMessageEntity... messages);

    // 根据消息ID查询
    @Query("select * from ConversationMsgDBEntity where msgId = :msgId")
    ChatMessageEntity findById(String msgId);

    // 根据会话ID和消息ID查询
    @Query("select * from ConversationMsgDBEntity where conversationId = :conversationId and msgId = :msgId")
    ChatMessageEntity findByConversationAndId(String conversationId, String msgId);

    // 查询特定会话中指定发送者的消息，排除三种消息状态（按发送时间降序）
    @Query("select * from ConversationMsgDBEntity where conversationId = :conversationId " +
            "and msgFromId = :fid " +
            "and msgState != :msgState1 " +
            "and msgState != :msgState2 " +
            "and msgState != :msgState3 " +
            "order by msgTime desc")
    List<ChatMessageEntity> findByConversationAndSender(
            String conversationId,
            String fid,
            int msgState1,
            int msgState2,
            int msgState3
    );

    // 查询指定时间点前的消息（用于分页加载历史记录）
    @Query("select * from ConversationMsgDBEntity where conversationId = :conversationId " +
            "and msgState = :msgState " +
            "and (msgTime < :time or (msgTime = :time and id < :id)) " +
            "order by msgTime desc, id desc limit :limit ")
    List<ChatMessageEntity> findByConversationStateBefore(
            String conversationId,
            int msgState,
            long time,
            long id,
            long limit
    );
}
