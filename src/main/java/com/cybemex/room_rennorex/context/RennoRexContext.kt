package com.cybemex.room_rennorex.context

import app.room2.ChatService
import v8.MessageCollection
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.room_rennorex.bean.SingScoreBean

/**
 * The rob-sing (solo sing) room the user is in, as its screen reads it.
 */
interface RennoRexContext : ChatService {

    fun getRoomTitle(): String?

    /** The room's screens hear the room's server messages through these observers. */
    fun addActionObserver(observer: RennoRexEventListener)

    fun removeActionObserver(observer: RennoRexEventListener)

    // ---- the seats (positions 0 to 5)

    fun getSelfPosition(): Int

    fun selfIsUpSeat(): Boolean

    fun isSelfPosition(position: Int): Boolean

    fun findUserByPosition(position: Int): EnterRoomResult.EnterRoomUserItem?

    fun getUser(position: Int): EnterRoomResult.EnterRoomUserItem?

    /** Seats after this position are locked. */
    fun currentTurnPosition(): Int

    fun isPlaying(): Boolean

    /** The seated users with the round's scores, highest first. */
    fun sortByScores(scores: Map<String, SingScoreBean>): List<EnterRoomResult.EnterRoomUserItem>

    fun takeSeat(position: Int)

    fun kickUser(position: Int)

    fun robUser(position: Int)

    fun unPrepare()

    /**
     * The room's chat messages, which the chat panel shows and follows.
     */
    fun getChatSource(): MessageCollection
}
