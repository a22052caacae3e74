/*
 * Room entity for the table TempMsgListBean: a row linking a self id and an other id to a room and
 * a unique id, with the other side's name, icon and sex stored beside an unread count. No unique
 * index is declared, so the table itself accepts duplicate roomId or uniqueId values.
 */
package app.chat.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "TempMsgListBean")
public class RoomMemberEntity {
    /**
     * Left at 0, Room lets the database pick the key on insert; this primary key is the only
     * constraint on the table.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String self;

    public String other;

    public String roomId;

    public String uniqueId;

    public String otherName;

    public String otherIcon;

    public int sex;

    /**
     * Plain stored count: nothing here changes it, so it moves only when a caller sets it and
     * saves the row.
     */
    public int unread;

    public long getId() {
        return id;
    }

    public String getOther() {
        return other;
    }

    public String getOtherIcon() {
        return otherIcon;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSelf() {
        return self;
    }

    public int getSex() {
        return sex;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getUnread() {
        return unread;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setOtherIcon(String otherIcon) {
        this.otherIcon = otherIcon;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
