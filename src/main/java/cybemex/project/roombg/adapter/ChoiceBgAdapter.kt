/*
 * Binds room background choices to item_room_bg rows, loading each image from its url and drawing
 * a check drawable on the selected one. Selection lives only in each bean's checked flag, so
 * moving the check means changing the flags and refreshing the rows.
 */
package cybemex.project.roombg.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import cybemex.project.roombg.bean.RoomBgBean

class ChoiceBgAdapter : BaseQuickAdapter<RoomBgBean, ChoiceBgAdapter.ChoiceBgViewHolder>(R.layout.item_room_bg) {
    override fun convert(helper: ChoiceBgViewHolder, bean: RoomBgBean?) {
        bean?.apply {
            if (!TextUtils.isEmpty(bean.url)) {
                ImageLoader.load(bean.url, helper.getView<ImageView>(R.id.bg_iv))
            }
            helper.setImageResource(R.id.checked_iv, if (bean.checked)
                R.drawable.ic_room_bg_sel else R.drawable.drawable_white_oval)
        }
    }

    inner class ChoiceBgViewHolder(view: View) : BaseViewHolder(view)
}
