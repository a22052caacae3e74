/*
 * Room entity for the table ConversationMsgDBEntity: one chat message with sender, receiver,
 * conversation, content, an optional local file path, a time and an integer state. Fields are
 * public and also reachable through getters and setters. Identity in Java collections is decided
 * by msgId alone, not by the database key.
 */
package app.chat.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "ConversationMsgDBEntity")
public class ChatMessageEntity {

    /**
     * Boxed key filled by the database on insert; because equals ignores it, a row read back with
     * its new id still equals the object that was inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public Long id;

    public String msgId;

    public String msgFromId;

    public String msgToId;

    public String conversationId;

    public String content;

    public String localFilePath;

    public long msgTime;

    public int msgState;

    /**
     * Persisted under the column name success rather than the field name, so raw queries must use
     * success; the flag sits beside msgState and is deprecated together with its accessors.
     */
    @Deprecated
    @ColumnInfo(name = "success")
    public boolean sendSuccess;

    public String reserved1;

    public String reserved2;

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Long getId() {
        return id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getMsgFromId() {
        return msgFromId;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgState() {
        return msgState;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgToId() {
        return msgToId;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    @Deprecated
    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setMsgFromId(String msgFromId) {
        this.msgFromId = msgFromId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgToId(String msgToId) {
        this.msgToId = msgToId;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    @Deprecated
    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    /**
     * Two messages are equal when their msgId strings match, even if their database ids or
     * contents differ; two messages whose msgId is null are also equal, and hashCode then returns
     * 0 for both, so a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageEntity that = (ChatMessageEntity) o;
        return Objects.equals(msgId, that.msgId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(msgId);
    }
}
