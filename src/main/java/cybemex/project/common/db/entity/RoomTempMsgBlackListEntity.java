package cybemex.project.common.db.entity;

/**
 * A user (blockId) whose temporary room messages the owner (selfId) blocks in one room.
 * Stored by greenDAO (gen.RoomTempMsgBlackListEntityDao).
 */
public class RoomTempMsgBlackListEntity {
    private Long id;
    public String roomId;
    public String selfId;
    public String blockId;

    public RoomTempMsgBlackListEntity() {
    }

    public RoomTempMsgBlackListEntity(Long id, String roomId, String selfId, String blockId) {
        this.id = id;
        this.roomId = roomId;
        this.selfId = selfId;
        this.blockId = blockId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSelfId() {
        return this.selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getBlockId() {
        return this.blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }
}
