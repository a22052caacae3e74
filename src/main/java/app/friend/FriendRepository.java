/*
 * Serves as the single shared entry point to the friend and single-chat tables. Each public method
 * ending in Async wraps the matching private method in a lambda and hands it to
 * AsyncExecutor.execute, so the database work runs inside that task rather than in the caller.
 * Friend writes also keep FriendRemarkCache in step with the rows, and the replace and update
 * paths save the cache once they finish. Reads answer through a ResultCallback, called from inside
 * the task with the result and a null error, or with null and the exception.
 */
package app.friend;

import app.callback2.ResultCallback;
import app.dao.FriendDao;
import app.dao.SingleChatDao;
import app.dispatch2.AsyncExecutor;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_datasource.bean.SingleChat;
import com.cybemex.lib_datasource.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class FriendRepository {
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees its DAO
     * fields fully set.
     */
    public static volatile FriendRepository instance;

    public final FriendDao friendDao;
    public final SingleChatDao chatDao;

    /**
     * Takes both DAOs from the shared AppDatabase once; every method here reuses them.
     */
    public FriendRepository() {
        AppDatabase db = AppDatabase.getInstance();
        friendDao = db.getFriendDao();
        chatDao = db.getSingleChatDao();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check, under the class lock, stops two threads that both saw null from each building
     * one.
     */
    public static FriendRepository getInstance() {
        if (instance == null) {
            synchronized (FriendRepository.class) {
                if (instance == null) {
                    instance = new FriendRepository();
                }
            }
        }
        return instance;
    }

    public void replaceChatsAsync(List<SingleChat> chat) {
        AsyncExecutor.execute(() -> replaceChats(chat));
    }

    /**
     * The list is captured by reference; the worker copies it only when the task runs, not at this
     * call.
     */
    public void replaceFriendsAsync(List<Friend> friends) {
        AsyncExecutor.execute(() -> replaceFriends(friends));
    }

    public void clearFriendsAsync() {
        AsyncExecutor.execute(() -> clearFriends());
    }

    public void clearChatsAsync() {
        AsyncExecutor.execute(() -> clearChats());
    }

    public void updateFriendsAsync(List<Friend> friends) {
        AsyncExecutor.execute(() -> updateFriends(friends));
    }

    public void updateFriendAsync(Friend friend) {
        AsyncExecutor.execute(() -> updateFriend(friend));
    }

    public void saveChatAsync(SingleChat chat, boolean top) {
        AsyncExecutor.execute(() -> saveChat(chat, top));
    }

    public void updateChatAsync(SingleChat chat) {
        AsyncExecutor.execute(() -> updateChat(chat));
    }

    public void removeChatAsync(String chatId) {
        AsyncExecutor.execute(() -> removeChat(chatId));
    }

    public void removeChatsAsync(List<String> chatIds) {
        AsyncExecutor.execute(() -> removeChats(chatIds));
    }

    public void removeFriendAsync(String friendId) {
        AsyncExecutor.execute(() -> removeFriend(friendId));
    }

    /**
     * A blocked user is no friend: the row leaves the friend table.
     */
    public void addBlocked(String userId) {
        removeFriendAsync(userId);
    }

    public void removeFriendsAsync(List<String> friendIds) {
        AsyncExecutor.execute(() -> removeFriends(friendIds));
    }

    public void loadFriendAsync(String userId, ResultCallback<Friend> callback) {
        AsyncExecutor.execute(() -> loadFriend(userId, callback));
    }

    public void loadFriendsPageAsync(String keyword, int count, int size, ResultCallback<List<Friend>> callback) {
        AsyncExecutor.execute(() -> loadFriendsPage(keyword, count, size, callback));
    }

    public void loadFriendsAsync(int page, int size, ResultCallback<List<Friend>> callback) {
        AsyncExecutor.execute(() -> loadFriends(page, size, callback));
    }

    public void loadChatsAsync(int page, int size, ResultCallback<List<SingleChat>> callback) {
        AsyncExecutor.execute(() -> loadChats(page, size, callback));
    }

    /**
     * Deletes every chat, then inserts each chat from a copy of the list, calling initTime on it
     * first.
     */
    private void replaceChats(List<SingleChat> chats) {
        chatDao.deleteAll();
        for (SingleChat chat : new ArrayList<>(chats)) {
            chat.initTime();
            chatDao.insert(chat);
        }
    }

    private void replaceFriends(List<Friend> friends) {
        // Order matters: the remark cache and its stored copy are cleared first, so remarks of
        // friends missing from the new list disappear; each insert then re-adds its own remark,
        // and the single saveRemarks at the end stores the rebuilt map.
        FriendRemarkCache.clearRemarks();
        friendDao.deleteAll();
        for (Friend friend : new ArrayList<>(friends)) {
            friend.initStatus();
            friendDao.insert(friend);
            FriendRemarkCache.updateFriendRemark(friend);
        }
        FriendRemarkCache.saveRemarks();
    }

    /**
     * Keeps every row and only marks all friends offline.
     */
    private void clearFriends() {
        friendDao.setAllOffline();
    }

    /**
     * Keeps every chat and only marks all of them read.
     */
    private void clearChats() {
        chatDao.markAllRead();
    }

    /**
     * Unlike replaceFriends, cache entries for friends absent from the list stay put; only listed
     * friends change, and the map is saved once after the loop.
     */
    private void updateFriends(List<Friend> friends) {
        for (Friend friend : new ArrayList<>(friends)) {
            friend.initStatus();
            friendDao.update(friend);
            // 更新缓存
            FriendRemarkCache.updateFriendRemark(friend);
        }
        FriendRemarkCache.saveRemarks();
    }

    private void updateFriend(Friend friend) {
        friend.initStatus();
        friendDao.update(friend);
        // 更新缓存
        FriendRemarkCache.updateFriendRemark(friend);
        FriendRemarkCache.saveRemarks();
    }

    /**
     * Looks the chat up by chat.ui.id. An existing row takes the new last message text, time and
     * ui but keeps its own unread count, which grows by one only when inChat is false: a row with
     * 3 unread becomes 4 when a message arrives outside the chat, and stays 3 inside it. A new
     * chat is inserted with its own count, plus one under the same rule.
     */
    private void saveChat(SingleChat chat, boolean inChat) {
        SingleChat saved = chatDao.getById(chat.ui.id);
        if (saved != null) {
            saved.last_msg_text = chat.last_msg_text;
            saved.msg_time = chat.msg_time;
            saved.ui = chat.ui;
            if (!inChat) {
                saved.unread_count += 1;
            }
            chatDao.update(saved);
        } else {
            if (!inChat) {
                chat.unread_count += 1;
            }
            chatDao.insert(chat);
        }
    }

    private void updateChat(SingleChat chat) {
        chatDao.update(chat);
    }

    private void removeChat(String chatId) {
        chatDao.deleteById(chatId);
    }

    /**
     * A null or empty list does nothing; each id is deleted with its own call.
     */
    private void removeChats(List<String> chatIds) {
        if (chatIds != null && chatIds.size() > 0) {
            for (String chatId : chatIds) {
                chatDao.deleteById(chatId);
            }
        }
    }

    /**
     * Drops the remark from memory but does not call saveRemarks, so the stored JSON keeps it
     * until the next save.
     */
    private void removeFriend(String friendId) {
        friendDao.delete(friendId);
        // 删除缓存
        FriendRemarkCache.removeRemark(friendId);
    }

    private void removeFriends(List<String> friendIds) {
        if (friendIds == null) {
            return;
        }
        // Copies the list so the loop does not depend on later changes to the caller's list.
        friendIds = new ArrayList<>(friendIds);
        if (friendIds.size() > 0) {
            for (String friendId : friendIds) {
                friendDao.delete(friendId);
                // 删除缓存
                FriendRemarkCache.removeRemark(friendId);
            }
        }
    }

    /**
     * Any exception thrown inside the try is reported as (null, e); with a null callback, both
     * outcomes go unreported.
     */
    private void loadFriend(String userId, ResultCallback<Friend> callback) {
        try {
            Friend friend = friendDao.findById(userId);
            if (callback != null) {
                callback.onResult(friend, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, e);
            }
        }
    }

    /**
     * The async wrapper's count arrives here as offset and its size as n, and both pass straight
     * to searchPage.
     */
    private void loadFriendsPage(String keyword, int offset, int n, ResultCallback<List<Friend>> callback) {
        try {
            List<Friend> friends = friendDao.searchPage(keyword, offset, n);
            if (callback != null) {
                callback.onResult(friends, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, e);
            }
        }
    }

    /**
     * The async wrapper's page arrives here as offset and is passed to listByPage unchanged.
     */
    private void loadFriends(int offset, int n, ResultCallback<List<Friend>> callback) {
        try {
            List<Friend> friends = friendDao.listByPage(offset, n);
            if (callback != null) {
                callback.onResult(friends, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, e);
            }
        }
    }

    private void loadChats(int offset, int n, ResultCallback<List<SingleChat>> callback) {
        try {
            List<SingleChat> chats = chatDao.getPage(offset, n);
            if (callback != null) {
                callback.onResult(chats, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, e);
            }
        }
    }
}
