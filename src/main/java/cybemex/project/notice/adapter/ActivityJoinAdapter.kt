/*
 * Shows avatar image URLs in item_join_user rows by handing each URL to the row's HeadDecorView; a
 * null item leaves the view untouched, so a recycled row can keep an earlier avatar.
 */
package cybemex.project.notice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.view.HeadDecorView

class ActivityJoinAdapter : BaseQuickAdapter<String, ActivityJoinAdapter.ActivityJoinViewHolder>(R.layout.item_join_user) {

    override fun convert(helper: ActivityJoinViewHolder, item: String?) {
        item?.let {
            helper.getView<HeadDecorView>(R.id.user_iv).setUserHeadImageUrl(item)
        }
    }

    inner class ActivityJoinViewHolder(view: View) : BaseViewHolder(view)
}
