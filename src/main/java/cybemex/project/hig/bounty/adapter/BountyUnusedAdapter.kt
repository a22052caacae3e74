/*
 * Binds rows of unused tickets, showing the validity period and the deduction amount. Taps on the
 * period view are reported through the default EventBus instead of an adapter callback, so any
 * subscriber for TicketClickEvent receives the tapped item.
 */
package cybemex.project.hig.bounty.adapter

import android.view.View
import com.R
import com.garteria.DateUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.action.TicketClickEvent
import cybemex.project.hig.bounty.manager.bean.TicketBean
import org.greenrobot.eventbus.EventBus
import java.util.Date

class BountyUnusedAdapter : BaseQuickAdapter<TicketBean.TicketBeanItem, BaseViewHolder>(R.layout.layout_bounty_unused_item) {

    override fun convert(helper: BaseViewHolder, item: TicketBean.TicketBeanItem?) {
        // An expires of -1 marks a ticket with no end date. Any other value, or a null item, goes
        // to the else branch, where it is formatted as a yyyy/MM/dd date from epoch milliseconds
        // followed by the expire suffix.
        if (item?.expires == -1L){
            helper.setText(R.id.ltv_period, MessageUtils.getString(R.string.str_bounty_permanent_validity))
        }else{
            helper.setText(R.id.ltv_period, DateUtils2.formatDate(item?.expires?.let { Date(it) }, "yyyy/MM/dd").plus(MessageUtils.getString(R.string.str_bounty_expire)))
        }
        // The listener is reattached on each bind so the posted event carries this row's current
        // item, which may be null.
        helper.getView<View>(R.id.liv_period).setOnClickListener { postTicketClickEvent(item , it) }
        helper.setText(R.id.ltv_deduction, MessageUtils.getString(R.string.str_bounty_deduction_drill, item?.deduction))
    }

    /**
     * The clicked view is not used; only the item goes into the event.
     */
    private fun postTicketClickEvent(items: TicketBean.TicketBeanItem?, it: View) {
        EventBus.getDefault().post(TicketClickEvent(items))
    }
}
