/*
 * A user in the spy room (seated player or observer) with the game's state of them: ready, their
 * turn to describe and its time, speaking, out, disconnected, and their role once revealed. No file
 * held it; written from its callers.
 */
package cybemex.project.spyroom.model

import android.text.TextUtils
import bean.BaseBean2
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.PersonalData
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import cybemex.project.spyroom.data.SpyRoomConstants

class SpyRoomPlayer : BaseBean2 {
    var userId: String = ""
    var userName: String = ""
    var avatar: String? = null
    var sex: Int = 0
    var position: Int = -1
    var isMaster: Boolean = false
    var isObserver: Boolean = false
    var isBanMic: Boolean = false
    var isDisconnected: Boolean = false
    var prepare: Boolean = false
    var speaking: Boolean = false
    /** Their turn to describe, and its seconds. */
    var speech: Boolean = false
    var speechTime: Int = 0
    var out: Boolean = false
    /** The role given to them, and the one revealed when they are out. */
    var role: String = ""
    var role2: String = ""
    var upSeatDecor: String? = null
    var decorSuit: Boolean = false
    /** The server's user item the player was made from (what the room's messages keep of a user). */
    var userItem: EnterRoomResult.EnterRoomUserItem? = null

    val isSpy: Boolean
        get() = TextUtils.equals(SpyRoomConstants.SPY_TAG, role2)

    val isPeople: Boolean
        get() = TextUtils.equals("people", role2)

    fun inflateData(item: EnterRoomResult.EnterRoomUserItem): SpyRoomPlayer {
        userItem = item
        userId = item.id ?: ""
        userName = item.name ?: ""
        avatar = item.avatar
        sex = item.sex
        position = item.position
        isMaster = item.is_master
        isObserver = item.is_observer
        isBanMic = item.isBanMic
        isDisconnected = item.is_disconnected
        prepare = item.prepared
        speaking = item.speaking
        out = item.isOut
        if (!TextUtils.isEmpty(item.clientUpSeatDecor)) {
            upSeatDecor = item.clientUpSeatDecor
        }
        return this
    }

    fun inflateData(join: ServerActionJoin): SpyRoomPlayer {
        join.user?.let { inflateData(it) }
        position = join.position
        return this
    }

    fun toPersonalData(): PersonalData {
        val data = PersonalData()
        data.userId = userId
        data.userName = userName
        data.selfPosition = position
        data.isMaster = isMaster
        data.isObserver = isObserver
        data.isBanMic = isBanMic
        data.isPrepared = prepare
        data.isSpeech = speech
        data.speechTime = speechTime
        data.isSpeaking = speaking
        data.isOut = out
        data.isOffline = isDisconnected
        data.selfRole = role
        data.role = role2
        return data
    }

    override fun toString(): String {
        return "SpyRoomPlayer(userId=$userId, name=$userName, position=$position, master=$isMaster, observer=$isObserver, out=$out)"
    }
}
