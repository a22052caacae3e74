/*
 * Room entity for the table EmojiBean, one row per entry tied to a user id, with type, name,
 * thumbnail, a remote zip reference, a JSON string of items, a revision number and a VIP level.
 * Five fields are stored under snake_case column names, so SQL written against this table must use
 * user_id, remote_zip, rev, vip_level and thumbnail_name instead of the field names.
 */
package app.chat.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "EmojiBean")
public class ItemEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "user_id")
    public String userId;
    public String type;
    public String thumbnail;
    public String name;
    @ColumnInfo(name = "remote_zip")
    public String remoteZip;
    /**
     * Kept as one raw text column; Room stores the string as given and does not parse or validate
     * its JSON.
     */
    public String itemsJson;
    /**
     * Field revision maps to column rev; as a primitive long it is 0 when never set.
     */
    @ColumnInfo(name = "rev")
    public long revision;
    @ColumnInfo(name = "vip_level")
    public int vipLevel;
    @ColumnInfo(name = "thumbnail_name")
    public String thumbnailName;

    public long getId() {
        return id;
    }

    public String getItemsJson() {
        return itemsJson;
    }

    public String getName() {
        return name;
    }

    public String getRemoteZip() {
        return remoteZip;
    }

    public long getRevision() {
        return revision;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemsJson(String itemsJson) {
        this.itemsJson = itemsJson;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteZip(String remoteZip) {
        this.remoteZip = remoteZip;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
