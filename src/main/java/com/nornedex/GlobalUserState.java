/*
 * Holds the signed-in user's profile and session state in one enum-backed instance, reached
 * through INSTANCE or getGlobalState(). Most setters just store a value, but a few have side
 * effects: setToken notifies the registered token observer, setCurRoomId clears the password when
 * the room id is empty, and setCurGameType stores empty input as "". Derived queries such as
 * isVip, isInSpyRoom, the performance checks and the email and guard-gift lookups only read the
 * stored fields. clear() returns the fields it lists to their starting values, and it also drops
 * the token observer.
 */
package com.nornedex;

import android.content.ComponentName;
import android.text.TextUtils;

import com.garteria.Logger;

import java.util.ArrayList;
import java.util.List;

import app.callback2.Callback2;

public enum GlobalUserState {
    /**
     * The single constant is created once, when the enum class is initialised.
     */
    INSTANCE;

    /**
     * This tag is used for the Logger calls in setCurGameType and setPerformance.
     */
    private static final String TAG = "UserBehavior";
    private String userName, curChatUserId = "";
    private String userId;
    private String userIcon;
    public GroupBean group;
    private String token;
    private String curGameType, userLocation = "";
    private String userUid = "";
    private String curConversationId = "";
    private String curRoomId;
    private String password = "";
    private int userExp;
    private int userSex;
    /**
     * Starts at -1 until a level is set.
     */
    private int userLeveL = -1;
    /**
     * A value of -1 means not VIP; isVip() tests against it, and clear() restores it.
     */
    private int vipLevel = -1;
    private boolean isGaming = false;
    private boolean isGlobalSocketInit = false;
    private boolean isReactiveNativeDataInit = false;
    private boolean actionBlock = false;
    /**
     * Stays true until markGiftReportMark(); resetGiftReportMark and clear() set it back to true.
     */
    private boolean needReportGiftToRN = true;
    /**
     * Called from setToken with each non-empty token; null when no observer is registered.
     */
    private Callback2<String> mTokenObserver = null;
    //是否有情侣
    private boolean hasCouple = false;
    private boolean safeLock = false;
    private ArrayList<PhotoBean> photos;
    private AvatarBox avatarBox;
    private UserVipInfo userVipInfo;
    private PrivacyBean privacy;
    private NameEffect name_effect;
    private String default_type = "cover_default";
    /**
     * Performance tier with 2 as the midpoint: isHighPerformance tests above 2 and
     * isLowPerformance tests below 2.
     */
    public int performance = 2;
    private String room_decor_using;
    /**
     * A boxed flag kept apart from hasCouple; the two have separate accessors and neither setter
     * updates the other.
     */
    public Boolean has_couple = false;
    private String couple_info_id;
    public String signature;
    private EmotionList emotions;
    private List<String> lockEmotions;
    private boolean open_guard_gift;
    /**
     * Gift ids that count as guard-enabled even when open_guard_gift is false.
     */
    public ArrayList<String> open_guard_gift_white_list;
    private boolean open_nexus;
    private boolean profileLight, administrator, v2Shop;
    private String appStyle;
    private boolean isTourist = false;
    private String card;
    private LikeEffect likeEffect;
    public ArrayList<BindEmailConfig> bind_email_config;
    private BindEmailConfig binded_email;
    private ComponentName rnWebComponentName;
    private String messageBox;

    public static GlobalUserState getGlobalState() {
        return INSTANCE;
    }

    public String getUserName() {
        return userName;
    }

    public ComponentName getRnWebComponentName() {
        return rnWebComponentName;
    }

    public void setRnWebComponentName(ComponentName componentName) {
        rnWebComponentName = componentName;
    }

    public NameEffect getNameEffect() {
        return name_effect;
    }

    public void setNameEffect(NameEffect name_effect) {
        this.name_effect = name_effect;
    }
    //是否有情侣

    public Boolean getHas_couple() {
        return has_couple;
    }
    //是否有情侣

    public void setHas_couple(Boolean has_couple) {
        this.has_couple = has_couple;
    }

    public String getCouple_info_id() {
        return couple_info_id;
    }

    public void setCouple_info_id(String couple_info_id) {
        this.couple_info_id = couple_info_id;
    }

    public boolean getProfileLight() {
        return profileLight;
    }

    public void setProfileLight(boolean profileLight) {
        this.profileLight = profileLight;
    }

    public boolean getAdministrator() {
        return administrator;
    }

    public void setAdministrator(boolean administrator) {
        this.administrator = administrator;
    }

    public boolean isOpenNexus() {
        return open_nexus;
    }

    public void setOpenNexus(boolean open_nexus) {
        this.open_nexus = open_nexus;
    }

    /**
     * Returns is_force of the first config whose type equals typeTag. Returns false when the list
     * is null or no type matches. TextUtils.equals counts two nulls as equal, so a null typeTag
     * matches a config whose type is null.
     */
    public boolean getBindEmailForce(String typeTag) {
        if (bind_email_config == null) {
            return false;
        }
        for (int i = 0; i < bind_email_config.size(); i++) {
            if (TextUtils.equals(typeTag, bind_email_config.get(i).type)) {
                return bind_email_config.get(i).is_force;
            }
        }
        return false;
    }

    /**
     * Returns true on the first config whose type matches, whatever its is_force value.
     */
    public boolean getBindEmailType(String typeTag) {
        if (bind_email_config == null) {
            return false;
        }
        for (int i = 0; i < bind_email_config.size(); i++) {
            if (TextUtils.equals(typeTag, bind_email_config.get(i).type)) {
                return true;
            }
        }
        return false;
    }

    public void setbindEmailConfig(ArrayList<BindEmailConfig> bindEmailConfig) {
        this.bind_email_config = bindEmailConfig;
    }


    public BindEmailConfig getBindedEmail() {
        return binded_email;
    }

    public void setBindedEmail(BindEmailConfig bindedEmail) {
        this.binded_email = bindedEmail;
    }

    /**
     * Returns true when there is no current email: either no config is stored or its cur_email is
     * null or empty.
     */
    public boolean getBindedEmailState() {
        if (binded_email == null) {
            return true;
        }
        return TextUtils.isEmpty(binded_email.cur_email);
    }

    /**
     * The whitelist is checked first, and any listed gift id returns true; otherwise the global
     * open_guard_gift flag decides. For example, with list ["a"] and flag false, "a" gives true
     * and "b" gives false.
     */
    public boolean isOpenGuardGift(String giftId) {
        if (open_guard_gift_white_list != null && open_guard_gift_white_list.size() > 0) {
            for (int i = 0; i < open_guard_gift_white_list.size(); i++) {
                if (TextUtils.equals(giftId, open_guard_gift_white_list.get(i))) {
                    return true;
                }
            }
        }
        return open_guard_gift;
    }

    public void setOpenGuardGift(boolean open_guard_gift) {
        this.open_guard_gift = open_guard_gift;
    }

    public void setOpenGuardGiftWhiteList(ArrayList<String> open_guard_gift_white_list) {
        this.open_guard_gift_white_list = open_guard_gift_white_list;
    }

    public EmotionList getEmotions() {
        return emotions;
    }

    public void setEmotions(EmotionList emotions) {
        this.emotions = emotions;
    }

    public List<String> getLockEmotions() {
        return lockEmotions;
    }

    public void setLockEmotions(List<String> lockEmotions) {
        this.lockEmotions = lockEmotions;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Creates and keeps an empty PrivacyBean on the first read, so callers never get null here.
     */
    public PrivacyBean getPrivacy() {
        if (privacy == null) {
            privacy = new PrivacyBean();
        }
        return privacy;
    }

    /**
     * Also creates the bean when needed, so state can be set before any getPrivacy call.
     */
    public void coverPrivacy(int state) {
        if (privacy == null) {
            privacy = new PrivacyBean();
        }
        privacy.state = state;
    }

    public void coverPhotosValue(ArrayList<PhotoBean> photos) {
        this.photos = photos;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public ArrayList<PhotoBean> getPhotos() {
        return photos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getUserExp() {
        return userExp;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserLeveL() {
        return userLeveL;
    }

    public void setUserLeveL(int userLeveL) {
        this.userLeveL = userLeveL;
    }

    @Deprecated
    public boolean isGaming() {
        return isGaming;
    }

    @Deprecated
    public void setGaming(boolean gaming) {
        isGaming = gaming;
    }

    /**
     * The observer fires synchronously, and only for non-null, non-empty tokens; a null or empty
     * token just overwrites the field.
     */
    public void setToken(String token) {
        this.token = token;
        if (!TextUtils.isEmpty(token) && mTokenObserver != null) {

            mTokenObserver.func(token);
        }
    }

    public AvatarBox getAvatarBox() {
        return avatarBox;
    }

    /**
     * Returns "" for null, so callers can build strings with it without a null check.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public String getCurGameType() {
        return curGameType;
    }

    /**
     * Stores null or empty input as "", so getCurGameType does not return null after this call.
     */
    public void setCurGameType(String gameType) {
        if (TextUtils.isEmpty(gameType)) {
            this.curGameType = "";
        } else {
            this.curGameType = gameType;
        }
        Logger.log(TAG, "update cur Type " + this.curGameType);
    }

    public String getCurRoomId() {
        return curRoomId;
    }

    /**
     * A null or empty room id also wipes the password; a non-empty id keeps whatever password is
     * already set.
     */
    public void setCurRoomId(String curRoomId) {
        this.curRoomId = curRoomId;
        if (TextUtils.isEmpty(curRoomId)) {
            setPassword("");
        }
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

    public String getCurConversationId() {
        return curConversationId;
    }

    public void setCurConversationId(String curConversationId) {
        this.curConversationId = curConversationId;
    }

    public String getCurChatUserId() {
        return curChatUserId;
    }

    public void setCurChatUserId(String curChatUserId) {
        this.curChatUserId = curChatUserId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Compares against userId, not userUid; if both values are null, TextUtils.equals counts them
     * as a match.
     */
    public boolean isSelf(String targetUid) {
        return TextUtils.equals(targetUid, userId);
    }

    public boolean isGlobalSocketInit() {
        return isGlobalSocketInit;
    }

    public void setGlobalSocketInit(boolean globalSocketInit) {
        isGlobalSocketInit = globalSocketInit;
    }

    public boolean isActionBlock() {
        return actionBlock;
    }

    public void setActionBlock(boolean actionBlock) {
        this.actionBlock = actionBlock;
    }

    /**
     * Clears the flag, so getGiftReportMark returns false until resetGiftReportMark or clear()
     * runs.
     */
    public void markGiftReportMark() {
        needReportGiftToRN = false;
    }

    public void resetGiftReportMark() {
        needReportGiftToRN = true;
    }

    public boolean getGiftReportMark() {
        return needReportGiftToRN;
    }

    public void setTokenObserver(Callback2<String> observer) {
        mTokenObserver = observer;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public void setUserVipInfo(UserVipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isReactiveNativeDataInit() {
        return isReactiveNativeDataInit;
    }

    public void setReactiveNativeDataInit(boolean reactiveNativeDataInit) {
        isReactiveNativeDataInit = reactiveNativeDataInit;
    }

    /**
     * Any level other than -1 counts as VIP, so a level of 0 counts as VIP.
     */
    public boolean isVip() {
        return vipLevel != -1;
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

    /**
     * Resets the listed session fields, including userLeveL to 0 and vipLevel to -1. Fields not
     * listed here, such as photos, isTourist and appStyle, keep their values.
     */
    public void clear() {
        userName = "";

        curChatUserId = "";
        userId = "";
        userIcon = "";
        token = "";
        curGameType = "";
        userExp = 0;
        userSex = 0;
        userLeveL = 0;
        vipLevel = -1;
        isGaming = false;
        actionBlock = false;
        curRoomId = "";
        userLocation = "";
        userUid = "";
        curConversationId = "";
        password = "";
        isGlobalSocketInit = false;
        isReactiveNativeDataInit = false;
        needReportGiftToRN = true;
        // With the observer gone, later setToken calls notify nobody until setTokenObserver is
        // called again.
        mTokenObserver = null;
        hasCouple = false;
        safeLock = false;
        avatarBox = null;
        messageBox = null;
        likeEffect = null;
        card = "";
        userVipInfo = null;
        name_effect = null;
        default_type = "cover_default";
        performance = 2;
        room_decor_using = "";
        has_couple = false;
        couple_info_id = "";
        signature = "";
        emotions = null;
        lockEmotions = null;
        bind_email_config = null;
        binded_email = null;
        open_guard_gift = false;
        open_nexus = false;
        open_guard_gift_white_list = null;
        rnWebComponentName = null;
        profileLight = false;
        administrator = false;
        v2Shop = false;
        group = null;
        // Setting privacy to null makes the next getPrivacy or coverPrivacy create a fresh default
        // bean.
        privacy = null;
    }

    public String getDefault_type() {
        return default_type;
    }

    /**
     * True only when the deprecated isGaming flag is set and curGameType equals "undercover".
     */
    public boolean isInSpyRoom() {
        return isGaming && TextUtils.equals(curGameType, "undercover");
    }

    public boolean isHighPerformance() {
        return performance > 2;
    }

    public boolean isLowPerformance() {
        return performance < 2;
    }

    public void setDefault_type(String defaultType) {
        this.default_type = defaultType;
    }

    public boolean isV2Shop() {
        return v2Shop;
    }

    public void setV2Shop(boolean v2Shop) {
        this.v2Shop = v2Shop;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    /**
     * Returns the stored effect's decor_type, or "" when no effect is stored.
     */
    public String getLikeEffect() {
        if (likeEffect != null) {
            return likeEffect.decor_type;
        }
        return "";
    }

    public void setLikeEffect(LikeEffect likeEffect) {
        this.likeEffect = likeEffect;
    }

    public void setAvatarBox(AvatarBox avatarBox) {
        this.avatarBox = avatarBox;
    }

    public String getRoom_decor_using() {
        return room_decor_using;
    }

    public void setRoom_decor_using(String roomDecorUsing) {
        this.room_decor_using = roomDecorUsing;
    }

    /**
     * Creates a default AvatarBox when none exists, so the type can be set before a full box
     * arrives; that box has a null color, so its gpu() returns "".
     */
    public void setAvatarBoxType(String value) {
        if (avatarBox == null) {
            avatarBox = new AvatarBox();
        }
        avatarBox.avatar_box_type = value;
    }

    public String getMessageBox() {
        return messageBox;
    }

    public void setMessageBox(String messageBox) {
        this.messageBox = messageBox;
    }

    public int getPerformance() {
        return performance;
    }

    /**
     * Logs every value that is set.
     */
    public void setPerformance(int performance) {
        this.performance = performance;
        Logger.log(TAG, "performance:" + performance);
    }
}
