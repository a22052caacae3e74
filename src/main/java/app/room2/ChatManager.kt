package app.room2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.country_code.CountryCode

/**
 * Process-wide holder of the current room's ChatService. The service is null while the user is in
 * no room, and callers then fall back to their own stored values. In a voice room the service is
 * the room's context (a LantaRenController2), which Java callers reach through INSTANCE or instance.
 */
class ChatManager {

    var chatService: ChatService? = null

    /**
     * The held service as the voice room's controller; null outside a voice room.
     */
    fun getRoomController(): LantaRenController2? {
        return chatService as? LantaRenController2
    }

    fun getLantaRenController(): LantaRenController3? {
        return getRoomController()
    }

    fun getRoomContext(): LantaRenController2? {
        return getRoomController()
    }

    fun getService(): ChatService? = chatService

    /**
     * The room's data is in place: the held voice room context starts on the application.
     */
    fun init() {
        getRoomController()?.init(MainApplication.get())
    }

    /**
     * The held room's state as the room's views read it.
     */
    fun getChatState(): ChatState = ChatState(getLantaRenController())

    class ChatState(private val controller: LantaRenController3?) {
        fun getCountryCode(): LiveData<CountryCode.CodeInfo?> = controller?.getCountryCodeLive() ?: MutableLiveData()
    }

    /**
     * The user silenced the room: its players stop.
     */
    fun stopAllMediaPlayers() {
        getRoomController()?.getRoomModel()?.pausePlayer()
    }

    fun stopMusic() {
        getRoomController()?.getRoomModel()?.pauseMusic()
    }

    companion object {

        private const val TAG = "ChatManager"

        fun getInstance(): ChatManager = instance

        fun printLog(message: String?) {
            Log.d(TAG, message ?: "")
        }

        @JvmField
        val instance = ChatManager()

        @JvmField
        val INSTANCE = instance

        fun getChatService(): ChatService? {
            return instance.chatService
        }

        fun getRoomController(): LantaRenController2? {
            return instance.getRoomController()
        }

        fun getLantaRenController(): LantaRenController3? {
            return instance.getLantaRenController()
        }

        /**
         * True while the user is in a chat room, i.e. a room service is held.
         */
        fun isChatRestricted(): Boolean {
            return instance.chatService != null
        }
    }
}
