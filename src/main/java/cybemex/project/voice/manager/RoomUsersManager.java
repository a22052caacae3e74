/*
 * Loads and caches the users in a voice room, indexed by id and by position, with separate online
 * and on-seat lists. requestUserInfo either replays the cache or asks the room socket for the user
 * list; pages arrive in mSocketObserver, and once the end page carries a query token each stored
 * page is fetched over HTTP and merged into the caches. Socket and HTTP callbacks post their work
 * through mHandler before touching state. When merged users reach the socket count, loading is
 * marked finished and the online ids go to RnBridgeEvents.
 */
package cybemex.project.voice.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.toolkit.LogUtils;

import app.util2.CommonUtils;

import app.util4.JsonUtils;

import api.ApiManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.utils.PositionHelper;

public class RoomUsersManager {

    public static final String TAG = "RoomUsersManager";

    /**
     * Only one observer at a time: each requestUserInfo call replaces it, and unRegisterUserInfo
     * clears it.
     */
    private UserInfoObserver mObserver;

    /**
     * True from the first socket page until the load completes or a failure is reported; while
     * true, setUser records updates in mRequestingUpdateUserById.
     */
    private boolean mRequesting;

    private boolean mRequestFinished;//是否全部请求完毕

    private int mTotalNum;//server 返回的人数

    private int mMergedNum;

    private final SparseArray<List<EnterRoomResult.EnterRoomUserItem>> mSocketUsers = new SparseArray<>();//按照Page保存

    private final SparseArray<EnterRoomResult.EnterRoomUserItem> mUsersByPosition = new SparseArray<>();//room用户缓存

    private final Map<String, EnterRoomResult.EnterRoomUserItem> mUsersById = new HashMap<>();

    private final List<EnterRoomResult.EnterRoomUserItem> mOnlineUsers = new LinkedList<>();

    private final List<EnterRoomResult.EnterRoomUserItem> mOnSeatUsers = new LinkedList<>();

    /**
     * Updates that setUser received during a load; setUserInner stores these objects in place of
     * the merged server item for the same id.
     */
    private final Map<String, EnterRoomResult.EnterRoomUserItem> mRequestingUpdateUserById = new HashMap<>();

    private final SafeHandler mHandler = new SafeHandler();

    public void requestUserInfo(UserInfoObserver observer, boolean force) {
        mObserver = observer;
        mHandler.resume();
        if (mRequestFinished && !mOnlineUsers.isEmpty() && !force) {
            if (mObserver != null) {
                mObserver.onUsersAddSuccess(mOnlineUsers);
            }
            requestFriendInfoFromRn();
        } else {
            mTotalNum = 0;
            mMergedNum = 0;
            // Counters and pages restart at zero so this request's pages are counted alone, and
            // pending handler work from an earlier request is dropped; the user caches stay until
            // new pages merge over them.
            mSocketUsers.clear();
            mRequestingUpdateUserById.clear();
            mHandler.removeCallbacksAndMessages(null);
            VoiceServerMessageHandler.getInstance().registerUIHandler(mSocketObserver);
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("get_room_user_list", null);
            // In the lobby, friend info is requested at once with whatever users are already
            // cached, without waiting for the load.
            if (LantaRenConfig.isLobby()) {
                requestFriendInfoFromRn();
            }
        }

    }

    /**
     * Clears the caches but not the counters, the observer or mRequestFinished; with mOnlineUsers
     * empty, the next requestUserInfo reloads even without force.
     */
    public void reset() {
        mSocketUsers.clear();
        mOnSeatUsers.clear();
        mOnlineUsers.clear();
        mUsersById.clear();
        mUsersByPosition.clear();
        mRequestingUpdateUserById.clear();
    }

    /**
     * result is a socket page and source the server list for it; fields are copied by index, so
     * both must share order. A size mismatch skips the merge and the count, yet the observer still
     * receives the unmerged page.
     */
    private void handleResultSuccess(List<EnterRoomResult.EnterRoomUserItem> result, List<EnterRoomResult.EnterRoomUserItem> source, UserInfoObserver observer) {
        if (result != null && result.size() == source.size()) {
            for (int i = 0; i < result.size(); i++) {
                result.get(i).uid = source.get(i).uid;
                result.get(i).id = source.get(i).id;
                result.get(i).name = source.get(i).name;
                result.get(i).avatar = source.get(i).avatar;
                result.get(i).signature = source.get(i).signature;
                result.get(i).sex = source.get(i).sex;
                setUserInner(result.get(i));
            }
            mMergedNum += result.size();
        }
        if (observer != null) {
            observer.onUsersAddSuccess(result);
        }
        // Loading ends when every counted user is stored. Example: pages of 20 and 7 give
        // mTotalNum 27, so completion waits until 27 users from those pages are merged.
        if (mMergedNum == mTotalNum) {
            mRequestFinished = true;
            // Sent here so the bridge gets the ids of the online list after all pages are merged.
            requestFriendInfoFromRn();
            mRequesting = false;
            mRequestingUpdateUserById.clear();
        }
    }

    /**
     * Acts only when an observer is set and some users are cached, handing it the cached list;
     * otherwise mRequesting stays true.
     */
    private void handleResultFail() {
        LogUtils.info(TAG, "handleResultFail");
        if (mObserver != null && !CommonUtils.isCollectionEmpty(mOnlineUsers)) {
            mObserver.onUsersAddFailed(mOnlineUsers);
            requestFriendInfoFromRn();
            mRequesting = false;
            mRequestingUpdateUserById.clear();
        }
    }

    public void unRegisterUserInfo(UserInfoObserver observer) {
        // A null argument clears whatever observer is set; a different observer leaves the current
        // one in place.
        if (mObserver == observer || observer == null) {
            mObserver = null;
        }
    }

    /**
     * Collects the online users' ids in list order; an empty cache still sends a request with an
     * empty list.
     */
    private void requestFriendInfoFromRn() {
        UnifiedBridgeModel.RNGetFriendsList friendsList = new UnifiedBridgeModel.RNGetFriendsList();
        List<String> ids = new ArrayList<>();
        for (EnterRoomResult.EnterRoomUserItem item : mOnlineUsers) {
            ids.add(item.id);
        }
        friendsList.userIds = ids;
        RnBridgeEvents.requestFriendsList(friendsList);
    }

    public interface UserInfoObserver {

        void onUsersAddSuccess(List<EnterRoomResult.EnterRoomUserItem> items);

        void onUsersAddFailed(List<EnterRoomResult.EnterRoomUserItem> items);
    }

    /**
     * Every stored page is fetched, whatever its page number.
     */
    private void requestUserInfoFromServer(String token, UserInfoObserver observer) {
        if (mSocketUsers.size() > 0) {
            // Each non-empty page becomes its own HTTP call with the same token, and each response
            // is merged on its own.
            for (int i = 0; i < mSocketUsers.size(); i++) {
                List<EnterRoomResult.EnterRoomUserItem> mUsers = mSocketUsers.valueAt(i);
                if (mUsers != null && mUsers.size() > 0) {
                    apiro(mUsers, token, observer);
                }
            }
        }
    }

    private void apiro(List<EnterRoomResult.EnterRoomUserItem> mUsers, String token,
                       UserInfoObserver observer) {
        // The response is posted to mHandler, so merging runs there; mUsers is the page list that
        // receives the server fields.
        ApiManager.getRoomUserList(mUsers, token, (wrapper, err) -> {
            mHandler.postSafely(() -> {
                if (err == null && wrapper != null) {
                    handleResultSuccess(mUsers, wrapper.userList, observer);
                } else {
                    handleResultFail();
                    // Makes the next non-forced requestUserInfo reload instead of replaying a
                    // partial cache.
                    mRequestFinished = false;
                }
            });
        });
    }

    /**
     * List entries are found by id, but the position slot is cleared at the passed user's
     * position, whoever holds it.
     */
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        mOnlineUsers.remove(findUserById(user.id));
        mOnSeatUsers.remove(findUserById(user.id));
        mUsersById.remove(user.id);
        mUsersByPosition.remove(user.position);
        mRequestingUpdateUserById.remove(user.id);
    }

    public void setUser(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) return;
        if (mRequesting) {
            // During a load the update is kept so a later server merge for this id stores this
            // object rather than the merged one.
            mRequestingUpdateUserById.put(user.id, user);
        }
        setUserInner(user);
    }

    public List<EnterRoomResult.EnterRoomUserItem> getOnlineUsers() {
        // Returns the live list, not a copy; setUser and removeUser change it in place.
        return mOnlineUsers;
    }

    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        return mOnSeatUsers;
    }

    /**
     * Replaces the cached entry for user.id: canSing and isSing carry over from the previous
     * entry, which leaves both lists and its position slot, and the new entry enters the id,
     * position and online stores, plus the on-seat list when its position is a seat. Example: a
     * user moving from 2 to 5 frees slot 2, takes slot 5, and is on-seat only if isUpSeat(5).
     */
    private void setUserInner(EnterRoomResult.EnterRoomUserItem user) {
        if (findUserById(user.id) != null) {//如果这个人已经存在，那么就要沿用他以前的参数
            user.canSing = findUserById(user.id).canSing;
            user.isSing = findUserById(user.id).isSing;
        }
        EnterRoomResult.EnterRoomUserItem old = findUserById(user.id);
        // Identity check: the old slot is freed only if it still holds this user, so another user
        // who took that position keeps it.
        if (old != null && mUsersByPosition.get(old.position) == old) {
            mUsersByPosition.remove(old.position);
        }
        mOnlineUsers.remove(findUserById(user.id));
        mOnSeatUsers.remove(findUserById(user.id));
        // A pending update from setUser wins over the incoming object for this id.
        if (mRequestingUpdateUserById.get(user.id) != null) {
            mOnlineUsers.add(mRequestingUpdateUserById.get(user.id));
            mUsersById.put(user.id, mRequestingUpdateUserById.get(user.id));
            mUsersByPosition.put(mRequestingUpdateUserById.get(user.id).position, mRequestingUpdateUserById.get(user.id));
            if (PositionHelper.isUpSeat(mRequestingUpdateUserById.get(user.id).position)) {
                mOnSeatUsers.add(mRequestingUpdateUserById.get(user.id));
            }
        } else {
            mOnlineUsers.add(user);
            mUsersById.put(user.id, user);
            mUsersByPosition.put(user.position, user);
            if (PositionHelper.isUpSeat(user.position)) {
                mOnSeatUsers.add(user);
            }
        }
    }

    public EnterRoomResult.EnterRoomUserItem findUserById(String id) {
        return mUsersById.get(id);
    }

    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        return mUsersByPosition.get(position);
    }

    /**
     * Stops handler work and socket delivery but keeps the cached users; reset clears those.
     */
    public void destroy() {
        mHandler.release();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mSocketObserver);
    }

    /**
     * Each page message sets mRequesting, parses the JSON, then on mHandler stores the page by
     * number and adds its size to mTotalNum. Example: page 0 with 30 users and end page 1 with 5
     * give mTotalNum 35 and two HTTP calls.
     */
    private final AbstractSocketMessageHandler mSocketObserver = new AbstractSocketMessageHandler() {
        @Override
        public void handleRoomUserList(VoiceMessageBean event) {
            mRequesting = true;
            ServerActionRoomUserList result = JsonUtils.fromJson3(event.payload.toString(), ServerActionRoomUserList.class);
            mHandler.postSafely(() -> {
                if (result != null) {
                    mSocketUsers.put(result.page, result.userList);
                    mTotalNum += result.userList.size();
                    // Only an end page with a non-empty token starts the HTTP fetch; without one
                    // the load never completes and mRequesting stays true.
                    if (result.isEnd && !TextUtils.isEmpty(result.httpQueryToken)) {
                        requestUserInfoFromServer(result.httpQueryToken, mObserver);
                    }
                }
            });
        }
    };
}
