package cybemex.project.raltafen.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.room2.LantaRenController2
import com.R

/**
 * The FM room's title bar (in fm_title_container): the room's name and id, and the way out. The
 * room's screen hands its back key here ([pressBack]); the bar's back button does the same.
 */
class FMTitleView(private val container: View, private val roomContext: LantaRenController2, contentView: View) {

    private val title: TextView = container.findViewById<TextView>(R.id.tv_fm_title)!!
    private val roomId: TextView = container.findViewById<TextView>(R.id.tv_fm_room_id)!!
    private val titleObserver = Observer<String> { title.text = it }

    init {
        roomId.text = roomContext.getRoomId()
        roomContext.observeRoomTitle().observeForever(titleObserver)
        container.findViewById<View>(R.id.iv_fm_back)!!.setOnClickListener { (container.context as? Activity)?.onBackPressed() }
    }

    /** The back key (the bar's back button is one too): the screen's [onBackPress] leaves the room. */
    fun pressBack(onBackPress: () -> Unit) {
        onBackPress()
    }

    fun destroy() {
        roomContext.observeRoomTitle().removeObserver(titleObserver)
    }
}
