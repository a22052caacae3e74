/*
 * Keeps the local player's state in a room as separate fields. These cover owner, master, mic,
 * ready, speaking, observer, singing and death flags, plus game type, role, seat, speech time and
 * user profile. Every value is set and read through plain accessors, and no accessor checks or
 * changes any other field.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

public class PersonalData {

    private boolean isRoomOwner;
    private boolean isMaster;
    private boolean isBanMic;
    private boolean isPrepared;
    private boolean isOffline;
    private boolean isSpeaking;
    private boolean isSpeech;//是否已经发过言
    private boolean canSpeak;//是否能说话
    private boolean isObserver;//是否是观察者
    /**
     * isSing and canSing are separate flags; canSing is set to false explicitly, which is also the
     * default for every other boolean here.
     */
    private boolean isSing;
    private boolean canSing = false;//是否能唱歌
    private boolean isFreeStyle;
    /**
     * isOut and isDead are independent fields with their own accessors, and setting one never
     * changes the other.
     */
    private boolean isOut;//死了
    private boolean isDead ;//死了

    private String gameType;
    /**
     * selfRole starts as "", while role, gameType and the other strings start as null.
     */
    private String selfRole = "";
    private String curPassword;
    /**
     * selfPosition, speechTime and the numeric user fields start at 0 until set, and their setters
     * accept any int, including negatives.
     */
    private int selfPosition;
    private int speechTime;

    private String role;
    private String imageUrl;
    private String token;
    private String userName;
    private String userId;
    private String roomId;
    /**
     * uid is an int while userId is a String; they are set separately and nothing keeps them in
     * step.
     */
    private int uid;
    private int userExp;
    private int userSex;


    /**
     * Returns null until setCurPassword is first called; after that it is never null.
     */
    public String getCurPassword() {
        return curPassword;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Only this getter turns null into "", because setImageUrl still stores null.
     */
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSelfPosition() {
        return selfPosition;
    }

    public String getSelfRole() {
        return selfRole;
    }

    public int getSpeechTime() {
        return speechTime;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getUserExp() {
        return userExp;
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

    public boolean isBanMic() {
        return isBanMic;
    }

    public boolean isCanSpeak() {
        return canSpeak;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public boolean isSpeech() {
        return isSpeech;
    }

    public void setBanMic(boolean banMic) {
        isBanMic = banMic;

    }

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }

    /**
     * Both null and "" are stored as "", so a cleared password reads the same either way.
     */
    public void setCurPassword(String curPassword) {
        this.curPassword = TextUtils.isEmpty(curPassword) ? "" : curPassword;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;

    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomOwner(boolean roomOwner) {
        isRoomOwner = roomOwner;
    }

    public void setSelfPosition(int selfPosition) {
        this.selfPosition = selfPosition;
    }

    public void setSelfRole(String selfRole) {
        this.selfRole = selfRole;
    }

    /**
     * isSpeaking and isSpeech are separate flags: setSpeaking writes the first, setSpeech writes
     * the second, and neither setter touches the other.
     */
    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public void setSpeech(boolean speech) {
        isSpeech = speech;
    }

    public void setSpeechTime(int speechTime) {
        this.speechTime = speechTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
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

    public boolean isCanSing() {
        return canSing;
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

    public boolean isFreeStyle() {
        return isFreeStyle;
    }

    public void setFreeStyle(boolean freeStyle) {
        isFreeStyle = freeStyle;
    }

    public boolean isObserver() {
        return this.isObserver;
    }

    public void setObserver(boolean observer) {
        this.isObserver = observer;
    }

    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        this.isOut = out;
    }

    public boolean isDead() {
        return isDead;
    }

    public void setDead(boolean dead) {
        isDead = dead;
    }
}
