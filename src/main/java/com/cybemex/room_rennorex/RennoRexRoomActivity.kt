package com.cybemex.room_rennorex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.RennoRexSeatViewBinding
import app.binding.RennoRexTitleBinding
import android.widget.TextView
import com.cybemex.lib_common.MainApplication
import com.cybemex.room_rennorex.action.ServerActionRennoRex
import com.cybemex.room_rennorex.context.RennoRexActionAdapter
import com.cybemex.room_rennorex.context.RennoRexContext
import com.cybemex.room_rennorex.ui.RennoRexSeatManager
import com.garteria.transport.TransportHelper
import cybemex.project.common.activity.SafeActivity

/**
 * The rob-sing room's screen: the room's context comes through TransportHelper, as the room's
 * service hands it on.
 */
class RennoRexRoomActivity : SafeActivity() {

    var rennoRexContext: RennoRexContext? = null
        private set

    private var seatManager: RennoRexSeatManager? = null

    // The user whose rob-sing turn the server announces is shown over the seats.
    private val actionObserver = object : RennoRexActionAdapter() {
        override fun onRennoRex(action: ServerActionRennoRex.PayLoad): Boolean {
            findViewById<TextView>(R.id.tv_singer_prepare)?.text = action.user?.name ?: ""
            return false
        }
    }

    companion object {
        private const val TAG = "RennoRexRoomActivity"

        fun start(context: Context, rennoRexContext: RennoRexContext) {
            TransportHelper.putTransportable(TAG, rennoRexContext)
            val i = Intent(context, RennoRexRoomActivity::class.java)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rob_sing_room)
        rennoRexContext = TransportHelper.getTransport(TAG) as RennoRexContext?
        val room = rennoRexContext
        if (room == null) {
            finish()
            return
        }
        val title = RennoRexTitleBinding.bind(findViewById<View>(R.id.rob_sing_title_container)!!)
        title.tvRobTitle.text = if (room.getRoomTitle().isNullOrEmpty()) room.getRoomId() else room.getRoomTitle()
        title.ivRobBack.setOnClickListener { onBackPressed() }
        room.addActionObserver(actionObserver)
        seatManager = RennoRexSeatManager(RennoRexSeatViewBinding.bind(findViewById<View>(R.id.rob_sing_seat_container)!!), room)
        // The screen is ready: messages held since entering are delivered, later ones as they come.
        MainApplication.get().getRoomSocketEngine().onAudioRoomEntered()
    }

    override fun onDestroy() {
        rennoRexContext?.removeActionObserver(actionObserver)
        seatManager?.attachObserver()
        super.onDestroy()
    }
}
