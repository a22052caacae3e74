package cybemex.relationship.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cybemex.relationship.R
import cybemex.relationship.bean.RelationshipTaskBean
import cybemex.relationship.databinding.LayoutIntimaciesTaskListItemBinding

/**
 * A relationship's tasks: name, description and progress (now_value of condition); a finished
 * task (status 1) offers its award, an unfinished one (status 0) the gifts that count for it; a
 * claimed one (other status) neither.
 */
class TaskListAdapter(private val data: ArrayList<RelationshipTaskBean.RelationshipList>) : RecyclerView.Adapter<TaskListAdapter.TaskHolder>() {

    private var onAward: ((String) -> Unit)? = null
    private var onGift: ((String) -> Unit)? = null

    fun setOnAwardListener(listener: (String) -> Unit) {
        onAward = listener
    }

    fun setOnGiftListener(listener: (String) -> Unit) {
        onGift = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder =
            TaskHolder(LayoutIntimaciesTaskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val task = data[position]
        val info = task.task_info
        val b = holder.binding
        b.ltvTaskContent.text = "${info?.name}: ${info?.describe} (${task.now_value}/${info?.condition ?: 0})"
        b.ltvMissionRewards.visibility = View.GONE
        b.ltvFinish.setText(R.string.str_task_award)
        b.ltvNoFinish.setText(R.string.str_task_send_gift)
        b.ltvFinish.visibility = if (task.status == 1) View.VISIBLE else View.GONE
        b.ltvNoFinish.visibility = if (task.status == 0) View.VISIBLE else View.GONE
        b.ltvFinish.setOnClickListener { onAward?.invoke(task.task_key) }
        b.ltvNoFinish.setOnClickListener { onGift?.invoke(task.task_key) }
    }

    override fun getItemCount(): Int = data.size

    class TaskHolder(val binding: LayoutIntimaciesTaskListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
