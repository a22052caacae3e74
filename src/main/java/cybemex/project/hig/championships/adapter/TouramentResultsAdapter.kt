/*
 * Binds one row of a tournament results list, which shows a match between the winning and losing
 * player. Both names are always set, and a null bean sets both to empty text. Everything else
 * depends on the bean's winner code. The code picks the label in ltv_defeat, the caption and
 * background of liv_bg, and whether the third avatar slot is shown. Avatars load with the default
 * head image as the fallback drawable. Winner codes outside 0 to 3 update only the names.
 */
package cybemex.project.hig.championships.adapter

import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.championships.action.TournamentResultsDetailBean

class TouramentResultsAdapter : BaseQuickAdapter<TournamentResultsDetailBean, BaseViewHolder>(R.layout.layout_tourament_results_item) {
    override fun convert(helper: BaseViewHolder, bean: TournamentResultsDetailBean?) {
        helper.setText(R.id.ltv_name_1, bean?.successName)
        helper.setText(R.id.ltv_name_2, bean?.failName)
        bean?.run {
            // winner: 0 draw, 1 final-four promotion, 2 final promotion, 3 champion
            when (winner) {
                0 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_draw))
                    // A draw with win_type 4 is captioned as a race timeout. Any other win_type is
                    // captioned as a ready timeout.
                    if (bean.win_type == 4) {
                        helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_race_timeout))
                    } else {
                        helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_ready_timeout))
                    }
                    // A draw hides the third slot and shows only the two players, on the failure
                    // background.
                    helper.setGone(R.id.iv_user_icon_3, false)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                    // liv_bg holds both the caption text set above and this background drawable.
                    helper.setBackgroundRes(R.id.liv_bg, R.drawable.ic_eight_pople_war_item_fail)
                }

                // Codes 1 and 2 differ only in their caption, and both use the promotion
                // background.
                1 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_defeat))
                    helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_promotion_final_four))
                    // For promotions and the title, the third slot shows the winner's avatar
                    // again, next to both players.
                    helper.setGone(R.id.iv_user_icon_3, true)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_3), R.drawable.default_head)
                    helper.setBackgroundRes(R.id.liv_bg, R.drawable.ic_eight_pople_war_item_promotion)
                }

                2 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_defeat))
                    helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_promotion_final))
                    helper.setGone(R.id.iv_user_icon_3, true)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_3), R.drawable.default_head)
                    helper.setBackgroundRes(R.id.liv_bg, R.drawable.ic_eight_pople_war_item_promotion)
                }
                // The champion row uses the same layout as a promotion, but with the success
                // background.
                3 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_defeat))
                    helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_champion))
                    helper.setGone(R.id.iv_user_icon_3, true)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, successImage, helper.getView<ImageView>(R.id.iv_user_icon_3), R.drawable.default_head)
                    helper.setBackgroundRes(R.id.liv_bg, R.drawable.ic_eight_pople_war_item_success)
                }
                else -> {

                }
            }
        }
    }
}
