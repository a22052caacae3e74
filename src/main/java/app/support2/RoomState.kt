package app.support2

import app.config2.RoomGameChecker
import app.room2.ChatManager
import app.room2.LantaRenController2
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander

/**
 * Where the user is right now: a game room, a voice (LantaRen / FM) room, a chat room held by a
 * ChatService, or a mini game. Room kinds are read from the room socket's type (RoomGameChecker)
 * and from the ChatService that ChatManager holds; the mini game flag is kept here and set by
 * MiniGameActivity. Java reaches it as RoomState.INSTANCE or RoomState.instance.
 */
object RoomState {

    @JvmField
    val instance: RoomState = this

    @Volatile
    private var miniGameRunning = false

    /**
     * MiniGameActivity calls this once its game has started.
     */
    fun init() {
        miniGameRunning = true
    }

    /**
     * MiniGameActivity calls this when it leaves the game.
     */
    fun clear() {
        miniGameRunning = false
    }

    /** Whether seats show their owners' effects: nothing in the app turns them off. */
    fun isEffectEnabled(): Boolean = true

    fun isInMiniGame(): Boolean {
        return miniGameRunning
    }

    /**
     * A chat room: a ChatService is held while the user is in it.
     */
    fun isInChatRoom(): Boolean {
        return ChatManager.getChatService() != null
    }

    /**
     * FM room (socket type "fm").
     */
    fun isRaltaFen(): Boolean {
        return RoomGameChecker.isFmGame()
    }

    /**
     * Voice room (socket type "audio").
     */
    fun isLantaRen(): Boolean {
        return RoomGameChecker.isAudioGame()
    }

    /**
     * In a voice room of either kind (voice or FM).
     */
    fun isInLantaRen(): Boolean {
        return isLantaRen() || isRaltaFen()
    }

    /**
     * In a game room: the room socket carries a type that is not a voice room's.
     */
    fun isInGame(): Boolean {
        return RoomGameChecker.hasGameType() && !isInLantaRen()
    }

    fun isInRoom(): Boolean {
        return isInGame() || isInLantaRen() || isInChatRoom() || isInMiniGame()
    }

    /**
     * A mini game may start unless another room is open; a running mini game is replaced.
     */
    fun canStartMiniGame(): Boolean {
        return !isInGame() && !isInLantaRen() && !isInChatRoom()
    }

    /**
     * A room kept behind the float window can be brought back with a RestoreEvent.
     */
    fun isRestorable(): Boolean {
        return FloatWindowCommander.IsFloatWindowOpen() && isInRoom()
    }

    private fun roomController(): LantaRenController2? {
        return ChatManager.getChatService() as? LantaRenController2
    }

    /**
     * The local user hosts the voice room.
     */
    fun isHost(): Boolean {
        return roomController()?.isHost() == true
    }

    /**
     * The local user sits on a seat (mic) of the voice room.
     */
    fun isOnMic(): Boolean {
        return roomController()?.isOnSeat() == true
    }

    /**
     * The seat holder; the online-users lists treat it as isOnMic.
     */
    fun isActor(): Boolean {
        return isOnMic()
    }

    /**
     * The one who controls the room; the online-users lists treat it as isHost.
     */
    fun isControl(): Boolean {
        return isHost()
    }

    /**
     * The id is the logged-in user's. An empty id is never the user's.
     */
    fun isSelf(userId: String?): Boolean {
        return !userId.isNullOrEmpty() && RoomGameChecker.isCurrentUser(userId)
    }

    fun isSelfId(userId: String?): Boolean {
        return isSelf(userId)
    }

    // Written from its caller (LikeViewForHig): the room's taps are tracked (LikeViewNew tracks its
    // like always).
    fun isTrackingEnabled(): Boolean = true
}
