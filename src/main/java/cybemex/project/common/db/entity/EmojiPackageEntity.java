package cybemex.project.common.db.entity;

/**
 * An emoji package a user owns, with the revision it was stored at; the whole package is kept as json.
 * Stored by greenDAO (gen.EmojiPackageEntityDao).
 */
public class EmojiPackageEntity {
    private Long id;
    private String user_id;
    private String type;
    private long rev;
    private String name;
    private int vip_level;
    private String thumbnail;
    private String thumbnail_name;
    private String remote_zip;
    private String itemsJson;

    public EmojiPackageEntity() {
    }

    public EmojiPackageEntity(Long id, String user_id, String type, long rev, String name, int vip_level, String thumbnail, String thumbnail_name, String remote_zip, String itemsJson) {
        this.id = id;
        this.user_id = user_id;
        this.type = type;
        this.rev = rev;
        this.name = name;
        this.vip_level = vip_level;
        this.thumbnail = thumbnail;
        this.thumbnail_name = thumbnail_name;
        this.remote_zip = remote_zip;
        this.itemsJson = itemsJson;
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVip_level() {
        return this.vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail_name() {
        return this.thumbnail_name;
    }

    public void setThumbnail_name(String thumbnail_name) {
        this.thumbnail_name = thumbnail_name;
    }

    public String getRemote_zip() {
        return this.remote_zip;
    }

    public void setRemote_zip(String remote_zip) {
        this.remote_zip = remote_zip;
    }

    public String getItemsJson() {
        return this.itemsJson;
    }

    public void setItemsJson(String itemsJson) {
        this.itemsJson = itemsJson;
    }
}
