/*
 * Keeps the signed-in user's session and profile in one process-wide instance, reached through
 * INSTANCE or getGlobalState(). Most members simply store and return a value, but a few add
 * behaviour. setToken hands non-empty tokens to a single observer, setCurRoomId clears the
 * password when the room is cleared, setCurGameType turns null into an empty string, and
 * setPerformance logs. isVip, isInSpyRoom, isLowPerformance and isSelf derive answers from the
 * stored fields.
 */
package com.cybemex.lib_datasource;

import android.text.TextUtils;
import android.util.Log;

import app.callback2.Callback2;

import app.toolkit.LogUtils;

public enum GlobalUserState {
    /**
     * A single enum constant makes the JVM create exactly one instance when the class is first
     * used.
     */
    INSTANCE;

    private final static String TAG = "UserBehavior";

    private String default_type;

    private String userId;
    private String token;
    private boolean binded;
    private String userIcon;
    private String avatarBox;
    private String userName;
    private int userSex;
    private String userLocation;

    private String messageBox;

    private String curGameType;
    private String curChatUserId;

    // 禁言 封号
    private boolean actionBlock;

    private int vipLevel;

    private UserVipInfo userVipInfo;

    private String curRoomId;
    private String curConversationId;
    private String password;
    //当前是否加入中socket
    private boolean isGlobalSocketInit;

    //是否已初始化ReactiveNative
    private boolean isReactiveNativeDataInit;

    /**
     * Starts true; only markGiftReportMark clears it and only resetGiftReportMark sets it back.
     */
    private boolean needReportGiftToRN;

    /**
     * Only one observer is held: setTokenObserver replaces any earlier one, and passing null stops
     * notifications.
     */
    private Callback2<String> mTokenObserver;
    /**
     * 是否在游戏中
     */
    private boolean isGaming;

    private boolean hasCouple;

    private String userUid;

    private int userExp;

    private int userLeveL;

    //是否需要开启安全锁
    private boolean safeLock;
    private AdConfig adConfig;

    private String countryCode;

    /**
     * Fields not set here start at Java defaults: userId, token, userName, userIcon, curRoomId and
     * curGameType are null, userSex and userExp are 0. vipLevel and userLeveL start at -1, so
     * isVip is false until a level above 0 arrives.
     */
    GlobalUserState() {
        this.curChatUserId = "";
        this.isGaming = false;
        this.userLocation = "";
        this.userUid = "";
        this.userLeveL = -1;
        this.curConversationId = "";
        this.password = "";
        this.actionBlock = false;
        this.vipLevel = -1;
        this.isGlobalSocketInit = false;
        this.isReactiveNativeDataInit = false;
        this.needReportGiftToRN = true;
        this.mTokenObserver = null;
        this.hasCouple = false;
        this.safeLock = false;
        this.default_type = "cover_default";
        this.countryCode = "";
    }

    public static GlobalUserState getGlobalState() {
        return INSTANCE;
    }

    public String getDefault_type() {
        return default_type;
    }

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }

    public void markGiftReportMark() {
        this.needReportGiftToRN = false;
    }

    public boolean getGiftReportMark() {
        return this.needReportGiftToRN;
    }

    public void resetGiftReportMark() {
        this.needReportGiftToRN = true;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getToken() {
        // Returns an empty string instead of null while no token has been stored.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
        // The observer runs synchronously after the field is stored, so it sees the new value
        // through getToken; null or empty tokens are stored but not reported.
        if (!TextUtils.isEmpty(token)) {
            if (null != mTokenObserver) {
                mTokenObserver.func(token);
            }
        }
    }

    public void setTokenObserver(Callback2<String> callback2) {
        mTokenObserver = callback2;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelf(String userId) {
        // TextUtils.equals counts two nulls as equal, so isSelf(null) is true while userId has not
        // been set.
        return TextUtils.equals(userId, this.userId);
    }

    public boolean isSelfName(String userName) {
        return TextUtils.equals(userName, this.userName);
    }

    public String getCurChatUserId() {
        return curChatUserId;
    }

    public void setCurChatUserId(String curChatUserId) {
        this.curChatUserId = curChatUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //是否在游戏中
    @Deprecated
    public boolean isGaming() {
        return isGaming;
    }

    //游戏状态设置 谨慎使用
    @Deprecated
    public void setGaming(boolean gaming) {
        isGaming = gaming;
    }

    public boolean isInSpyRoom() {
        // Needs both the gaming flag and an exact "undercover" game type; a type of "undercover"
        // with isGaming false returns false.
        return isGaming && TextUtils.equals(curGameType, "undercover");
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public int getUserExp() {
        return userExp;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public int getUserLeveL() {
        return userLeveL;
    }

    public void setUserLeveL(int userLeveL) {
        this.userLeveL = userLeveL;
    }

    public String getCurConversationId() {
        return curConversationId;
    }

    public void setCurConversationId(String curConversationId) {
        this.curConversationId = curConversationId;
    }

    public String getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(String curRoomId) {
        this.curRoomId = curRoomId;
        // Clearing the room (null or empty id) also resets the password to "", so a password set
        // before that call is lost; a non-empty id leaves the password unchanged.
        if (TextUtils.isEmpty(curRoomId)) {
            setPassword("");
        }
    }

    public boolean isGlobalSocketInit() {
        return isGlobalSocketInit;
    }

    public void setGlobalSocketInit(boolean globalSocketInit) {
        isGlobalSocketInit = globalSocketInit;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isActionBlock() {
        return actionBlock;
    }

    public void setActionBlock(boolean actionBlock) {
        this.actionBlock = actionBlock;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public void setUserVipInfo(UserVipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    public String getCurGameType() {
        return curGameType;
    }

    public void setCurGameType(String curGameType) {
        // Null and empty both become "", so getCurGameType returns null only before the first
        // call.
        if (TextUtils.isEmpty(curGameType)) {
            this.curGameType = "";
        } else {
            this.curGameType = curGameType;
        }
        Log.i(TAG, "update cur Type " + this.curGameType);
    }

    public boolean isVip() {
        // Levels 1 and up count as VIP; 0 and the initial -1 do not.
        if (this.vipLevel > 0) {
            return true;
        }
        return false;
    }

    public boolean isReactiveNativeDataInit() {
        return isReactiveNativeDataInit;
    }

    public void setReactiveNativeDataInit(boolean reactiveNativeDataInit) {
        isReactiveNativeDataInit = reactiveNativeDataInit;
    }

    public String getMessageBox() {
        return messageBox;
    }

    public void setMessageBox(String message_box) {
        this.messageBox = message_box;
    }

    public String getAvatarBox() {
        return avatarBox;
    }

    public void setAvatarBox(String avatar_box) {
        this.avatarBox = avatar_box;
    }

    public boolean isHasCouple() {
        return hasCouple;
    }

    public void setHasCouple(boolean hasCouple) {
        this.hasCouple = hasCouple;
    }


    public boolean isSafeLock() {
        return safeLock;
    }

    public void setSafeLock(boolean safeLock) {
        this.safeLock = safeLock;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }



    /**
     * Not set in the constructor, so it starts false.
     */
    private boolean isTourist;

    public boolean isTourist() {
        return this.isTourist;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Boolean getInstagramInfo() {
        return this.binded;
    }

    public void setInstagramInfo(Boolean binded) {
        this.binded = binded;
    }

    /**
     * Public, so direct writes skip the log in setPerformance; the default 2 is the lowest value
     * that isLowPerformance treats as normal.
     */
    public int performance = 2;

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
        LogUtils.info(TAG, "performance:" + performance);
    }

    public boolean isLowPerformance() {
        // Example: 0 or 1 gives true, 2 or more gives false.
        return (performance < 2) ? true : false;
    }

    private boolean profileLight;

    public boolean getProfileLight() {
        return profileLight;
    }

    public void setProfileLight(boolean profileLight) {
        this.profileLight = profileLight;
    }
}
