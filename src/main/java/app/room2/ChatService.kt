package app.room2

import androidx.lifecycle.LiveData
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.voice.VoiceTopicManager

/**
 * The live state of the room the user is in. While one exists, room config reads its room id,
 * type and password from here rather than from the values stored on entering.
 */
interface ChatService {

    fun getRoomId(): String?

    fun getRoomType(): String?

    /**
     * The room password; an empty or null value means the room is open.
     */
    fun getPswData(): LiveData<String>

    /**
     * Told when a friend request to the given user went through, so the room can update its view.
     */
    fun onFriendAdded(friendId: String)

    /**
     * The room's member with that user id, or null when no such member is in the room.
     */
    fun findUserById(id: String?): EnterRoomResult.EnterRoomUserItem?

    /**
     * The user holds the room's master seat.
     */
    fun selfIsRoomMaster(): Boolean

    /**
     * The user owns the room.
     */
    fun isRoomOwner(): Boolean

    /**
     * The user owns the room by its deed (a purchased room).
     */
    fun isDeedOwner(): Boolean

    /**
     * The room parameters the server configured (room types and the like), as the topic manager
     * holds them.
     */
    fun getRoomParams(): Params? = VoiceTopicManager.getInstance().topic
}
