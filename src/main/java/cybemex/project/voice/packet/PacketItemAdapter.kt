/*
 * Lists lucky bag packets in a RecyclerView, each row showing its condition countdown and passing
 * taps to the supplied PacketClickListener. The adapter owns a mutable list that removeData,
 * updateData and updateDataCondition change and then notify the view about, and destroy empties
 * it.
 */
package cybemex.project.voice.packet

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.DateUtils2

import lifecycle.Destroyable

import cybemex.project.common.utils.setOnClickListenerWithProtector
import cybemex.project.voice.packet.model.Packets

class PacketItemAdapter(private val listener: PacketClickListener) : RecyclerView.Adapter<PacketItemAdapter.PacketViewHolder>(), Destroyable {


    override fun destroy() {
        data.clear()
    }

    private var data: MutableList<Packets.PacketInfo> = mutableListOf()

    fun getData(): MutableList<Packets.PacketInfo> {
        return data
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun removeData(i: Int) {
        // An out-of-range index throws before notifyItemRemoved runs; the throwable is only
        // printed and the list stays unchanged.
        try {
            data.removeAt(i)
            notifyItemRemoved(i)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Replaces the first packet with the same lucky bag id, otherwise appends it
    fun updateData(info: Packets.PacketInfo) {
        var result = false
        for ((index, packetInfo) in this.data.withIndex()) {
            if (TextUtils.equals(info.lucky_bag_id, packetInfo.lucky_bag_id)) {
                data[index] = info
                // For example, a packet matching the bag at index 2 replaces it in place, and the
                // whole list is redrawn.
                notifyDataSetChanged()
                result = true
                break
            }
        }
        if (!result) {
            this.data.add(info)
            notifyItemInserted(data.size - 1)
        }
    }

    fun updateDataCondition(id: String?, current: Int) {
        // Takes the first packet with this id; if none matches or it has no condition, nothing
        // changes but the list is still redrawn.
        var info = this.data.find {
            TextUtils.equals(id, it.lucky_bag_id)
        }
        var con: Packets.PacketCondition? = info?.condition
        con?.current = current
        notifyDataSetChanged()
    }

    inner class PacketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val countView: TextView = view.findViewById<TextView>(R.id.count)!!
    }

    override fun onBindViewHolder(holder: PacketViewHolder, position: Int) {
        var info = data[position]
        holder.countView.text = DateUtils2.formatCountdown(info.condition_countdown)
        // The lambda captures this row's info, so a click reports the packet bound at that moment.
        holder.itemView.setOnClickListenerWithProtector { listener.onPacketClick(info) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PacketViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_packet_item, parent, false)
        return PacketViewHolder(view)
    }


    interface PacketClickListener {

        fun onPacketClick(info: Packets.PacketInfo)

    }

}
