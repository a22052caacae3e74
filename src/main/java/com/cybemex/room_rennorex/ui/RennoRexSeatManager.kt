/*
 * Keeps six on-screen chairs in step with the room's seat and singing-game state. Construction
 * builds one chair view per seat slot, keyed 0 to 5, and applies the state read from the context.
 * It then registers an inner observer so that later server actions update the chairs. Each handler
 * finds a chair by its position and calls display methods on it, such as binding a user, locking
 * the chair or showing badges. attachObserver removes that registration and releases the chairs,
 * so it belongs at the end of this object's use.
 */
package com.cybemex.room_rennorex.ui

import android.util.SparseArray
import app.binding.RennoRexSeatViewBinding
import app.toolkit.RxToolKit
import com.cybemex.lib_common.old.effect.RoomLevelEffect
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import cybemex.project.common.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import com.cybemex.room_rennorex.action.ServerActionPlayStart
import com.cybemex.room_rennorex.action.ServerActionPrepare
import com.cybemex.room_rennorex.action.ServerActionRennoRex
import com.cybemex.room_rennorex.action.ServerActionSingOver
import com.cybemex.room_rennorex.action.ServerActionSingResult
import com.cybemex.room_rennorex.action.ServerActionSingStop
import com.cybemex.room_rennorex.action.ServerActionStartSing
import com.cybemex.room_rennorex.action.ServerActionUnPrepare
import com.cybemex.room_rennorex.context.RennoRexActionAdapter
import com.cybemex.room_rennorex.context.RennoRexContext
import com.cybemex.room_rennorex.element.RennoRexChairView
import room.model.LabelPair

class RennoRexSeatManager(
    private val seatContainer: RennoRexSeatViewBinding,
    private val rennoRexContext: RennoRexContext
) {

    /**
     * Chairs keyed by seat position 0 to 5. isValidSeat checks the same range, so a handler that
     * passes that check finds a chair.
     */
    private val seats = SparseArray<RennoRexChairView>(6)
    private val actionObserver = ActionObserver()

    /**
     * The order matters: the chairs must exist before syncState reads them, and the observer is
     * added only after that snapshot is applied, so incoming actions build on it.
     */
    init {
        this.createSeats()
        this.syncState()
        this.registerObserver()
    }

    /**
     * Hides every chair. Used when singing stops and as the last step of resetAll.
     */
    private fun resetSeatViews() {
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            chairView.hideChair()
        }
    }

    /**
     * Unregisters the observer and then releases every chair, so no later server action reaches a
     * released chair.
     */
    fun attachObserver() {
        rennoRexContext.removeActionObserver(actionObserver)
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            chairView.release()
        }
    }

    /**
     * Hides the status badge on every chair. Runs after the start-sing delay to clear the badge
     * shown when singing began.
     */
    fun refreshSeats() {
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            chairView.hideStatusBadge()
        }
    }

    /**
     * Hides every ready mark. Used when a round starts, or when the synced state says a game is
     * playing.
     */
    private fun startSeatsRobbing() {
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            chairView.hideReadyMark()
        }
    }

    private fun clearSeatRobbing() {
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            chairView.hideRankBadge()
        }
    }

    private fun createSeats() {
        seats.put(0, RennoRexChairView(seatContainer.voiceMember1, 0, rennoRexContext))
        seats.put(1, RennoRexChairView(seatContainer.voiceMember2, 1, rennoRexContext))
        seats.put(2, RennoRexChairView(seatContainer.voiceMember3, 2, rennoRexContext))
        seats.put(3, RennoRexChairView(seatContainer.voiceMember4, 3, rennoRexContext))
        seats.put(4, RennoRexChairView(seatContainer.voiceMember5, 4, rennoRexContext))
        seats.put(5, RennoRexChairView(seatContainer.voiceMember6, 5, rennoRexContext))
    }

    private fun registerObserver() {
        rennoRexContext.addActionObserver(actionObserver)
    }


    /**
     * Has each chair recompute its ready display. This is the non-playing branch of syncState and
     * also part of the resets.
     */
    private fun idleSeats() {
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            chairView.refreshReadyState()
        }
    }

    /**
     * Rebuilds the chair state from the context. Runs at construction and again on onRestore.
     */
    private fun syncState() {
        //同步自身位置
        val selfPosition = rennoRexContext.getSelfPosition()
        val selfIsUpSeat = rennoRexContext.selfIsUpSeat()
        RoomLevelEffect.postContextData(selfPosition, 0, selfIsUpSeat)
        //1.先同步用户
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val chairView = seats[key]
            val user = rennoRexContext.findUserByPosition(key)
            // Locked chairs are skipped, so a user is not drawn on a seat that the turn lock keeps
            // closed.
            if (user != null && !chairView.locked) {
                chairView.bindUser(user)
            }
        }
        //设置锁定效果
        val currentTurnPosition = rennoRexContext.currentTurnPosition()
        this.updateSeatsForTurn(currentTurnPosition)
        if (rennoRexContext.isPlaying()) {
            startSeatsRobbing()
        } else {
            idleSeats()
        }
    }

    /**
     * Clears the rank badges, refreshes the ready state and hides all chairs when singing is over.
     */
    private fun resetAll() {
        clearSeatRobbing()
        idleSeats()
        resetSeatViews()
    }

    /**
     * Locks every chair above turnPosition and reopens any locked chair at or below it as an empty
     * seat. For example, turnPosition 3 locks chairs 4 and 5 and shows 0 to 3 as empty if they
     * were locked, while turnPosition -1 locks all six.
     */
    private fun updateSeatsForTurn(turnPosition: Int) {
        for (index in 0 until seats.size()) {
            val key = seats.keyAt(index)
            val seat = seats[key]
            if (key > turnPosition) {
                seats[key].lockChair()
            } else {
                if (seats[key].locked)
                    seats[key].showEmptySeat()
            }
        }
    }

    private fun isValidSeat(position: Int): Boolean {
        return position >= 0 && position <= 5
    }

    /**
     * Tied scores get the same badge and the next distinct score gets the next badge number, in
     * the order sortByScores returns. For example, scores 90, 90, 70 give badges 1, 1, 2, because
     * lastScore starts at 0 and the first 90 differs from it. A zero score gets no rank, and that
     * user gets the rob-out badge only if their entry has a chance of 0 or less.
     */
    private fun assignSingScores(result: ServerActionSingResult) {
        try {
            val sortList = rennoRexContext.sortByScores(result.getScores())
            var lastScore = 0
            var badgeIndex = 0
            for ((index, item) in sortList.withIndex()) {
                if (item.singScore != 0) {
                    if (lastScore == sortList[index].singScore) {
                        seats[item.position]!!.showRankBadge(badgeIndex)
                    } else {
                        lastScore = sortList[index].singScore
                        badgeIndex++
                        seats[item.position]!!.showRankBadge(badgeIndex)
                    }
                } else {
                    val score = result.getScores()[item.id]
                    if (score != null && score.chance <= 0) {
                        seats[item.position]!!.showRobOutBadge()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a missing chair behind !!, is printed and stops the remaining
            // badges from being assigned.
            e.printStackTrace()
        }
    }

    private inner class ActionObserver : RennoRexActionAdapter() {

        override fun onReceiveEmotion(serverAction: ServerActionShowEmoticon) {
            if (!isValidSeat(serverAction.position)) {
                return
            }
            // SparseArray returns null for an absent key, hence the null check below.
            val chairView = seats[serverAction.position]
            if (chairView != null) {
                // The animation is placed at the chair's head location, sized to the chair, and
                // lasts 2000 ms.
                RoomLevelEffect.postRoomEmotion(
                    serverAction.position,
                    chairView.getHeadLocation(),
                    chairView.getChairWidth(),
                    chairView.getChairHeight(), serverAction.type, serverAction.url, 2000L)
            }
            // Only the local user's own emotion registers its label pair and posts the dismiss
            // text effect.
            if (rennoRexContext.isSelfPosition(serverAction.position)) {
                val labelPair = LabelPair(serverAction.type, serverAction.url)
                RxToolKit.register(labelPair)
                RoomLevelEffect.postTextEffect("dismiss_emoticon_game")
            }
        }

        override fun onRestore() {
            syncState()
        }

        override fun onMemberJoin(action: ServerActionJoin) {
            action.user?.let {
                if (isValidSeat(it.position)) {
                    seats[it.position]!!.bindUser(it)
                }
            }
        }

        /**
         * Moving seats clears the old chair first, then binds the user to the new chair if the
         * action came with an item.
         */
        override fun onMemberUpSeat(oldPosition: Int, newPosition: Int, item: EnterRoomResult.EnterRoomUserItem?) {
            if (isValidSeat(oldPosition)) {
                seats[oldPosition]!!.resetSeat()
            }
            if (isValidSeat(newPosition) && item != null) {
                seats[newPosition]!!.bindUser(item)
            }
        }

        /**
         * Leaving a seat only clears the old chair; newPosition and item are not used.
         */
        override fun onMemberDownSeat(oldPosition: Int, newPosition: Int, item: EnterRoomResult.EnterRoomUserItem?) {
            if (isValidSeat(oldPosition)) {
                seats[oldPosition]!!.resetSeat()
            }
        }

        override fun onSeatsChanged(action: List<Int>): Boolean {
            return false
        }

        override fun onRennoRex(payLoad: ServerActionRennoRex.PayLoad): Boolean {
            payLoad.user?.let {
                seats[it.position]!!.showStatusBadge()
            }
            return false
        }

        override fun onPrepare(action: ServerActionPrepare): Boolean {
            seats[action.position]!!.showReadyMark()
            return false
        }

        override fun onPlayStart(action: ServerActionPlayStart): Boolean {
            startSeatsRobbing()
            return false
        }

        override fun onSingResult(action: ServerActionSingResult): Boolean {
            assignSingScores(action)
            return false
        }

        override fun onSingOver(action: ServerActionSingOver): Boolean {
            resetAll()
            return false
        }

        /**
         * A lock action carries the new turn boundary; see updateSeatsForTurn.
         */
        override fun onLock(position: Int): Boolean {
            updateSeatsForTurn(position)
            return false
        }

        override fun onUnPrepare(action: ServerActionUnPrepare): Boolean {
            idleSeats()
            return false
        }

        override fun onLeave(action: ServerActionLeave): Boolean {
            if (isValidSeat(action.position)) {
                seats[action.position]!!.resetSeat()
            }
            return false
        }

        override fun onSpeak(action: ServerActionSpeak): Boolean {
            if (isValidSeat(action.position)) {
                seats[action.position]!!.startMicAnim()
            }
            return false
        }

        override fun onUnSpeak(action: ServerActionUnSpeak): Boolean {
            if (isValidSeat(action.position)) {
                seats[action.position]!!.stopMicAnim()
            }
            return false
        }

        /**
         * Shows the singer's badge at once. After anim_duration it shows their chair and clears
         * all status badges.
         */
        override fun onStartSing(action: ServerActionStartSing): Boolean {
            val item = rennoRexContext.findUserById(action.user_id)
            item?.let {
                if (isValidSeat(it.position))
                    seats[it.position]!!.showStatusBadge()
            }
            seatContainer.root.postDelayed({
                // Looks the user up again, so the position used is the one held when the delay
                // ends.
                val userItem = rennoRexContext.findUserById(action.user_id)
                userItem?.let {
                    if (isValidSeat(it.position)) {
                        seats[it.position]!!.showChair()
                    }
                }
                refreshSeats()
            }, action.anim_duration)
            return false
        }

        override fun onSingStop(action: ServerActionSingStop): Boolean {
            resetSeatViews()
            return false
        }

        override fun onKickOut(action: ServerActionKickOut): Boolean {
            if (isValidSeat(action.position))
                seats[action.position]!!.resetSeat()
            return false
        }

    }

}
