/*
 * Binds the bounty task list. Each TaskBean.TaskBeanItem row shows a numbered title with progress
 * counts, a nested list of its gifts, and a status button. The button is only registered as a
 * child click here, so the action is handled by whoever sets the adapter's item-child click
 * listener.
 */
package cybemex.project.hig.bounty.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.action.ServerActionBountyActionResult
import cybemex.project.hig.bounty.manager.bean.TaskBean

class BountyTaskAdapter : BaseQuickAdapter<TaskBean.TaskBeanItem, BaseViewHolder>(R.layout.layout_tourament_bounty_task) {

    override fun convert(helper: BaseViewHolder, item: TaskBean.TaskBeanItem?) {
        item?.let {
            // The number is adapterPosition plus one. For position 1, name "Gold", user_count 3
            // and condition_count 5, the title reads "2", a separator character, then "Gold(3/5)".
            helper.setText(R.id.ltv_title, helper.adapterPosition.plus(1).toString().plus("\u3001").plus(item.name).plus("(").plus(item.user_count).plus("/").plus(item.condition_count).plus(")"))
            helper.getView<RecyclerView>(R.id.rv_competitions).let { rv_competitions ->
                rv_competitions.layoutManager = WrapContentLinearLayoutManager(rv_competitions.context)
                rv_competitions.itemAnimator = null
                BountyTaskItemGiftAdapter().let { gift_adapter ->
                    rv_competitions.adapter = gift_adapter
                    gift_adapter.setNewData(item.gifts)
                }
            }
            helper.getView<TextView>(R.id.ltv_match_results).let { ltv_match_results ->
                helper.addOnClickListener(R.id.ltv_match_results)
                // A null status, or any value other than the three below, leaves the text and
                // background the recycled view already had.
                item.status?.let { status ->
                    when (status) {
                        "on_going" -> {
                            ltv_match_results.text = MessageUtils.getString(R.string.str_bounty_incompletion)
                            ltv_match_results.setBackgroundResource(R.drawable.drawable_room_against_bg)
                        }
                        "complete" -> {
                            ltv_match_results.text = MessageUtils.getString(R.string.str_bounty_receive)
                            ltv_match_results.setBackgroundResource(R.drawable.drawable_bounty_unused_period)
                        }
                        "finished" -> {
                            ltv_match_results.text = MessageUtils.getString(R.string.str_bounty_claimed)
                            ltv_match_results.setBackgroundResource(R.drawable.drawable_bounty_match_results)
                        }
                    }
                }
            }
        }
    }

    class BountyTaskItemGiftAdapter : BaseQuickAdapter<ServerActionBountyActionResult.GiftsItem, BaseViewHolder>(R.layout.layout_tourament_bounty_task_ttem) {

        /**
         * Nested adapter for one task's gifts: each row loads the gift image from url and shows
         * its name.
         */
        override fun convert(helper: BaseViewHolder, item: ServerActionBountyActionResult.GiftsItem?) {
            ImageLoader.loadImage(mContext, item?.url, helper.getView<ImageView>(R.id.liv_game))
            helper.setText(R.id.ltv_gift_name, item?.name)
        }
    }
}
