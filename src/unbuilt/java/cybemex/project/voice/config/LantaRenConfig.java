/*
 * Exposes the current voice room's settings as static getters and setters, all forwarding to one
 * VoiceInnerConfig fetched lazily from LantaRenDataSourceManager and cached in a static field.
 * Every accessor resolves through getConfig, so the first call after clearConfig fetches the
 * config again from the data source manager. A few accessors read or write public fields of the
 * inner config directly instead of going through its methods. The nested SpyConfig class applies
 * the same forwarding to the inner config's spy settings, so both levels always act on whichever
 * inner config is currently cached.
 */
package cybemex.project.voice.config;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.effect.room.RoomPendantBean;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.voice.data.VoiceInnerConfig;
import cybemex.project.voice.manager.VoiceTopicManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

public class LantaRenConfig implements BaseBean2 {


    /**
     * Public mutable flag that starts as true; nothing in this class reads or writes it, so its
     * meaning rests with the callers.
     */
    public static boolean Silence =true;
    /**
     * Cached inner config shared by every accessor, including those of SpyConfig; it is null
     * before first use and again after clearConfig.
     */
    private static VoiceInnerConfig config;


    /**
     * Fetches the config on the first call and returns the cached instance afterwards. The check
     * and assignment take no lock. The fetched value is not null-checked, so if the manager
     * returned null the field would stay null, the next call would ask the manager again, and the
     * calling accessor would dereference null.
     */
    private static VoiceInnerConfig getConfig(){
        if (config==null){
            config= LantaRenDataSourceManager.getInstance().getVoiceConfig();
        }
        return config;
    }


    /**
     * The null check means clearing never triggers a fetch just to throw it away; inside the
     * branch getConfig returns the cached instance. The inner config is reset first and the cache
     * dropped second, so the next accessor fetches a config again from LantaRenDataSourceManager.
     */
    public static void clearConfig() {
        if (config != null) {
            getConfig().clearConfig();
            config = null;
        }
    }

    //boolean属性

    public static boolean getCakeDisplay() {
        return getConfig().getCakeDisplay();
    }

    public static void setCakeDisplay(boolean isDisplay) {
        getConfig().setCakeDisplay(isDisplay);
    }

    public static boolean getPacketDisplay() {
        return getConfig().getPacketDisplay();
    }

    public static void setPacketDisplay(boolean isDisplay) {
        getConfig().setPacketDisplay(isDisplay);
    }

    public static boolean getVideoDisplay() {
        return getConfig().getVideoDisplay();
    }

    public static void setVideoDisplay(boolean isDisplay) {
        getConfig().setVideoDisplay(isDisplay);
    }

    public static boolean getEnterOpenSwitchRoom() {
        return getConfig().getEnterOpenSwitchRoom();
    }

    public static void setEnterOpenSwitchRoom(boolean isDisplay) {
        getConfig().setEnterOpenSwitchRoom(isDisplay);
    }


    public static boolean getOpenSwitchRoom() {
        return getConfig().getOpenSwitchRoom();
    }

    public static void setOpenSwitchRoom(boolean isDisplay) {
        getConfig().setOpenSwitchRoom(isDisplay);
    }

    public static boolean getVideoRight() {
        return getConfig().getVideoRight();
    }

    public static void setVideoRight(boolean roomPrice) {
        getConfig().setVideoRight(roomPrice);
    }

    public static boolean getNewPropose() {
        return getConfig().getNewPropose();
    }

    public static void setNewPropose(boolean roomPrice) {
        getConfig().setNewPropose(roomPrice);
    }

    /**
     * Named isAnimPK here but forwards to the inner config's getAnimPK.
     */
    public static boolean isAnimPK() {
        return getConfig().getAnimPK();
    }

    public static void setAnimPK(boolean animPK) {
        getConfig().setAnimPK(animPK);
    }

    public static boolean isBlurBg() {
        return getConfig().isBlurBg();
    }

    public static boolean isKtvUploadAccompany() {
        return getConfig().isKtvUploadAccompany();
    }

    public static void setKtvUploadAccompany(boolean isUpload) {
        getConfig().setKtvUploadAccompany(isUpload);
    }


    //string属性

    public static String getRoomId() {
        return getConfig().getRoomId();
    }

    public static void setRoomId(String roomId) {
        getConfig().setRoomId(roomId);
    }

    public static String getRoomTitle() {
        return getConfig().getRoomTitle();
    }

    public static void setRoomTitle(String roomTitle) {
        getConfig().setRoomTitle(roomTitle);
    }

    public static String getRoomWelcome() {
        return getConfig().getRoomWelcome();
    }

    public static void setRoomWelcome(String roomWelcome) {
        getConfig().setRoomWelcome(roomWelcome);
    }

    public static String getRoomCard() {
        return getConfig().getRoomCard();
    }

    public static void setRoomCard(String roomCard) {
        getConfig().setRoomCard(roomCard);
    }

    public static String getRoomOwnerId() {
        return getConfig().getRoomOwnerId();
    }

    public static void setRoomOwnerId(String roomOwnerId) {
        getConfig().setRoomOwnerId(roomOwnerId);

    }

    public static String getPreChildType() {
        return getConfig().getBackground();
    }

    public static String getBackground() {
        return getConfig().getBackground();
    }

    public static String getRoomSubject() {
        return getConfig().getRoomSubject();
    }

    public static void setRoomSubject(String roomSubject) {
        getConfig().setRoomSubject(roomSubject);

    }


    public static void setBackground(String background) {
        getConfig().setBackground(background);
    }

    public static String getRoomType() {
        return getConfig().getRoomType();
    }

    public static void setRoomType(String roomType) {
        getConfig().setRoomType(roomType);
    }

    public static String transferTypeToShareTitle() {
        return getConfig().transferTypeToShareTitle();
    }

    public static String getBgType() {
        return getConfig().getBgType();
    }

    public static void setBgType(String bgType) {
        getConfig().setBgType(bgType);
    }

    public static String getPsw() {
        return getConfig().getPsw();
    }

    public static void setPsw(String psw) {
        getConfig().setPsw(psw);
    }

    public static String getVideoMsg() {
        return getConfig().getVideoMsg();
    }

    public static void setVideoMsg(String videoMsg) {
        getConfig().setVideoMsg(videoMsg);
    }


    //数字类
    public static int getRoomPrice() {
        return getConfig().getRoomPrice();
    }

    public static void setRoomPrice(int roomPrice) {
        getConfig().setRoomPrice(roomPrice);
    }

    public static int getRoomLevel() {
        return getConfig().getRoomLevel();
    }

    public static void setRoomLevel(int roomLevel) {
        getConfig().setRoomLevel(roomLevel);

    }

    public static int getUserCount() {
        return getConfig().getUserCount();
    }

    public static void setUserCount(int roomLevel) {
        getConfig().setUserCount(roomLevel);
    }

    /**
     * These synchronized static methods lock on the LantaRenConfig class, so increment, decrement
     * and set of the on-seat count never interleave with each other.
     */
    public static synchronized void addOnSeatNumber() {
        getConfig().addOnSeatNumber();

    }


    public static synchronized void subOnSeatNumber() {
        getConfig().subOnSeatNumber();
    }

    public static synchronized void setOnSeatNumber(int onSeatNumber) {
        getConfig().setOnSeatNumber(onSeatNumber);
    }

    /**
     * Reads the count without the class lock that the three seat-count mutators take.
     */
    public static int getOnSeatNumber() {
        return getConfig().getOnSeatNumber();
    }

    public static int getMaxChairNumber() {
        return getConfig().getMaxChairNumber();
    }

    public static void setMaxChairNumber(int maxChairNumber) {
        getConfig().setMaxChairNumber(maxChairNumber);
    }


    /**
     * 是否是恋爱模式
     * @return
     */
    public static boolean getDating() {
        return getConfig().getDating();
    }


    /**
     * 是否拥有游戏的权限
     * @return
     */
    public static boolean getDatingGame() {
        return getConfig().getDatingGame();
    }
    
    /**
     * Reads the inner config's public field directly rather than through a method. The accessors
     * for needDatingUI, redpacketSetting, seatPermission, subSeatPermission, mSendImgSetting, both
     * backgrounds, right, response and shareConfig do the same.
     */
    public static boolean needChangeUI() {
        return getConfig().needChangeUI;
    }

    public static boolean needDatingUI() {
        return getConfig().needDatingUI;
    }


    public static int getRedpacketSetting() {
        return getConfig().redpacketSetting;
    }

    public static void setRedpacketSetting(int redpacketSetting) {
        getConfig().redpacketSetting = redpacketSetting;
    }

    public static boolean getSweety() {
        return getConfig().getSweety();
    }

    public static int getSweetySeat() {
        return getConfig().getSweetySeat();
    }


    /**
     * True only when the room is a wedding room, VoiceTopicManager reports openNewMerry, and the
     * position equals one of the two merry seats. Example: with merry seats 1 and 2 in a wedding
     * room with the flag on, position 2 gives true and position 3 gives false. The &&
     * short-circuits, so VoiceTopicManager is never consulted outside wedding rooms.
     */
    public static boolean isWeddingRoomSweety(int positon) {
        return isWeddingRoom() && VoiceTopicManager.getInstance().getopenNewMerry() && ((positon == getMerrySeatRight()) || (positon == getMerrySeatLeft()));
    }


    public static boolean isWeddingRoom() {
        return getConfig().isWeddingRoom();
    }

    public static int getMerrySeatRight() {
        return getConfig().getMerrySeatRight();
    }

    public static int getMerrySeatLeft() {
        return getConfig().getMerrySeatLeft();
    }

    public static void setSeatPermission(int seatPermission) {
        getConfig().seatPermission = seatPermission;
    }

    /**
     * isApplySeat compares this value with 3.
     */
    public static int getSeatPermission() {
        return getConfig().seatPermission;
    }

    public static int getSubSeatPermission() {
        return getConfig().subSeatPermission;
    }

    public static int getSendImgSetting() {
        return getConfig().mSendImgSetting;
    }

    /**
     * Writes through the inner config's setRoomBackGround, while the getter below reads
     * mRoomBackGround directly; the KTV background has a getter but no setter in this class.
     */
    public static void setRoomBackGround(EnterRoomResult.RoomConfigRoomInfoBackGround roomBackGround) {
        getConfig().setRoomBackGround(roomBackGround);
    }

    public static EnterRoomResult.RoomConfigRoomInfoBackGround getRoomBackGround() {
        return getConfig().mRoomBackGround;
    }

    public static EnterRoomResult.RoomConfigRoomInfoBackGround getRoomKtvBackGround() {
        return getConfig().mRoomKtvBackGround;
    }

    // seat permission 3: taking a seat needs an application
    public static boolean isApplySeat() {
        return getSeatPermission() == 3;
    }

    public static void setIsSmallWindowStyle(boolean isSmalWindowStyle) {
        getConfig().setIsSmallWindowStyle(isSmalWindowStyle);
    }

    public static boolean isIsSmallWindowStyle() {
        return getConfig().isIsSmallWindowStyle();
    }


    public static void setRight(EnterRoomResult.RoomRight right) {
        getConfig().right = right;
    }

    /**
     * Creates and stores a default RoomRight when none is set, so this getter never returns null.
     * A later setRight replaces it; setting null only makes the next call build a fresh default.
     */
    public static EnterRoomResult.RoomRight getRight() {
        if (getConfig().right == null) {
            getConfig().right = new EnterRoomResult.RoomRight();
        }
        return getConfig().right;
    }

    public static void setIsPlaying(boolean isPlaying) {
        getConfig().setIsPlaying(isPlaying);
    }

    public static boolean isIsPlaying() {
        return getConfig().isIsPlaying();
    }

    public static void setIsDatingGame(boolean boo) {
        getConfig().setIsDatingGame(boo);
    }

    public static void setRoomPendand(RoomPendantBean response) {
        getConfig().response = response;
    }

    /**
     * Unlike getRight, this returns null when no pendant has been stored.
     */
    public static RoomPendantBean getRoomPendand() {
        return getConfig().response;
    }

    public static boolean isIsSupportChangeSeat() {
        return getConfig().isIsSupportChangeSeat();
    }

    public static boolean isIsSupportChangeBg() {
        return getConfig().isIsSupportChangeBg();
    }

    public static void setIsSupportChangeBg(boolean isSupportChangeBg) {
        getConfig().setIsSupportChangeBg(isSupportChangeBg);
    }

    public static boolean isIsKTV() {
        return getConfig().isIsKTV();
    }

    public static void setIsPurchased(boolean isPurchased) {
        getConfig().setIsPurchased(isPurchased);
    }

    public static boolean isIsPurchased() {
        return getConfig().isIsPurchased();
    }

    public static void setIsSupportDeed(boolean isSupportDeed) {
        getConfig().setIsSupportDeed(isSupportDeed);
    }

    public static boolean isIsSupportDeed() {
        return getConfig().isIsSupportDeed();
    }

    public static void setIsHiddenMsg(boolean isHiddenMsg) {
        getConfig().setIsHiddenMsg(isHiddenMsg);
    }

    public static boolean isIsHiddenMsg() {
        return getConfig().isIsHiddenMsg();
    }

    public static boolean isDeedOwner() {
        return getConfig().isDeedOwner();
    }

    public static void setIsLobby(boolean isLobby) {
        getConfig().setIsLobby(isLobby);
    }

    public static boolean isLobby() {
        return getConfig().isLobby();
    }

    public static void setIsOwnerRoom(boolean isOwnerRoom) {
        getConfig().setIsOwnerRoom(isOwnerRoom);
    }

    public static boolean isIsOwnerRoom() {
        return getConfig().isIsOwnerRoom();
    }

    public static void setSidebarButtonListe(List<VoiceTopicManager.Params.SidebarButton> roomPrice) {
        getConfig().setSidebarButtonListe(roomPrice);

    }

    /**
     * Hands out the inner config's MutableLiveData holder, so callers can observe the sidebar
     * buttons instead of polling them.
     */
    public static MutableLiveData<List<VoiceTopicManager.Params.SidebarButton>> getSidebarButtonListe() {
        return getConfig().getSidebarButtonListe();
    }


    public static void setIsSupportSW(boolean isSupportSW) {
        getConfig().setIsSupportSW(isSupportSW);
    }

    public static boolean isIsSupportSW() {
        return getConfig().isIsSupportSW();
    }


    public static void setIsComeInBySW(boolean isComeInBySW) {
        getConfig().setIsComeInBySW(isComeInBySW);
    }

    public static boolean isIsComeInBySW() {
        return getConfig().isIsComeInBySW();
    }

    public static void setIsPendantInBySW(boolean isComeInBySW) {
        getConfig().setIsPendantInBySW(isComeInBySW);
    }

    public static boolean isIsPendantInBySW() {
        return getConfig().isIsPendantInBySW();
    }

    public static boolean isSpyRoom() {
        return getConfig().isSpyRoom();
    }

    /**
     * Returns the inner config's spy settings object; every method of the nested SpyConfig calls
     * this on each access.
     */
    public static VoiceInnerConfig.SpyConfig getSpyConfig() {
        return getConfig().getSpyConfig();
    }

    /**
     * Returns the inner config's shareConfig field as is; this class never assigns it.
     */
    public static VoiceShareConfig getShareConfig() {
        return getConfig().shareConfig;
    }


    /**
     * Holds no state of its own. Each call goes through getSpyConfig and so through getConfig, so
     * after LantaRenConfig.clearConfig it works on the spy settings of the newly fetched inner
     * config.
     */
    public static class SpyConfig implements BaseBean2 {

        public static boolean isSetSpyToGhost() {
            return getSpyConfig().isSetSpyToGhost();
        }

        public static void setSetSpyToGhost(boolean setSpyToGhost) {
            getSpyConfig().setSetSpyToGhost(setSpyToGhost);
        }

        public static boolean isCanGuessWord() {
            return getSpyConfig().isCanGuessWord();
        }

        public static void setCanGuessWord(boolean canGuessWord) {
            getSpyConfig().setCanGuessWord(canGuessWord);
        }

        public static boolean isCanInsertMic() {
            return getSpyConfig().isCanInsertMic();
        }

        public static void setCanInsertMic(boolean canInsertMic) {
            getSpyConfig().setCanInsertMic(canInsertMic);
        }

        public static int getSpeakTime() {
            return getSpyConfig().getSpeakTime();
        }

        public static void setSpeakTime(int speakTime) {
            getSpyConfig().setSpeakTime(speakTime);
        }

        /**
         * The good and spy counts can only be read through this class; it has no setters for them.
         */
        public static int getGoodNumber() {
            return getSpyConfig().getGoodNumber();
        }

        public static int getSpyNumber() {
            return getSpyConfig().getSpyNumber();
        }

        public static boolean isAddOneSpy() {
            return getSpyConfig().isAddOneSpy();
        }

        public static void setAddOneSpy(boolean addOneSpy) {
            getSpyConfig().setAddOneSpy(addOneSpy);
        }

        public static boolean isIsDefaultSetting() {
            return getSpyConfig().isIsDefaultSetting();
        }

        public static void setIsDefaultSetting(boolean isDefaultSetting) {
            getSpyConfig().setIsDefaultSetting(isDefaultSetting);
        }


        public static boolean isIsConfiged() {
            return getSpyConfig().isIsConfiged();
        }

        public static void setIsConfiged(boolean isConfiged) {
            getSpyConfig().setIsConfiged(isConfiged);
        }

        public static void clearLenGameConfig() {
            getSpyConfig().clearLenGameConfig();
        }

        public static boolean isIsConfiging() {
            return getSpyConfig().isIsConfiging();
        }

        public static void setIsConfiging(boolean isConfiging) {
            getSpyConfig().setIsConfiging(isConfiging);
        }

        public static void clearSpyConfig() {
            getSpyConfig().clearSpyConfig();
        }

        public static String getFirst() {
            return getSpyConfig().getFirst();
        }

        public static void setFirst(String first) {
            getSpyConfig().setFirst(first);

        }

        public static String getSecond() {
            return getSpyConfig().getSecond();
        }

        public static void setSecond(String second) {
            getSpyConfig().setSecond(second);
        }
    }

}
