package cybemex.project.raltafen.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

/**
 * A row of the FM room's message list (written from its subclasses, the first commit's FM message
 * holders): a container into which each kind of message adds its own view, and the bind of one
 * room chat message.
 */
abstract class FMBaseMessageViewHolder(rootView: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(rootView.context).inflate(R.layout.layout_fm_item_msg_base, rootView, false)
) {

    protected val mMsgContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.msg_container)!!

    abstract fun onBindData(serverActionRoomChat: ServerActionRoomChat)
}
