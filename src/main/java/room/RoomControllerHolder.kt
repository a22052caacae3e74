package room

import app.room2.ChatManager
import app.room2.LantaRenController2

/**
 * The controller of the room the user is in, as ChatManager holds it (null outside a room).
 */
object RoomControllerHolder {

    @JvmStatic
    fun getController(): LantaRenController2? = ChatManager.getRoomController()
}
