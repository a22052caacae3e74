/*
 * Hosts the room message view in a pager page. The view is built over the inflated layout only
 * when a room view context exists. Its keyboard listener is attached while the fragment is resumed
 * and detached on pause, and the view is destroyed and dropped together with the fragment's view.
 */
package app.voice.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.R
import org.greenrobot.eventbus.EventBus
import app.room.event.RoomEvents
import cybemex.project.voice.view.LantaRenMsgView

class LantaRenChatFragment : LantaRenFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_voice_msg_pager, null)
        // Without a room view context, a game action event is posted on the default EventBus and
        // no message view is made. msgView then stays null, so the later lifecycle calls do
        // nothing.
        if (getRoomViewContext() == null) {
            EventBus.getDefault().post(RoomEvents.GameActionEvent())
        } else {
            val context = getRoomViewContext()
            msgView = LantaRenMsgView(context, view, this)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        msgView?.destroy()
        msgView = null
    }

    override fun onPause() {
        super.onPause()
        msgView?.unRegisterKeyboardListener()
    }

    override fun onResume() {
        super.onResume()
        msgView?.registerKeyboardListener()
    }

    private var msgView: LantaRenMsgView? = null

}
