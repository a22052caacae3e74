package cybemex.project.raltafen.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.room.event.RoomEvents
import app.room2.LantaRenController2
import com.R
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.view.LikeViewNew

/**
 * The FM room's side marks over its content view: the like button with the room's like count, the
 * unread count of the temporary messages' box and the new red packet mark.
 */
class FMNoticeView(contentView: View, private val roomContext: LantaRenController2) {

    private val likeView: LikeViewNew = contentView.findViewById<LikeViewNew>(R.id.fm_like_view)!!
    private val likeCount: TextView = contentView.findViewById<TextView>(R.id.tv_fm_like_count)!!
    private val msgUnread: TextView = contentView.findViewById<TextView>(R.id.tv_fm_msg_unread)!!
    private val redPacketNew: View = contentView.findViewById<View>(R.id.iv_fm_redpacket_new)!!
    private val likeObserver = Observer<RoomEvents.TimedMessage?> { like ->
        if (like != null) {
            likeCount.text = like.timestamp.toString()
            likeView.receivePraise(like.timestamp.toInt())
        }
    }

    init {
        LantaRenDataSourceManager.getInstance().getRoomLike().observeForever(likeObserver)
        updateRedpacketNewStatus(roomContext.getRoomTempData().newRedPacketStatus)
    }

    /** The like button's place on the screen (x, y). */
    fun getLikeViewPosition(): IntArray {
        val location = IntArray(2)
        likeView.getLocationOnScreen(location)
        return location
    }

    fun updateRedpacketNewStatus(flag: Boolean) {
        redPacketNew.visibility = if (flag) View.VISIBLE else View.GONE
    }

    fun updateMsgBoxUnread(unReadCount: Int) {
        msgUnread.text = unReadCount.toString()
        msgUnread.visibility = if (unReadCount > 0) View.VISIBLE else View.GONE
    }

    fun destroy() {
        LantaRenDataSourceManager.getInstance().getRoomLike().removeObserver(likeObserver)
        likeView.destroy()
    }
}
