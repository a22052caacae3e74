package cybemex.relationship.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garteria.ImageLoader

import cybemex.relationship.bean.Memorabiliabean
import cybemex.relationship.databinding.LayoutIntimaciesMemorabiliaItemBinding

/**
 * A relationship's major incidents (RelationshipMemorabiliaDailogFragment), one row each: who sent
 * it (head and name), what happened, the gift and how many, and when.
 */
class MemorabiliaAdapter(private val list: List<Memorabiliabean.MemorabiliaItem>) : RecyclerView.Adapter<MemorabiliaAdapter.ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutIntimaciesMemorabiliaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = list[position]
        val binding = holder.binding
        ImageLoader.load(item.send_user_image, binding.head)
        binding.name.text = item.send_user_name
        binding.content.text = item.msg
        binding.giveGiftName.text = item.gift_key
        binding.sendCount.text = "x${item.count}"
        binding.time.text = item.view_date
    }

    override fun getItemCount(): Int = list.size

    class ItemHolder(val binding: LayoutIntimaciesMemorabiliaItemBinding) : RecyclerView.ViewHolder(binding.root)
}
