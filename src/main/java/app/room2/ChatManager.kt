package app.room2

/**
 * Process-wide holder of the current room's ChatService. The service is null while the user is in
 * no room, and callers then fall back to their own stored values.
 */
class ChatManager {

    var chatService: ChatService? = null

    companion object {

        val instance = ChatManager()

        fun getChatService(): ChatService? {
            return instance.chatService
        }

        /**
         * The held service as the voice room's controller; null outside a voice room.
         */
        fun getRoomController(): LantaRenController2? {
            return instance.chatService as? LantaRenController2
        }

        /**
         * True while the user is in a chat room, i.e. a room service is held.
         */
        fun isChatRestricted(): Boolean {
            return instance.chatService != null
        }
    }
}
