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

    private var userId: String? = null

    /**
     * The logged-in user whose chats the store holds (MainActivity sets it on start). Another
     * user than before drops the per-room settings kept for the previous one.
     */
    fun initUser(userId: String?) {
        if (this.userId != userId) {
            cacheMsgDurations.clear()
        }
        this.userId = userId
    }

    /**
     * The chat page state the chat screens last set; a closing conversation screen writes it back.
     */
    var currentState: Int = 0

    /**
     * Drops what the store keeps for the chats (the per-room settings); a closing conversation
     * screen calls it.
     */
    fun clearCache() {
        cacheMsgDurations.clear()
    }
}
