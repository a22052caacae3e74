/*
 * Declares the callbacks a room observer implements to receive room and song-round events: seat
 * changes, host changes, kick-outs, entries and leaves, speaking, mic and lock changes, and the
 * prepare, countdown, singing and result phases. Every callback returns a Boolean. Most take a
 * typed server action object, while the seat, lock, user-entry and RennoRex callbacks take a list,
 * an Int, a user item or only an action's payload.
 */
package com.cybemex.room_rennorex.context

import app.room2.RoomObserver
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUpdateMaster
import com.cybemex.room_rennorex.action.ServerActionBoom
import com.cybemex.room_rennorex.action.ServerActionBoomShow
import com.cybemex.room_rennorex.action.ServerActionMic
import com.cybemex.room_rennorex.action.ServerActionNextSong
import com.cybemex.room_rennorex.action.ServerActionNoneRob
import com.cybemex.room_rennorex.action.ServerActionPlayStart
import com.cybemex.room_rennorex.action.ServerActionPrepare
import com.cybemex.room_rennorex.action.ServerActionPrepareCountDown
import com.cybemex.room_rennorex.action.ServerActionRennoRex
import com.cybemex.room_rennorex.action.ServerActionSingOver
import com.cybemex.room_rennorex.action.ServerActionSingResult
import com.cybemex.room_rennorex.action.ServerActionSingStop
import com.cybemex.room_rennorex.action.ServerActionStartSing
import com.cybemex.room_rennorex.action.ServerActionUnPrepare
import com.cybemex.room_rennorex.action.ServerActionUnPrepareCountDown

/**
 * Extends RoomObserver, so an implementation can be registered wherever a general room observer is
 * expected and also receive these game-specific events.
 */
interface RennoRexEventListener: RoomObserver {

    /**
     * Receives a plain list of Ints rather than a server action object.
     */
    fun onSeatsChanged(action: List<Int>): Boolean
    fun onUpdateMaster(action: ServerActionUpdateMaster): Boolean
    fun onKickOut(action: ServerActionKickOut): Boolean

    /**
     * Receives the entering user's item from an EnterRoomResult rather than a leave-style action
     * object.
     */
    fun onUserEnter(user: EnterRoomResult.EnterRoomUserItem): Boolean
    fun onLeave(action: ServerActionLeave): Boolean

    fun onSpeak(action: ServerActionSpeak): Boolean
    fun onUnSpeak(action: ServerActionUnSpeak): Boolean

    fun onMic(action: ServerActionMic): Boolean
    /**
     * Receives the lock state as a bare Int with no wrapping action.
     */
    fun onLock(lock: Int): Boolean
    fun onBoom(action: ServerActionBoom): Boolean
    fun onBoomShow(action: ServerActionBoomShow): Boolean
    fun onNextSong(action: ServerActionNextSong): Boolean
    fun onPrepare(action: ServerActionPrepare): Boolean
    fun onUnPrepare(action: ServerActionUnPrepare): Boolean
    fun onPrepareCountDown(action: ServerActionPrepareCountDown): Boolean
    fun onUnPrepareCountDown(action: ServerActionUnPrepareCountDown): Boolean
    /**
     * Receives only the PayLoad of ServerActionRennoRex, not the whole action.
     */
    fun onRennoRex(action: ServerActionRennoRex.PayLoad): Boolean
    /**
     * The callbacks from here on follow the singing round itself: start of singing, playback
     * start, singing over, result, stop and the case with no grab.
     */
    fun onStartSing(action: ServerActionStartSing): Boolean
    fun onPlayStart(action: ServerActionPlayStart): Boolean
    fun onSingOver(action: ServerActionSingOver): Boolean
    fun onSingResult(action: ServerActionSingResult): Boolean
    fun onSingStop(action: ServerActionSingStop): Boolean
    fun onNoneRob(action: ServerActionNoneRob): Boolean
}
