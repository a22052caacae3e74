/*
 * Mutable, serializable description of one share action, posted as an AppEvent, with chainable
 * setters and presets that choose the source type. Most string fields start empty and shareType
 * starts as ShareCache.SHARE_LINK, while color and shareID start null. getLink substitutes a
 * default invite URL when no link is set. setLink appends the language code when it is missing,
 * and getReportType prefers secondType over type.
 */
package com.cybemex.lib_share.bean;

import android.text.TextUtils;

import app.share.ShareCache;

import java.io.Serializable;

import app.toolkit.AppToolKit;

import app.lifecycle.AppEvent;

public class ShareData implements AppEvent, Serializable {

    /**
     * isImg and isView compare this value against ShareCache constants.
     */
    private String shareType;
    private String link;
    private String title;
    private String message;
    private String icon;
    private String token;
    private String type;
    private String secondType;
    private String color;
    private String roomId;
    private String password;
    private String image;
    /**
     * Read through showFriend(), isShowFM() and isPreview(); the presets below set the first two
     * to true.
     */
    private boolean showFriend;
    private boolean showFM;
    private boolean preview;
    private String shareID;

    public ShareData() {
        this.shareType = ShareCache.SHARE_LINK;
        this.link = "";
        this.title = "";
        this.message = "";
        this.icon = "";
        this.token = "";
        this.type = "";
        this.secondType = "";
        this.roomId = "";
        this.password = "";
        this.image = "";
        this.showFriend = false;
        this.showFM = false;
        this.preview = false;
    }

    /**
     * Assigns link directly, bypassing setLink, so no lg parameter is appended here.
     */
    public ShareData(String link) {
        this();
        this.link = link;
    }

    /**
     * Returns a new EmptyShareData whose title and message are looked up in resources on each call
     * instead of being stored.
     */
    public static ShareData empty() {
        return new EmptyShareData();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one yields the default invite
     * URL with the current language code appended.
     */
    public String getLink() {
        if (!TextUtils.isEmpty(link)) {
            return link;
        } else {
            return "https://invite.example/invite?channel=google_play" + "&lg=" + AppToolKit.getLanguageCode();
        }
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getColor() {
        return color;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPassword() {
        return password;
    }

    public String getImage() {
        return image;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareID() {
        return shareID;
    }

    public boolean showFriend() {
        return showFriend;
    }

    public boolean isShowFM() {
        return showFM;
    }

    public boolean isPreview() {
        return preview;
    }

    /**
     * color, preview and shareID are not part of this text.
     */
    @Override
    public String toString() {
        return "ShareData{" +
                "shareType='" + shareType + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", icon='" + icon + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", secondType='" + secondType + '\'' +
                ", roomId='" + roomId + '\'' +
                ", password='" + password + '\'' +
                ", image='" + image + '\'' +
                ", showFriend=" + showFriend +
                ", showFM=" + showFM +
                '}';
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public ShareData setLink(String link) {
        if (link.contains("lg=")) {
            this.link = link;
        } else {
            this.link = link + "&lg=" + AppToolKit.getLanguageCode();
        }
        return this;
    }

    public void setShowFriend(boolean showFriend) {
        this.showFriend = showFriend;
    }

    public void setShowFM(boolean showFM) {
        this.showFM = showFM;
    }

    /**
     * TextUtils.equals is null-safe, so a null shareType makes this method and isView return
     * false.
     */
    public boolean isImg() {
        return TextUtils.equals(ShareCache.SHARE_IMG, this.shareType);
    }

    public boolean isView() {
        return TextUtils.equals(ShareCache.SHARE_VIEW, this.shareType);
    }

    /**
     * Returns this so calls can be chained, as setLink, setType and the presets also allow.
     */
    public ShareData setToken(String token) {
        this.token = token;
        return this;
    }

    public ShareData setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * For type "a" and secondType "b" this returns "b"; with secondType empty or null it returns
     * "a".
     */
    public String getReportType() {
        if (!TextUtils.isEmpty(this.getSecondType())) {
            return this.getSecondType();
        } else {
            return this.getType();
        }
    }

    /**
     * Presets overwrite only the fields they set. web and app leave showFriend and showFM
     * unchanged, and no preset resets a flag to false.
     */
    public ShareData web() {
        this.type = ShareCache.FROM_WEB;
        return this;
    }

    public ShareData voice() {
        this.type = ShareCache.FROM_VOICE;
        this.showFriend = true;
        return this;
    }

    public ShareData fm() {
        this.type = ShareCache.FROM_FM;
        this.showFriend = true;
        return this;
    }

    public ShareData app() {
        this.type = ShareCache.FROM_APP;
        return this;
    }

    public ShareData game() {
        this.type = ShareCache.FROM_GAME;
        this.showFriend = true;
        return this;
    }

    public ShareData rennoRex() {
        this.type = ShareCache.FROM_SING;
        this.showFriend = true;
        return this;
    }

    /**
     * This is the only preset that also sets showFM.
     */
    public ShareData wedding() {
        this.type = ShareCache.FROM_WEEDING;
        this.showFriend = true;
        this.showFM = true;
        return this;
    }
}
