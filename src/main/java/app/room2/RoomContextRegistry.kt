package app.room2

/**
 * Holds the contexts of the rooms entered on one room socket, by game type. A room's service
 * registers its context here before the room's screen reads it.
 */
interface RoomContextRegistry {

    fun register(key: String, roomContext: ChatService)

    fun getRoomContext(key: String): ChatService?
}
