/*
 * Holds the settings and live state of the current voice room: title, ids, flags, seat counts,
 * backgrounds, limits, sidebar buttons and a nested SpyConfig for the undercover game. Room type,
 * id and password come first from the current RoomInfo in RoomContextHolder, and the local fields
 * are used only when no room is current. The type checks built on getRoomType follow that rule,
 * while isLobby and isIsKTV read the local roomType field instead. clearConfig resets most
 * per-room fields between rooms, and the on-seat count is the one value guarded against concurrent
 * updates.
 */
package cybemex.project.voice.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.R;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.effect.room.RoomPendantBean;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.config.VoiceShareConfig;
import cybemex.project.voice.manager.VoiceTopicManager;
import cybemex.project.voice.model.VoiceSpyConfigBean;
import cybemex.project.voice.model.VoiceSpyStart;

import room.RoomContextHolder;
import room.RoomInfo;

public class VoiceInnerConfig {

    /**
     * String fields start as empty strings rather than null, so callers can compare them before
     * any room data is set.
     */
    private String roomTitle = "";
    private String roomType = "";
    private String roomId = "";
    private boolean isSupportSW = false;
    private boolean isSupportDeed = false;
    private boolean isSupportChangeSeat = true;
    private boolean isSupportChangeBg = true;
    private String psw = "";
    public String videoMsg;
    private boolean isSmallWindowStyle = false;
    private boolean isComeInBySW = false;
    private boolean isPendantInBySW = false;
    private String roomOwnerId = "";
    private int roomPrice = 0;
    private String background = "";
    private String bgType = "";
    /**
     * Starts at 4, but clearConfig resets it to 8; setMaxChairNumber only ever stores 0, 4, 8, 12
     * or 16.
     */
    private int maxChairNumber = 4;
    private boolean isPlaying;
    private boolean isLobby = false;
    private boolean isHiddenMsg = false;
    private long mEnterTime;
    private int userCount = 0;
    private int sweety_seat = 0;
    /**
     * Right and left seat defaults that stay until setMerrySeat replaces them; clearConfig does
     * not reset either one.
     */
    private int merry_seat_right = 2498;
    private int merry_seat_left = 2497;
    /**
     * Diamond and packet bounds start at 2000/50 and 200/2, but clearConfig sets all four to 0
     * rather than back to these values.
     */
    private int mMaxDiamond = 2000;
    private int mMinDiamond = 50;
    private int mMaxPacket = 200;
    private int mMinPacket = 2;
    public int mSendImgSetting;
    public int redpacketSetting;
    public EnterRoomResult.RoomConfigRoomInfoBackGround mRoomBackGround;
    public EnterRoomResult.RoomConfigRoomInfoBackGround mRoomKtvBackGround;
    /**
     * May be null: clearConfig checks it before zeroing state, but isIsSupportChangeSeat calls it
     * directly, so that method needs right to be set first.
     */
    public EnterRoomResult.RoomRight right;

    public boolean isKtv = false;
    public int roomLevel;
    private boolean isPurchased;
    private boolean isOwnerRoom;
    public String roomWelcome;
    public RoomPendantBean response;
    public boolean needChangeUI = false;
    public boolean needDatingUI = false;
    /**
     * Volatile, so getOnSeatNumber sees the latest value without a lock; the writers are still
     * synchronized because ++ and -- read and then write, and two unsynchronized calls could lose
     * an update.
     */
    private volatile int onSeatNumber;

    public String roomSubject = "";

    public boolean isDatingGame = false;
    public boolean isNewPropose = false;

    public boolean isAnimPK = false;
    /**
     * Read from a string resource when this config is built, and clearConfig does not restore it.
     */
    public String roomCard = MessageUtils.getString(R.string.str_music_tip_default);              //房间卡
    public boolean videoRight = false;
    public boolean videoDisplay = false;
    public boolean cakeDisplay = false;
    public boolean packetDisplay = false;
    public boolean openSwitchRoom = false;    //默认false
    public boolean enterOpenSwitchRoom = false; //默认false
    public int seatPermission;              //上麦权限
    public int subSeatPermission;           //自由上、下麦权限
    public boolean ktvUploadAccompany = false; //是否可上传伴奏
    /**
     * Observers receive sidebar button lists through this LiveData; setSidebarButtonListe posts
     * into it and does not set it directly.
     */
    public MutableLiveData<List<VoiceTopicManager.Params.SidebarButton>> sidebarButton = new MutableLiveData<>();
    public VoiceShareConfig shareConfig = VoiceShareConfig.create();
    private String mLastRedpacketId;

    /**
     * SpyConfig is an inner class, so this instance is bound to this config; clearConfig clears it
     * in place and does not replace it.
     */
    private SpyConfig spyConfig = new SpyConfig();

    /**
     * Resets per-room state when leaving a room. Fields left out here keep their old values, among
     * them bgType, the display and switch-room flags, the sweety and merry seats, roomCard,
     * roomWelcome, the background objects, videoMsg, sidebar buttons and share config.
     */
    public void clearConfig() {
        roomTitle = "";
        roomType = "";
        roomId = "";
        psw = "";
        background = "";
        isPlaying = false;
        isSupportSW = false;
        isSmallWindowStyle = false;
        onSeatNumber = 0;
        isOwnerRoom = false;
        isPurchased = false;
        roomPrice = 0;
        // Resets to 8, not to the field's initial 4.
        maxChairNumber = 8;
        roomOwnerId = "";
        isSupportDeed = false;
        isHiddenMsg = false;
        userCount = 0;
        mMaxDiamond = 0;
        mEnterTime = 0;
        mMinDiamond = 0;
        mMaxPacket = 0;
        mMinPacket = 0;
        spyConfig.clearSpyConfig();
        // The right object is kept; only its state is zeroed, and only when it has been set.
        if (right != null) {
            right.state = 0;
        }
        isKtv = false;
        isLobby = false;
        seatPermission = 0;
        subSeatPermission = 0;
        roomSubject = "";
        // Assigned directly, so PositionEffectHelper keeps the level it last received from
        // setRoomLevel.
        roomLevel = 0;
    }

    public void setRoomTitle(String title) {
        this.roomTitle = title;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomType(String type) {
        this.roomType = type;
    }

    /**
     * A current RoomInfo always wins, so while a room is current, setRoomType has no effect on
     * what this returns or on the type checks built on it.
     */
    public String getRoomType() {
        RoomInfo roomInfo = RoomContextHolder.Companion.getCurrentRoom();
        if (roomInfo != null) {
            return roomInfo.getRoomType();
        } else {
            return roomType;
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Same rule as getRoomType: the local roomId is returned only when RoomContextHolder has no
     * current room.
     */
    public String getRoomId() {
        RoomInfo roomInfo = RoomContextHolder.Companion.getCurrentRoom();
        if (roomInfo != null) {
            return roomInfo.getRoomId();
        } else {
            return roomId;
        }
    }

    public boolean isIsSupportSW() {
        return isSupportSW;
    }

    public void setIsSupportSW(boolean isSupportSW) {
        this.isSupportSW = isSupportSW;
    }

    public boolean isIsComeInBySW() {
        return isComeInBySW;
    }

    public void setIsComeInBySW(boolean comeInBySW) {
        isComeInBySW = comeInBySW;
    }

    public boolean isIsSupportDeed() {
        return isSupportDeed;
    }

    public void setIsSupportDeed(boolean isSupportDeed) {
        this.isSupportDeed = isSupportDeed;
    }

    /**
     * Reads the current room's password holder and casts its value to String, so a value of any
     * other type throws ClassCastException; the local psw is used only without a current room.
     */
    public String getPsw() {
        RoomInfo roomInfo = RoomContextHolder.Companion.getCurrentRoom();
        if (roomInfo != null) {
            return (String) roomInfo.getRoomPassword().getValue();
        } else {
            return psw;
        }
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public boolean isIsSmallWindowStyle() {
        return isSmallWindowStyle;
    }

    public void setIsSmallWindowStyle(boolean smallStyle) {
        isSmallWindowStyle = smallStyle;
    }

    public boolean isIsPendantInBySW() {
        return isPendantInBySW;
    }

    public void setIsPendantInBySW(boolean pendantInBySW) {
        isPendantInBySW = pendantInBySW;
    }

    public void setRoomOwnerId(String roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public String getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomPrice(int roomPrice) {
        this.roomPrice = roomPrice;
    }


    public void setSweetySeat(int sweety_seat) {
        this.sweety_seat = sweety_seat;
    }

    public int getSpeakBarColorByType(String type) {
        return 0;
    }

    public int getStatusBarColorByType(String type) {
        return R.color.color_50168F;
    }


    /**
     * Goes through getRoomType, so it follows the current RoomInfo when one exists; the exact
     * string must match, so "Sweety" gives false.
     */
    public boolean getSweety() {
        return TextUtils.equals("sweety", getRoomType());
    }


    public boolean getDating() {
        return TextUtils.equals("love", getRoomType());
    }


    /**
     * Needs both the "love" type and the flag from setIsDatingGame; for example, type "love" with
     * the flag false gives false, and getDating gives true.
     */
    public boolean getDatingGame() {
        return TextUtils.equals("love", getRoomType()) && isDatingGame;
    }


    public boolean getNewPropose() {
        return isNewPropose;
    }

    public void setNewPropose(boolean boo) {
        isNewPropose = boo;
    }

    public void setIsDatingGame(boolean boo) {
        isDatingGame = boo;
    }

    public boolean getCakeDisplay() {
        return cakeDisplay;
    }

    public void setCakeDisplay(boolean cakeDisplay) {
        this.cakeDisplay = cakeDisplay;
    }

    public boolean getPacketDisplay() {
        return packetDisplay;
    }

    public void setPacketDisplay(boolean packetDisplay) {
        this.packetDisplay = packetDisplay;
    }

    public void setOpenSwitchRoom(boolean openSwitchRoom) {
        this.openSwitchRoom = openSwitchRoom;
    }

    public void setEnterOpenSwitchRoom(boolean openSwitchRoom) {
        this.enterOpenSwitchRoom = openSwitchRoom;
    }

    public boolean getOpenSwitchRoom() {
        return openSwitchRoom;
    }

    public boolean getEnterOpenSwitchRoom() {
        return enterOpenSwitchRoom;
    }

    public boolean getVideoDisplay() {
        return videoDisplay;
    }

    public void setVideoDisplay(boolean videoDisplay) {
        this.videoDisplay = videoDisplay;
    }

    public int getSweetySeat() {
        return sweety_seat;
    }

    public int getMerrySeatLeft() {
        return merry_seat_left;
    }

    public int getMerrySeatRight() {
        return merry_seat_right;
    }

    public boolean getVideoRight() {
        return videoRight;
    }

    public void setVideoRight(boolean videoRight) {
        this.videoRight = videoRight;
    }

    public boolean getAnimPK() {
        return isAnimPK;
    }

    public void setAnimPK(boolean animPK) {
        this.isAnimPK = animPK;
    }

    /**
     * The first argument becomes the right seat and the second the left seat, which is the reverse
     * of the getters' listing order.
     */
    public void setMerrySeat(int tseat, int yseat) {
        merry_seat_right = tseat;
        merry_seat_left = yseat;
    }


    public int getRoomPrice() {
        return roomPrice;
    }

    /**
     * Null or empty input is ignored, so the previous background stays; only clearConfig sets it
     * back to empty.
     */
    public void setBackground(String background) {
        if (!TextUtils.isEmpty(background)) {
            this.background = background;
        }
    }

    public String getBackground() {
        return background;
    }

    public String getBgType() {
        return bgType;
    }

    public void setBgType(String bgType) {
        this.bgType = bgType;
    }

    /**
     * True only when bgType is exactly "blur_avatar"; a null or empty bgType gives false.
     */
    public boolean isBlurBg() {
        return TextUtils.equals("blur_avatar", bgType);
    }

    /**
     * Rounds a count up to the next multiple of 4, capped at 16: 3 gives 4, 5 gives 8, 12 gives
     * 12, and 13 or 40 give 16, while 0 or a negative value gives 0. The userCount field is not
     * touched.
     */
    public void setMaxChairNumber(int userCount) {
        if (userCount <= 0) {
            maxChairNumber = 0;
        }
        if (userCount > 0 && userCount <= 4) {
            maxChairNumber = 4;
        }
        if (userCount > 4 && userCount <= 8) {
            maxChairNumber = 8;
        }
        if (userCount > 8 && userCount <= 12) {
            maxChairNumber = 12;
        }
        if (userCount > 12) {
            maxChairNumber = 16;
        }
    }

    public int getMaxChairNumber() {
        return maxChairNumber;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isIsPlaying() {
        return isPlaying;
    }

    public void setIsLobby(boolean isLobby) {
        this.isLobby = isLobby;
    }

    /**
     * Reads the local roomType field, not getRoomType, so a "pair" type held only in the current
     * RoomInfo does not count; the explicit isLobby flag also makes this true.
     */
    public boolean isLobby() {
        return TextUtils.equals(roomType, "pair") || isLobby;
    }

    /**
     * Uses getRoomType, so the current RoomInfo's type decides when one exists.
     */
    public boolean isSpyRoom() {
        return TextUtils.equals("undercover", getRoomType());
    }

    public boolean isIsHiddenMsg() {
        return isHiddenMsg;
    }

    public void setIsHiddenMsg(boolean isHiddenMsg) {
        this.isHiddenMsg = isHiddenMsg;
    }

    public void setEnterTime(long enterTime) {
        this.mEnterTime = enterTime;
    }


    public void setUserCount(int userNum) {
        this.userCount = userNum;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public boolean isIsPurchased() {
        return isPurchased;
    }

    public void setIsOwnerRoom(boolean isOwnerRoom) {
        this.isOwnerRoom = isOwnerRoom;
    }

    public boolean isIsOwnerRoom() {
        return isOwnerRoom;
    }

    /**
     * Both flags must be set; owning the room without having purchased it gives false.
     */
    public boolean isDeedOwner() {
        return isIsOwnerRoom() && isIsPurchased();
    }

    public void setRoomWelcome(String roomWelcome) {
        this.roomWelcome = roomWelcome;
    }

    public String getRoomWelcome() {
        return roomWelcome;
    }

    /**
     * Has no lower bound: more decrements than increments leave the count negative.
     */
    public synchronized void subOnSeatNumber() {
        -- onSeatNumber;
    }

    public synchronized void addOnSeatNumber() {
        ++ onSeatNumber;
    }

    public int getOnSeatNumber() {
        return onSeatNumber;
    }

    /**
     * Synchronized with the increment and decrement, so an overwrite cannot interleave with a
     * pending ++ or --.
     */
    public synchronized void setOnSeatNumber(int num) {
        onSeatNumber = num;
    }

    public SpyConfig getSpyConfig() {
        return spyConfig;
    }

    /**
     * Replaces the nested object, and clearConfig then clears whichever instance is current.
     */
    public void setSpyConfig(SpyConfig spyConfig) {
        this.spyConfig = spyConfig;
    }

    /**
     * The result comes only from right.canChangeSeat, so calling this before right is assigned
     * throws NullPointerException.
     */
    public boolean isIsSupportChangeSeat() {
        return right.canChangeSeat();
    }


    public boolean isIsSupportChangeBg() {
        return isSupportChangeBg;
    }

    public String getRoomSubject() {
        return roomSubject;
    }

    public void setRoomSubject(String roomSubject) {
        this.roomSubject = roomSubject;
    }

    public void setIsSupportChangeBg(boolean isSupportChangeBg) {
        this.isSupportChangeBg = isSupportChangeBg;
    }


    public String getRoomCard() {
        return roomCard;
    }

    public void setRoomCard(String roomCard) {
        this.roomCard = roomCard;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    /**
     * The level is also passed to PositionEffectHelper; clearConfig zeroes the field without
     * calling this, so the helper keeps the last level set here.
     */
    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
        //设置房间等级
        PositionEffectHelper.setRoomLevel(roomLevel);

    }

    public EnterRoomResult.RoomConfigRoomInfoBackGround getRoomBackGround() {
        return mRoomBackGround;
    }

    public void setRoomBackGround(EnterRoomResult.RoomConfigRoomInfoBackGround mRoomBackGround) {
        this.mRoomBackGround = mRoomBackGround;
    }

    public void setRoomKtvBackGround(EnterRoomResult.RoomConfigRoomInfoBackGround mRoomKtvBackGround) {
        this.mRoomKtvBackGround = mRoomKtvBackGround;
    }


    /**
     * Matches "merry" through getRoomType, so the current RoomInfo decides when one exists.
     */
    public boolean isWeddingRoom() {
        return TextUtils.equals("merry", getRoomType());
    }


    /**
     * Like isLobby, this checks the local roomType field rather than getRoomType, and the public
     * isKtv flag alone also makes it true.
     */
    public boolean isIsKTV() {
        return TextUtils.equals(roomType, "ktv") || isKtv;
    }

    public void setKtvUploadAccompany(boolean upload) {
        this.ktvUploadAccompany = upload;
    }

    public boolean isKtvUploadAccompany() {
        return ktvUploadAccompany;
    }

    public MutableLiveData<List<VoiceTopicManager.Params.SidebarButton>> getSidebarButtonListe() {
        return sidebarButton;
    }

    /**
     * Recreates the LiveData if the public field was set to null; postValue delivers the list
     * later on the main thread, so a getValue right after this call can still return the old list.
     */
    public void setSidebarButtonListe(List<VoiceTopicManager.Params.SidebarButton> data) {
        if (sidebarButton == null) {
            sidebarButton = new MutableLiveData<>();
        }
        sidebarButton.postValue(data);
    }


    public void setVideoMsg(String videoMsg) {
        this.videoMsg = videoMsg;
    }

    public String getVideoMsg() {
        return videoMsg;
    }

    /**
     * Holds undercover game settings. clearSpyConfig clears the option toggles and then everything
     * clearLenGameConfig clears; clearLenGameConfig clears only the per-round data (words, role
     * counts, speak time, config and start objects, progress flags) and keeps the toggles.
     */
    public class SpyConfig implements BaseBean2 {
        private VoiceSpyConfigBean spyConfig;
        private VoiceSpyStart spyStart;
        private boolean addOneSpy;
        private boolean setSpyToGhost;
        private boolean canInsertMic;
        private boolean canGuessWord;
        private String first;
        private String second;
        private int spyNumber;          //卧底数量
        private int goodNumber;         //好人数量
        private int speakTime;          //发言时间
        private boolean isDefaultSetting;
        /**
         * Progress flags that callers set around the configuration flow; both fall back to false
         * in clearLenGameConfig.
         */
        private boolean isConfiging = false;
        private boolean isConfiged = false;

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

        /**
         * Copies the toggles and the two words out of the bean, so spyConfig must not be null; the
         * role counts are left alone because they come from setSpyStart.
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

        /**
         * Both start and its role_map must be non-null; the spy and good counts are taken from
         * role_map, and that is the only way they change.
         */
        public void setSpyStart(VoiceSpyStart start) {
            spyStart = start;
            spyNumber = start.role_map.undercover;
            goodNumber = start.role_map.people;
        }

        public boolean isIsConfiged() {
            return isConfiged;
        }

        public void setIsConfiged(boolean isConfiged) {
            this.isConfiged = isConfiged;
        }

        public boolean isIsConfiging() {
            return isConfiging;
        }

        public void setIsConfiging(boolean isConfiging) {
            this.isConfiging = isConfiging;
        }

        public boolean isAddOneSpy() {
            return addOneSpy;
        }

        public void setAddOneSpy(boolean addOneSpy) {
            this.addOneSpy = addOneSpy;
        }

        public boolean isSetSpyToGhost() {
            return setSpyToGhost;
        }

        public void setSetSpyToGhost(boolean setSpyToGhost) {
            this.setSpyToGhost = setSpyToGhost;
        }

        public boolean isCanInsertMic() {
            return canInsertMic;
        }

        public void setCanInsertMic(boolean canInsertMic) {
            this.canInsertMic = canInsertMic;
        }

        public boolean isCanGuessWord() {
            return canGuessWord;
        }

        public void setCanGuessWord(boolean canGuessWord) {
            this.canGuessWord = canGuessWord;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public int getSpyNumber() {
            return spyNumber;
        }

        public int getGoodNumber() {
            return goodNumber;
        }

        public boolean isIsDefaultSetting() {
            return isDefaultSetting;
        }

        public void setIsDefaultSetting(boolean isDefaultSetting) {
            this.isDefaultSetting = isDefaultSetting;
        }

        public int getSpeakTime() {
            return speakTime;
        }

        public void setSpeakTime(int speakTime) {
            this.speakTime = speakTime;
        }
    }

    /**
     * Turns the room type into a topic description for sharing; any exception during the lookup
     * gives an empty string, so callers always get a result without a throw.
     */
    public String transferTypeToShareTitle() {
        String category = "";
        try {
            category = VoiceTopicManager.getInstance().findTopicDesByType(getRoomType());
        } catch (Exception e) {
            category = "";
        }
        return category;
    }
}
