package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

/**
 * The sing room's chat lines (RoomChatPanel): each message as "name: text", its sender's name when
 * the room knows it.
 */
class ChatMessageAdapter(private val messages: List<ServerActionRoomChat>) :
    RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val text = TextView(parent.context)
        text.setTextColor(Color.WHITE)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return MessageViewHolder(text)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val msg = messages[position]
        val name = msg.msgUser?.name
        holder.text.text = if (name.isNullOrEmpty()) msg.message else "$name: ${msg.message}"
    }

    override fun getItemCount(): Int = messages.size

    class MessageViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
