/*
 * Binds history rows for tickets from TicketBean. Each row shows the deduction amount and, for
 * status 2 or 3, a date line built from use_time or expires.
 */
package cybemex.project.hig.bounty.adapter

import com.R
import com.garteria.DateUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.manager.bean.TicketBean
import java.util.Date

class BountyTicketAdapter : BaseQuickAdapter<TicketBean.TicketBeanItem, BaseViewHolder>(R.layout.layout_bounty_ticket_item) {

    override fun convert(helper: BaseViewHolder, item: TicketBean.TicketBeanItem?) {
        helper.setText(R.id.ltv_deduction, MessageUtils.getString(R.string.str_bounty_deduction_drill, item?.deduction))
        // Both dates go through Date(Long), so they are read as epoch milliseconds. Any other
        // status leaves ltv_period unchanged.
        if (item?.status == 2) {
            helper.setText(R.id.ltv_period, DateUtils2.formatDate(Date(item.use_time), "yyyy/MM/dd").plus(MessageUtils.getString(R.string.str_gift_level_use)))
        } else if (item?.status == 3) {
            helper.setText(R.id.ltv_period, DateUtils2.formatDate(Date(item.expires), "yyyy/MM/dd").plus(MessageUtils.getString(R.string.str_bounty_expire)))
        }
    }

    /**
     * Empties the backing list and redraws the whole list, which stays blank until new data is
     * set.
     */
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
