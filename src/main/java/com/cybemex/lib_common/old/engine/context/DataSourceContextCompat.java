/*
 * Declares the data contract for one room session. It covers online, on-seat and observer-seat
 * users, friends, locked seat positions, audio and voice configuration, dating, pending add-friend
 * requests, PK and marriage info, and system messages. Messages are addressed by a Long key, so
 * the key passed to addMessage is the one later given to getMessage, updateMessage or
 * removeMessage. Four ObservableAdapterMap getters expose keyed views for all messages and for the
 * chat, gift and system kinds. Implementations must also satisfy the ActionModel and Destroyable
 * contracts.
 */
package com.cybemex.lib_common.old.engine.context;

import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

public interface DataSourceContextCompat extends ActionModel, Destroyable {

    /*******************************房间信息*****************/

    void init(EnterRoomResult result);

    /**
     * Takes only a flag recording whether a sync has happened; no method in this contract reads it
     * back.
     */
    void setSync(boolean hasSync);

    /**
     * 根据uid查找朋友
     */
    FriendItem findFriendByUid(long uid);

    /**
     * The three find methods return the same item type, looked up by a String id, a seat position
     * or a numeric uid, so a caller uses whichever key it holds.
     */
    EnterRoomResult.EnterRoomUserItem findUserById(String id);

    EnterRoomResult.EnterRoomUserItem findUserByPosition(int position);

    EnterRoomResult.EnterRoomUserItem findUserByUId(long uid);

    /**
     * Online users and on-seat users are separate lists, and getOnLineUsersSize reports the online
     * count.
     */
    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

    /**
     * 在线人数
     */
    int getOnLineUsersSize();

    List<FriendItem> getFriendList();

    List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers();

    /**
     * On-seat membership has its own add and remove pair, separate from addUser and removeUser and
     * from the down-seat pair below.
     */
    void addOnSeatUser(EnterRoomResult.EnterRoomUserItem userItem);

    void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem userItem);

    void addUser(EnterRoomResult.EnterRoomUserItem item);

    void removeUser(EnterRoomResult.EnterRoomUserItem item);
    //进入观察席
    void addDownSeatUser(EnterRoomResult.EnterRoomUserItem userItem);

    void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem userItem);

    /**
     * Takes a batch of ServerMessageEnterResult entries rather than EnterRoomUserItem values,
     * unlike the single-item addUser.
     */
    void addUsers(List<ServerMessageEnterResult> results);

    void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user);

    /**
     * Takes an ArrayList rather than a List, so callers must hold that concrete type.
     */
    void refreshFriends(ArrayList<FriendItem> friends);

    /**
     * 过滤特定消息
     */
    void filterSpecialMessage(String uid, String otherId);

    /**
     * Both filter methods take plain String ids: filterSpecialMessage takes a uid and a second id,
     * this one takes a type and an id.
     */
    void filterLeaveType(String type, String id);

    void clearOnLineUsers();

    //锁座

    void addLockedSeat(Integer position);

    /**
     * Positions are boxed Integer values matching getLockedSeatList; if an implementation forwards
     * this to List.remove, the Integer argument selects removal by value, not by index.
     */
    void removeLockedSeat(Integer position);

    void clearLockedSeatList();

    List<Integer> getLockedSeatList();

    /**
     * Replaces the whole locked-seat list, whereas addLockedSeat and removeLockedSeat change one
     * position and clearLockedSeatList empties it.
     */
    void setLockedSeatList(List<Integer> lockedSeatList);


    /*******************房间信息**************************/

    LantaRenAudioConfigBean getAudioConfig();

    void clearAudioConfig();

    /**
     * Audio config is replaced through this refresh and reset through clearAudioConfig, while
     * getAudioConfig reads the current bean.
     */
    void refreshAudioConfigBean(LantaRenAudioConfigBean bean);

    /**
     * getSpyConfig returns the nested SpyConfig type of this same VoiceInnerConfig class.
     */
    VoiceInnerConfig getVoiceConfig();

    /**
     * 卧底配置
     */
    VoiceInnerConfig.SpyConfig getSpyConfig();


    /******************dating****************/
    void refreshDating(RestoreResult.DlindDate date);

    /**
     * Paired with refreshDating; both use RestoreResult.DlindDate.
     */
    RestoreResult.DlindDate getRefreshDating();

    /*****************加好友**********/
    void addFriendDialog(VoiceAddFriendBean voiceAddFriendBean);

    void removeAddFriend(String uid);

    /**
     * Two overloads: one takes no argument and one takes a uid, matching removeAddFriend, which
     * also addresses requests by uid.
     */
    void markAddFriendHandled();

    void markAddFriendHandled(String uid);

    void clearAddFriendDialogList();

    List<VoiceAddFriendBean> getAddFriendIdList();

    /**
     * Returns a single bean, whereas getAddFriendIdList returns the whole list.
     */
    VoiceAddFriendBean getLatestAddFriendBean();

    /*********************PK*******************/
    PKInfo getPKInfo();

    void refreshPKInfo(PKInfo pkInfo);

    /****************消息管理*******************/

    SystemMessageItem getLatestMessage(Long ts);

    void addMessage(Long ts, SystemMessageItem item);

    /**
     * Picture messages are added with the same Long key and SystemMessageItem shape as addMessage.
     */
    void addPictureMessage(Long ts, SystemMessageItem item);

    /**
     * 过滤同一个游戏
     */
    void filterSameLorreNo(String roomType, String roomId, String innerId);

    /**
     * Messages can be removed by Long key, by id string or by invite id string, depending on what
     * the caller holds.
     */
    void removeMessageByInviteId(String inviteId);

    void updateMessage(Long ts, SystemMessageItem item);

    SystemMessageItem getMessage(Long ts);

    void removeMessage(Long key);

    void removeMessageById(String id);

    /**
     * 过滤一些 ----已经废除
     */
    @Deprecated
    Collection<SystemMessageItem> getExtraMessageList();

    Collection<SystemMessageItem> getMessageList();

    /**
     * All four views share the type ObservableAdapterMap<Long, SystemMessageItem> and split
     * messages into all, chat, gift and system.
     */
    ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage();


    /**
     * 排除一些消息
     */
    void clearExtraMessageList();

    /**
     * 排除一些礼物消息
     */
    void clearExtraGiftMessageList();

    /**
     * 排除一些系统消息
     */
    void clearExtraSysMessageList();

    /**
     * 排除一些聊天消息
     */
    void clearExtraChatMessageList();

    /**
     * Deprecated like getExtraMessageList, while the matching clear methods above are not
     * deprecated.
     */
    @Deprecated
    Collection<SystemMessageItem> getExtraGiftMessageList();

    @Deprecated
    Collection<SystemMessageItem> getExtraSysMessageList();

    /******************************couple**************************/

    void updateMarryInfo(MarryInfo marryInfo);

    /**
     * Marry info is set through updateMarryInfo and reset by clearMarryInfo.
     */
    MarryInfo getMarryInfo();

    void clearMarryInfo();



}
