/*
 * Tracks one room's PK session over the socket connection. Each server event type has a listener
 * that sets pkState, parses the payload into ServerActionRoomPK, stores its opponent as
 * roomPkBean, and then notifies observers. The outgoing methods only send the event type, so the
 * state changes only when the server's event arrives or when setPkStateCode is called. Starting a
 * PK shares the opponent's room, and ending, cancelling or failing one unshares it.
 */
package cybemex.project.voice.pk

import cybemex.project.common.engine.SocketEngine
import com.cybemex.lib_common.old.model.ServerMessageEvent
import cybemex.project.common.tool.GsonUtils
import cybemex.project.voice.pk.bean.RoomPkBean
import cybemex.project.voice.pk.bean.ServerActionRoomPK
import cybemex.project.voice.pk.roompk.PKState

class PKContextImpl(private val pkService: PKService) : SocketEngine(pkService.getSocketContext()), PKContext {

    override var roomPkBean: RoomPkBean? = null

    override var pkState: PKState = PKState.Idle
        private set

    private val observers = ArrayList<PKObserver>()

    init {
        // Seeded from the service so roomPkBean is filled before any server event has arrived.
        roomPkBean = pkService.roomPkBean
        listen(PKContext.typeCall()) { event ->
            pkState = PKState.Matching
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            observers.forEach { it.onCall(pk) }
        }
        listen(PKContext.typeCallFailed()) { event ->
            pkState = PKState.Failed
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            observers.forEach { it.onCallFailed(pk) }
        }
        listen(PKContext.typeEndPk()) { event ->
            pkState = PKState.Idle
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            // The room is unshared before observers run, so they see it already released.
            unShareRoom()
            observers.forEach { it.onEndPk(pk) }
        }

        // Handled the same way as the end event.
        listen(PKContext.typePkOver()) { event ->
            pkState = PKState.Idle
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            unShareRoom()
            observers.forEach { it.onEndPk(pk) }
        }

        listen(PKContext.typeCancelPk()) { event ->
            pkState = PKState.Idle
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            unShareRoom()
            observers.forEach { it.onCancelPk(pk) }
        }
        listen(PKContext.typeStartPk()) { event ->
            pkState = PKState.InPk
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            // A null room_id skips sharing, but the state still becomes InPk and observers still
            // get onStartPk.
            val roomId = pk.opponent.room_id
            if (roomId != null) {
                shareRoom(roomId, pk.opponent.room_master.uid)
            }
            observers.forEach { it.onStartPk(pk) }
        }
        listen(PKContext.typeFailPk()) { event ->
            pkState = PKState.Idle
            val pk = GsonUtils.fromJson(event.payload.toString(), ServerActionRoomPK::class.java)
            roomPkBean = pk.opponent
            unShareRoom()
            observers.forEach { it.onFailPk(pk) }
        }
    }

    override fun call() {
        // While the service reports silence, the call is dropped without sending anything or
        // notifying observers.
        if (pkService.isSilence()) {
            return
        }
        send(PKContext.typeCall())
    }

    override fun endPk() {
        // Only sends; pkState and roomPkBean change when the matching server event comes back
        // through the listeners above.
        send(PKContext.typeEndPk())
    }

    override fun failPk() {
        send(PKContext.typeFailPk())
    }

    override fun cancelPk() {
        send(PKContext.typeCancelPk())
    }

    override fun startPk() {
        if (pkService.isSilence()) {
            return
        }
        // Uses the same silence check as call, so a silenced room never asks to start.
        send(PKContext.typeStartPk())
    }


    override fun shareRoom(roomId: String, uid: String) {
        pkService.shareRoom(roomId, uid)
    }

    override fun unShareRoom() {
        pkService.unShareRoom()
    }

    override fun canConnectMic(): Boolean {
        return pkService.canConnectMic()
    }

    // Maps the numeric state code to a PKState; unknown codes leave the state unchanged.
    override fun setPkStateCode(code: Int) {
        when (code) {
            0 -> this.pkState = PKState.Idle
            1 -> this.pkState = PKState.Matching
            2 -> this.pkState = PKState.Failed
            3 -> this.pkState = PKState.InPk
        }
    }

    override fun addObserver(observer: PKObserver) {
        // The contains check means an observer added twice still gets each event only once.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun removeObserver(observer: PKObserver) {
        // Removing an observer that was never added changes nothing.
        observers.remove(observer)
    }

    override fun isMaster(): Boolean {
        return pkService.isMaster()
    }

    override fun isInPk(): Boolean {
        // Depends only on pkState, so it stays true until an end, cancel, fail, over or
        // call-failed event or setPkStateCode moves the state.
        return this.pkState == PKState.InPk
    }

    override fun destroy() {
        // Observers are cleared first, so no callbacks reach them while release runs.
        clearObservers()
        release()
    }

    override fun clearObservers() {
        observers.clear()
    }
}
