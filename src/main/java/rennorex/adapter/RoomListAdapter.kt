/*
 * Shows a scrolling list of rooms, one inflated item binding per row. onBindViewHolder fills a row
 * from the room at its position with a padded title, up to four seated users through
 * bindSeatUsers, a play-state label, a lock icon and a user count. It also attaches a click
 * listener that hands the room_id to the optional callback. The room list is the adapter's only
 * state, and setRooms swaps it and forces every row to be rebound.
 */
package rennorex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RennoRexRoomListItemBinding
import app.imageloader.ImageLoader
import com.cybemex.lib_common.old.model.action.RennoRexNewRoomBean.RennoRexRoom
import com.cybemex.lib_common.old.model.action.RennoRexNewRoomBean.User
import com.cybemex.room_rennorex.R
import cybemex.project.common.utils.MessageUtils

class RoomListAdapter(
        private var list: List<RennoRexRoom>,
        private val onItemClick: ((String) -> Unit)? = null
) : RecyclerView.Adapter<RoomListAdapter.RoomViewHolder>() {

    /**
     * Passes only the room id onward, and when no callback was given the click does nothing.
     */
    private fun notifyRoomClick(room: RennoRexRoom, view: View) {
        onItemClick?.invoke(room.room_id)
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = list[position]
        holder.binding.title.setText(("  " + room.song_style))

        // Seat rows are filled only when the room carries a user list.
        room.users?.let { bindSeatUsers(it, holder) }

        // Only playing == 1 shows the in-game label. 0 and any other value, for example 2, fall
        // back to the preparing label.
        holder.binding.gameState.setText(MessageUtils.getString(if (room.playing == 0) R.string.str_friends_online_status_preparing else if (room.playing == 1) R.string.str_friends_online_status_gaming else R.string.str_friends_online_status_preparing))

        holder.binding.lock.visibility = if (room.needPassword) View.VISIBLE else View.GONE
        holder.binding.gamePeople.text = room.userCount.toString()

        // The listener is set on every bind so that a recycled row reports the room it shows now,
        // not the one it showed before.
        holder.binding.root.setOnClickListener { view ->
            notifyRoomClick(room, view)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        return RoomViewHolder(RennoRexRoomListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class RoomViewHolder(val binding: RennoRexRoomListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the list reference and rebinds every row, since no finer change notice is sent.
     */
    fun setRooms(data: List<RennoRexRoom>) {
        list = data
        notifyDataSetChanged()
    }

    /**
     * Maps the first four users onto the four seat views in order: slot i shows users[i] when it
     * exists and is hidden otherwise. With two users, seats one and two show names and avatars
     * while seats three and four are GONE. Users past the fourth are not shown.
     */
    private fun bindSeatUsers(users : List<User>, holder: RoomViewHolder) {

        // All four seats are made visible first because a recycled row may still have seats hidden
        // from a room with fewer users.
        holder.binding.voiceMember1.root.visibility = View.VISIBLE
        holder.binding.voiceMember2.root.visibility = View.VISIBLE
        holder.binding.voiceMember3.root.visibility = View.VISIBLE
        holder.binding.voiceMember4.root.visibility = View.VISIBLE

        for(i in 0 .. 3) {
            when(i) {
                0 ->  {
                    if(users.size > i) {
                        val data = users[i]
                        holder.binding.voiceMember1.tvName.text = data.name
                        ImageLoader.loadAvatar(holder.binding.root.context, data.avatar, holder.binding.voiceMember1.ivHead)
                    } else {
                        holder.binding.voiceMember1.root.visibility = View.GONE
                    }
                }
                1 -> {
                    if(users.size > i) {
                        val data = users[i]
                        holder.binding.voiceMember2.tvName.text = data.name
                        ImageLoader.loadAvatar(holder.binding.root.context, data.avatar, holder.binding.voiceMember2.ivHead)
                    } else {
                        holder.binding.voiceMember2.root.visibility = View.GONE
                    }
                }
                2 -> {
                    if(users.size > i) {
                        val data = users[i]
                        holder.binding.voiceMember3.tvName.text = data.name
                        ImageLoader.loadAvatar(holder.binding.root.context, data.avatar, holder.binding.voiceMember3.ivHead)
                    } else {
                        holder.binding.voiceMember3.root.visibility = View.GONE
                    }
                }
                3 -> {
                    if(users.size > i) {
                        val data = users[i]
                        holder.binding.voiceMember4.tvName.text = data.name
                        ImageLoader.loadAvatar(holder.binding.root.context, data.avatar, holder.binding.voiceMember4.ivHead)
                    } else {
                        holder.binding.voiceMember4.root.visibility = View.GONE
                    }
                }
            }
        }
    }
}
