/*
 * Binds one past tournament record, showing the game image, the name with an entrant count taken
 * from score_sort_user_ids, the current user's final place and the creation day. Tapping the
 * background opens the results detail for that record's tournament_id.
 */
package cybemex.project.hig.bounty.adapter

import android.view.View
import com.R
import com.garteria.DateUtils2
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_datasource.GlobalUserState
import java.util.Date
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.activity.BountyResultsDetailActivity
import cybemex.project.hig.bounty.manager.bean.RecordBean

class BountyRecordAdapter : BaseQuickAdapter<RecordBean.Docs, BaseViewHolder>(R.layout.layout_bounty_record_item) {

    override fun convert(helper: BaseViewHolder, item: RecordBean.Docs?) {
        ImageLoader.loadImage(mContext, item?.tournament_info?.info?.image, helper.getView(R.id.liv_game))
        helper.setText(R.id.ltv_deduction, "${item?.tournament_info?.info?.name}    ${item?.info?.score_sort_user_ids?.size}人")
        // final_rank holds user ids in finishing order, and the current user's index plus one is
        // shown as the place. For example, index 2 shows 3.
        helper.setText(R.id.ltv_type, "")
        if (item?.info?.result != null && item?.info?.result?.final_rank != null) {
            item?.info?.result?.final_rank?.forEachIndexed { index, userId ->
                if (GlobalUserState.getGlobalState().isSelf(userId)) {
                    helper.setText(R.id.ltv_type, MessageUtils.getString(R.string.str_bounty_final_standings) + " " + (index + 1))
                }
            }
        }

        // create_time becomes epoch milliseconds; a null value passes a null Date to the
        // formatter.
        val createTime = item?.create_time?.toLong()
        val date = if (createTime != null) Date(createTime) else null
        helper.setText(R.id.ltv_period, DateUtils2.format(date, "yyyy/MM/dd")?.toString())
        helper.getView<View>(R.id.liv_bg)?.setOnClickListener {
            openResultsDetail(item, it)
        }
    }

    private fun openResultsDetail(item: RecordBean.Docs?, view: View) {
        BountyResultsDetailActivity.start(view.context, item?.tournament_id)
    }

}
