package com.cybemex.room_rennorex.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.room2.RoomContextRegistry
import app.toolkit.RxToolKit
import app.util4.JsonUtils
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.room_rennorex.action.ServerActionPrepare
import com.cybemex.room_rennorex.action.ServerActionRennoRex
import com.cybemex.lib_datasource.GlobalUserState

/**
 * The rob-sing room entered on the room socket (registry): its room and users as the enter result
 * gives them. The room socket's messages (posted by SocketEngine, as the voice room's handler
 * hears them) go to the action observers.
 */
class RennoRexContextImpl(val registry: RoomContextRegistry, val enterRoomResult: EnterRoomResult) : RennoRexContext {

    private val psw = MutableLiveData(enterRoomResult.room?.password ?: "")
    private val actionObservers = ArrayList<RennoRexEventListener>()

    init {
        RxToolKit.createFromObject(this, ServerMessageEvent::class.java).action { event ->
            val payload = event.payload?.toString() ?: "{}"
            when (event.type) {
                ServerActionRennoRex.ROB_SING -> {
                    val action = JsonUtils.getGson().fromJson(payload, ServerActionRennoRex.PayLoad::class.java)
                    actionObservers.toList().forEach { it.onRennoRex(action) }
                }
                ServerActionPrepare.PREPARE -> {
                    val action = JsonUtils.getGson().fromJson(payload, ServerActionPrepare::class.java)
                    actionObservers.toList().forEach { it.onPrepare(action) }
                }
            }
        }.register()
    }

    override fun addActionObserver(observer: RennoRexEventListener) {
        actionObservers.add(observer)
    }

    override fun removeActionObserver(observer: RennoRexEventListener) {
        actionObservers.remove(observer)
    }

    override fun getRoomId(): String? = enterRoomResult.room?.room_id

    override fun getRoomType(): String? = enterRoomResult.room?.type

    override fun getRoomTitle(): String? = enterRoomResult.room?.title

    override fun getPswData(): LiveData<String> = psw

    override fun onFriendAdded(friendId: String) {
    }

    override fun findUserById(id: String?): EnterRoomResult.EnterRoomUserItem? =
        enterRoomResult.room?.users?.values?.firstOrNull { it.id == id }

    override fun selfIsRoomMaster(): Boolean =
        findUserById(GlobalUserState.getGlobalState().userId)?.let { it.position == 0 } ?: false

    override fun isRoomOwner(): Boolean = selfIsRoomMaster()

    override fun isDeedOwner(): Boolean = false
}
