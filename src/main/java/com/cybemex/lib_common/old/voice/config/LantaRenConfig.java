/*
 * Offers static access to the current voice room's settings by forwarding every call to one held
 * VoiceInnerConfig, which getConfig creates on first use. initConfig swaps in a prepared instance.
 * clearConfig resets the held instance and drops it, so values set before a clear are gone
 * afterwards. Several getters go through the inner config, which may answer from the live chat
 * service rather than from stored values. The nested SpyConfig forwards the undercover game
 * settings in the same way, and the static Silence flag sits outside the held instance, so it
 * survives clearConfig.
 */
package com.cybemex.lib_common.old.voice.config;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class LantaRenConfig implements ActionModel {

    public static boolean Silence = true;//默认静默

    /**
     * The single instance every static method reads and writes. It is null until first access or
     * after clearConfig, and initConfig replaces it wholesale.
     */
    private static VoiceInnerConfig config;


    /**
     * Creates the instance on demand, so callers never see a null config. After clearConfig, the
     * next call starts from a fresh instance with its field defaults, such as 4 chairs and a room
     * price of 10.
     */
    private static VoiceInnerConfig getConfig() {
        if (config == null) {
            config = new VoiceInnerConfig();
        }
        return config;
    }


    /** ===========================房间配置信息=================================== **/


    /**
     * 填充Config
     */
    public static void initConfig(VoiceInnerConfig config) {
        // Replaces the held instance without clearing the old one. Passing null only makes the
        // next getConfig build a new instance.
        LantaRenConfig.config = config;
    }


    public static void clearConfig() {
        // Clears the held instance first, so anyone still holding a reference to it sees the reset
        // values, then drops it. The cleared object is left with 8 chairs and price 0, but the
        // facade's next access uses a new instance with defaults 4 and 10. Does nothing when no
        // instance exists yet.
        if (config != null) {
            getConfig().clearConfig();
            config = null;
        }
    }

    /**
     * Writes the public field directly. A null stored here is replaced by an empty RoomRight on
     * the next getRight.
     */
    public static void setRight(EnterRoomResult.RoomRight right) {
        getConfig().right = right;
    }

    /**
     * Never returns null, because a missing right is replaced by a new empty RoomRight stored in
     * the config. Once that happens, isIsSupportChangeSeat answers from the right instead of from
     * its own flag.
     */
    public static EnterRoomResult.RoomRight getRight() {
        if(getConfig().right == null){
            getConfig().right = new EnterRoomResult.RoomRight();
        }
        return getConfig().right;
    }

    /**
     * Stored as given with no range check, and clearConfig leaves it untouched.
     */
    public static void setRedpacketSetting(int setting) {
        getConfig().redpacketSetting = setting;
    }

    public static int getRedpacketSetting() {
        return getConfig().redpacketSetting;
    }

    /**
     * There is no setter here. The value comes from writes to the inner config's public field, and
     * clearConfig does not reset it.
     */
    public static int getSendImgSetting() {
        return getConfig().mSendImgSetting;
    }

    /**
     * An empty or null path is ignored and the previous background is kept.
     */
    public static void setBackground(String path) {
        getConfig().setBackground(path);
    }

    public static void setBgType(String bgType) {
        getConfig().setBgType(bgType);
    }

    public static void setIsPlaying(boolean isPlaying) {
        getConfig().setIsPlaying(isPlaying);
    }

    public static void setIsSupportSW(boolean supportSW) {
        getConfig().setIsSupportSW(supportSW);
    }

    /**
     * Besides storing the id, the inner config pushes a non-null id to the room controller when
     * ChatManager has one.
     */
    public static void setRoomId(String roomId) {
        getConfig().setRoomId(roomId);
    }

    public static void setRoomTitle(String name) {
        getConfig().setRoomTitle(name);
    }

    /**
     * Also forwarded to the room controller when one exists, even when the type is null.
     */
    public static void setRoomType(String type) {
        getConfig().setRoomType(type);

    }


    /**
     * Looks up the topic description for the current room type. Any exception from the lookup
     * yields an empty string.
     */
    public static String transferTypeToShareTitle() {
        return getConfig().transferTypeToShareTitle();
    }


    public static void setIsSmallWindowStyle(boolean bool) {
        getConfig().setIsSmallWindowStyle(bool);
    }

    public static void setRoomOwnerId(String roomOwnerId) {
        getConfig().setRoomOwnerId(roomOwnerId);
    }

    public static void setRoomPrice(int price) {
        getConfig().setRoomPrice(price);
    }


    public static void setIsOwnerRoom(boolean isOwnerRoom) {
        getConfig().setIsOwnerRoom(isOwnerRoom);
    }

    public static void setIsPurchased(boolean isPurchased) {
        getConfig().setIsPurchased(isPurchased);
    }

    public static boolean isIsPurchased() {
        return getConfig().isIsPurchased();
    }

    /**
     * The inner config rounds the number up to a bucket: 4, 8, 12 or 16, or 0 for zero or less.
     * For example, 6 becomes 8 and 20 becomes 16.
     */
    public static void setMaxChairNumber(int number) {
        getConfig().setMaxChairNumber(number);
    }

    public static void setUserCount(int count) {
        getConfig().setUserCount(count);
    }

    public static void setPsw(String psw) {
        getConfig().setPsw(psw);
    }

    public static void setIsSupportChangeBg(boolean isSupportChangeBg) {
        getConfig().setIsSupportChangeBg(isSupportChangeBg);
    }

    /**
     * Also posts a room-level event through RoomLevelEffect on every call, even when the level is
     * unchanged.
     */
    public static void setRoomLevel(int roomLevel) {
        getConfig().setRoomLevel(roomLevel);
    }

    /**
     * Locks on this class here and again on the instance inside the inner config. The count has no
     * floor at zero.
     */
    public static synchronized void addOnSeatNumber() {
        getConfig().addOnSeatNumber();
    }

    public static synchronized void subOnSeatNumber() {
        getConfig().subOnSeatNumber();
    }

    public static synchronized void setOnSeatNumber(int number) {
        getConfig().setOnSeatNumber(number);
    }

    public static void setIsLobby(boolean isLobby) {
        getConfig().setIsLobby(isLobby);
    }

    public static void setIsHiddenMsg(boolean isHiddenMsg) {
        getConfig().setIsHiddenMsg(isHiddenMsg);
    }

    public static void setIsSupportDeed(boolean isSupportDeed) {
        getConfig().setIsSupportDeed(isSupportDeed);
    }

    public static void setIsComeInBySW(boolean isComeInBySW) {
        getConfig().setIsComeInBySW(isComeInBySW);
    }

    public static void setRoomSubject(String roomSubject) {
        getConfig().setRoomSubject(roomSubject);
    }

    /**
     * 座位权限
     */
    public static void setSeatPermission(int permission) {
        // Writes the public field directly; clearConfig resets it to 0.
        getConfig().seatPermission = permission;

    }

    public static int getSeatPermission() {
        return getConfig().seatPermission;
    }

    /**
     * There is no setter here; only clearConfig changes it, resetting it to 0.
     */
    public static int getSubSeatPermission() {
        return getConfig().subSeatPermission;
    }

    public static boolean isIsPlaying() {
        return getConfig().isIsPlaying();
    }

    public static boolean isIsSupportSW() {
        return getConfig().isIsSupportSW();
    }

    public static boolean isIsSmallWindowStyle() {
        return getConfig().isIsSmallWindowStyle();
    }

    public static int getRoomPrice() {
        return getConfig().getRoomPrice();
    }

    public static boolean isIsOwnerRoom() {
        return getConfig().isIsOwnerRoom();
    }

    public static String getRoomOwnerId() {
        return getConfig().getRoomOwnerId();
    }

    public static String getRoomType() {
        return getConfig().getRoomType();
    }

    /**
     * While ChatManager has a chat service, the id comes from that service and the stored id is
     * only a fallback. getRoomType and getPsw follow the same rule.
     */
    public static String getRoomId() {
        return getConfig().getRoomId();
    }

    public static String getRoomTitle() {
        return getConfig().getRoomTitle();
    }

    public static String getBackground() {
        return getConfig().getBackground();
    }

    public static String getBgType() {
        return getConfig().getBgType();
    }

    public static int getMaxChairNumber() {
        return getConfig().getMaxChairNumber();
    }

    public static int getUserCount() {
        return getConfig().getUserCount();
    }

    public static String getPsw() {
        return getConfig().getPsw();
    }

    public static boolean isIsSupportChangeBg() {
        return getConfig().isIsSupportChangeBg();
    }

    /**
     * True when the stored room type is "pair" or the lobby flag is set. It reads the stored
     * field, not the chat service's type.
     */
    public static boolean isLobby() {
        return getConfig().isLobby();
    }

    public static int getRoomLevel() {
        return getConfig().getRoomLevel();
    }

    public static int getOnSeatNumber() {
        return getConfig().getOnSeatNumber();
    }

    /**
     * True only when the background type is exactly "blur_avatar".
     */
    public static boolean isBlurBg() {
        return getConfig().isBlurBg();
    }

    public static boolean isIsHiddenMsg() {
        return getConfig().isIsHiddenMsg();
    }

    public static boolean isIsSupportDeed() {
        return getConfig().isIsSupportDeed();
    }

    /**
     * 有房契是房主
     */
    public static boolean isDeedOwner() {
        // Needs both the owner flag and the purchased flag.
        return getConfig().isDeedOwner();
    }

    public static boolean isIsComeInBySW() {
        return getConfig().isIsComeInBySW();
    }

    public static String getRoomSubject() {
        return getConfig().getRoomSubject();
    }


    /**
     * Compares the type from getRoomType, so it follows the chat service when one is present,
     * unlike isLobby and isIsKTV, which read the stored field.
     */
    public static boolean isWeddingRoom() {
        return getConfig().isWeddingRoom();
    }

    public static boolean isSpyRoom() {
        return getConfig().isSpyRoom();
    }



    /**
     * True for a stored type of "ktv" or when the public isKtv flag is set.
     */
    public static boolean isIsKTV() {
        return getConfig().isIsKTV();
    }


    public static boolean needChangeUI() {
        // Reads the public field, which clearConfig does not reset.
        return getConfig().needChangeUI;
    }

    /**
     * Returns the inner config's own spy object, which is a different type from the nested
     * SpyConfig below.
     */
    public static VoiceInnerConfig.SpyConfig getSpyConfig() {
        return getConfig().getSpyConfig();
    }

    public static String getPreChildType() {
        // Returns the background path, the same value as getBackground.
        return getConfig().getBackground();
    }

    /**
     * Answers from the RoomRight when one is set, otherwise from the inner config's flag, which
     * defaults to true.
     */
    public static boolean isIsSupportChangeSeat() {
        return getConfig().isIsSupportChangeSeat();
    }


    /**
     * The share config is one process-wide object, so every config instance returns the same one
     * and clearConfig does not reset it.
     */
    public static VoiceShareConfig getShareConfig(){
        return getConfig().shareConfig;
    }


    /**
     * Each call here resolves getConfig afresh, so after clearConfig these forwarders act on a new
     * instance.
     */
    public static class SpyConfig implements ActionModel {

        /**
         * Resets the four option flags and all game settings.
         */
        public static void clearSpyConfig(){
            LantaRenConfig.getConfig().getSpyConfig().clearSpyConfig();
        }

        /**
         * Resets the words, counts, speak time and progress flags but keeps the four option flags.
         */
        public static void clearLenGameConfig(){
            LantaRenConfig.getConfig().getSpyConfig().clearLenGameConfig();
        }

        public static boolean isIsDefaultSetting() {
            return getConfig().getSpyConfig().isIsDefaultSetting();
        }

        public static String getFirst() {
            return getConfig().getSpyConfig().getFirst();
        }

        public static String getSecond() {
            return getConfig().getSpyConfig().getSecond();
        }

        /**
         * Filled only from a game start message; there is no setter for it.
         */
        public static int getSpyNumber() {
            return getConfig().getSpyConfig().getSpyNumber();
        }

        public static int getGoodNumber() {
            return getConfig().getSpyConfig().getGoodNumber();
        }

        public static void setIsDefaultSetting(boolean defaultSetting) {
            getConfig().getSpyConfig().setIsDefaultSetting(defaultSetting);
        }

        public static boolean isAddOneSpy() {
            return getConfig().getSpyConfig().isAddOneSpy();
        }

        public static boolean isSetSpyToGhost() {
            return getConfig().getSpyConfig().isSetSpyToGhost();
        }

        public static boolean isCanInsertMic() {
            return getConfig().getSpyConfig().isCanInsertMic();
        }

        public static boolean isCanGuessWord() {
            return getConfig().getSpyConfig().isCanGuessWord();
        }

        public static void setAddOneSpy(boolean addOneSpy) {
            getConfig().getSpyConfig().setAddOneSpy(addOneSpy);
        }

        public static void setSetSpyToGhost(boolean setSpyToGhost) {
            getConfig().getSpyConfig().setSetSpyToGhost(setSpyToGhost);
        }

        public static void setCanInsertMic(boolean canInsertMic) {
            getConfig().getSpyConfig().setCanInsertMic(canInsertMic);
        }

        public static void setCanGuessWord(boolean canGuessWord) {
            getConfig().getSpyConfig().setCanGuessWord(canGuessWord);
        }

        public static void setFirst(String first) {
            getConfig().getSpyConfig().setFirst(first);
        }

        public static void setSecond(String second) {
            getConfig().getSpyConfig().setSecond(second);
        }


        /**
         * Progress flag for configuring the game; either clear method resets it to false.
         */
        public static boolean isIsConfiging() {
            return getConfig().getSpyConfig().isIsConfiging();
        }

        public static void setIsConfiging(boolean configing) {
            getConfig().getSpyConfig().setIsConfiging(configing);
        }


        public static boolean isIsConfiged() {
            return getConfig().getSpyConfig().isIsConfiged();
        }

        public static void setIsConfiged(boolean configed) {
            getConfig().getSpyConfig().setIsConfiged(configed);
        }

        /**
         * Stored as given with no range check.
         */
        public static void setSpeakTime(int second) {
            getConfig().getSpyConfig().setSpeakTime(second);
        }

        public static int getSpeakTime() {
            return getConfig().getSpyConfig().getSpeakTime();
        }
    }

    /**
     * Stored in the inner config, and clearConfig does not reset it.
     */
    public static void setRoomCard(String roomCard) {
        getConfig().setRoomCard(roomCard);
    }

    // From the other copy of this class (cybemex.project.voice.config.LantaRenConfig).
    public static void setRoomWelcome(String roomWelcome) {
        // Stored in a public field that clearConfig does not reset.
        getConfig().setRoomWelcome(roomWelcome);
    }
}
