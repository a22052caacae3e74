/*
 * Binds gift rows for a bounty game-over list. It shows each gift's image and its name, optionally
 * with a count, and a day label shown only when day is non-zero.
 */
package cybemex.project.hig.bounty.adapter

import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.action.ServerActionBountyActionResult

class BountyAllGameOverAdapter : BaseQuickAdapter<ServerActionBountyActionResult.GiftsItem, BaseViewHolder>(R.layout.layout_tourament_bounty_all_game_over) {
    override fun convert(helper: BaseViewHolder, item: ServerActionBountyActionResult.GiftsItem?) {
        item?.run {
            // With day equal to 0 the day label is hidden, but its text is still set below.
            val showDay = if (day == 0) false else true
            helper.setVisible(R.id.ltv_day, showDay)
            // With count 0 only the name shows. With count 3 the text becomes the name, then "x3",
            // then the localized piece word.
            val text = if (count == 0) item.getName() else "${item.getName()} x$count ${MessageUtils.getString(R.string.str_bounty_piece)}";
            helper.setText(R.id.liv_gift_name, text)
            helper.setText(R.id.ltv_day, "$day${MessageUtils.getString(R.string.string_common_day)}")
            ImageLoader.displayImage(item.image, helper.getView<ImageView>(R.id.liv_gift), R.drawable.ic_bounty_gift)
        }
    }
}
