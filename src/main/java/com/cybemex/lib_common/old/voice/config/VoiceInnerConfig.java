/*
 * Stores the settings of one voice room, with a default on each field, and keeps a few values in
 * step with the live room. Room id, room type and password are read from ChatManager's chat
 * service when one exists. setRoomId and setRoomType also push their values to its room
 * controller, and setRoomLevel posts a level event. clearConfig resets most fields in place so the
 * same object can serve the next room, and the inner SpyConfig holds undercover game options and
 * role counts filled from server beans.
 */
package com.cybemex.lib_common.old.voice.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;

import app.callback2.ActionModel;

import app.room2.ChatManager;
import app.room2.ChatService;
import app.room2.LantaRenController2;

/**
 * Per-room state for the voice room. The static LantaRenConfig facade normally holds the one live
 * instance.
 */
public class VoiceInnerConfig {

    private String roomTitle = "";//房间名字
    private String roomType = "";//房间类型
    private String roomId = "";//房间ID
    private boolean isPlaying;
    private boolean isSupportSW = false;//是否支持小窗口
    private boolean isSupportDeed = false;//是否支持房契
    private boolean isComeInBySW = false;
    private boolean isSupportChangeSeat = true;//是否能换座位
    private boolean isSupportChangeBg = true;//是否能换背景
    private String psw = "";
    private boolean isSmallWindowStyle = false;//默认大窗口
    private String roomOwnerId = "";
    /**
     * Default for a fresh instance; clearConfig sets 0 instead.
     */
    private int roomPrice = 10;
    private boolean isOwnerRoom;
    private boolean isPurchased;
    private String background = "";
    private String bgType = "";
    /**
     * Fresh instances start at 4 chairs; clearConfig sets 8, and setMaxChairNumber stores only
     * bucket values.
     */
    private int maxChairNumber = 4;
    private boolean isLobby = false;
    private boolean isHiddenMsg = false;
    private int userCount = 0;
    /**
     * Public, so a direct write skips the RoomLevelEffect event that setRoomLevel posts.
     */
    public int roomLevel;
    /**
     * volatile, so plain reads see the latest count; increments, decrements and sets take this
     * instance's lock.
     */
    private volatile int onSeatNumber;//在座位上的人数
    /**
     * Null until set. The facade's getRight fills it with an empty RoomRight, and once it is
     * present isIsSupportChangeSeat answers from it.
     */
    public EnterRoomResult.RoomRight right;
    public int seatPermission;//普通座位权限
    public int subSeatPermission;//混排位权限
    private long mEnterTime;
    private String mLastRedpacketId;
    public int redpacketSetting;
    public int mSendImgSetting;
    public boolean isKtv = false;
    /**
     * clearConfig zeroes these four limits, replacing their nonzero defaults.
     */
    private int mMaxDiamond = 2000;
    private int mMinDiamond = 50;
    private int mMaxPacket = 200;
    private int mMinPacket = 2;

    public boolean needChangeUI = false;



    public String roomSubject = "";


    /**
     * The same object for every instance, because VoiceShareConfig.create returns one static
     * instance.
     */
    public VoiceShareConfig shareConfig = VoiceShareConfig.create();

    /**
     * Tied to this config as an inner-class instance; clearConfig clears it in place rather than
     * replacing it.
     */
    private SpyConfig spyConfig = new SpyConfig();


    /**
     * Returns 0 for every type.
     */
    public int getSpeakBarColorByType(String type){
        return 0;
    }

    /**
     * Returns the same fixed color whatever the type.
     */
    public int getStatusBarColorByType(String type) {
        return Color.parseColor("#50168F");
    }


    /**
     * Shares this instance's lock with subOnSeatNumber and setOnSeatNumber, so concurrent
     * increments are not lost.
     */
    public synchronized void addOnSeatNumber() {
        onSeatNumber++;
    }

    public synchronized void setOnSeatNumber(int number) {
        this.onSeatNumber = number;
    }

    public synchronized void subOnSeatNumber() {
        onSeatNumber--;
    }

    /**
     * Resets this instance for reuse, but not every field returns to its declared default:
     * roomPrice becomes 0 and maxChairNumber 8. Fields left untouched include bgType,
     * isComeInBySW, isSupportChangeSeat, isSupportChangeBg, needChangeUI, redpacketSetting,
     * mSendImgSetting, mLastRedpacketId, roomCard, roomWelcome and shareConfig.
     */
    public void clearConfig() {
        this.roomTitle = "";
        this.roomType = "";
        this.roomId = "";
        this.psw = "";
        this.background = "";
        this.isPlaying = false;
        this.isSupportSW = false;
        this.isSmallWindowStyle = false;
        this.onSeatNumber = 0;
        this.isOwnerRoom = false;
        this.isPurchased = false;
        this.roomPrice = 0;
        this.maxChairNumber = 8;
        this.roomOwnerId = "";
        this.isSupportSW = false;
        this.isSupportDeed = false;
        this.isHiddenMsg = false;
        this.userCount = 0;
        this.mEnterTime = 0;
        this.mMaxDiamond = 0;
        this.mEnterTime = 0;
        this.mMinDiamond = 0;
        this.mMaxPacket = 0;
        this.mMinPacket = 0;
        // Keeps the same SpyConfig object and clears its flags and game settings.
        this.spyConfig.clearSpyConfig();
        // The RoomRight object is kept and only its state goes back to 0, so isIsSupportChangeSeat
        // still answers from it.
        if (this.right != null) {
            this.right.state = 0;
        }
        this.isKtv = false;

        this.isLobby = false;

        this.seatPermission = 0;

        this.subSeatPermission = 0;

        this.roomSubject = "";

        // Fields are written directly here, so no room-controller update or room-level event is
        // sent for the reset values.
        this.roomLevel = 0;
    }

    public void setBackground(String path) {
        // A null or empty path leaves the previous background in place.
        if (!TextUtils.isEmpty(path)) {
            this.background = path;
        }
    }

    public void setBgType(String bgType) {
        this.bgType = bgType;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setIsSupportSW(boolean isSupportSW) {
        this.isSupportSW = isSupportSW;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // The held room's context answers the id (getRoomId): it follows the room the user is moved to.
        LantaRenController2 room = ChatManager.Companion.getRoomController();
        // A null id is stored locally but not pushed to the controller.
        if (room != null && roomId != null) {
            room.setRoomId(roomId);
        }
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;

    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
        // The held room's context answers the type (getRoomType): it hears each new one.
        LantaRenController2 room = ChatManager.Companion.getRoomController();
        // Unlike setRoomId, this pushes a null type to the controller as well.
        if (room != null) {
            room.setRoomType(roomType);
        }
    }

    public void setIsSmallWindowStyle(boolean isSmallWindowStyle) {
        this.isSmallWindowStyle = isSmallWindowStyle;
    }

    public void setRoomOwnerId(String roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public void setRoomPrice(int roomPrice) {
        this.roomPrice = roomPrice;
    }


    public void setIsOwnerRoom(boolean isOwnerRoom) {
        this.isOwnerRoom = isOwnerRoom;
    }

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setMaxChairNumber(int maxChairNumber) {
        // Rounds up to a bucket of 4: 0 or less gives 0, 1 to 4 gives 4, 5 to 8 gives 8, 9 to 12
        // gives 12, and above 12 gives 16. For example, 6 becomes 8 and 13 becomes 16. The ranges
        // do not overlap, so exactly one assignment runs.
        if (maxChairNumber <= 0) {
            this.maxChairNumber = 0;
        }
        if (maxChairNumber > 0 && maxChairNumber <= 4) {
            this.maxChairNumber = 4;
        }
        if (maxChairNumber > 4 && maxChairNumber <= 8) {
            this.maxChairNumber = 8;
        }
        if (maxChairNumber > 8 && maxChairNumber <= 12) {
            this.maxChairNumber = 12;
        }
        if (maxChairNumber > 12) {
            this.maxChairNumber = 16;
        }
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setIsSupportChangeBg(boolean isSupportChangeBg) {
        this.isSupportChangeBg = isSupportChangeBg;
    }

    public void setRoomLevel(int level) {
        this.roomLevel = level;
        // Posts on every call, including repeats of the current level.
        RoomLevelEffect.postIndexEvent(level);
    }

    public void setIsLobby(boolean lobby) {
        isLobby = lobby;
    }

    public void setIsHiddenMsg(boolean isHiddenMsg) {
        this.isHiddenMsg = isHiddenMsg;
    }

    public void setIsSupportDeed(boolean isSupportDeed) {
        this.isSupportDeed = isSupportDeed;
    }

    public void setIsComeInBySW(boolean isComeInBySW) {
        this.isComeInBySW = isComeInBySW;
    }

    public void setRoomSubject(String roomSubject) {
        this.roomSubject = roomSubject;
    }

    public void setSpyConfig(SpyConfig spyConfig) {
        this.spyConfig = spyConfig;
    }

    public void setEnterTime(long enterTime) {
        this.mEnterTime = enterTime;
    }

    public boolean isIsPurchased() {
        return isPurchased;
    }

    public String transferTypeToShareTitle() {
        try {
            String settingName = VoiceTopicManager.getInstance().findTopicDesByType(getRoomType());
            return settingName;
        } catch (Exception e) {
            return "";
        }
    }


    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomType() {
        // The chat service, when ChatManager has one, decides the answer. The type last given to
        // setRoomType is read only when there is no service.
        ChatService chatService = ChatManager.Companion.getChatService();
        if (chatService != null) {
            return chatService.getRoomType();
        } else {
            return roomType;
        }
    }

    public String getRoomId() {
        // The stored id is returned only when no chat service exists.
        ChatService chatService = ChatManager.Companion.getChatService();
        if (chatService != null) {
            return chatService.getRoomId();
        } else {
            return roomId;
        }
    }

    public boolean isIsPlaying() {
        return isPlaying;
    }

    public boolean isIsSupportSW() {
        return isSupportSW;
    }

    public boolean isIsSmallWindowStyle() {
        return isSmallWindowStyle;
    }

    public String getRoomOwnerId() {
        return roomOwnerId;
    }

    public int getRoomPrice() {
        return roomPrice;
    }

    public boolean isIsOwnerRoom() {
        return isOwnerRoom;
    }

    public String getBackground() {
        return background;
    }

    public int getMaxChairNumber() {
        return maxChairNumber;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getPsw() {
        ChatService chatService = ChatManager.Companion.getChatService();
        if (chatService != null) {
            // Reads the current value of the service's password data; the stored password is used
            // only without a service.
            return chatService.getPswData().getValue();
        } else {
            return psw;
        }

    }

    public boolean isIsSupportChangeBg() {
        return isSupportChangeBg;
    }

    public int getRoomLevel() {
        return this.roomLevel;
    }

    public boolean isLobby() {
        // Reads the stored roomType, so a "pair" type known only to the chat service does not make
        // this true.
        return TextUtils.equals(roomType, "pair") || isLobby;
    }

    public boolean isIsHiddenMsg() {
        return isHiddenMsg;
    }

    public boolean isIsSupportDeed() {
        return isSupportDeed;
    }

    public boolean isIsComeInBySW() {
        return isComeInBySW;
    }

    public String getRoomSubject() {
        return roomSubject;
    }

    /**
     * 有房契是房主
     */
    public boolean isDeedOwner() {
        // Either flag alone gives false.
        return isIsOwnerRoom() && isIsPurchased();
    }

    public int getOnSeatNumber() {
        return onSeatNumber;
    }

    public String getBgType() {
        return bgType;
    }

    public boolean isBlurBg() {
        // A null bgType gives false.
        return TextUtils.equals("blur_avatar", bgType);
    }

    public boolean isIsSupportChangeSeat() {
        // Reads right directly. Unlike LantaRenConfig.getRight, this does not create one when it
        // is null.
        if (right == null) {
            return isSupportChangeSeat;
        }
        // Once a RoomRight exists, its answer replaces the local flag entirely.
        return right.canChangeSeat();
    }

    public boolean isWeddingRoom() {
        // Uses getRoomType, so the chat service's type wins when present; isSpyRoom below does the
        // same.
        String categoryType = getRoomType();
        return TextUtils.equals("merry", categoryType);
    }

    public boolean isSpyRoom() {
        String categoryType = getRoomType();
        return TextUtils.equals("undercover", categoryType);
    }

    public boolean isIsKTV() {
        // True for a stored type of "ktv" or when the public flag is set; clearConfig clears both.
        return TextUtils.equals(roomType, "ktv") || isKtv == true;
    }


    public SpyConfig getSpyConfig() {
        return spyConfig;
    }


    /**
     * Non-static, so each instance belongs to one VoiceInnerConfig. Its values come from two
     * server beans: setSpyConfig copies the options and words, and setSpyStart copies the role
     * counts.
     */
    public class SpyConfig implements ActionModel {

        private VoiceSpyConfigBean spyConfig;

        private boolean addOneSpy;
        private boolean setSpyToGhost;
        private boolean canInsertMic;
        private boolean canGuessWord;

        private boolean isConfiging = false;
        private boolean isConfiged = false;


        /**
         * Game settings cleared by clearLenGameConfig. The four option flags above are cleared
         * only by clearSpyConfig.
         */
        private boolean isDefaultSetting;
        private String first;
        private String second;
        private int spyNumber;
        private int goodNumber;
        private int speakTime;


        private VoiceSpyStart spyStart;


        public boolean isIsDefaultSetting() {
            return isDefaultSetting;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public int getSpyNumber() {
            return spyNumber;
        }

        public int getGoodNumber() {
            return goodNumber;
        }

        public void setIsDefaultSetting(boolean defaultSetting) {
            isDefaultSetting = defaultSetting;
        }

        public int getSpeakTime() {
            return speakTime;
        }


        /**
         * Clears the option flags, then delegates the rest to clearLenGameConfig.
         */
        public void clearSpyConfig() {
            addOneSpy = false;
            setSpyToGhost = false;
            canInsertMic = false;
            canGuessWord = false;
            clearLenGameConfig();
        }

        public void clearLenGameConfig() {
            isDefaultSetting = false;
            first = "";
            second = "";
            spyNumber = 0;
            goodNumber = 0;
            speakTime = 0;
            spyStart = null;
            spyConfig = null;
            isConfiging = false;
            isConfiged = false;
        }

        public boolean isIsConfiging() {
            return isConfiging;
        }

        public void setIsConfiging(boolean configing) {
            isConfiging = configing;
        }

        public boolean isIsConfiged() {
            return isConfiged;
        }

        public void setIsConfiged(boolean configed) {
            isConfiged = configed;
        }

        public boolean isAddOneSpy() {
            return addOneSpy;
        }

        public boolean isSetSpyToGhost() {
            return setSpyToGhost;
        }

        public boolean isCanInsertMic() {
            return canInsertMic;
        }

        public boolean isCanGuessWord() {
            return canGuessWord;
        }

        public void setAddOneSpy(boolean addOneSpy) {
            this.addOneSpy = addOneSpy;
        }

        public void setSetSpyToGhost(boolean setSpyToGhost) {
            this.setSpyToGhost = setSpyToGhost;
        }

        public void setCanInsertMic(boolean canInsertMic) {
            this.canInsertMic = canInsertMic;
        }

        public void setCanGuessWord(boolean canGuessWord) {
            this.canGuessWord = canGuessWord;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        /**
         * Requires a non-null spyStart with a non-null role_map. The undercover count becomes
         * spyNumber and the people count becomes goodNumber.
         */
        public void setSpyStart(VoiceSpyStart spyStart) {
            this.spyStart = spyStart;
            VoiceSpyStart.RoleMap roleMap = spyStart.role_map;
            this.spyNumber = roleMap.undercover;
            this.goodNumber = roleMap.people;
        }

        /**
         * Requires a non-null bean. Copies the four options and both words, and leaves the role
         * counts, speak time and progress flags unchanged.
         */
        public void setSpyConfig(VoiceSpyConfigBean spyConfig) {
            this.spyConfig = spyConfig;
            this.addOneSpy = spyConfig.more_undercover;
            this.setSpyToGhost = spyConfig.has_ghost;
            this.canInsertMic = spyConfig.can_cut_speaker;
            this.canGuessWord = spyConfig.can_guess;
            this.first = spyConfig.first;
            this.second = spyConfig.second;
        }

        public void setSpeakTime(int speakTime) {
            this.speakTime = speakTime;
        }
    }

    /**
     * The room card in use (VoiceCardDecorActivity sets it once the server has taken it).
     */
    private String roomCard;

    public String getRoomCard() {
        return roomCard;
    }

    public void setRoomCard(String roomCard) {
        this.roomCard = roomCard;
    }

    // From the other copy of this config (cybemex.project.voice.data.VoiceInnerConfig): the room's
    // welcome effect, as RoomWelcomeDecorActivity applies it.
    public String roomWelcome;

    public void setRoomWelcome(String roomWelcome) {
        this.roomWelcome = roomWelcome;
    }
}
