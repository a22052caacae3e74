/*
 * Keeps a room's state in memory behind DataSourceContextCompat. It tracks online users, split
 * into on-seat and down-seat lists while sync is on, along with locked seats and system messages
 * keyed by Long. Type-1 messages are also mirrored into an observable chat map. It further holds
 * add-friend requests, the audio config, marriage, PK, dating and friend data.
 * init(EnterRoomResult) rebuilds the user lists through addUser, which asks
 * NorleVikDataSourceManager.isUpSeat which seat list a user belongs in. The message filters
 * iterate over a copy of the values because they remove entries from messageMap as they go.
 */
package com.cybemex.norlevik.data;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cybemex.norlevik.manager.NorleVikDataSourceManager;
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

import app.bounded.BoundedMap;

import app.util2.CommonUtils;

import app.dispatch2.MainThreadPoster;

public class FlightDataSource implements DataSourceContextCompat {

  /**
   * Master list of users; onSeatUsers and downSeatUsers are subsets that stay in step only while
   * isSync is true.
   */
  private List<EnterRoomResult.EnterRoomUserItem> onLineUsers;
  private List<EnterRoomResult.EnterRoomUserItem> onSeatUsers;
  private List<EnterRoomResult.EnterRoomUserItem> downSeatUsers;
  private List<Integer> lockedSeatList;
  /**
   * Every stored message, keyed by its Long key; type-1 entries added through addMessage also
   * appear in extraChatMessageMap.
   */
  private BoundedMap<Long, SystemMessageItem> messageMap;
  private List<VoiceAddFriendBean> addFriendDialogIds;
  private LantaRenAudioConfigBean configBean;
  private RestoreResult.DlindDate dating;
  private MarryInfo marryInfo;
  private PKInfo pkInfo;
  private ArrayList<FriendItem> friendsList;

  private final String ownerId;

  private ObservableAdapterMap<Long, SystemMessageItem> extraChatMessageMap;

  private final MainThreadPoster timerHandler;
  /**
   * When false, addUser and removeUser change only onLineUsers, leaving both seat lists untouched.
   */
  private boolean isSync = true;
  private int likeCount = 0;

  /**
   * init() must run here so that every collection is non-null and configBean exists for
   * init(EnterRoomResult) to write into.
   */
  public FlightDataSource() {
    this.ownerId = "";
    this.timerHandler = new MainThreadPoster();
    init();
  }

  private void init() {
    this.onLineUsers = new ArrayList<>();
    this.onSeatUsers = new ArrayList<>();
    this.downSeatUsers = new ArrayList<>();
    this.lockedSeatList = new ArrayList<>();
    this.messageMap = new BoundedMap<>();
    this.addFriendDialogIds = new ArrayList<>();
    this.configBean = new LantaRenAudioConfigBean();
    this.marryInfo = new MarryInfo();
    this.friendsList = new ArrayList<>();
    this.extraChatMessageMap = new ObservableAdapterMap<>();
  }

  @Override
  public void addDownSeatUser(EnterRoomResult.EnterRoomUserItem item) {
    this.downSeatUsers.add(item);
  }

  @Override
  public void addFriendDialog(VoiceAddFriendBean voiceAddFriend) {
    this.addFriendDialogIds.add(voiceAddFriend);
  }

  @Override
  public void addLockedSeat(Integer position) {
    this.lockedSeatList.add(position);
  }

  /**
   * A message of type 1 goes into both maps, other types only into messageMap; reusing a key
   * replaces the earlier entry. Example: a type-1 item at key 100 is readable from getMessage(100)
   * and from getRoomChatMessage().
   */
  @Override
  public void addMessage(Long timer, SystemMessageItem messageItem) {
    this.messageMap.put(timer, messageItem);
    if (messageItem.getType() == 1) {
      this.extraChatMessageMap.put(timer, messageItem);
    }
  }

  @Override
  public void addOnSeatUser(EnterRoomResult.EnterRoomUserItem item) {
    this.onSeatUsers.add(item);
  }

  /**
   * Stored only in messageMap, whatever its type, so it never reaches the chat map.
   */
  @Override
  public void addPictureMessage(Long key, SystemMessageItem pictureItem) {
    this.messageMap.put(key, pictureItem);
  }

  /**
   * A null user is ignored. A user whose id already appears in onLineUsers is logged and not
   * added. Otherwise the user is appended and, if syncing, placed in the on-seat or down-seat list
   * according to isUpSeat(position).
   */
  @Override
  public void addUser(EnterRoomResult.EnterRoomUserItem user) {
    LogUtils.error("addUser", "add user: " + user);
    if (user != null) {
      //防止添加重复用户
      if (findUserById(user.id) == null) {
        onLineUsers.add(user);
        if (isSync) {
          if (NorleVikDataSourceManager.getInstance().isUpSeat(user.position)) {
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

  /**
   * Applies the same rules as addUser to each entry, skipping null entries and null users. Each
   * user is added before the next check, so a repeated id later in the same batch is also
   * rejected.
   */
  @Override
  public void addUsers(List<ServerMessageEnterResult> users) {
    if (users != null && !users.isEmpty()) {
      for (ServerMessageEnterResult item : users) {
        if (item != null) {
          EnterRoomResult.EnterRoomUserItem user = item.user;
          if (user != null) {
            //防止添加重复用户
            if (findUserById(user.id) == null) {
              onLineUsers.add(user);
              if (isSync) {
                if (NorleVikDataSourceManager.getInstance().isUpSeat(user.position)) {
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
      }
    }
  }

  @Override
  public void clearAddFriendDialogList() {
    this.addFriendDialogIds.clear();
  }

  @Override
  public void clearAudioConfig() {
    // getAudioConfig returns null from now until refreshAudioConfigBean supplies a new bean.
    this.configBean = null;
  }

  @Override
  public void clearExtraChatMessageList() {

  }

  @Override
  public void clearExtraGiftMessageList() {

  }

  @Override
  public void clearExtraMessageList() {
    this.messageMap.clear();
    this.extraChatMessageMap.clearEntries();
  }

  @Override
  public void clearExtraSysMessageList() {

  }

  @Override
  public void clearLockedSeatList() {
    this.lockedSeatList.clear();
  }

  @Override
  public void clearMarryInfo() {
    this.marryInfo = null;
  }

  /**
   * Empties all three user lists, whatever the isSync setting.
   */
  @Override
  public void clearOnLineUsers() {
    this.onLineUsers.clear();
    this.onSeatUsers.clear();
    this.downSeatUsers.clear();
  }

  /**
   * Resets users, seats, messages, friend requests, likes and marriage info. It leaves configBean,
   * friendsList, pkInfo and dating as they were.
   */
  @Override
  public void destroy() {
    this.timerHandler.removeAll();
    this.clearOnLineUsers();
    this.lockedSeatList.clear();
    this.messageMap.clear();
    this.addFriendDialogIds.clear();
    this.likeCount = 0;
    this.marryInfo = null;
    this.extraChatMessageMap.clearAll();
  }

  /**
   * Works on a copy because removeByValue changes messageMap. Every type-6 message from uid is
   * stamped with leaveType; it is kept only when leaveType is "play_game". Example: with leaveType
   * "quit", the message is stamped and then removed.
   */
  @Override
  public void filterLeaveType(String uid, String leaveType) {
    List<SystemMessageItem> messageList = new ArrayList<>(getMessageList());
    for (SystemMessageItem message : messageList) {
      EnterRoomResult.EnterRoomUserItem matchUser = message.getUser();
      if (6 == message.getType() && matchUser != null && TextUtils.equals(uid, matchUser.id)) {
        message.setLeaveType(leaveType);
        if (TextUtils.equals(leaveType, "play_game")) {
          continue;
        } else {
          this.messageMap.removeByValue(message);
        }
      }
    }
  }

  /**
   * Drops type-6 messages from uid whose game type equals gameType.
   */
  @Override
  public void filterSameLorreNo(String uid, String gameType, String fromLobbyId) {
    List<SystemMessageItem> messageList = new ArrayList<>(getMessageList());
    for (SystemMessageItem message : messageList) {
      EnterRoomResult.EnterRoomUserItem matchUser = message.getUser();
      if (6 == message.getType() && matchUser != null && TextUtils.equals(uid, matchUser.id)) {
        if (TextUtils.equals(gameType, message.getGameType())) {
          this.messageMap.removeByValue(message);
        }
      }
    }
  }

  /**
   * Keeps only uid's type-6 messages that carry inviteId. Example: if uid has invites A and B and
   * inviteId is A, B is removed.
   */
  @Override
  public void filterSpecialMessage(String uid, String inviteId) {
    List<SystemMessageItem> messageList = new ArrayList<>(getMessageList());
    for (SystemMessageItem message : messageList) {
      EnterRoomResult.EnterRoomUserItem matchUser = message.getUser();
      if (6 == message.getType() && matchUser != null && TextUtils.equals(uid, matchUser.id)) {
        if (!TextUtils.equals(inviteId, message.getInvite_id())) {
          this.messageMap.removeByValue(message);
        }
      }
    }
  }

  @Nullable
  @Override
  public ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage() {
    return null;
  }

  /**
   * Returns the live map, so callers see later additions and removals.
   */
  @Override
  public ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage() {
    return this.extraChatMessageMap;
  }

  @Nullable
  @Override
  public ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage() {
    return null;
  }

  @Nullable
  @Override
  public ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage() {
    return null;
  }

  @Override
  public VoiceInnerConfig.SpyConfig getSpyConfig() {
    return null;
  }

  @Override
  public VoiceInnerConfig getVoiceConfig() {
    return null;
  }

  /**
   * Compares the decimal text of uid with friendItem.uid, so 42 matches "42" but not "042"; null
   * entries are skipped.
   */
  @Override
  public FriendItem findFriendByUid(long uid) {
    for (FriendItem friendItem : this.friendsList) {
      if (friendItem != null) {
        if (TextUtils.equals(String.valueOf(uid), friendItem.uid)) {
          return friendItem;
        }
      }
    }
    return null;
  }

  /**
   * Returns the first match; TextUtils.equals treats two null ids as equal.
   */
  @Override
  public EnterRoomResult.EnterRoomUserItem findUserById(String uid) {
    for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
      if (TextUtils.equals(item.id, uid)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Returns the first user at that position; positions are not checked for uniqueness when users
   * are added.
   */
  @Override
  public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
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

  /**
   * Returns the live list, so changes made by the caller alter the stored requests.
   */
  @Override
  public List<VoiceAddFriendBean> getAddFriendIdList() {
    return this.addFriendDialogIds;
  }

  @Override
  public LantaRenAudioConfigBean getAudioConfig() {
    return this.configBean;
  }

  /**
   * Each call returns a new empty list; nothing written to it is kept.
   */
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
    return this.friendsList;
  }

  /**
   * Returns the most recently added request. The list must be non-empty, or get(-1) throws
   * IndexOutOfBoundsException.
   */
  @Override
  public VoiceAddFriendBean getLatestAddFriendBean() {
    return this.addFriendDialogIds.get(this.addFriendDialogIds.size() - 1);
  }

  @Override
  public SystemMessageItem getLatestMessage(Long timer) {
    return this.messageMap.get(timer);
  }

  public int getLikeCount() {
    return this.likeCount;
  }

  @Override
  public List<Integer> getLockedSeatList() {
    return this.lockedSeatList;
  }

  @Override
  public MarryInfo getMarryInfo() {
    return this.marryInfo;
  }

  @Override
  public SystemMessageItem getMessage(Long key) {
    return this.messageMap.get(key);
  }

  /**
   * Live view of messageMap's values. Removing from the map while iterating this view is why the
   * filters copy it first.
   */
  @Override
  public Collection<SystemMessageItem> getMessageList() {
    return this.messageMap.values();
  }

  @Override
  public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
    return this.onLineUsers;
  }

  @Override
  public int getOnLineUsersSize() {
    return this.onLineUsers.size();
  }

  /**
   * Ignores the onSeatUsers field and rebuilds the list from onLineUsers with isUpSeat on each
   * call, so the result holds even while isSync is false. Null entries are skipped, and a new list
   * is returned each time.
   */
  @Override
  public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
    List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = new ArrayList<>();
    for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
      if (item != null && NorleVikDataSourceManager.getInstance().isUpSeat(item.position)) {
        onSeatUsers.add(item);
      }
    }
    return onSeatUsers;
  }

  @Override
  public PKInfo getPKInfo() {
    return this.pkInfo;
  }

  @Override
  public RestoreResult.DlindDate getRefreshDating() {
    return this.dating;
  }

  /**
   * Replaces the stored object that has the same id. It looks first in the on-seat list, searches
   * the down-seat list only if the user was not found there, and then updates onLineUsers on its
   * own. A user is not moved between seat lists, and a user not found is not added. user must be
   * non-null.
   */
  @Override
  public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
    int index = -1;
    {
      int size = this.onSeatUsers.size();
      for (int i = 0; i < size; i++) {
        if (TextUtils.equals(this.onSeatUsers.get(i).id, user.id)) {
          index = i;
          break;
        }
      }
    }
    if (index != -1) {
      this.onSeatUsers.set(index, user);
    }
    if (index == -1) {
      int size = this.downSeatUsers.size();
      for (int i = 0; i < size; i++) {
        if (TextUtils.equals(this.downSeatUsers.get(i).id, user.id)) {
          index = i;
          break;
        }
      }
      if (index != -1) {
        this.downSeatUsers.set(index, user);
      }
    }
    {
      int index2 = -1;
      int size = this.onLineUsers.size();
      for (int i = 0; i < size; i++) {
        if (TextUtils.equals(this.onLineUsers.get(i).id, user.id)) {
          index2 = i;
          break;
        }
      }
      if (index2 != -1) {
        this.onLineUsers.set(index2, user);
      }
    }
  }

  /**
   * Flags every request with this id, not just the first.
   */
  @Override
  public void markAddFriendHandled(String uid) {
    for (VoiceAddFriendBean dialog : this.addFriendDialogIds) {
      if (TextUtils.equals(dialog.id, uid)) {
        dialog.isHandle = true;
      }
    }
  }

  @Override
  public void refreshAudioConfigBean(LantaRenAudioConfigBean configBean) {
    this.configBean = configBean;
  }

  @Override
  public void refreshDating(RestoreResult.DlindDate dating) {
    this.dating = dating;
  }

  /**
   * Keeps the caller's list by reference. A null list makes findFriendByUid throw when it
   * iterates.
   */
  @Override
  public void refreshFriends(ArrayList<FriendItem> friendItems) {
    this.friendsList = friendItems;
  }

  @Override
  public void refreshPKInfo(PKInfo result) {
    this.pkInfo = result;
  }

  /**
   * Uses the iterator's remove so that every matching request can be dropped during the loop
   * without a ConcurrentModificationException.
   */
  @Override
  public void removeAddFriend(String uid) {
    Iterator<VoiceAddFriendBean> iterator = this.addFriendDialogIds.iterator();
    while (iterator.hasNext()) {
      if (TextUtils.equals(iterator.next().id, uid)) {
        iterator.remove();
      }
    }
  }

  @Override
  public void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
    downSeatUsers.remove(user);
  }

  /**
   * The Integer parameter selects List.remove(Object), so this removes a value, not an index.
   * Example: [3, 5] with position 5 becomes [3].
   */
  @Override
  public void removeLockedSeat(Integer position) {
    this.lockedSeatList.remove(position);
  }

  /**
   * Removes the key from both maps so that the chat mirror stays in step.
   */
  @Override
  public void removeMessage(Long timer) {
    this.messageMap.remove(timer);
    this.extraChatMessageMap.remove(timer);
  }

  /**
   * Removes every type-6 message whose user id equals uid.
   */
  @Override
  public void removeMessageById(String uid) {
    List<SystemMessageItem> messageList = new ArrayList<>(getMessageList());
    for (SystemMessageItem message : messageList) {
      EnterRoomResult.EnterRoomUserItem matchUser = message.getUser();
      if (6 == message.getType() && matchUser != null && TextUtils.equals(uid, matchUser.id)) {
        this.messageMap.removeByValue(message);
      }
    }
  }

  /**
   * Matches any type-6 message on its invite id alone, whoever sent it.
   */
  @Override
  public void removeMessageByInviteId(String inviteId) {
    List<SystemMessageItem> messageList = new ArrayList<>(getMessageList());
    for (SystemMessageItem message : messageList) {
      if (6 == message.getType()) {
        if (TextUtils.equals(inviteId, message.getInvite_id())) {
          this.messageMap.removeByValue(message);
        }
      }
    }
  }

  @Override
  public void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem item) {
    this.onSeatUsers.remove(item);
  }

  /**
   * Always removes the user from onLineUsers; the seat lists change only while isSync is true.
   */
  @Override
  public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
    LogUtils.error("addUser()", "remove user: " + user);
    onLineUsers.remove(user);
    if (isSync) {
      removeOnSeatUser(user);
      removeDownSeatUser(user);
    }
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  /**
   * Copies the values into the existing list, so a list obtained earlier from getLockedSeatList
   * stays current. A null argument throws from addAll.
   */
  @Override
  public void setLockedSeatList(List<Integer> lockedSeatList) {
    this.lockedSeatList.clear();
    this.lockedSeatList.addAll(lockedSeatList);
  }

  /**
   * Affects only later addUser and removeUser calls; the seat lists already built are not rebuilt.
   */
  @Override
  public void setSync(boolean sync) {
    isSync = sync;
  }

  @Override
  public void updateMarryInfo(MarryInfo marryInfo) {
    this.marryInfo = marryInfo;
  }

  /**
   * Updates only the chat map; messageMap keeps its entry for this key unchanged.
   */
  @Override
  public void updateMessage(Long timer, SystemMessageItem item) {
    this.extraChatMessageMap.update(timer, item);
  }

  /**
   * Clears all user lists, then adds each room user through addUser, so the duplicate checks and
   * seat split apply. The user at the caller's own position gets the upseat_decor value. The room
   * id and media server are written into the existing configBean, and the locked positions are
   * replaced. enterRoomInfo.room and room.config must be non-null.
   */
  @Override
  public void init(EnterRoomResult enterRoomInfo) {
    clearOnLineUsers();
    if (!CommonUtils.isMapEmpty(enterRoomInfo.room.users)) {
      for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : enterRoomInfo.room.users.entrySet()) {
        EnterRoomResult.EnterRoomUserItem item = entry.getValue();
        if (enterRoomInfo.position == item.position) {
          item.clientUpSeatDecor = enterRoomInfo.upseat_decor;
        }
        this.addUser(item);
      }
    }
    LantaRenAudioConfigBean configBean = this.configBean;
    configBean.roomId = enterRoomInfo.room.room_id;
    configBean.mediaServer = enterRoomInfo.room.config.olive;
    this.setLockedSeatList(enterRoomInfo.room.locked_positions);
  }

  /**
   * Flags every pending request as handled, whatever its id.
   */
  @Override
  public void markAddFriendHandled() {
    for (VoiceAddFriendBean item : this.addFriendDialogIds) {
      item.isHandle = true;
    }
  }

  private void timerRemoveMessage(String selfId) {
  }
}
