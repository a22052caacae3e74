/*
 * What the room socket hands the spy room's screen: the server's enter result and the engine's
 * token (as the voice room's bridge bean does). No file held it; written from its callers.
 */
package cybemex.project.spyroom.model

import bean.BaseBean2
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.garteria.transport.TransportMessage

class SpyRoomBridgeBean(val result: EnterRoomResult, val engineToken: String?) : BaseBean2, TransportMessage
