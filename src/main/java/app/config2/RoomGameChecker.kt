/*
 * Answers questions about the current room by reading the socket type of the room connection and
 * comparing it with fixed strings such as "fm", "hig_ludo" or "werewolf". It also checks lobby and
 * chat-restriction state and compares a user id with the logged-in user. Every call reads the
 * state afresh, so each result follows whatever connection is current.
 */
package app.config2

import android.text.TextUtils
import app.room2.ChatManager
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import com.cybemex.lib_datasource.GlobalUserState

/**
 * 房间(游戏)检测器
 */
object RoomGameChecker {

    /**
     * 是否为受限场景(如在大厅或没有游戏类型)
     */
    fun isRestricted(): Boolean {
        // Kotlin's `or` on Booleans does not short-circuit, so both checks always run.
        val isLobby = ChatManager.isChatRestricted() or isInLobby()
        // A room whose socket type is "" or missing counts as restricted, even outside the lobby.
        return isLobby or !hasGameType()
    }

    /**
     * 是否为Fm模式
     */
    fun isFmGame(): Boolean {
        // With no engine or connection the type is null, and TextUtils.equals then returns false.
        val type = MainApplication.get().roomSocketEngine?.connection?.socketType
        return TextUtils.equals(type, "fm")
    }

    /**
     * 是否为hig_ludo模式
     */
    fun isHigLudoGame(): Boolean {
        val type = MainApplication.get().roomSocketEngine?.connection?.socketType
        return TextUtils.equals(type, "hig_ludo")
    }

    fun isFlyChessGame(): Boolean {
        val type = MainApplication.get().roomSocketEngine?.connection?.socketType
        return TextUtils.equals(type, "fly_chess_ludo")
    }

    /**
     * 是否为在大厅
     */
    fun isInLobby(): Boolean {
        return LantaRenConfig.isLobby()
    }

    /**
     * 是否有游戏类型
     */
    fun hasGameType(): Boolean {
        val type = MainApplication.get().roomSocketEngine?.connection?.socketType
        // Null, empty or whitespace-only types all count as no game type.
        return !type.isNullOrBlank()
    }

    /**
     * 是否为语音模式
     */
    fun isAudioGame(): Boolean {
        val type = MainApplication.get().roomSocketEngine?.connection?.socketType
        return TextUtils.equals(type, "audio")
    }


    /**
     * 是否为狼人模式
     */
    fun isWerewolfGame(): Boolean {
        val type = MainApplication.get().roomSocketEngine?.connection?.socketType
        return TextUtils.equals(type, "werewolf")
    }

    /**
     * 是否为当前用户
     */
    fun isCurrentUser(userId: String?): Boolean {
        // TextUtils.equals is true when both values are null, so a null id matches when no user id
        // is set.
        return TextUtils.equals(userId, GlobalUserState.INSTANCE.getUserId())
    }

}
