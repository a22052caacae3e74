/*
 * The gift panel's tabs in SortDialogFragment, one row each: the tab's name and a handle. Touching
 * a row's handle hands its holder to the start-drag listener (the dialog's ItemTouchHelper); the
 * dialog moves the rows in the same list, so getData() is the order shown.
 */
package cybemex.project.common.exhibition.sort

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.R
import cybemex.project.common.exhibition.ExhibitionTab

class SortAdapter(private val tabs: ArrayList<ExhibitionTab>) : RecyclerView.Adapter<SortAdapter.SortViewHolder>() {

    private var onStartDrag: ((RecyclerView.ViewHolder) -> Unit)? = null

    fun setOnStartDragListener(listener: (RecyclerView.ViewHolder) -> Unit) {
        onStartDrag = listener
    }

    fun getData(): List<ExhibitionTab> = tabs

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        return SortViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_exhibition_sort, parent, false))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        holder.name.text = tabs[position].name
        holder.handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                onStartDrag?.invoke(holder)
            }
            false
        }
    }

    override fun getItemCount(): Int = tabs.size

    class SortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tv_tab_name)!!
        val handle: View = view.findViewById<View>(R.id.iv_drag)!!
    }
}
