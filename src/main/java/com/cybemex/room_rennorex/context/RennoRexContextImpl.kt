package com.cybemex.room_rennorex.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.room2.RoomContextRegistry
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_datasource.GlobalUserState

/**
 * The rob-sing room entered on the room socket (registry): its room and users as the enter result
 * gives them.
 */
class RennoRexContextImpl(val registry: RoomContextRegistry, val enterRoomResult: EnterRoomResult) : RennoRexContext {

    private val psw = MutableLiveData(enterRoomResult.room?.password ?: "")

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
