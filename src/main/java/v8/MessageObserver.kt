package v8

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

/**
 * Told of the changes to a MessageCollection.
 */
interface MessageObserver {
    fun onAdd(msg: ServerActionRoomChat)
    fun onRemove(msg: ServerActionRoomChat)
    fun onClear()
    fun onRefresh()
}
