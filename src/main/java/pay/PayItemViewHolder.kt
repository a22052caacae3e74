/*
 * Binds one order to a list row: it always shows the launcher icon, then the order id, then the
 * purchase time rendered into a localized string template.
 */
package pay

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.pay.google.GooglePayManager
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter
import app.toolkit.DateToolKit
import java.util.Date

class PayItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup is non-null asserted, so a row layout missing any of these ids throws when the
     * holder is created.
     */
    val icon: ImageView = view.findViewById<ImageView>(R.id.icon)!!
    val orderId: TextView = view.findViewById<TextView>(R.id.order_id)!!
    val orderTime: TextView = view.findViewById<TextView>(R.id.order_time)!!

    fun bind(data: GooglePayManager.PayOrderHolder) {
        icon.setImageResource(R.mipmap.ic_launcher)
        orderId.text = data.orderId
        // Date(Long) reads purchaseTime as epoch milliseconds, and the formatted date fills the
        // time string resource's template.
        orderTime.text = OnlineStatusFormatter.getFormattedString(
            R.string.string_google_pay_manager_time,
            DateToolKit.formatDate(Date(data.purchaseTime), "")
        )
    }

}
