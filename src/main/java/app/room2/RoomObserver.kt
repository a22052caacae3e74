package app.room2

import com.cybemex.lib_common.old.model.action.ServerActionStartSong

/**
 * Hears the room's song events: a song being played when the room is restored, a song starting
 * and a song stopping. Registered with [LantaRenController3.addObserver]; RoomEventAdapter gives
 * each callback an empty body so an observer overrides only what it needs.
 */
interface RoomObserver {

    fun onSongInfoRestore()

    fun onStartSong(serverActionStartSong: ServerActionStartSong)

    fun onStopSong()
}
