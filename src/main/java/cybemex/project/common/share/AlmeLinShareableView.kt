/*
 * Builds a fixed-size share card: construction inflates the family-rank layout into this view, and
 * initData then fills its name, head image, rank and popularity children from a RankSharePayload.
 */
package cybemex.project.common.share

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.R
import com.garteria.ImageLoader
import cybemex.project.WindowUtils

class AlmeLinShareableView(context: Context) : ShareableView(context) {

    init {
        fillView()
    }

    private fun fillView() {
        inflate(context, R.layout.layout_share_family_picture, this)
        // The size is fixed at 776 by 432 whatever the parent is, because ViewGroup.LayoutParams
        // takes raw pixels, not dp.
        layoutParams = ViewGroup.LayoutParams(776, 432)
    }

    fun initData(rankSharePayload: RankSharePayload) {
        val userName: TextView = requireViewById(R.id.id_user_name)
        val userHead: ImageView = requireViewById(R.id.id_user_head)
        val rank: TextView = requireViewById(R.id.id_rank_list)
        val popular: TextView = requireViewById(R.id.id_popular)

        ImageLoader.load(context, rankSharePayload.image, userHead, WindowUtils.getDefaultOptions())
        userName.text = rankSharePayload.name
        rank.text = rankSharePayload.rankIndex
        popular.text = rankSharePayload.rankScore
    }
}
