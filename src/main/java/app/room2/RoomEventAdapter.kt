package app.room2

import com.cybemex.lib_common.old.model.action.ServerActionStartSong

/**
 * A [RoomObserver] with an empty body for each callback: an observer overrides only the song
 * events it needs.
 */
open class RoomEventAdapter : RoomObserver {

    override fun onSongInfoRestore() {}

    override fun onStartSong(serverActionStartSong: ServerActionStartSong) {}

    override fun onStopSong() {}
}
