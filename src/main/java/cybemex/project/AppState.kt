package cybemex.project

import android.text.TextUtils
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import com.cybemex.lib_datasource.GlobalUserState

/**
 * What the app is doing now, as the screens ask it: the room the user is in and its kind (the
 * game type: "audio" voice room, "fm", "hig_ludo", "hig_rocket", "hig_match_rocket",
 * "anonymous"), whether a game is running, whether the room is shrunk to its small window, and
 * whether an id is the user's own. Read from the user's global state and the voice room's config.
 */
object AppState {

    @JvmField
    val instance: AppState = this

    private fun state() = GlobalUserState.getGlobalState()

    private fun inRoomOf(type: String) = isInRoom() && TextUtils.equals(state().curGameType, type)

    /** The user has entered a room (its id is kept until the room is left). */
    @JvmStatic
    fun isInRoom(): Boolean = !TextUtils.isEmpty(state().curRoomId)

    @JvmStatic
    fun hasActiveRoom(): Boolean = isInRoom()

    /** The room is running (the dialog that turns to another room may then go on at once). */
    @JvmStatic
    fun isActive(): Boolean = isInRoom()

    /** A game is running in the user's room. */
    @JvmStatic
    fun isGaming(): Boolean = state().isGaming

    @JvmStatic
    fun isInGame(): Boolean = isGaming()

    /** A running game keeps its small window when it is dropped on the close zone. */
    @JvmStatic
    fun isLocked(): Boolean = isGaming()

    @JvmStatic
    fun isAudio(): Boolean = inRoomOf("audio")

    @JvmStatic
    fun isFm(): Boolean = inRoomOf("fm")

    @JvmStatic
    fun isInRaltaFen(): Boolean = isFm()

    @JvmStatic
    fun isLudo(): Boolean = inRoomOf("hig_ludo")

    @JvmStatic
    fun isRocket(): Boolean = inRoomOf("hig_rocket")

    @JvmStatic
    fun isMatchRocket(): Boolean = inRoomOf("hig_match_rocket")

    /** The anonymous room shows no seat numbers. */
    @JvmStatic
    fun isSeatNumberHidden(): Boolean = inRoomOf("anonymous")

    /** The voice room is shown as its small window. */
    @JvmStatic
    fun isRoomMinimized(): Boolean = LantaRenConfig.isIsSmallWindowStyle()

    /** A voice room's small window closes when it is dropped on the close zone. */
    @JvmStatic
    fun canCloseSmallWindow(): Boolean = isAudio() && isRoomMinimized()

    /** The owner's room, where the owner takes users up to the seats. */
    @JvmStatic
    fun isUpSeatEnabled(): Boolean = LantaRenConfig.isIsOwnerRoom()

    /** The room lets users change seats. */
    @JvmStatic
    fun isUpSeatAllowed(): Boolean = LantaRenConfig.isIsSupportChangeSeat()

    /** Friends can be invited from the share screens (the friend-list invite dialog). */
    @JvmStatic
    fun isFriendInviteEnabled(): Boolean = true

    @JvmStatic
    fun isEnabled(): Boolean = isFriendInviteEnabled()

    @JvmStatic
    fun isSelf(userId: String?): Boolean = state().isSelf(userId)

    @JvmStatic
    fun isLocalUser(userId: String?): Boolean = isSelf(userId)
}
