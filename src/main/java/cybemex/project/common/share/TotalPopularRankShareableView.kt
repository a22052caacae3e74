/*
 * Builds the same card shape from the total-popularity layout: init inflates that layout and fixes
 * the size, and initData copies a RankSharePayload's image, name, rank index and score into the
 * children.
 */
package cybemex.project.common.share

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.R
import com.garteria.ImageLoader
import cybemex.project.WindowUtils

class TotalPopularRankShareableView(context: Context) : ShareableView(context) {

    init {
        fillView()
    }

    private fun fillView() {
        inflate(context, R.layout.layout_share_total_popular_picture, this)
        layoutParams = ViewGroup.LayoutParams(776, 432)
    }

    /**
     * initData can be called more than once: nothing is cached between calls, so each call finds
     * the children again and overwrites their text and image.
     */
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
