/*
 * Binds one row of the reward list at the end of a championship. The row shows the player's name
 * and avatar, with the default head image as the fallback drawable. It also marks the row that
 * belongs to the current user and shows the text and icon of the player's first gift.
 */
package cybemex.project.hig.championships.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.championships.action.ServerActionChampionshipsActionResult

class AllGameOverAdapter :
    BaseQuickAdapter<ServerActionChampionshipsActionResult.RewardListItem?, BaseViewHolder>(R.layout.layout_tourament_all_game_over) {
    override fun convert(helper: BaseViewHolder, item: ServerActionChampionshipsActionResult.RewardListItem?) {
        helper.setText(R.id.ltv_name, item?.name)
        // setGone shows the marker when the row's user_id is the current user and hides it
        // otherwise.
        helper.setGone(R.id.liv_me, GlobalUserState.getGlobalState().isSelf(item?.user_id))
        ImageLoader.loadImageWithDefault(mContext, item?.image, helper.getView<ImageView>(R.id.user_head_circle_image), R.drawable.default_head)
        // Only the first gift is shown. A null or empty gifts list clears the gift views.
        val gift = if (!item?.gifts.isNullOrEmpty()) item?.gifts?.get(0) else null
        if (gift != null) {
            // For example, a gift of type day with count 3 reads as the gain string, then 3, then
            // the day string. Any other type gives empty text, but its icon is still loaded.
            val text = when {
                TextUtils.equals(gift.type, "day") -> {
                    MessageUtils.getString(R.string.string_lottery_gain) + gift.count + MessageUtils.getString(R.string.string_common_day)
                }

                TextUtils.equals(gift.type, "dim") -> {
                    MessageUtils.getString(R.string.string_lottery_gain) + gift.count + MessageUtils.getString(R.string.price_piece_dim)
                }

                else -> ""
            }
            helper.setText(R.id.ltv_gift, text)
            ImageLoader.loadImage(mContext, gift.url, helper.getView<ImageView>(R.id.liv_gift))
        } else {
            helper.setText(R.id.ltv_gift, "")
            helper.getView<ImageView>(R.id.liv_gift).setImageDrawable(null)
        }
    }
}
