package cybemex.project.raltafen.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.room2.LantaRenController2
import com.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat
import com.cybemex.lib_common.old.model.RestoreResult
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.manager.datamanager.LightWeightDataSourceObserverAdapter

/**
 * Who is on air in the FM room (in fm_guest_container): the host on the first seat (position 0),
 * marked on air while seated, and the guests on the other seats, as the room's data source has them.
 */
class FMGuestView(private val container: View, private val roomContext: LantaRenController2) {

    private val hostName: TextView = container.findViewById<TextView>(R.id.tv_fm_host_name)!!
    private val hostState: TextView = container.findViewById<TextView>(R.id.tv_fm_host_state)!!
    private val guests: LinearLayout = container.findViewById<LinearLayout>(R.id.ll_fm_guests)!!
    private var thumbPosition: IntArray? = null

    private val seatsObserver = object : LightWeightDataSourceObserverAdapter() {
        override fun onServerActionUpSeat(result: ServerActionUpSeat?) = refreshLater()
        override fun onServerActionForceSeat(result: ServerActionForceSeat?) = refreshLater()
        override fun onServerActionDownSeat(result: ServerActionDownSeat?) = refreshLater()
        override fun onServerActionJoin(result: ServerActionJoin?) = refreshLater()
        override fun onServerActionLeave(result: ServerActionLeave?) = refreshLater()
        override fun onServerActionRestoreRoom(result: RestoreResult?) = refreshLater()
    }

    init {
        LantaRenDataSourceManager.getInstance().addLightWeightDataSourceObserver(seatsObserver)
        refresh()
    }

    /** Where the room's like button is: a like flies from there to the host. */
    fun setThumbPosition(position: IntArray?) {
        thumbPosition = position
    }

    private fun refreshLater() {
        container.post { refresh() }
    }

    private fun refresh() {
        val data = LantaRenDataSourceManager.getInstance()
        val host: EnterRoomResult.EnterRoomUserItem? = data.findUserByPosition(0)
        val onAir = host != null && !host.id.isNullOrEmpty()
        hostName.text = if (onAir) host!!.name else ""
        hostState.setText(if (onAir) R.string.str_fm_on_air else R.string.str_fm_off_air)
        guests.removeAllViews()
        for (position in 1..roomContext.getSeatCount()) {
            val guest = data.findUserByPosition(position)
            if (guest == null || guest.id.isNullOrEmpty()) continue
            guests.addView(TextView(container.context).apply {
                text = guest.name
                setTextColor(0xFFFFFFFF.toInt())
                setPadding(12, 4, 12, 4)
            })
        }
    }

    fun destroy() {
        LantaRenDataSourceManager.getInstance().removeLightWeightDataSourceObserver(seatsObserver)
    }
}
