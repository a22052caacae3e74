package app.room2

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionStartSong
import cybemex.project.common.model.action.ServerActionShowEmoticon

/**
 * A [RoomObserver] with an empty body for each callback: an observer overrides only the events it
 * needs.
 */
open class RoomEventAdapter : RoomObserver {

    override fun onSongInfoRestore() {}

    override fun onStartSong(serverActionStartSong: ServerActionStartSong) {}

    override fun onStopSong() {}

    override fun onRestore() {}

    override fun onMemberJoin(action: ServerActionJoin) {}

    override fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {}

    override fun onMemberDownSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {}

    override fun onReceiveEmotion(serverAction: ServerActionShowEmoticon) {}
}
