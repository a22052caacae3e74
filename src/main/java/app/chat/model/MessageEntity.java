/*
 * Room entity for the table TempMsgBean: one message with owner, sender, receiver, content, an
 * image reference, a lobby flag, an unread count and a creation date. The class also holds its own
 * type converters, letting Room persist the Date field as a nullable integer column.
 */
package app.chat.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import java.util.Date;

@Entity(tableName = "TempMsgBean")
public class MessageEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String ownerId;
    public String sender;
    public String receiver;
    public boolean lobby;
    public String image;
    public String content;
    public int unread;
    /**
     * Stored as its milliseconds (toMillis / toDate below); null stays null.
     */
    @TypeConverters(MessageEntity.class)
    public Date createdAt;
    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public boolean isLobby() {
        return lobby;
    }

    public int getUnread() {
        return unread;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLobby(boolean lobby) {
        this.lobby = lobby;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /**
     * Used only for createdAt because the converters are registered on that field alone; for
     * example a Date 1500 ms after the epoch is written as 1500.
     */
    @TypeConverter
    public static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * Reverse of toMillis, so reading 1500 back yields a Date equal to the one written; createdAt
     * has no getter or setter and is read and written through the public field.
     */
    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }
}
