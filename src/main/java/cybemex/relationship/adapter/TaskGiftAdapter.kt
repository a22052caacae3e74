package cybemex.relationship.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybemex.lib_common.old.effect.EffectsManager

import cybemex.relationship.bean.TaskGiftBeam

/**
 * The gifts that count for a relationship task: each by its name in the gift manifest (as the gift
 * panel names it), with the experience it brings.
 */
class TaskGiftAdapter(private val list: List<TaskGiftBeam.TaskGiftItem>) : RecyclerView.Adapter<TaskGiftAdapter.GiftHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftHolder {
        val text = TextView(parent.context)
        text.setPadding(16, 16, 16, 16)
        return GiftHolder(text)
    }

    override fun onBindViewHolder(holder: GiftHolder, position: Int) {
        val gift = list[position]
        holder.text.text = "${EffectsManager.GetGiftNameByType(gift.gift_type)}  +${gift.spe_exp}"
    }

    override fun getItemCount(): Int = list.size

    class GiftHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
