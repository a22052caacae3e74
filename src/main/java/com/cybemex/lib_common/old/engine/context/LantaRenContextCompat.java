/*
 * Extends the room data contract with queries for the local user's seat and role, anonymous-room
 * state, and room properties exposed as LiveData. It also declares observer registration. The
 * generic observerLiveData attaches an observer to any LiveData; clearObserverForLiveData has one
 * overload taking only the LiveData and one also taking the observer. RoomMessageObserver is the
 * callback shape for message additions, removals and clears, registered and unregistered through
 * the add and remove methods at the end.
 */
package com.cybemex.lib_common.old.engine.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;

import java.util.List;

import app.room.event.RoomEvents;
import app.room.event2.RoomActionListener;

public interface LantaRenContextCompat extends DataSourceContextCompat {


    /*******************************匿名**************************/
    /********************房间信息****************/
    /**
     * 是否是语聊房
     */
    boolean isLantaRen();

    /*************************************游戏匿名**********************************************/
    boolean isPureAnonymousRoom();

    /**
     * The speaker and voice-type getters mirror updateAnonymousSelfSpeaker and
     * updateAnonymousVoiceType below.
     */
    boolean getCurAnonymousSpeaker();

    int getCurAnonymousVoiceType();

    EnterRoomResult.AnonymousStatus getAnonymousStatus();

    /**
     * Two overloads: one checks a given id, the other takes no argument.
     */
    boolean isAnonymousRoom(String id);

    boolean isAnonymousRoom();

    boolean isSelfId(String id);

    void updateAnonymousSelfMute(boolean mute);

    void updateAnonymousSelfSpeaker(boolean speaker);

    void updateAnonymousVoiceType(int voiceType);

    String getAnonymousBg();

    String getAnonymousDialogBg();

    /*************************************房间信息**********************************************/
    boolean isUpSeat(int position);

    /**
     * Position queries take a seat index as int, the same type getSelfPosition returns.
     */
    boolean isMaster(int position);

    boolean isSelfPosition(int position);

    int getSelfPosition();

    EnterRoomResult.RoomConfig getRoomConfig();

    /**
     * Master, manager and admin are three separate checks on the local user.
     */
    boolean selfIsMaster();

    boolean selfIsManager();

    boolean selfIsAdmin();

    boolean selfIsUpSeat();

    int getClientTomatoCount();

    int getClientSnowBallCount();

    /**
     * LiveData's setValue is not public, so callers can only observe these values and changes come
     * from the implementation.
     */
    LiveData<Integer> getRoomUserNum();

    LiveData<Long> getRoomPopular();

    LiveData<String> getSeatDecor();

    LiveData<String> getRoomOwnerId();

    LiveData<EnterRoomResult.EnterRoomUserItem> getRoomMasterLiveData();

    LiveData<RoomEvents.TimedMessage> getRoomLike();

    LiveData<ClientActionRoomGameList> getRoomGameList();

    LiveData<ClientActionRoomGameState> getRoomGameState();

    /**
     * Unlike the getters above, this returns a plain List rather than LiveData.
     */
    List<RoomMember.RoomMemberData> getGiftUserList();


    /********************************通用Observer***********************/

    <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer);

    <T> void clearObserverForLiveData(LiveData<T> liveData);

    <T> void clearObserverForLiveData(LiveData<T> liveData, Observer<T> observer);

    /********************************数据观察者**************************/
    /*******轻量级工具包************/
    void addLightWeightDataSourceObserver(RoomActionListener l);

    /**
     * Listeners are removed by passing the same RoomActionListener instance that was added.
     */
    void removeLightWeightDataSourceObserver(RoomActionListener l);


    /*插入消息*/

    interface RoomMessageObserver {

        /**
         * 房间消息
         */
        void onMessageAdded(SystemMessageItem item);

        /**
         * onMessageAdded and onMessageRemoved pass the affected item, while onClear passes none.
         */
        void onMessageRemoved(SystemMessageItem item);

        void onClear();
    }

    /**
     * 添加RoomMessageObserver
     */
    void addRoomMessageObserver(RoomMessageObserver roomMessageObserver);

    /**
     * Takes the same instance that was passed to addRoomMessageObserver.
     */
    void removeRoomMessageObserver(RoomMessageObserver roomMessageObserver);

}
