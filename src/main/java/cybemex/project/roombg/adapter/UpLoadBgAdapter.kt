/*
 * Binds room backgrounds to item_room_bg rows, showing the remote image when a url exists and a
 * local drawable otherwise. A RoundProgressBar is overlaid while an upload is in progress.
 */
package cybemex.project.roombg.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import werewolf.view.RoundProgressBar
import cybemex.project.roombg.bean.RoomBgBean

class UpLoadBgAdapter : BaseQuickAdapter<RoomBgBean, UpLoadBgAdapter.UpLoadBgViewHolder>(R.layout.item_room_bg) {
    override fun convert(helper: UpLoadBgViewHolder, bean: RoomBgBean?) {
        bean?.apply {
            // TextUtils.isEmpty treats null as empty, so both null and "" fall back to
            // bean.imgResId.
            if (!TextUtils.isEmpty(bean.url)) {
                ImageLoader.load(bean.url, helper.getView<ImageView>(R.id.bg_iv))
            } else {
                helper.setImageResource(R.id.bg_iv, bean.imgResId)
            }
            // Only progress strictly between 0 and 100 shows the bar. For example, 50 shows it
            // half filled, while 0 and 100 both hide it.
            if (bean.progress > 0 && bean.progress < 100) {
                helper.setGone(R.id.upload_progress, true)
                helper.getView<RoundProgressBar>(R.id.upload_progress)
                        .setProgress(bean.progress)
            } else {
                helper.setGone(R.id.upload_progress, false)
            }
        }

    }

    inner class UpLoadBgViewHolder(view: View) : BaseViewHolder(view)
}
