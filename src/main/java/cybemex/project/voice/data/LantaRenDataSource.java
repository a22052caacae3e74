/*
 * Holds the in-memory state of one room: the online user list with its on-seat and off-seat
 * splits, locked seat numbers, friend requests, the friend list, audio and room config, marriage,
 * dating and PK info, and room messages. init(EnterRoomResult) rebuilds the user lists, audio
 * config, marriage info and locked seats from an enter-room response. Later events go through the
 * add, remove, update and filter methods. Each message from addMessage or addPictureMessage is
 * kept in messageMap and extraMessageMap and also routed into exactly one observable chat, gift or
 * system map. destroy releases the timer handler and empties the collections.
 */
package cybemex.project.voice.data;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.toolkit.LogUtils;
import app.util2.CommonUtils;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.ds.LimitMap;
import cybemex.project.voice.utils.PositionHelper;

/**
 * Getters such as getOnLineUsers, getLockedSeatList, getAddFriendIdList and getFriendList return
 * the stored lists themselves, so a caller's changes edit this object's state directly.
 */
public class LantaRenDataSource implements DataSourceContextCompat {

    /**
     * 房间用户id
     */
    private final String ownerId;

    /**
     * 在线用户、麦上用户、麦下用户
     */
    private List<EnterRoomResult.EnterRoomUserItem> onLineUsers;
    private List<EnterRoomResult.EnterRoomUserItem> onSeatUsers;
    private List<EnterRoomResult.EnterRoomUserItem> downSeatUsers;

    /**
     * 锁定麦位列表
     */
    private List<Integer> lockedSeatList;

    /**
     * 消息体
     */
    private LimitMap<Long, SystemMessageItem> messageMap;

    /**
     * 聊天框
     */
    private ObservableAdapterMap<Long, SystemMessageItem> extraChatMessageMap;

    /**
     * Gift view: addMessage puts a message here whenever its exhibition type is non-null, whatever
     * its type number.
     */
    private ObservableAdapterMap<Long, SystemMessageItem> extraGiftMessageMap;

    /**
     * System view: receives every message from addMessage that is neither a gift nor type 1 or 7,
     * so types 9 and 10 and any other type land here.
     */
    private ObservableAdapterMap<Long, SystemMessageItem> extraSysMessageMap;
    /**
     * 好友申请
     */
    private List<VoiceAddFriendBean> addFriendDialogIds;

    /**
     * 声音配置项
     */
    private LantaRenAudioConfigBean configBean;

    /**
     * 全局配置
     */
    private VoiceInnerConfig config;

    /**
     * 结婚
     */
    private MarryInfo marryInfo;

    /**
     * 约会
     */
    private RestoreResult.DlindDate dating;

    /**
     * Stays null until refreshPKInfo is called; destroy does not reset it.
     */
    private PKInfo pkInfo;

    /**
     * 好友列表
     */
    private ArrayList<FriendItem> friendsList;

    /**
     * 消息体
     */
    private ObservableAdapterMap<Long, SystemMessageItem> extraMessageMap;

    /**
     * Released first in destroy.
     */
    private final SafeHandler timerHandler = new SafeHandler();

    /**
     * 是否 同步麦 true 一起上下麦 false 分开进行
     */
    private boolean isSync = true;


    /**
     * ownerId is always empty here; the no-argument init below allocates every container, so no
     * list or map field starts null.
     */
    public LantaRenDataSource() {
        this.ownerId = "";
        init();
    }

    /**
     * pkInfo and dating are not allocated here and start null; configBean and marryInfo can later
     * be set back to null by the clear methods and destroy.
     */
    private void init() {
        onLineUsers = new ArrayList<>();
        onSeatUsers = new ArrayList<>();
        downSeatUsers = new ArrayList<>();
        lockedSeatList = new ArrayList<>();
        messageMap = new LimitMap<>();
        addFriendDialogIds = new ArrayList<>();
        configBean = new LantaRenAudioConfigBean();
        marryInfo = new MarryInfo();
        friendsList = new ArrayList<>();
        config = new VoiceInnerConfig();
        extraMessageMap = new ObservableAdapterMap<>();
        extraGiftMessageMap = new ObservableAdapterMap<>();
        extraChatMessageMap = new ObservableAdapterMap<>();
        extraSysMessageMap = new ObservableAdapterMap<>();
    }

    @Override
    public void addDownSeatUser(EnterRoomResult.EnterRoomUserItem userItem) {
        downSeatUsers.add(userItem);
    }

    @Override
    public void addFriendDialog(VoiceAddFriendBean voiceAddFriendBean) {
        addFriendDialogIds.add(voiceAddFriendBean);
    }

    @Override
    public void addLockedSeat(Integer seat) {
        lockedSeatList.add(seat);
    }

    @Override
    public void addMessage(Long mId, SystemMessageItem item) {
        messageMap.put(mId, item);
        extraMessageMap.put(mId, item);
        // Routing example: type 7 with an exhibition type goes to the gift map only, type 7
        // without one goes to chat, and type 3 without one goes to system.
        if (item.getExhibitionType() != null) {
            //礼物
            extraGiftMessageMap.put(mId, item);
        } else if (item.getType() == 1 || item.getType() == 7) {
            //聊天
            extraChatMessageMap.put(mId, item);
        } else if (item.getType() == 10 || item.getType() == 9) {
            //系统
            extraSysMessageMap.put(mId, item);
        } else {
            extraSysMessageMap.put(mId, item);
        }
    }

    @Override
    public void addOnSeatUser(EnterRoomResult.EnterRoomUserItem userItem) {
        onSeatUsers.add(userItem);
    }

    @Override
    public void addPictureMessage(Long mId, SystemMessageItem item) {
        // Picture messages skip the type check and always go to the chat view.
        messageMap.put(mId, item);
        extraMessageMap.put(mId, item);
        extraChatMessageMap.put(mId, item);
    }

    @Override
    public void addUser(EnterRoomResult.EnterRoomUserItem user) {
        LogUtils.error("addUser", "add user: " + user);
        // A null user is ignored. A user whose id already matches an online user
        // (TextUtils.equals, so a null id matches another null id) is logged and not added again.
        // With isSync false only onLineUsers grows and the caller must keep the seat lists itself.
        if (user != null) {
            EnterRoomResult.EnterRoomUserItem itemUser = findUserById(user.id);
            if (itemUser == null) {
                onLineUsers.add(user);
                if (isSync) {
                    if (PositionHelper.isUpSeat(user.position)) {
                        addOnSeatUser(user);
                    } else {
                        addDownSeatUser(user);
                    }
                }
            } else {
                Log.e("addUser", "bad! add same user:" + user.name);
            }
        }
    }

    @Override
    public void addUsers(List<ServerMessageEnterResult> users) {
        // Applies the addUser rules to each entry, skipping null entries and entries without a
        // user; a duplicate inside the same batch is also rejected because each add is visible to
        // the next findUserById.
        if (users == null || users.isEmpty()) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = null;
        for (ServerMessageEnterResult item : users) {
            if (item == null) {
                continue;
            }
            user = item.user;
            if (user == null) {
                continue;
            }
            EnterRoomResult.EnterRoomUserItem itemUser = findUserById(user.id);
            if (itemUser == null) {
                onLineUsers.add(user);
                if (isSync) {
                    if (PositionHelper.isUpSeat(user.position)) {
                        addOnSeatUser(user);
                    } else {
                        addDownSeatUser(user);
                    }
                }
            } else {
                Log.e("addUsers", "bad! add same user:" + user.name);
            }
        }
    }


    @Override
    public void clearAddFriendDialogList() {
        addFriendDialogIds.clear();
    }

    @Override
    public void clearAudioConfig() {
        // After this getAudioConfig returns null until refreshAudioConfigBean or init runs; init
        // allocates a new bean when it finds null.
        this.configBean = null;
    }


    @Override
    public void clearExtraChatMessageList() {
        extraChatMessageMap.clearEntries();
    }

    @Override
    public void clearExtraGiftMessageList() {
        extraGiftMessageMap.clearEntries();
    }

    @Override
    public void clearExtraMessageList() {
        messageMap.clear();
        extraMessageMap.clearEntries();
        extraChatMessageMap.clearEntries();
        extraGiftMessageMap.clearEntries();
        extraSysMessageMap.clearEntries();
    }

    @Override
    public void clearExtraSysMessageList() {
        extraSysMessageMap.clearEntries();
    }

    @Override
    public void clearLockedSeatList() {
        lockedSeatList.clear();
    }

    @Override
    public void clearMarryInfo() {
        this.marryInfo = null;
    }

    @Override
    public void clearOnLineUsers() {
        onLineUsers.clear();
        onSeatUsers.clear();
        downSeatUsers.clear();
    }

    @Override
    public void destroy() {
        // configBean, friendsList, pkInfo, dating and config are left as they are; the message
        // views are emptied with clearAll here, while the clear*List methods use clearEntries.
        timerHandler.release();
        clearOnLineUsers();
        lockedSeatList.clear();
        messageMap.clear();
        addFriendDialogIds.clear();
        this.marryInfo = null;
        this.extraMessageMap.clearAll();
        this.extraGiftMessageMap.clearAll();
        this.extraChatMessageMap.clearAll();
        this.extraSysMessageMap.clearAll();
    }

    @Override
    public void filterLeaveType(String userId, String leaveType) {
        // Iterates a copy of the message values so removing from messageMap inside the loop does
        // not disturb the walk. Only type 6 messages whose user id equals userId are touched: each
        // gets the leave type, and leaves messageMap unless the leave type is play_game. A null
        // userId never matches because a null user id is skipped.
        List<SystemMessageItem> systemMessageItem = new ArrayList<>(getMessageList());
        for (SystemMessageItem item : systemMessageItem) {
            EnterRoomResult.EnterRoomUserItem userItem = item.getUser();
            if (6 == item.getType() && userItem != null) {
                if (userItem.id != null && TextUtils.equals(userId, userItem.id)) {
                    item.setLeaveType(leaveType);
                    //play_game 的消息保留
                    if (!TextUtils.equals(leaveType, "play_game")) {
                        messageMap.removeByValue(item);
                    }
                }
            }
        }
    }

    @Override
    public void filterSameLorreNo(String userId, String type, String inviteId) {
        // Drops the user's type 6 messages whose game type equals type. Here a null userId matches
        // users whose id is null.
        List<SystemMessageItem> systemMessageItem = new ArrayList<>(getMessageList());
        for (SystemMessageItem item : systemMessageItem) {
            EnterRoomResult.EnterRoomUserItem userItem = item.getUser();
            if (6 == item.getType() && userItem != null) {
                if (TextUtils.equals(userId, userItem.id)) {
                    //移除同一游戏类型的消息
                    if (TextUtils.equals(type, item.getGameType())) {
                        messageMap.removeByValue(item);
                    }
                }
            }
        }
    }

    @Override
    public void filterSpecialMessage(String userId, String specialInvite) {
        // Keeps only the user's type 6 message whose invite id equals specialInvite. Example:
        // messages for invites A, B and C with specialInvite B leave only B in messageMap.
        List<SystemMessageItem> systemMessageItem = new ArrayList<>(getMessageList());
        for (SystemMessageItem item : systemMessageItem) {
            EnterRoomResult.EnterRoomUserItem userItem = item.getUser();
            if (6 == item.getType() && userItem != null) {
                if (TextUtils.equals(userId, userItem.id)) {
                    //移除不是此次invite的消息
                    if (!TextUtils.equals(specialInvite, item.getInvite_id())) {
                        messageMap.removeByValue(item);
                    }
                }
            }
        }
    }


    @Override
    public FriendItem findFriendByUid(long teammateUid) {
        // Friend uids are strings, so the long is compared in decimal text form: 1024 matches a
        // uid of "1024" but not "01024". Null entries are skipped; returns the first match or
        // null.
        for (FriendItem friendItem : friendsList) {
            if (friendItem == null) {
                continue;
            }
            if (TextUtils.equals(String.valueOf(teammateUid), friendItem.uid)) {
                return friendItem;
            }
        }
        return null;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserById(String userId) {
        // Linear scan by id, returning the first match or null; addUser and addUsers rely on it to
        // reject duplicate ids.
        for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
            if (TextUtils.equals(item.id, userId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        // Returns the first online user at that position, or null; uniqueness of positions is not
        // checked here.
        for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByUId(long uid) {
        for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
            if (item.uid == uid) {
                return item;
            }
        }
        return null;
    }

    @Override
    public List<VoiceAddFriendBean> getAddFriendIdList() {
        return addFriendDialogIds;
    }

    @Override
    public LantaRenAudioConfigBean getAudioConfig() {
        return configBean;
    }

    @Override
    public Collection<SystemMessageItem> getExtraGiftMessageList() {
        return new ArrayList<>();
    }

    @Override
    public Collection<SystemMessageItem> getExtraMessageList() {
        return new ArrayList<>();
    }

    @Override
    public Collection<SystemMessageItem> getExtraSysMessageList() {
        return new ArrayList<>();
    }

    @Override
    public List<FriendItem> getFriendList() {
        return friendsList;
    }

    @Override
    public VoiceAddFriendBean getLatestAddFriendBean() {
        // Needs at least one stored request: on an empty list the index is -1 and ArrayList.get
        // throws IndexOutOfBoundsException. Returns the most recently added bean whether handled
        // or not.
        return addFriendDialogIds.get(addFriendDialogIds.size() - 1);
    }

    @Override
    public SystemMessageItem getLatestMessage(Long mId) {
        return messageMap.get(mId);
    }

    @Override
    public List<Integer> getLockedSeatList() {
        return lockedSeatList;
    }

    @Override
    public MarryInfo getMarryInfo() {
        return marryInfo;
    }

    @Override
    public SystemMessageItem getMessage(Long mId) {
        return messageMap.get(mId);
    }

    @Override
    public Collection<SystemMessageItem> getMessageList() {
        // The filter and removeMessageBy methods copy this collection before removing from
        // messageMap.
        return messageMap.values();
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
        return onLineUsers;
    }

    @Override
    public int getOnLineUsersSize() {
        return onLineUsers.size();
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        // Built fresh from onLineUsers by position rather than from the onSeatUsers field, so it
        // reflects seating even when isSync is false; edits to the returned list do not affect
        // this object.
        List<EnterRoomResult.EnterRoomUserItem> onSeatUser = new ArrayList<>();
        for (EnterRoomResult.EnterRoomUserItem userItem : onLineUsers) {
            if (userItem != null && PositionHelper.isUpSeat(userItem.position)) {
                onSeatUser.add(userItem);
            }
        }
        return onSeatUser;
    }

    @Override
    public PKInfo getPKInfo() {
        return pkInfo;
    }

    @Override
    public RestoreResult.DlindDate getRefreshDating() {
        return dating;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage() {
        return this.extraMessageMap;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage() {
        return this.extraChatMessageMap;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage() {
        return this.extraGiftMessageMap;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage() {
        return this.extraSysMessageMap;
    }

    @Override
    public VoiceInnerConfig.SpyConfig getSpyConfig() {
        return this.config.getSpyConfig();
    }

    @Override
    public VoiceInnerConfig getVoiceConfig() {
        return config;
    }

    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
        // Replaces the stored item with the same id by the new object. downSeatUsers is searched
        // only when onSeatUsers has no match. Example: id "u1" absent on seat and at index 2 off
        // seat leaves index -1 after the first loop and 2 after the second, so downSeatUsers[2] is
        // replaced. A user found nowhere is not added. user and every list entry must be non-null
        // because their id fields are read.
        int i = 0;
        int index = -1;
        int length = onSeatUsers.size();
        //数据更新,匹配上
        for (i = 0; i < length; i++) {
            if (TextUtils.equals(onSeatUsers.get(i).id, user.id)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            onSeatUsers.set(index, user);
        }

        if (index == -1) {
            index = -1;
            length = downSeatUsers.size();
            for (i = 0; i < length; i++) {
                if (TextUtils.equals(downSeatUsers.get(i).id, user.id)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                downSeatUsers.set(index, user);
            }
        }

        //更新列表
        index = -1;
        // index was reset just above so a hit in a seat list does not mark a position in
        // onLineUsers.
        length = onLineUsers.size();
        for (i = 0; i < length; i++) {
            if (TextUtils.equals(onLineUsers.get(i).id, user.id)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            onLineUsers.set(index, user);
        }
    }

    @Override
    public void markAddFriendHandled(String id) {
        // Marks every bean with that id, not only the first.
        for (VoiceAddFriendBean bean : addFriendDialogIds) {
            if (TextUtils.equals(bean.id, id)) {
                bean.isHandle = true;
            }
        }
    }

    @Override
    public void refreshAudioConfigBean(LantaRenAudioConfigBean audioConfigBean) {
        this.configBean = audioConfigBean;
    }

    @Override
    public void refreshDating(RestoreResult.DlindDate dating) {
        this.dating = dating;
    }

    @Override
    public void refreshFriends(ArrayList<FriendItem> friends) {
        // Stores the given list itself, not a copy; a null list makes findFriendByUid throw when
        // it iterates.
        this.friendsList = friends;
    }

    @Override
    public void refreshPKInfo(PKInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    @Override
    public void removeAddFriend(String id) {
        // Iterator.remove deletes every bean with the id during the walk without a
        // ConcurrentModificationException.
        Iterator<VoiceAddFriendBean> iterator = addFriendDialogIds.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().id, id)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem userItem) {
        downSeatUsers.remove(userItem);
    }

    @Override
    public void removeLockedSeat(Integer seat) {
        // seat is an Integer, so List.remove(Object) runs: with [3, 5], removing 5 deletes the
        // value 5 rather than index 5. Only the first equal value is removed.
        lockedSeatList.remove(seat);
    }

    @Override
    public void removeMessage(Long mId) {
        // Removes the id from messageMap and from all four observable views.
        messageMap.remove(mId);
        extraMessageMap.remove(mId);
        extraGiftMessageMap.remove(mId);
        extraChatMessageMap.remove(mId);
        extraSysMessageMap.remove(mId);
    }

    @Override
    public void removeMessageById(String userId) {
        // Drops every type 6 message whose user id equals userId, walking a copy of the values so
        // removal does not disturb the loop.
        List<SystemMessageItem> systemMessageItem = new ArrayList<>(getMessageList());
        for (SystemMessageItem item : systemMessageItem) {
            EnterRoomResult.EnterRoomUserItem userItem = item.getUser();
            if (6 == item.getType() && userItem != null) {
                if (TextUtils.equals(userId, userItem.id)) {
                    messageMap.removeByValue(item);
                }
            }
        }
    }

    @Override
    public void removeMessageByInviteId(String inviteId) {
        // Matches on invite id alone, across all users.
        List<SystemMessageItem> systemMessageItem = new ArrayList<>(getMessageList());
        for (SystemMessageItem item : systemMessageItem) {
            if (6 == item.getType()) {
                if (TextUtils.equals(inviteId, item.getInvite_id())) {
                    messageMap.removeByValue(item);
                }
            }
        }
    }

    @Override
    public void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem userItem) {
        onSeatUsers.remove(userItem);
    }

    @Override
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        // List.remove(Object) matches by equals on the item, not by id as addUser does, so the
        // stored object or an equal one must be passed. With isSync false the seat lists are left
        // unchanged.
        LogUtils.error("addUser()", "remove user: " + user);
        onLineUsers.remove(user);
        if (isSync) {
            removeOnSeatUser(user);
            removeDownSeatUser(user);
        }
    }

    @Override
    public void setLockedSeatList(List<Integer> lockedSeatList) {
        // Clears and refills the existing list instead of replacing it, so a list obtained earlier
        // from getLockedSeatList stays current. A null argument throws from addAll after the old
        // seats are already cleared.
        this.lockedSeatList.clear();
        this.lockedSeatList.addAll(lockedSeatList);
    }

    @Override
    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void updateMarryInfo(MarryInfo marryInfo) {
        this.marryInfo = marryInfo;
    }

    @Override
    public void updateMessage(Long mId, SystemMessageItem item) {
        // Writes the new item to the four observable views; messageMap keeps its existing entry.
        extraMessageMap.update(mId, item);
        extraChatMessageMap.update(mId, item);
        extraGiftMessageMap.update(mId, item);
        extraSysMessageMap.update(mId, item);
    }

    @Override
    public void markAddFriendHandled() {
        // Unlike the id overload, marks every stored request as handled.
        for (VoiceAddFriendBean bean : addFriendDialogIds) {
            bean.isHandle = true;
        }
    }

    @Override
    public void init(EnterRoomResult enterResult) {
        // Starts from empty user lists, then feeds each room user through addUser so duplicate ids
        // are skipped and, with isSync on, seats are split by position. The user at
        // enterResult.position also gets the response's up-seat decor before being added.
        // enterResult, its room and the room config must be non-null.
        clearOnLineUsers();
        if (!CommonUtils.isMapEmpty(enterResult.room.users)) {
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> map : enterResult.room.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem item = map.getValue();
                if (enterResult.position == item.position) {
                    item.clientUpSeatDecor = enterResult.upseat_decor;
                }
                addUser(item);
            }
        }
        //configBean
        if (configBean == null) {
            // Recreated here because clearAudioConfig may have set it to null.
            configBean = new LantaRenAudioConfigBean();
        }
        // Only roomId and mediaServer are overwritten; other fields of an existing bean keep their
        // values.
        configBean.roomId = enterResult.room.room_id;
        configBean.mediaServer = enterResult.room.config.olive;
        //marry
        this.marryInfo = enterResult.merry;
        //lockedlist
        setLockedSeatList(enterResult.room.locked_positions);
    }
}
