/*
 * Room entity mapped to the table TempMsgBlackBean: each row pairs a self id and a room id with a
 * block id, and plain getters and setters expose every column.
 */
package app.chat.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "TempMsgBlackBean")
public class BlockEntity {
    /**
     * Left at 0 on insert, Room treats the key as unset and the database assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String selfId;

    public String roomId;

    public String blockId;

    public String getBlockId() {
        return blockId;
    }

    public long getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }
}
