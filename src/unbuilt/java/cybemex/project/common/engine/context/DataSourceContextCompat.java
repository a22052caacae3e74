/*
 * Declares the room data store that a room screen reads from and writes to: it is seeded once from
 * an EnterRoomResult and then kept current through add, remove, update and clear calls. It holds
 * seated and online users, locked seat positions, marriage and dating state, voice-room audio, PK
 * and spy config, friends, pending add-friend dialogs, and system messages keyed by a Long
 * sequence number. Readers use the list and lookup getters, and the room message getters return
 * ObservableAdapterMap instances that can be watched. It also extends Destroyable, so the store
 * can be torn down.
 */
package cybemex.project.common.engine.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import bean.BaseBean2;
import lifecycle.Destroyable;

import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.FriendItem;
import cybemex.project.common.model.RestoreResult;
import cybemex.project.common.model.ServerMessageEnterResult;
import cybemex.project.common.model.SystemMessageItem;
import cybemex.project.common.model.couple.MarryInfo;
import cybemex.project.common.utils.ObservableAdapterMap;
import cybemex.project.voice.data.VoiceInnerConfig;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import cybemex.project.voice.model.LantaRenAudioConfigBean;
import cybemex.project.voice.pk.bean.PKInfo;

public interface DataSourceContextCompat extends BaseBean2, Destroyable {

    /**
     * Seeds the store from the room-entry response; the mutators below keep that data current.
     */
    void init(EnterRoomResult result);

    void clearOnLineUsers();

    /******************** 更新用户数据 *****************/

    void addOnSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem item);

    /**
     * Looks a user up by seat index rather than by identity.
     */
    EnterRoomResult.EnterRoomUserItem findUserByPosition(int position);

    /**
     * Takes the numeric uid; findUserById below takes the user id as a String.
     */
    EnterRoomResult.EnterRoomUserItem findUserByUId(long uid);

    EnterRoomResult.EnterRoomUserItem findUserById(String userId);

    void addDownSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem item);

    void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem item);

    /**
     * Batch form of addUser, fed with server enter notifications rather than EnterRoomUserItem
     * objects.
     */
    void addUsers(List<ServerMessageEnterResult> results);

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

    List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers();

    RestoreResult.DlindDate getRefreshDating();

    /**
     * Write side of getRefreshDating; the getter returns whatever was last passed here.
     */
    void refreshDating(RestoreResult.DlindDate dating);

    void updateMarryInfo(MarryInfo marryInfo);

    void addUser(EnterRoomResult.EnterRoomUserItem item);

    void removeUser(EnterRoomResult.EnterRoomUserItem item);

    void clearMarryInfo();

    MarryInfo getMarryInfo();

    int getOnLineUsersSize();

    /**
     * Seat positions are boxed Integers, so removeLockedSeat matches by value in a list rather
     * than by index.
     */
    void addLockedSeat(Integer position);

    void removeLockedSeat(Integer position);

    void clearLockedSeatList();

    List<Integer> getLockedSeatList();

    /**
     * Replaces the whole locked-seat list, while the add and remove methods change it one position
     * at a time.
     */
    void setLockedSeatList(List<Integer> seatList);


    /******************** 语音房 *****************/

    LantaRenAudioConfigBean getAudioConfig();

    PKInfo getPKInfo();

    VoiceInnerConfig.SpyConfig getSpyConfig();

    VoiceInnerConfig getVoiceConfig();

    void clearAudioConfig();

    void refreshAudioConfigBean(LantaRenAudioConfigBean audioConfig);

    /**
     * Carries the PK state together with the room id passed in by the caller.
     */
    void refreshPKInfo(PKInfo pkInfo, String oriRoomId);


    /******************** 消息相关 *****************/


    void clearAddFriendDialogList();

    /**
     * The no-argument form marks add-friend requests as handled without naming one; the overload
     * below targets a single invite id.
     */
    void markAddFriendHandled();

    void markAddFriendHandled(String inviteId);

    /**
     * Messages are keyed by the Long seq, and update, get and remove all address a message by that
     * same key.
     */
    void addMessage(Long seq, SystemMessageItem item);

    void removeMessage(Long seq);

    void updateMessage(Long seq, SystemMessageItem item);

    SystemMessageItem getMessage(Long seq);

    SystemMessageItem getLatestMessage(Long seq);

    List<FriendItem> getFriendList();

    void refreshFriends(ArrayList<FriendItem> friends);

    Collection<SystemMessageItem> getMessageList();

    void removeMessageById(String messageId);

    void removeMessageByInviteId(String inviteId);

    void addPictureMessage(Long seq, SystemMessageItem item);

    /**
     * The Extra getters are deprecated, but their clear methods below are not.
     */
    @Deprecated
    Collection<SystemMessageItem> getExtraMessageList();

    @Deprecated
    Collection<SystemMessageItem> getExtraGiftMessageList();

    @Deprecated
    Collection<SystemMessageItem> getExtraSysMessageList();

    void clearExtraMessageList();

    void clearExtraGiftMessageList();

    void clearExtraSysMessageList();

    void clearExtraChatMessageList();

    void clearExtraMyGiftMessageList();

    // 房间消息数据
    ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage();

    /**
     * Each getter returns the messages of one kind (chat, system, gift, own gift), next to the
     * combined map above.
     */
    ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage();

    ObservableAdapterMap<Long, SystemMessageItem> getRoomMyGiftMessage();

    FriendItem findFriendByUid(long uid);

    void setSync(boolean value);

    /**
     * The three filter methods all take a message type and an id.
     */
    void filterSpecialMessage(String type, String id);

    void filterLeaveType(String type, String id);

    void filterSameLorreNo(String type, String id);

    VoiceAddFriendBean getLatestAddFriendBean();

    /**
     * Pending add-friend requests, with removeAddFriend dropping one by uid and addFriendDialog
     * queuing another.
     */
    List<VoiceAddFriendBean> getAddFriendIdList();

    void removeAddFriend(String uid);

    void addFriendDialog(VoiceAddFriendBean voiceAddFriendBean);
}
