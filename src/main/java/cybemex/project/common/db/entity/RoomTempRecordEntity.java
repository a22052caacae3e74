/*
 * Holds one stay in a room by a user: room id, self id, and the enter and leave times as long
 * values, with no behaviour beyond accessors.
 */
package cybemex.project.common.db.entity;

public class RoomTempRecordEntity {

    /**
     * Private and boxed while the other fields are public, so the id is reachable only through its
     * accessors and can be null.
     */
    private Long id;

    public String roomId;

    public String selfId;

    public long enterTime;

    public long leaveTime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    @Override
    public String toString() {
        // Leaves out id, so two rows with equal fields print the same.
        return "RoomTempRecordEntity{" +
                "roomId='" + roomId + '\'' +
                ", selfId='" + selfId + '\'' +
                ", enterTime=" + enterTime +
                ", leaveTime=" + leaveTime +
                '}';
    }

    public RoomTempRecordEntity() {
    }

    /**
     * Copies all five values unchecked; nothing keeps leaveTime at or after enterTime.
     */
    public RoomTempRecordEntity(Long id, String roomId, String selfId, long enterTime, long leaveTime) {
        this.id = id;
        this.roomId = roomId;
        this.selfId = selfId;
        this.enterTime = enterTime;
        this.leaveTime = leaveTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
