package app.chat.listener

/**
 * Chat store shared by the rooms. Keeps, per room, how long that room's chat messages are cached
 * (the duration the room's topic settings give).
 */
object ChatRepository {

    private val cacheMsgDurations = HashMap<String?, Long>()

    fun setCacheMsgDuration(roomId: String?, duration: Long) {
        cacheMsgDurations[roomId] = duration
    }
}
