package cybemex.project.common.db.entity;

/**
 * One temporary room message of a conversation; ownerId is the uniqueId of its RoomTempMsgListRecordEntity.
 * Stored by greenDAO (gen.RoomTempMsgRecordEntityDao).
 */
public class RoomTempMsgRecordEntity {
    private Long id;
    public String ownerId;
    public String sender;
    public String receiver;
    public String content;
    public String image;
    public java.util.Date date;
    public boolean unread;
    public boolean lobby;

    public RoomTempMsgRecordEntity() {
    }

    public RoomTempMsgRecordEntity(Long id, String ownerId, String sender, String receiver, String content, String image, java.util.Date date, boolean unread, boolean lobby) {
        this.id = id;
        this.ownerId = ownerId;
        this.sender = sender;
        this.receiver = receiver;
        this.content = content;
        this.image = image;
        this.date = date;
        this.unread = unread;
        this.lobby = lobby;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public java.util.Date getDate() {
        return this.date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public boolean getUnread() {
        return this.unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean getLobby() {
        return this.lobby;
    }

    public void setLobby(boolean lobby) {
        this.lobby = lobby;
    }
}
