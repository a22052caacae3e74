/*
 * Lists a room's online users with name, avatar, signature and a role tag, in the order set by
 * OnLineUserComparator. The users are read from the RennoRexContext and sorted once in init.
 * Binding then indexes into that sorted list and asks the same context whether each user's
 * position is a seat. Clicking a row hands its user item to the optional callback.
 */
package rennorex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RennoRexOnlineItemBinding
import app.imageloader.ImageLoader
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.room_rennorex.R
import com.cybemex.room_rennorex.context.RennoRexContext
import java.util.Collections
import cybemex.project.voice.utils.OnLineUserComparator

class RennoRexUserAdapter(
        val rennoRexContext: RennoRexContext,
        private val onItemClick: ((EnterRoomResult.EnterRoomUserItem) -> Unit)? = null
) : RecyclerView.Adapter<RennoRexUserAdapter.UserViewHolder>() {

    /**
     * Rows follow this list's order, so position n always maps to users[n].
     */
    private val users: MutableList<EnterRoomResult.EnterRoomUserItem>

    init {
        users = rennoRexContext.onlineUsers().asList()
        // Sorts the list in place, using a comparator built from the context's sort basis.
        Collections.sort(users, OnLineUserComparator(rennoRexContext.onlineUserSortBasis()))
    }

    private fun notifyItemClick(item: EnterRoomResult.EnterRoomUserItem, view: View) {
        onItemClick?.invoke(item)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val item = users[position]
        holder.binding.name.text = item.name
        if(item.vipInfo != null) holder.binding.name.setSpecialStyle(item.vipInfo)
        ImageLoader.loadAvatar(holder.binding.root.context, item.avatar, holder.binding.head)

        // A null or empty signature is written as empty text so a recycled row does not keep the
        // previous user's signature.
        if (!item.signature.isNullOrEmpty()) holder.binding.signature.text = item.signature
        else holder.binding.signature.text = ""

        // The master tag wins over the seat tag, so a master sitting on a seat still shows the
        // master tag.
        if (item.is_master) {
            holder.binding.tag.visibility = View.VISIBLE
            holder.binding.tag.setText(R.string.room_master)
            holder.binding.tag.setBackgroundResource(R.drawable.bg_tag_online_host)
        } else if (rennoRexContext.isOnSeat(item.position)) {
            holder.binding.tag.visibility = View.VISIBLE
            holder.binding.tag.setText(R.string.str_up_seat_s)
            holder.binding.tag.setBackgroundResource(R.drawable.bg_tag_online_seat)
        } else {
            holder.binding.tag.visibility = View.GONE
        }

        holder.binding.root.setOnClickListener { view ->
            notifyItemClick(item, view)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(RennoRexOnlineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class UserViewHolder(val binding: RennoRexOnlineItemBinding) : RecyclerView.ViewHolder(binding.root)
}
