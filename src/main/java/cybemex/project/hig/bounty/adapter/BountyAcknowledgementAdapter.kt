/*
 * Binds tournament sponsor rows for a quick adapter list. Each row is styled as either a clan or
 * an individual sponsor, with its own background, avatar frame, title text and title colour. The
 * sponsor name and avatar image are set the same way for both kinds.
 */
package cybemex.project.hig.bounty.adapter

import android.graphics.Color
import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.manager.bean.TournamentBean

class BountyAcknowledgementAdapter : BaseQuickAdapter<TournamentBean.TournamentSponsor, BaseViewHolder>(R.layout.layout_tourament_bounty_acknowledgement) {
    override fun convert(helper: BaseViewHolder, sponsor: TournamentBean.TournamentSponsor?) {
        // A null sponsor skips all binding, so the recycled row keeps whatever it showed before.
        sponsor?.run {
            // Both branches set the same four views. This fully restyles a recycled row that
            // switches between clan and individual.
            if (isClan) {
                helper.setImageResource(R.id.liv_bg, R.drawable.ic_bounty_particularly_fragment_bg)
                helper.setBackgroundRes(R.id.iv_user_icon, R.drawable.ic_bounty_item_peopler_head)
                helper.setText(R.id.ltv_title, MessageUtils.getString(R.string.str_bounty_family_sponsorship))
                helper.setTextColor(R.id.ltv_title, Color.parseColor("#FFF093"))
            } else {
                helper.setImageResource(R.id.liv_bg, R.drawable.ic_bounty_particularly_people_bg)
                helper.setBackgroundRes(R.id.iv_user_icon, R.drawable.ic_bounty_eight_peopler_head)
                helper.setText(R.id.ltv_title, MessageUtils.getString(R.string.str_bounty_individual_sponsorship))
                helper.setTextColor(R.id.ltv_title, Color.parseColor("#89FFEE"))
            }
            helper.setText(R.id.ltv_name, name)
            // The avatar loads into iv_user_icon on top of the frame set as its background, with
            // default_head passed as the fallback drawable.
            ImageLoader.loadImage(mContext, image, helper.getView<ImageView>(R.id.iv_user_icon), R.drawable.default_head)
        }
    }
}
