/*
 * Room entity for the table TempMsgRecordBean recording, for a self id and a room id, an enter
 * time and a leave time as longs.
 */
package app.chat.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "TempMsgRecordBean")
public class RoomTempRecordEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String roomId;

    public String selfId;

    public long enterTime;

    public long leaveTime;

    public long getEnterTime() {
        return enterTime;
    }

    /**
     * The primitive key is boxed on return and never null; setId unboxes, so passing null throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    /**
     * Leaves out id, so two records with the same room, user and times print identically.
     */
    @Override
    public String toString() {
        return "RoomTempRecordEntity{" +
                "roomId='" + roomId + '\'' +
                ", selfId='" + selfId + '\'' +
                ", enterTime=" + enterTime +
                ", leaveTime=" + leaveTime +
                '}';
    }
}
