/*
 * The room a game is played in, as its views ask it: the local user and the room's users.
 */
package room

import com.cybemex.lib_common.old.model.EnterRoomResult

interface RoomInfo {
    fun getSelfUserId(): String?

    /** The room's user with this id, or null. */
    fun findUserItem(userId: String): EnterRoomResult.EnterRoomUserItem?
}
