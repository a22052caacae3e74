package cybemex.project.common.db.entity;

/**
 * An emoji package a user owns, with the revision it was stored at.
 * Stored by greenDAO (gen.EmojiPackageEntityDao).
 */
public class EmojiPackageEntity {
    private Long id;
    private String user_id;
    private String type;
    private long rev;

    public EmojiPackageEntity() {
    }

    public EmojiPackageEntity(Long id, String user_id, String type, long rev) {
        this.id = id;
        this.user_id = user_id;
        this.type = type;
        this.rev = rev;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getRev() {
        return this.rev;
    }

    public void setRev(long rev) {
        this.rev = rev;
    }
}
