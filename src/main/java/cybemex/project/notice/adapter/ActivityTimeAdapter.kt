/*
 * Lists millisecond timestamps, turning each into text with Utils.formatTimeInMillis and the
 * pattern yyyy-MM-dd HH:mm.
 */
package cybemex.project.notice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.Utils

class ActivityTimeAdapter : BaseQuickAdapter<Long, ActivityTimeAdapter.ActivityTimeViewHolder>(R.layout.item_activity_time) {

    /**
     * A null item skips setText, so a recycled row keeps whatever time it last showed.
     */
    override fun convert(holder: ActivityTimeViewHolder, it: Long?) {
        it?.let {
            holder.setText(R.id.activity_time_tv, Utils.formatTimeInMillis(it, "yyyy-MM-dd HH:mm"))
        }
    }

    inner class ActivityTimeViewHolder(view: View) : BaseViewHolder(view)
}
