/*
 * The spy room's voice connection. Its callers only keep the room's audio settings: the room id
 * and the media server of the enter result. No file held it; written from its callers.
 */
package cybemex.project.spyroom.manager

import bean.BaseBean2

object SpyRoomAudioSocketManager {
    class AudioConfigBean(val roomId: String?, val mediaServer: Any?) : BaseBean2
}
