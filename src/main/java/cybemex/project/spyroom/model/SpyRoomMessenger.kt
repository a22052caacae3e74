/*
 * One spy room socket message as its handlers read it (type, payload, msg_id), and the player the
 * data source's handler found for it, for the processors after it. No file held it; written from
 * its callers.
 */
package cybemex.project.spyroom.model

import bean.BaseBean2
import com.cybemex.lib_common.old.model.ServerMessageEvent
import org.json.JSONObject

class SpyRoomMessenger : BaseBean2 {
    var type: String? = null
    var payload: JSONObject = JSONObject()
    var msg_id: Long = -1
    /** The player the message is about, once the data source has found or made them. */
    var newPlayer: SpyRoomPlayer? = null

    fun inflateData(event: ServerMessageEvent): SpyRoomMessenger {
        type = event.type
        payload = event.payload ?: JSONObject()
        msg_id = event.msg_id
        return this
    }

    fun bindPostPlayer(player: SpyRoomPlayer?) {
        newPlayer = player
    }
}
