/*
 * Serializable chat-contact record holding avatar, last message content, image, name, sex, time,
 * unread count, user id and a lobby flag, accessed through plain getters and setters. The
 * system-user check is derived from the user id on every call.
 */
package cybemex.project.voice.msg;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class TempUserInfo implements Serializable {

    private String avatar;
    private String content;
    private String image;
    private String name;
    private int sex;
    private Date time;
    private int unRead;
    private String userId;

    private boolean lobby; //是否大厅数据

    public TempUserInfo() {
    }

    /**
     * Identity-only form: content, time and image stay null, unRead stays 0 and lobby stays false.
     */
    public TempUserInfo(String name, String userId, String avatar, int sex) {
        this.name = name;
        this.userId = userId;
        this.avatar = avatar;
        this.sex = sex;
    }

    /**
     * Full form; the argument order differs from the field order, with userId third and image
     * eighth, so positional calls must follow this signature.
     */
    public TempUserInfo(String name, String content, String userId, Date time, String avatar, int unRead, int sex, String image, boolean lobby) {
        this.name = name;
        this.content = content;
        this.userId = userId;
        this.time = time;
        this.avatar = avatar;
        this.unRead = unRead;
        this.sex = sex;
        this.image = image;
        this.lobby = lobby;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public Date getTime() {
        return time;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLobby() {
        return lobby;
    }

    /**
     * Not stored: returns true only when userId is non-empty and starts with system_. For example,
     * system_notice gives true, while an empty or null id gives false, because TextUtils.isEmpty
     * catches null before startsWith is reached.
     */
    public boolean isSystemUser() {
        return TextUtils.isEmpty(userId) ? false : userId.startsWith("system_");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLobby(boolean lobby) {
        this.lobby = lobby;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * No bound is enforced; any int, including a negative one, is stored as given.
     */
    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    /**
     * Changing the id also changes what isSystemUser reports.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
