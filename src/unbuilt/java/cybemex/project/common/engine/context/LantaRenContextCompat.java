/*
 * Extends the room data store with what a voice or video room UI asks of it: role and seat checks
 * for the local user, LiveData streams for owner, user count, popularity, likes, seat decor, game
 * state and master, and anonymous-room and pet state. Changes can be observed through
 * LightWeightDataSourceObserver, through RoomMessageObserver for messages, or by handing LiveData
 * and Observer pairs to the helper methods. Every register call has a matching remove or clear
 * call that detaches the observer again.
 */
package cybemex.project.common.engine.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.RoomMember;
import cybemex.project.common.model.SystemMessageItem;
import cybemex.project.common.model.action.ClientActionRoomGameState;
import cybemex.project.common.seatapply.model.PetCallApplyResult;
import cybemex.project.voice.manager.datamanager.LightWeightDataSourceObserver;
import app.room.event.RoomEvents;

public interface LantaRenContextCompat extends DataSourceContextCompat {

    // 检测语音房
    boolean isLantaRen();

    // 是否是视频房
    boolean isVideoRoom();

    /**
     * Pairs with removeLightWeightDataSourceObserver.
     */
    void addLightWeightDataSourceObserver(LightWeightDataSourceObserver observer);

    void removeLightWeightDataSourceObserver(LightWeightDataSourceObserver observer);

    <T> void clearObserverForLiveData(LiveData<T> liveData);

    <T> void clearObserverForLiveData(LiveData<T> liveData, Observer<T> observer);

    <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer);

    /**
     * Returns the local user's seat index, which isSelfPosition and isUpSeat work with.
     */
    int getSelfPosition();

    boolean selfIsMaster();

    boolean selfIsAdmin();

    boolean selfIsManager();

    boolean selfIsUpSeat();

    boolean isUpSeat(int position);

    boolean isSelfPosition(int position);

    boolean isSelfId(String uid);

    boolean isMaster(int position);

    /**
     * Overload that classifies a given room type string instead of the current room.
     */
    boolean isVideoRoom(String roomType);

    //====================== observable ========================
    LiveData<String> getRoomOwnerId();

    EnterRoomResult.RoomConfig getRoomConfig();

    //====================== lightweight Observable ========================
    boolean isAnonymousRoom();

    /**
     * Overload that classifies a given room type string instead of the current room.
     */
    boolean isAnonymousRoom(String roomType);

    boolean isPureAnonymousRoom();

    LiveData<Integer> getRoomUserNum();

    LiveData<Long> getRoomPopular();

    /**
     * Unlike the other getters, this one returns MutableLiveData, so callers can also post like
     * info into it.
     */
    MutableLiveData<RoomEvents.LikeInfo> getRoomLike();

    LiveData<String> getSeatDecor();

    LiveData<ClientActionRoomGameState> getRoomGameState();

    LiveData<EnterRoomResult.EnterRoomUserItem> getRoomMasterLiveData();


    //====================== lightweight message incoming ========================


    interface RoomMessageObserver {
        /**
         * Called once for each message added, once for each message removed, and with onClear when
         * everything is dropped.
         */
        void onMessageAdded(SystemMessageItem item);

        void onMessageRemoved(SystemMessageItem item);

        void onClear();
    }

    void addRoomMessageObserver(RoomMessageObserver observer);

    void removeRoomMessageObserver(RoomMessageObserver observer);

    //==================== 匿名房与宠物 ===================
    EnterRoomResult.AnonymousStatus getAnonymousStatus();

    boolean getCurAnonymousSpeaker();

    int getCurAnonymousVoiceType();

    String getAnonymousBg();

    String getAnonymousDialogBg();

    List<RoomMember.RoomMemberData> getGiftUserList();

    /**
     * These three setters change the local user's own anonymous-room state: voice type, mute and
     * speaker.
     */
    void updateAnonymousVoiceType(int voice_type);

    void updateAnonymousSelfMute(boolean mute);

    void updateAnonymousSelfSpeaker(boolean is_speaker);

    PetCallApplyResult getPetCallApplyResult();

    /**
     * Both item counts are returned as plain ints.
     */
    int getClientTomatoCount();

    int getClientSnowBallCount();
}
