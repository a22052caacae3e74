/*
 * Keeps the room's users in several indexes (list, by id, by seat position, on-seat list) and
 * loads them in two stages. loadUsers registers a socket handler and sends "get_room_user_list";
 * each reply page is stored by page number, and an end page carrying a query token makes
 * queryPages fetch details over HTTP for each stored page. Results pass through taskQueue, are
 * copied into the page items and stored; once every page id is stored, loading ends and the friend
 * list is requested through the bridge. Users added during loading are held in pendingUsers, and
 * that object is stored in place of the fetched copy.
 */
package com.cybemex.norlevik.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import api.ApiManager;

import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.dispatch2.MainThreadPoster;
import app.toolkit.LogUtils;
import app.util2.CommonUtils;
import app.util4.JsonUtils;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;

public class NorleVikUsersManager {

    public static final String TAG = "NorleVikUsersManager";

    public UsersAddListener listener;

    /**
     * Maps page number to the items the server sent for it; filled by the socket handler and read
     * by queryPages and allPageUsersStored.
     */
    public final SparseArray<List<EnterRoomResult.EnterRoomUserItem>> pages = new SparseArray<>();
    public final SparseArray<EnterRoomResult.EnterRoomUserItem> usersByPosition = new SparseArray<>();
    public final Map<String, EnterRoomResult.EnterRoomUserItem> usersById = new HashMap<>();
    public final List<EnterRoomResult.EnterRoomUserItem> users = new LinkedList<>();
    public final List<EnterRoomResult.EnterRoomUserItem> upSeatUsers = new LinkedList<>();
    /**
     * Users added through addUser while loading, keyed by id. Cleared when loading ends or fails,
     * and on a fresh load.
     */
    public final Map<String, EnterRoomResult.EnterRoomUserItem> pendingUsers = new HashMap<>();
    public final MainThreadPoster taskQueue = new MainThreadPoster();

    public boolean allUsersLoaded;
    /**
     * Set when the first page arrives and reset by handleAddSuccess or handleAddFailed; addUser
     * reads it.
     */
    public boolean loading;
    /**
     * Sum of the sizes of the pages received since the last fetch; loadUsers resets it to 0.
     */
    public int userCount;

    public final AbstractSocketMessageHandler messageHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handleRoomUserList(VoiceMessageBean bean) {
            // Set at once, before the page is queued, so users added from this point go to
            // pendingUsers.
            loading = true;
            ServerActionRoomUserList action = JsonUtils.fromJson(bean.payload.toString(), ServerActionRoomUserList.class);
            taskQueue.post(() -> {
                if (action != null) {
                    pages.put(action.page, action.userList);
                    userCount = userCount + action.userList.size();
                    // Only an end page with a non-empty token starts the HTTP stage, and it
                    // queries the pages stored when it runs.
                    if (action.isEnd && !TextUtils.isEmpty(action.httpQueryToken)) {
                        queryPages(action.httpQueryToken);
                    }
                }
            });
        }

    };


    public EnterRoomResult.EnterRoomUserItem getUserById(String userId) {
        return usersById.get(userId);
    }

    public EnterRoomResult.EnterRoomUserItem getUserByPosition(int position) {
        return usersByPosition.get(position);
    }

    public List<EnterRoomResult.EnterRoomUserItem> getUpSeatUsers() {
        return upSeatUsers;
    }

    public List<EnterRoomResult.EnterRoomUserItem> getUsers() {
        return users;
    }

    public final void handleAddFailed() {
        LogUtils.info(TAG, "handleResultFail");
        // The failure is reported only when users is non-empty; with no stored users nothing is
        // reported and loading stays true.
        if (listener != null && !CommonUtils.isCollectionEmpty(users)) {
            listener.onUsersAddFailed(users);
            updateFriendList();
            loading = false;
            pendingUsers.clear();
        }
    }

    public final void handleAddSuccess(List<EnterRoomResult.EnterRoomUserItem> userItemList, List<EnterRoomResult.EnterRoomUserItem> resultList) {
        // Fields are copied by index, so resultList must be in the same order as userItemList:
        // with 3 items and 3 results, item 0 takes result 0's uid, id, name, avatar, signature and
        // sex, and so on. When userItemList is null or the sizes differ, nothing is stored, but
        // the listener is still called.
        if (userItemList != null && userItemList.size() == resultList.size()) {
            for (int i = 0; i < userItemList.size(); i++) {
                userItemList.get(i).uid = resultList.get(i).uid;
                userItemList.get(i).id = resultList.get(i).id;
                userItemList.get(i).name = resultList.get(i).name;
                userItemList.get(i).avatar = resultList.get(i).avatar;
                userItemList.get(i).signature = resultList.get(i).signature;
                userItemList.get(i).sex = resultList.get(i).sex;
                storeUser(userItemList.get(i));
            }
        }
        if (listener != null) {
            listener.onUsersAddSuccess(userItemList);
        }
        // Loading counts as done when every id listed in the pages is stored. Users stored through
        // addUser that are not listed in the pages do not count.
        if (allPageUsersStored()) {
            LogUtils.info(TAG, "handleResultSuccess");
            allUsersLoaded = true;
            updateFriendList();
            loading = false;
            pendingUsers.clear();
        }
    }

    /**
     * Returns true when no pages are stored. With pages {0:[a,b], 1:[c]} and only a and b stored,
     * it returns false at c.
     */
    private boolean allPageUsersStored() {
        for (int i = 0; i < pages.size(); i++) {
            for (EnterRoomResult.EnterRoomUserItem item : pages.valueAt(i)) {
                if (!usersById.containsKey(item.id)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * On an error or null data, failure is reported and allUsersLoaded is cleared, so the next
     * loadUsers fetches again.
     */
    private void onPageLoaded(Exception e, ServerActionRoomUserList data, List userItemList) {
        if (e == null && data != null) {
            handleAddSuccess(userItemList, data.userList);
        } else {
            handleAddFailed();
            allUsersLoaded = false;
        }
    }

    private void handlePageResult(List datas, ServerActionRoomUserList data, Exception exception) {
        // The API callback is moved onto taskQueue, the same queue the socket pages use, so page
        // state and results are handled in order, and removeAll in release or loadUsers drops
        // results still queued.
        taskQueue.post(() -> {
            onPageLoaded(exception, data, datas);
        });
    }


    //真正的释放
    public void release() {
        taskQueue.removeAll();
        NorleVikServerMessageManager.getInstance().unRegisterUIHandler(messageHandler);
    }

    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        // The stored object found by id is removed from both lists, while the position key comes
        // from the passed user.
        users.remove(getUserById(user.id));
        upSeatUsers.remove(getUserById(user.id));
        usersById.remove(user.id);
        usersByPosition.remove(user.position);
        pendingUsers.remove(user.id);
    }

    /**
     * Sends the ids of users in list order to the bridge.
     */
    public final void updateFriendList() {
        UnifiedBridgeModel.RNGetFriendsList event = new UnifiedBridgeModel.RNGetFriendsList();
        List<String> userIds = new ArrayList<>();
        for (EnterRoomResult.EnterRoomUserItem item : users) {
            userIds.add(item.id);
        }
        event.userIds = userIds;
        RnBridgeEvents.requestFriendsList(event);
    }

    public void loadUsers(UsersAddListener listener, boolean forceLoad) {
        this.listener = listener;
        // Fetches when loading is not complete, when no users are stored, or when forced;
        // otherwise it hands the current users to the listener at once. The reset keeps the stored
        // users, which are replaced as results arrive.
        if (!allUsersLoaded || users.isEmpty() || forceLoad) {
            userCount = 0;
            pages.clear();
            pendingUsers.clear();
            taskQueue.removeAll();
            NorleVikServerMessageManager.getInstance().registerUIHandler(messageHandler);
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("get_room_user_list", null);
        } else {
            if (this.listener != null) {
                this.listener.onUsersAddSuccess(users);
            }
            updateFriendList();
        }
    }

    /**
     * Every stored page is queried, whatever its page number.
     */
    public final void queryPages(String token) {
        // Each callback carries its own list into handlePageResult, so every result is matched
        // with the items it was requested for.
        if (pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                List list = pages.valueAt(i);
                if (list != null && list.size() > 0) {
                    ApiManager.getRoomUserList(list, token, (result, exception) -> {
                        handlePageResult(list, result, exception);
                    });
                }
            }
        }
    }

    //重置
    public void clear() {
        // The flags, userCount and the listener are kept; since users becomes empty, the next
        // loadUsers fetches anyway.
        pages.clear();
        upSeatUsers.clear();
        users.clear();
        usersById.clear();
        usersByPosition.clear();
        pendingUsers.clear();
    }

    public void addUser(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        // While loading, the user is also held in pendingUsers so that a later fetched copy with
        // the same id is replaced by this object.
        if (loading) {
            pendingUsers.put(user.id, user);
        }
        storeUser(user);
    }

    /**
     * Copies canSing and isSing from the stored entry with the same id onto user, removes that
     * entry from both lists, then adds either the pending object or user to every index. The
     * copied flags go onto user, so a pending object stored instead keeps its own flags.
     * upSeatUsers gets the entry only when NorleVikDataSourceManager reports its position as on
     * seat.
     */
    public final void storeUser(EnterRoomResult.EnterRoomUserItem user) {
        EnterRoomResult.EnterRoomUserItem existed = getUserById(user.id);
        if (getUserById(user.id) != null) {
            user.canSing = existed.canSing;
            user.isSing = existed.isSing;
        }
        users.remove(getUserById(user.id));
        upSeatUsers.remove(getUserById(user.id));
        if (pendingUsers.get(user.id) != null) {
            users.add(pendingUsers.get(user.id));
            usersById.put(user.id, pendingUsers.get(user.id));
            usersByPosition.put(user.position, pendingUsers.get(user.id));
            if (NorleVikDataSourceManager.getInstance().isUpSeat(pendingUsers.get(user.id).position)) {
                upSeatUsers.add(pendingUsers.get(user.id));
            }
        } else {
            users.add(user);
            usersById.put(user.id, user);
            usersByPosition.put(user.position, user);
            if (NorleVikDataSourceManager.getInstance().isUpSeat(user.position)) {
                upSeatUsers.add(user);
            }
        }
    }

    /**
     * Called on success with the items of one result page, or with all stored users when no fetch
     * is needed, and on failure with the stored users.
     */
    public interface UsersAddListener {
        void onUsersAddSuccess(List<EnterRoomResult.EnterRoomUserItem> userItems);

        void onUsersAddFailed(List<EnterRoomResult.EnterRoomUserItem> userItems);
    }
}
