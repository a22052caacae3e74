/*
 * Holds a chat contact's display data (name, latest content, user id, time, avatar, unread count,
 * sex, image and a lobby flag) with plain getters and setters. It is Serializable, so every field,
 * Date included, goes through default Java serialization. isSystemUser is the one derived value.
 */
package com.cybemex.lib_common.old.common.msg;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class TempUserInfo implements Serializable {
    private String name;
    private String content;
    private String userId;
    private Date time;
    private String avatar;
    /**
     * Unread count; neither the setter nor the constructors check its range.
     */
    private int unRead;
    private int sex;
    private String image;
    private boolean lobby;

    public TempUserInfo() {
    }

    /**
     * Leaves content, time and image null, unRead at 0 and lobby false.
     */
    public TempUserInfo(String name, String userId, String avatar, int sex) {
        this.name = name;
        this.userId = userId;
        this.avatar = avatar;
        this.sex = sex;
    }

    /**
     * Sets every field at once, in the order the fields are declared.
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
     * True only for a non-empty id starting with "system_"; null and "" give false, so startsWith
     * is never called on null.
     */
    public boolean isSystemUser() {
        if (TextUtils.isEmpty(userId)) return false;
        return userId.startsWith("system_");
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

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
