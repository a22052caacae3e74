package v8

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

/**
 * A room's chat messages as a list that observers watch (RoomMessageList is one).
 */
interface MessageCollection : List<ServerActionRoomChat> {
    fun addMsg(msg: ServerActionRoomChat, notify: Boolean)
    fun forceRefresh()
    fun addObserver(observer: MessageObserver)
    fun removeObserver(observer: MessageObserver)
    fun getIndex(position: Int): ServerActionRoomChat?
}
