/*
 * Binds one tournament result row per TournamentResultsDetailBean, inflated from
 * layout_bounty_results_item. convert chooses between two arrangements inside the row: a single
 * outcome label when isDisplay is true, or a two-player panel otherwise. In the panel, winner
 * picks the headline and background texts and whether a third avatar shows. Each avatar click
 * opens PersonalInfoActivity for the id tied to that slot. No state is kept between rows, and each
 * bind rewrites only the views it touches.
 */
package cybemex.project.hig.bounty.adapter

import android.view.View
import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.activity.PersonalInfoActivity
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.championships.action.TournamentResultsDetailBean

class BountyResultsAdapter : BaseQuickAdapter<TournamentResultsDetailBean, BaseViewHolder>(R.layout.layout_bounty_results_item) {

    override fun convert(helper: BaseViewHolder, item: TournamentResultsDetailBean?) {
        // setGone(id, true) makes a view VISIBLE and false makes it GONE, so this branch shows
        // only ltv_outcome and hides bottom_action, and the else branch does the reverse. A null
        // item fails this check and falls into the panel branch with null texts.
        if (item?.isDisplay == true) {
            helper.setGone(R.id.ltv_outcome, true)
            helper.setGone(R.id.bottom_action, false)
            helper.setText(R.id.ltv_outcome, item.successName)
        } else {
            helper.setGone(R.id.ltv_outcome, false)
            helper.setGone(R.id.bottom_action, true)
            helper.setText(R.id.ltv_name_1, item?.successName)
            helper.setText(R.id.ltv_name_2, item?.failName)
            // Listeners are set again on every bind because rows are recycled. Each lambda
            // captures this row's item, so a reused view opens the profile for the bean it now
            // shows.
            helper.getView<ImageView>(R.id.iv_user_icon_1).setOnClickListener {
                openSuccessProfile(item, it)
            }
            helper.getView<ImageView>(R.id.iv_user_icon_2).setOnClickListener {
                openFailProfile(item, it)
            }
            helper.getView<ImageView>(R.id.iv_user_icon_3).setOnClickListener {
                openWinnerProfile(item, it)
            }
            // A null winner, or one outside 0 to 3, matches no case. It then leaves ltv_defeat,
            // liv_bg, the third avatar's visibility and the images as the recycled view last had
            // them.
            when (item?.winner) {
                0 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_draw))
                    // With winner 0, win_type 4 picks the race-timeout text, and any other
                    // win_type, including null, picks the ready-timeout text.
                    if (item?.win_type == 4) {
                        helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_race_timeout))
                    } else {
                        helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_ready_timeout))
                    }
                    // Case 0 hides the third avatar. Cases 1 to 3 show it with successImage, the
                    // same image loaded into the first avatar.
                    helper.setGone(R.id.iv_user_icon_3, false)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                }
                1 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_defeat))
                    helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_promotion_final_four))
                    helper.setGone(R.id.iv_user_icon_3, true)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_3), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                }
                2 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_defeat))
                    helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_promotion_final))
                    helper.setGone(R.id.iv_user_icon_3, true)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_3), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                }
                3 -> {
                    helper.setText(R.id.ltv_defeat, MessageUtils.getString(R.string.str_tournamet_detail_defeat))
                    helper.setText(R.id.liv_bg, MessageUtils.getString(R.string.str_tournamet_detail_champion))
                    helper.setGone(R.id.iv_user_icon_3, true)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_3), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.successImage, helper.getView<ImageView>(R.id.iv_user_icon_1), R.drawable.default_head)
                    ImageLoader.loadImageWithDefault(mContext, item?.failImage, helper.getView<ImageView>(R.id.iv_user_icon_2), R.drawable.default_head)
                }
            }
        }
    }

    /**
     * Launches the profile screen from the clicked view's context, so the adapter needs no stored
     * context; the id is null when the item is.
     */
    private fun openSuccessProfile(item: TournamentResultsDetailBean?, it: View) {
        PersonalInfoActivity.Launch(it.context, item?.successId)
    }

    private fun openFailProfile(item: TournamentResultsDetailBean?, it: View) {
        PersonalInfoActivity.Launch(it.context, item?.failId)
    }

    /**
     * Uses successId, matching the successImage that cases 1 to 3 load into the third avatar.
     */
    private fun openWinnerProfile(item: TournamentResultsDetailBean?, it: View) {
        PersonalInfoActivity.Launch(it.context, item?.successId)
    }
}
