package cybemex.project.common.db.entity;

/**
 * A user that the owner (fromUserId) has blocked; updateTime is the sync round that last saw it.
 * Stored by greenDAO (gen.BlackListLightEntityDao).
 */
public class BlackListLightEntity {
    private Long id;
    private String userId;
    private String fromUserId;
    private long updateTime;

    public BlackListLightEntity() {
    }

    public BlackListLightEntity(Long id, String userId, String fromUserId, long updateTime) {
        this.id = id;
        this.userId = userId;
        this.fromUserId = fromUserId;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromUserId() {
        return this.fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
