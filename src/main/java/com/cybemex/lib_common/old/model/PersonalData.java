/*
 * Holds one player's state for a room. This covers identity (uid, user id, name, sex, image,
 * experience), room data (room id, password, token, game type) and per-game flags such as seat,
 * death, observer, master and owner status, singing, and mic and speech state. Every field is
 * private and is accessed through plain getters and setters, except for two that normalize values:
 * getImageUrl and setCurPassword. Nothing is synchronized, so callers on different threads must
 * coordinate access themselves.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

public class PersonalData {

    private String gameType;
    private int uid;
    private String curPassword;                                //房间的密码
    private String role;
    private String userId;
    private String userName;
    private int userSex;
    private String imageUrl;
    private int userExp;
    private int userRole;
    /**
     * Starts as an empty string, unlike role, so getSelfRole returns a non-null value until
     * setSelfRole is given null.
     */
    private String selfRole = "";
    private boolean isDead;
    private boolean isMaster;
    /**
     * Defaults to 0 until setSelfPosition runs, so a fresh object reports seat 0.
     */
    private int selfPosition;
    private boolean isRoomOwner;
    private boolean isObserver;
    /**
     * isSpeech, canSpeak and isSpeaking are three independent flags. No setter derives one from
     * another, so callers must keep them consistent.
     */
    private boolean isSpeech;
    private boolean canSpeak;                                  //能否说话
    private boolean canSing = false;                                   //能否唱歌
    private boolean isSing = false;                                   //是否在唱歌
    private boolean isFreeStyle;                               //自由模式
    private boolean isPrepared;
    private String token;
    private boolean isOut;
    private String roomId;
    private boolean isOffline;
    /**
     * Plain int with no unit enforced here; it stays 0 until setSpeechTime runs.
     */
    private int speechTime;
    private boolean isSpeaking;
    private boolean isBanMic;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Returns null if setCurPassword has never been called; after any call it is non-null.
     */
    public String getCurPassword() {
        return curPassword;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getImageUrl() {
        // Turns a null field into an empty string so callers need no null check. The field itself
        // can still be null, because setImageUrl stores whatever it is given.
        return imageUrl == null ? "" : imageUrl;
    }

    public boolean isDead() {
        return isDead;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public int getUserExp() {
        return userExp;
    }

    public int getSelfPosition() {
        return selfPosition;
    }


    public boolean isRoomOwner() {
        return isRoomOwner;
    }


    public boolean isObserver() {
        return isObserver;
    }

    public boolean isSpeech() {
        return isSpeech;
    }

    public boolean isCanSpeak() {
        return canSpeak;
    }

    public boolean isCanSing() {
        return canSing;
    }

    public boolean isFreeStyle() {
        return isFreeStyle;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public String getToken() {
        return token;
    }

    public boolean isOut() {
        return isOut;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public int getSpeechTime() {
        return speechTime;
    }


    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public boolean isBanMic() {
        return isBanMic;
    }

    public void setBanMic(boolean banMic) {
        isBanMic = banMic;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCurPassword(String curPassword) {
        // TextUtils.isEmpty is true for both null and "", so after any call the stored password is
        // non-null. For example, setCurPassword(null) stores "" and getCurPassword then returns
        // "".
        this.curPassword = TextUtils.isEmpty(curPassword) ? "" : curPassword;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDead(boolean dead) {
        isDead = dead;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public void setSelfPosition(int selfPosition) {
        this.selfPosition = selfPosition;
    }


    public void setRoomOwner(boolean roomOwner) {
        isRoomOwner = roomOwner;
    }


    public void setObserver(boolean observer) {
        isObserver = observer;
    }

    public void setSpeech(boolean speech) {
        isSpeech = speech;
    }

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }


    public void setCanSing(boolean canSing) {
        this.canSing = canSing;
    }

    public boolean isSing() {
        return isSing;
    }

    public void setSing(boolean sing) {
        isSing = sing;
    }

    public void setFreeStyle(boolean freeStyle) {
        isFreeStyle = freeStyle;
    }

    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSpeechTime(int speechTime) {
        this.speechTime = speechTime;
    }


    /**
     * Stores the argument as given, null included, and replaces the empty-string default.
     */
    public void setSelfRole(String execution) {
        this.selfRole = execution;
    }

    public String getSelfRole() {
        return selfRole;
    }

}
