/*
 * Keeps a process-wide friend list fetched over the React Native bridge. getFriendList serves the
 * cache when it is non-empty; otherwise it registers a bridge handler under TAG and then sends the
 * request. The handler parses the reply, calls filterSelf, sorts pet-capable friends first, fills
 * the cache and calls back. Each reply also schedules a main-looper message that, 60 seconds
 * later, empties the cache and unregisters the handler, so the next call fetches again.
 */
package cybemex.project.common.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.callback2.Callback2
import app.util2.CommonUtils
import app.util4.JsonUtils
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter
import com.cybemex.lib_common.old.model.FriendItem
import com.cybemex.lib_common.old.model.FriendsResult

@SuppressLint("HandlerLeak")
object FriendListManager {
    private const val TAG = "FriendListManager"
    private const val  CLEAR_CACHE = 666

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CLEAR_CACHE -> {
                    cacheFriendList.clear()
                    UnifiedBridgeRouter.unregisterHandlerByName(TAG)
                }
            }
        }
    }

    private var cacheFriendList = ArrayList<FriendItem>();

    private fun sendClearMsg() {
        val message = Message()
        message.what = CLEAR_CACHE
        // The delay is 1000 * 60 = 60000 ms; earlier pending messages are not removed, so the
        // first one queued decides when the cache is cleared.
        handler.sendMessageDelayed(message, 1000 * 60)
    }

    private fun sortByRoom(list: ArrayList<FriendItem>?): ArrayList<FriendItem> {
        if (!CommonUtils.isCollectionEmpty(list)) {
            // Friends who can show a pet are placed before those who cannot; equal ones compare
            // as 0.
            list!!.sortWith(Comparator { o1, o2 ->
                return@Comparator compareValues(canShowPet(o2!!), canShowPet(o1!!))
            })
            // The list is sorted in place and returned, which is why the caller can ignore the
            // result; null or empty input returns a new empty list.
            return list
        } else {
            return ArrayList()
        }
    }

    fun canShowPet(item: FriendItem): Boolean {
        // 房间内展示宠物
        if (item.status.contains("scene")) {
            return false
        }
        if (item.status.contains("audio") || item.status.contains("fm")) {
            return true
        }
        return false
    }

    fun getFriendList(callback: Callback2<ArrayList<FriendItem>>) {
        if(cacheFriendList.isNotEmpty()){
            Log.e("FriendListManager", "getFriendList: by cache in ${cacheFriendList.size}" )
            // Hands over the cache object itself, so a caller that changes this list changes the
            // cache.
            callback.func(cacheFriendList)
            return
        }
        // 向Rn申请在线数据
        UnifiedBridgeRouter
            .registerHandlerByName(TAG, "ACTION_REQUEST_FRIENDS_LIST") {event:UnifiedBridgeEvent->
                sendClearMsg()
                val friendList: FriendsResult = JsonUtils.getGson().fromJson(event.model.params.toString(), FriendsResult::class.java)
                friendList.filterSelf()
                if (friendList.list == null || friendList.list.isEmpty()) {
                    // An empty reply leaves the cache empty, so the next call requests again.
                    callback.func(ArrayList())
                } else {
                    sortByRoom(friendList.list)
                    cacheFriendList.clear()
                    cacheFriendList.addAll(friendList.list)
                    callback.func(friendList.list)
                    Log.e("FriendListManager", "getFriendList: by RN in ${cacheFriendList.size}" )
                }
            }
        UnifiedBridgeRouter.getBridge().sendToRNFlagged("ACTION_REQUEST_FRIENDS_LIST", true)
    }
}
