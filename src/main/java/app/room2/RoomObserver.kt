package app.room2

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionStartSong
import cybemex.project.common.model.action.ServerActionShowEmoticon

/**
 * Hears the room's song events: a song being played when the room is restored, a song starting
 * and a song stopping; and the room's members: the room restored, a user joining, taking or leaving a
 * seat, an emotion shown on a seat (the sing room's seats hear these). Registered with [LantaRenController3.addObserver]; RoomEventAdapter gives
 * each callback an empty body so an observer overrides only what it needs.
 */
interface RoomObserver {

    fun onSongInfoRestore()

    fun onStartSong(serverActionStartSong: ServerActionStartSong)

    fun onStopSong()

    fun onRestore()

    fun onMemberJoin(action: ServerActionJoin)

    fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?)

    fun onMemberDownSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?)

    fun onReceiveEmotion(serverAction: ServerActionShowEmoticon)
}
