/*
 * Binds each joined-user entry into the item_activity_user row layout. It shows the avatar through
 * HeadDecorView and puts the name and signature into two text views.
 */
package cybemex.project.notice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.view.HeadDecorView
import cybemex.project.notice.entity.ActivityJoinUserBean

class ActivityUserAdapter : BaseQuickAdapter<ActivityJoinUserBean.DataBean.DocsBean, ActivityUserAdapter.ActivityUserViewHolder>(R.layout.item_activity_user) {

    override fun convert(helper: ActivityUserViewHolder, item: ActivityJoinUserBean.DataBean.DocsBean?) {
        // A null item skips all three bindings and leaves the row's views as they were.
        item?.let {
            helper.getView<HeadDecorView>(R.id.user_image_iv).setUserHeadImageUrl(item.image)
            helper.setText(R.id.name_tv, item.name)
            helper.setText(R.id.signature_tv, item.signature)
        }
    }

    inner class ActivityUserViewHolder(view: View) : BaseViewHolder(view)
}
