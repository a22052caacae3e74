/*
 * Serves as a concrete base for room event handling: it extends RoomEventAdapter and gives
 * RennoRexEventListener a body for each callback, and each body returns false without reading its
 * argument. A subclass overrides just the callbacks it needs, and the rest keep the false result.
 * Because the class is open but not abstract, any callback added to RennoRexEventListener needs a
 * matching override here, or this class stops compiling.
 */
package com.cybemex.room_rennorex.context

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
import app.room2.RoomEventAdapter

/**
 * Default implementation of [RennoRexEventListener] that leaves every event unhandled.
 */
open class RennoRexActionAdapter : RoomEventAdapter(), RennoRexEventListener {

    /**
     * An override must return true itself to mark an event handled, because calling super on any
     * of these methods always yields false.
     */
    override fun onStartSing(action: ServerActionStartSing): Boolean {
        return false
    }

    override fun onPlayStart(action: ServerActionPlayStart): Boolean {
        return false
    }

    override fun onPrepareCountDown(action: ServerActionPrepareCountDown): Boolean {
        return false
    }

    override fun onSingStop(action: ServerActionSingStop): Boolean {
        return false
    }

    /**
     * onUnSpeak, onSpeak, onUpdateMaster, onLeave and onKickOut take action classes from the
     * lib_common model package, while the other typed actions come from room_rennorex.action.
     */
    override fun onUnSpeak(action: ServerActionUnSpeak): Boolean {
        return false
    }

    override fun onSpeak(action: ServerActionSpeak): Boolean {
        return false
    }

    /**
     * Receives a bare Int instead of an action object, so an override gets no other data about the
     * lock.
     */
    override fun onLock(action: Int): Boolean {
        return false
    }

    override fun onMic(action: ServerActionMic): Boolean {
        return false
    }

    /**
     * The changed seats arrive as a List<Int>, and the type allows an empty list, so an override
     * should not assume at least one entry.
     */
    override fun onSeatsChanged(action: List<Int>): Boolean {
        return false
    }

    override fun onNextSong(action: ServerActionNextSong): Boolean {
        return false
    }

    override fun onUnPrepare(action: ServerActionUnPrepare): Boolean {
        return false
    }

    override fun onUpdateMaster(action: ServerActionUpdateMaster): Boolean {
        return false
    }

    override fun onBoomShow(action: ServerActionBoomShow): Boolean {
        return false
    }

    override fun onBoom(action: ServerActionBoom): Boolean {
        return false
    }

    /**
     * Takes the entering user's EnterRoomUserItem directly rather than an action wrapping it.
     */
    override fun onUserEnter(user: EnterRoomResult.EnterRoomUserItem): Boolean {
        return false
    }

    override fun onSingOver(action: ServerActionSingOver): Boolean {
        return false
    }

    override fun onUnPrepareCountDown(action: ServerActionUnPrepareCountDown): Boolean {
        return false
    }

    override fun onLeave(action: ServerActionLeave): Boolean {
        return false
    }

    override fun onKickOut(action: ServerActionKickOut): Boolean {
        return false
    }

    override fun onSingResult(action: ServerActionSingResult): Boolean {
        return false
    }

    override fun onNoneRob(action: ServerActionNoneRob): Boolean {
        return false
    }

    /**
     * ServerActionPrepare extends ServerActionContainsPosition, so an override here can read
     * whatever that base class provides.
     */
    override fun onPrepare(action: ServerActionPrepare): Boolean {
        return false
    }

    /**
     * Unlike the other handlers, this one gets the nested PayLoad rather than ServerActionRennoRex,
     * so the outer class's position fields are not available here.
     */
    override fun onRennoRex(action: ServerActionRennoRex.PayLoad): Boolean {
        return false
    }
}
